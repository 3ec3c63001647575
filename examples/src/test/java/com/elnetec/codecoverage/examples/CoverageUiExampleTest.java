/*
 * Drives the example's controls against a StandInHost that serves a copy of the sample folder plus
 * an empty repository file. The host, the services and the seeded list entries are set up once for
 * all tests. Each test gets a fresh shell and example. A browse click returns only after its
 * dialog closes, so a test first calls whenOpen to schedule its dialog actions on a timer, then
 * clicks the browse button, then asserts what the dialog showed, collected in m_seen, and what
 * landed in the combo.
 */
package com.elnetec.codecoverage.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnetec.codecoverage.api.impl.internal.CodeCoverageApiImplActivator;
import com.elnetec.codecoverage.ui.api.controls.BaseBrowseButton;
import com.elnetec.codecoverage.ui.api.controls.RepositoryCombo;
import com.elnetec.codecoverage.ui.api.reporting.ProgramCriteria;
import com.elnetec.codecoverage.ui.api.reporting.ProgramCriteriaFactory;
import com.elnetec.codecoverage.ui.api.reporting.ReportCriteria;
import com.elnetec.codecoverage.ui.api.reporting.ReportCriteriaFactory;
import com.elnetec.codecoverage.ui.api.reporting.SummaryType;
import com.elnetec.codecoverage.ui.api.resources.CodeCoverageUiApiMessages;
import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;
import com.elnetec.frameworks.hostservices.client.extended.api.hosts.ZOSHostEx;
import com.elnetec.standin.host.StandInHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.io.FileUtils;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The UI API jobs through the example's controls, against the stand-in host on its sample; dialogs are driven from the event loop. */
class CoverageUiExampleTest
{
	@TempDir
	static Path m_folder;
	/**
	 * Shared by all tests and started once in startHost.
	 */
	static StandInHost m_host;
	static IZOSHostEx m_zosHost;
	static Display m_display;
	Shell m_shell;
	CoverageUiExample m_example;
	/** What the driven dialog showed: its table rows, or its labels. */
	final List<String> m_seen = new ArrayList<>();

	@BeforeAll
	static void startHost() throws Exception
	{
		// The path is relative to the working directory of the examples module.
		FileUtils.copyDirectory(Path.of("../stubs/host/sample").toFile(), m_folder.toFile());
		// A repository file holding only its header line, used by the empty-repository test.
		Files.writeString(m_folder.resolve("CC.EMPTY.REPOS"), "REPOSITORY\n");
		// The level 02.00.00 is the one that UtilitiesTest shows turning on the metadata
		// functions.
		m_host = new StandInHost(m_folder, "02.00.00", "17.02.00", 100);
		m_host.start(0);
		new CodeCoverageApiImplActivator().start(null);
		CoverageUiExample.InMemoryListServices listServices = CoverageUiExample.registerUiServices();
		m_zosHost = new ZOSHostEx("127.0.0.1", m_host.getPort(), "USER1");
		// These seeds fill the combos; SYS9 and TEST9 appear only there, not in the browse
		// dialogs, which list what the repository holds.
		listServices.addRepository(m_zosHost, "CC.SAMPLE.REPOS");
		listServices.addSystem("SYS9");
		listServices.addTestId("TEST9");
		m_display = Display.getDefault();
	}

	@AfterAll
	static void stopHost() throws Exception
	{
		m_host.close();
	}

	@BeforeEach
	void openShell()
	{
		// A new shell and example per test keep combo text and provider input from carrying over;
		// JUnit also makes a fresh instance, so m_seen starts empty.
		m_shell = new Shell(m_display);
		m_example = new CoverageUiExample(m_shell, m_zosHost);
		m_shell.open();
	}

	@AfterEach
	void closeShell()
	{
		m_shell.dispose();
	}

