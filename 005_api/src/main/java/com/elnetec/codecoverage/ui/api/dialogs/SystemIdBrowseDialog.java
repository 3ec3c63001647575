package com.elnetec.codecoverage.ui.api.dialogs;

import com.elnetec.codecoverage.ui.api.resources.CodeCoverageUiApiMessages;

import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * This dialog provides a filter and selection capability for a list of 
 * System IDs.
 *
 */
public class SystemIdBrowseDialog extends MetadataBrowseDialog
{
	/**
	 * Constructor
	 * 
	 * @param parentShell
	 * @param metadata
	 */
	public SystemIdBrowseDialog(Shell parentShell, List<String> metadata)
	{
		// All filtering and selection behaviour comes from MetadataBrowseDialog.
		super(parentShell, metadata);
	}

	/* (non-Javadoc)
	 * @see com.elnetec.codecoverage.ui.api.dialogs.MetadataBrowseDialog#getMetadataLabel()
	 */
	@Override
	public String getMetadataLabel()
	{
		// Used in the dialog title, and in lower case in the dialog message.
		return CodeCoverageUiApiMessages.metadata_system_label;
	}

}
