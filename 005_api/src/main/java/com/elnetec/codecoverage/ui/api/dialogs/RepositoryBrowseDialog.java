/*
 * Reuses the generic z/OS resource selection dialog to pick Code Coverage repositories, passing it
 * the single given host or null when none is given. The constructor sets the Code Coverage shell
 * title, icon and initial message, and swaps in a selection provider that supplies the repository
 * section title. createDialogControls only changes the dialog title after the superclass has built
 * everything.
 */
package com.elnetec.codecoverage.ui.api.dialogs;

import com.elnetec.codecoverage.ui.api.resources.CodeCoverageUiApiMessages;
import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;
import com.elnetec.frameworks.hostservices.hostexplorer.dialogs.ZOSResourceSelectionDialog;
import com.elnetec.frameworks.imagerepository.ElnetecImages;

import java.util.Arrays;

import org.eclipse.swt.widgets.Composite;

/**
 * This dialog provides a multiple-select dialog used for browsing Code Coverage Repositories 
 * on a z/OS host. 
 *
 */
public class RepositoryBrowseDialog extends ZOSResourceSelectionDialog
{
	/**
	 * Constructor.
	 * 
	 * @param host
	 */
	public RepositoryBrowseDialog(IZOSHostEx host, boolean multiSelectRepositories, boolean allowHostConfiguration)
	{
		// A null host is passed on as null rather than a list; otherwise the host is wrapped in a
		// one-element list.
		super((host == null) ? null : Arrays.asList(new IZOSHostEx[] { host }),
			  multiSelectRepositories,
			  72,
			  false, 
			  allowHostConfiguration,
			  false);
		
		setShellTitle(CodeCoverageUiApiMessages.code_coverage_title);
		setShellImage(ElnetecImages.getInstance().getImage("IMG_CODECOVERAGE_ICON")); //$NON-NLS-1$
		m_initialMessage = CodeCoverageUiApiMessages.msg_repository_selection_dialog_search_repository;
		// Replaces the provider the superclass uses, so the repository section shows the Code
		// Coverage label.
		m_zosResourceSelectionProvider = new RepositoryBrowseSelectionProvider();
	}

	/* (non-Javadoc)
	 * @see com.elnetec.frameworks.hostservices.hostexplorer.dialogs.ZOSResourceSelectionDialog#createDialogControls(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Composite createDialogControls(Composite parent)
	{
		Composite composite = super.createDialogControls(parent);
		// Set after the superclass builds its controls, so any title set during that build is
		// replaced.
		setTitle(CodeCoverageUiApiMessages.browse_repository_dialog_title);
		return composite;
	}
}