	/**
	 * Walks the tree depth first, adding each matching child before the matches inside it.
	 */
	private static <T extends Control> List<T> find(Composite parent, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for (Control child : parent.getChildren())
		{
			if (type.isInstance(child))
			{
				found.add(type.cast(child));
			}
			if (child instanceof Composite)
			{
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}

	/**
	 * Calls the listeners directly with a synthetic event. For a table, the event's item is set to
	 * the selected row, so a row must already be selected or getItem fails on index -1.
	 */
	private static void click(Control control, int eventType)
	{
		Event event = new Event();
		if (control instanceof Table)
		{
			event.item = ((Table) control).getItem(((Table) control).getSelectionIndex());
		}
		control.notifyListeners(eventType, event);
	}

	private static Button button(Shell dialog, String text)
	{
		// Strips the mnemonic ampersands before comparing; get throws when no button has that
		// text.
		return find(dialog, Button.class).stream().filter(b -> b.getText().replace("&", "").equals(text)).findFirst().get();
	}

	/** Runs the action on the dialog with this title once it is open. */
	private void whenOpen(String title, Consumer<Shell> action)
	{
		// Polls every 50 ms on the UI thread and runs the action in the first visible shell other
		// than the test's own whose title matches. Until such a dialog appears, it keeps
		// rescheduling itself.
		m_display.timerExec(50, new Runnable()
		{
			@Override
			public void run()
			{
				for (Shell dialog : m_display.getShells())
				{
					if (dialog != m_shell && dialog.isVisible() && title.equals(dialog.getText()))
					{
						action.accept(dialog);
						return;
					}
				}
				m_display.timerExec(50, this);
			}
		});
	}

	private void browse(BaseBrowseButton browseButton)
	{
		// The browse control is a composite, and its first Button child is the one clicked.
		click(find(browseButton, Button.class).get(0), SWT.Selection);
	}

	private void showTable(Shell dialog)
	{
		Arrays.stream(find(dialog, Table.class).get(0).getItems()).map(TableItem::getText).forEach(m_seen::add);
	}

	@Test
	void repositoryComboListsTheHostsRepositoriesUpperCasedAndCapped()
	{
		// Only the repository seeded for this host is listed.
		assertEquals(List.of("CC.SAMPLE.REPOS"), Arrays.asList(m_example.m_repositoryCombo.getCombo().getItems()));
		m_example.m_repositoryCombo.setText("cc.sample.repos");
		assertEquals("CC.SAMPLE.REPOS", m_example.m_repositoryCombo.getText());
		// A 50-character name is capped at 44 characters.
		m_example.m_repositoryCombo.setText("A".repeat(50));
		assertEquals(44, m_example.m_repositoryCombo.getText().length());
		// Without a host, the combo is disabled and empty.
		RepositoryCombo withoutHost = new RepositoryCombo(m_shell, false);
		assertFalse(withoutHost.getCombo().getEnabled());
		assertEquals(0, withoutHost.getCombo().getItemCount());
	}

	@Test
	void systemAndTestIdCombosListTheirServicesUpperCasedAndCapped()
	{
		assertEquals(List.of("SYS9"), Arrays.asList(m_example.m_systemCombo.getCombo().getItems()));
		assertEquals(List.of("TEST9"), Arrays.asList(m_example.m_testIdCombo.getCombo().getItems()));
		m_example.m_systemCombo.setText("sys1-and-much-more");
		// "sys1-and-much-more" is upper-cased and cut to its first 15 characters, giving
		// SYS1-AND-MUCH-M.
		assertEquals("SYS1-AND-MUCH-M", m_example.m_systemCombo.getText());
		m_example.m_testIdCombo.setText("t".repeat(20));
		assertEquals("T".repeat(15), m_example.m_testIdCombo.getText());
	}

	@Test
	void repositoryBrowseHandsTheChosenNameToTheListeners()
	{
		// The repository browse dialog carries the general title. The lower-case name typed into
		// it reaches the combo upper-cased.
		whenOpen(CodeCoverageUiApiMessages.code_coverage_title, dialog -> {
			find(dialog, Text.class).get(0).setText("cc.other.repos");
			click(button(dialog, "OK"), SWT.Selection);
		});
		browse(m_example.m_repositoryBrowseButton);
		assertEquals("CC.OTHER.REPOS", m_example.m_repositoryCombo.getText());
	}

	@Test
	void systemBrowseShowsSortedFilterableIdsAndOkHandsThePick()
	{
		// Points the shared provider at the sample repository so the dialog lists its systems.
		m_example.m_repositoryCombo.setText("CC.SAMPLE.REPOS");
		List<Boolean> okEnabled = new ArrayList<>();
		// The first read gives SYS1 and SYS2 with OK disabled. Filtering by sys2 leaves SYS2, and
		// selecting it enables OK.
		whenOpen(CodeCoverageUiApiMessages.browse_repository_title, dialog -> {
			showTable(dialog);
			okEnabled.add(button(dialog, "OK").getEnabled());
			find(dialog, Text.class).get(0).setText("sys2");
			showTable(dialog);
			Table table = find(dialog, Table.class).get(0);
			table.setSelection(0);
			click(table, SWT.Selection);
			okEnabled.add(button(dialog, "OK").getEnabled());
			click(button(dialog, "OK"), SWT.Selection);
		});
		browse(m_example.m_systemBrowseButton);
		// The two table reads concatenate to SYS1, SYS2 and then SYS2.
		assertEquals(List.of("SYS1", "SYS2", "SYS2"), m_seen);
		assertEquals(List.of(false, true), okEnabled);
		assertEquals("SYS2", m_example.m_systemCombo.getText());
	}

	@Test
	void testIdBrowseHandsTheDoubleClickedIdAndCancelHandsNothing()
	{
		m_example.m_repositoryCombo.setText("CC.SAMPLE.REPOS");
		whenOpen(CodeCoverageUiApiMessages.browse_repository_title, dialog -> {
			Table table = find(dialog, Table.class).get(0);
			// A default selection, as on a double-click, of row 1 picks TEST2 and closes the
			// dialog without pressing OK.
			table.setSelection(1);
			click(table, SWT.DefaultSelection);
		});
		browse(m_example.m_testIdBrowseButton);
		assertEquals("TEST2", m_example.m_testIdCombo.getText());

		// Selecting row 0 and then pressing Cancel passes nothing on, so the combo keeps TEST2.
		whenOpen(CodeCoverageUiApiMessages.browse_repository_title, dialog -> {
			Table table = find(dialog, Table.class).get(0);
			table.setSelection(0);
			click(table, SWT.Selection);
			click(button(dialog, "Cancel"), SWT.Selection);
		});
		browse(m_example.m_testIdBrowseButton);
		assertEquals("TEST2", m_example.m_testIdCombo.getText());
	}

	/**
	 * Sets the repository, records every label the system browse dialog shows, closes it with OK
	 * and returns what was recorded.
	 */
	private List<String> messageOfBrowse(String repository)
	{
		m_example.m_repositoryCombo.setText(repository);
		whenOpen(CodeCoverageUiApiMessages.browse_repository_title, dialog -> {
			find(dialog, Label.class).forEach(label -> m_seen.add(label.getText()));
			click(button(dialog, "OK"), SWT.Selection);
		});
		browse(m_example.m_systemBrowseButton);
		return m_seen;
	}

	@Test
	void anEmptyRepositoryShowsTheInformationMessage()
	{
		// The expected message is the localized text bound with "system".
		assertTrue(messageOfBrowse("CC.EMPTY.REPOS").contains(NLS.bind(CodeCoverageUiApiMessages.msg_repository_no_metadata, "system")), m_seen::toString);
		// Pressing OK on the message dialog passes no pick to the combo.
		assertEquals("", m_example.m_systemCombo.getText());
	}

	@Test
	void aMissingRepositoryShowsTheLocalizedError()
	{
		// The host's not-found error reaches the dialog as the localized sentence with the
		// repository name filled in.
		assertTrue(messageOfBrowse("CC.MISSING").contains("The Code Coverage repository CC.MISSING was not found."), m_seen::toString);
	}

	@Test
	void criteriaFactoriesBuildCriteriaAndSingleValuesExcludeLists()
	{
		// A criteria object that already has a single system ID refuses a test ID list. One that
		// has a system ID list refuses a user ID list and a single program.
		ReportCriteria report = ReportCriteriaFactory.defaultCriteria(m_zosHost, "CC.SAMPLE.REPOS").summaryType(SummaryType.SYSTEM).systemId("SYS1").reportName("R1").create();
		assertEquals(List.of(SummaryType.SYSTEM, "SYS1", "R1"), List.of(report.getSummaryType(), report.getSystemId(), report.getReportName()));
		assertThrows(IllegalStateException.class, () -> report.setTestIdList(List.of("T1")));
		ReportCriteria lists = new ReportCriteria(m_zosHost, "CC.SAMPLE.REPOS");
		lists.setSystemIdList(List.of("SYS1"));
		assertThrows(IllegalStateException.class, () -> lists.setUserIdList(List.of("U1")));
		assertThrows(IllegalStateException.class, () -> lists.setProgram("PROGA"));
		// An empty repository name, and an empty compile date for a program, are rejected when the
		// factory is called.
		assertThrows(IllegalArgumentException.class, () -> ReportCriteriaFactory.defaultCriteria(m_zosHost, ""));

		ProgramCriteria program = ProgramCriteriaFactory.defaultCriteria(m_zosHost, "CC.SAMPLE.REPOS", "PROGA", "03/15/24", "10:15:30").testId("TEST1").create();
		assertEquals(List.of("PROGA", "TEST1"), List.of(program.getProgramData().getName(), program.getTestId()));
		assertThrows(IllegalArgumentException.class, () -> ProgramCriteriaFactory.defaultCriteria(m_zosHost, "CC.SAMPLE.REPOS", "PROGA", "", "10:15:30"));
	}
}
