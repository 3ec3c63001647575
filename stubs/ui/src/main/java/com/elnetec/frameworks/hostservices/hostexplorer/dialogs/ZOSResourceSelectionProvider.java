/*
 * Plain stand-in for the maker's host explorer resource provider: names the section of the selection dialog.
 */
package com.elnetec.frameworks.hostservices.hostexplorer.dialogs;

public class ZOSResourceSelectionProvider
{
	public String getParentResourceSectionTitle()
	{
		return "Datasets"; //$NON-NLS-1$
	}
}
