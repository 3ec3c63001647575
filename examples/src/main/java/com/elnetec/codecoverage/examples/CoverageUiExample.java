/*
 * Plays the caller's part of the UI API. The activator registers the Coverage API services. UI
 * services are then registered whose list services keep names in memory and whose reporting
 * services only print. main prints a report and an annotated listing, then builds a three-column
 * grid with a label, combo and browse button each for repository, system and test ID. The
 * constructor shares one MetadataContentProvider between the system and test browse buttons and
 * points it at every new repository text, and each browse pick is written into its combo. With a
 * fourth argument, main lets the window paint, copies its screen area into a PNG, and disposes the
 * shell so the event loop ends.
 */
package com.elnetec.codecoverage.examples;

import com.elnetec.codecoverage.api.impl.internal.CodeCoverageApiImplActivator;
import com.elnetec.codecoverage.ui.api.CodeCoverageUiServicesProvider;
import com.elnetec.codecoverage.ui.api.ICodeCoverageUiServices;
import com.elnetec.codecoverage.ui.api.controls.RepositoryBrowseButton;
import com.elnetec.codecoverage.ui.api.controls.RepositoryCombo;
import com.elnetec.codecoverage.ui.api.controls.SystemBrowseButton;
import com.elnetec.codecoverage.ui.api.controls.SystemCombo;
import com.elnetec.codecoverage.ui.api.controls.TestIdBrowseButton;
import com.elnetec.codecoverage.ui.api.controls.TestIdCombo;
import com.elnetec.codecoverage.ui.api.metadata.MetadataContentProvider;
import com.elnetec.codecoverage.ui.api.reporting.IReportingServices;
import com.elnetec.codecoverage.ui.api.reporting.LanguageType;
import com.elnetec.codecoverage.ui.api.reporting.ProgramCriteria;
import com.elnetec.codecoverage.ui.api.reporting.ProgramCriteriaFactory;
import com.elnetec.codecoverage.ui.api.reporting.ReportCriteria;
import com.elnetec.codecoverage.ui.api.reporting.ReportCriteriaFactory;
import com.elnetec.codecoverage.ui.api.reporting.SummaryType;
import com.elnetec.codecoverage.ui.api.repository.ICodeCoverageListServices;
import com.elnetec.codecoverage.ui.api.repository.IRepositoryListener;
import com.elnetec.codecoverage.ui.api.resources.CodeCoverageUiApiMessages;
import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;
import com.elnetec.frameworks.hostservices.client.extended.api.hosts.ZOSHostEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Example of the UI API: java CoverageUiExample host port repository [screenshot.png]. It does the caller's
 * part (registers the Coverage API services and hands in UI services with in-memory lists), prints a report
 * and a program criteria, and shows the repository, system and test ID controls; with a screenshot path it
 * saves the window as PNG and exits.
 */
public class CoverageUiExample
{
	/**
	 * Package-private so that CoverageUiExampleTest can reach the controls.
	 */
	final RepositoryCombo m_repositoryCombo;
	final RepositoryBrowseButton m_repositoryBrowseButton;
	final SystemCombo m_systemCombo;
	final SystemBrowseButton m_systemBrowseButton;
	final TestIdCombo m_testIdCombo;
	final TestIdBrowseButton m_testIdBrowseButton;

	/** Builds the controls for the host; a pick from a browse dialog lands in its combo. */
	public CoverageUiExample(Composite parent, IZOSHostEx host)
	{
		// Three columns give each row a label, a combo that takes the spare width, and a browse
		// button.
		parent.setLayout(new GridLayout(3, false));
		// One provider for both browse buttons, so both browse the repository last typed into the
		// combo.
		MetadataContentProvider contentProvider = new MetadataContentProvider();
		new Label(parent, SWT.NONE).setText(CodeCoverageUiApiMessages.repository_label);
		m_repositoryCombo = new RepositoryCombo(parent, null, host, false);
		m_repositoryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		m_repositoryBrowseButton = new RepositoryBrowseButton(parent, host);
		m_repositoryBrowseButton.setLayoutData(new GridData());
		new Label(parent, SWT.NONE).setText(CodeCoverageUiApiMessages.metadata_system_label);
		m_systemCombo = new SystemCombo(parent);
		m_systemCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		m_systemBrowseButton = new SystemBrowseButton(parent, contentProvider);
		m_systemBrowseButton.setLayoutData(new GridData());
		new Label(parent, SWT.NONE).setText(CodeCoverageUiApiMessages.metadata_test_label);
		m_testIdCombo = new TestIdCombo(parent);
		m_testIdCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		m_testIdBrowseButton = new TestIdBrowseButton(parent, contentProvider);
		m_testIdBrowseButton.setLayoutData(new GridData());

		// Every change to the repository text resets the provider's input, whether typed, set by
		// main or picked in the browse dialog.
		m_repositoryCombo.addModifyListener(e -> contentProvider.setInput(host, m_repositoryCombo.getText()));
		// A browse selection only sets the combo text; the combo's own listener above then passes
		// it on to the provider.
		m_repositoryBrowseButton.addBrowseSelectionListener(e -> m_repositoryCombo.setText(e.componentName));
		m_systemBrowseButton.addBrowseSelectionListener(e -> m_systemCombo.setText(e.componentName));
		m_testIdBrowseButton.addBrowseSelectionListener(e -> m_testIdCombo.setText(e.componentName));
	}

	/** Hands in UI services whose list services keep their lists in memory and whose reporting services print. */
	public static InMemoryListServices registerUiServices()
	{
		// Hands in the UI services. main registers them before building any control, and the
		// returned list services let the caller seed repositories, systems and test IDs.
		InMemoryListServices listServices = new InMemoryListServices();
		IReportingServices reportingServices = new IReportingServices()
		{
			@Override
			public void showReport(ReportCriteria criteria)
			{
				System.out.printf("Report %s on %s %s: summary %s, system %s, test %s, program %s%n", criteria.getReportName(), criteria.getHost().getHostAndPort(),
						criteria.getRepository(), criteria.getSummaryType(), criteria.getSystemId(), criteria.getTestId(), criteria.getProgram());
			}

			@Override
			public void showAnnotatedListing(ProgramCriteria criteria)
			{
				System.out.printf("Annotated listing of %s (%s %s, %s) on %s %s: system %s, test %s%n", criteria.getProgramData().getName(), criteria.getProgramData().getCompileDate(),
						criteria.getProgramData().getCompileTime(), criteria.getProgramData().getLanguage(), criteria.getHost().getHostAndPort(), criteria.getRepository(),
						criteria.getSystemId(), criteria.getTestId());
			}
		};
		// The registered services return the same two instances on every call.
		CodeCoverageUiServicesProvider.register(new ICodeCoverageUiServices()
		{
			@Override
			public IReportingServices getReportingServices()
			{
				return reportingServices;
			}

			@Override
			public ICodeCoverageListServices getCodeCoverageListServices()
			{
				return listServices;
			}
		});
		return listServices;
	}

	public static void main(String[] args) throws Exception
	{
		// The Coverage API services are registered before the UI services and before any host
		// work.
		new CodeCoverageApiImplActivator().start(null);
		InMemoryListServices listServices = registerUiServices();
		IZOSHostEx host = new ZOSHostEx(args[0], Integer.parseInt(args[1]), "USER1");
		String repository = args[2];
		// Repositories are keyed by the host object, so later lookups depend on that object's
		// equals and hashCode.
		listServices.addRepository(host, repository);

		IReportingServices reporting = CodeCoverageUiServicesProvider.getCodeCoverageUiServices().getReportingServices();
		// Both criteria are built with the fluent factories and go to the reporting services
		// registered above, which only print them.
		reporting.showReport(ReportCriteriaFactory.defaultCriteria(host, repository).summaryType(SummaryType.PROGRAM).systemId("SYS1").testId("TEST1").create());
		reporting.showAnnotatedListing(ProgramCriteriaFactory.defaultCriteria(host, repository, "PROGA", "03/15/24", "10:15:30").systemId("SYS1").testId("TEST1")
				.language(LanguageType.COBOL).create());

		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setText(CodeCoverageUiApiMessages.code_coverage_title);
		new CoverageUiExample(shell, host).m_repositoryCombo.setText(repository);
		shell.setSize(560, 160);
		shell.open();
		// A fourth argument is the screenshot path, and it turns on a run that saves the image and
		// then exits.
		if (args.length > 3)
		{
			// Dispatches events for about 1000 ms so the window gets painted, sleeping 20 ms
			// whenever no event is pending.
			long end = System.currentTimeMillis() + 1000;
			while (System.currentTimeMillis() < end)
			{
				if (!display.readAndDispatch())
				{
					Thread.sleep(20);
				}
			}
			// The image takes the shell's size. A display GC copies the screen area at the shell's
			// position, so the window must be visible and uncovered.
			Image image = new Image(display, shell.getBounds().width, shell.getBounds().height);
			GC gc = new GC(display);
			gc.copyArea(image, shell.getBounds().x, shell.getBounds().y);
			gc.dispose();
			ImageLoader loader = new ImageLoader();
			loader.data = new ImageData[] { image.getImageData() };
			loader.save(args[3], SWT.IMAGE_PNG);
			System.out.printf("Saved %s%n", args[3]);
			// Disposing the shell here makes the loop below end at once.
			shell.dispose();
		}
		while (!shell.isDisposed())
		{
			if (!display.readAndDispatch())
			{
				display.sleep();
			}
		}
		display.dispose();
	}

	/** List services that keep the repositories of each host, the systems and the test IDs in memory. */
	public static class InMemoryListServices implements ICodeCoverageListServices
	{
		/**
		 * Repository names for each host, in insertion order. Duplicates are kept because nothing
		 * checks for them.
		 */
		private final Map<IZOSHostEx, List<String>> m_repositories = new HashMap<>();
		private final List<String> m_systems = new ArrayList<>();
		private final List<String> m_testIds = new ArrayList<>();
		private final List<IRepositoryListener> m_listeners = new ArrayList<>();

		@Override
		public List<String> getRepositories(IZOSHostEx host)
		{
			// Returns a copy, so callers cannot change the stored list; an unknown host gives an
			// empty list.
			return new ArrayList<>(m_repositories.getOrDefault(host, List.of()));
		}

		@Override
		public void addRepository(IZOSHostEx host, String repository)
		{
			addRepositories(host, List.of(repository));
		}

		@Override
		public void addRepositories(IZOSHostEx host, List<String> repositoryList)
		{
			// Creates the host's list on first use. Listeners are told after every add, even when
			// the list added is empty.
			m_repositories.computeIfAbsent(host, h -> new ArrayList<>()).addAll(repositoryList);
			m_listeners.forEach(l -> l.repositoriesAdded(host));
		}

		@Override
		public void removeRepository(IZOSHostEx host, String repository)
		{
			removeRepositories(host, List.of(repository));
		}

		@Override
		public void removeRepositories(IZOSHostEx host, List<String> repositoryList)
		{
			// For an unknown host the removal works on a throwaway list, yet listeners are still
			// told.
			m_repositories.getOrDefault(host, new ArrayList<>()).removeAll(repositoryList);
			m_listeners.forEach(l -> l.repositoriesRemoved(host));
		}

		@Override
		public List<String> getSystems()
		{
			return new ArrayList<>(m_systems);
		}

		@Override
		public void addSystem(String system)
		{
			// Systems and test IDs are appended without any duplicate check and are returned as
			// copies.
			m_systems.add(system);
		}

		@Override
		public List<String> getTestIds()
		{
			return new ArrayList<>(m_testIds);
		}

		@Override
		public void addTestId(String testId)
		{
			m_testIds.add(testId);
		}

		@Override
		public void addRepositoryListener(IRepositoryListener listener)
		{
			// Listeners are called in the order they were added.
			m_listeners.add(listener);
		}

		@Override
		public void removeRepositoryListener(IRepositoryListener listener)
		{
			m_listeners.remove(listener);
		}
	}
}
