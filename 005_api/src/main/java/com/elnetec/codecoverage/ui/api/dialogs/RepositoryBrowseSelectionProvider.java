package com.elnetec.codecoverage.ui.api.dialogs;

import com.elnetec.codecoverage.ui.api.resources.CodeCoverageUiApiMessages;
import com.elnetec.frameworks.hostservices.hostexplorer.dialogs.ZOSResourceSelectionProvider;

/**
 * This class is the Code Coverage implementation of the Browse Repositories viewer  
 * selection provider.
 *
 */
public class RepositoryBrowseSelectionProvider extends ZOSResourceSelectionProvider
{
	/* (non-Javadoc)
	 * @see com.elnetec.frameworks.hostservices.hostexplorer.dialogs.ZOSResourceSelectionProvider#getParentResourceSectionTitle()
	 */
	@Override
	public String getParentResourceSectionTitle()
	{
		// Label shown above the section that lists the repositories on the host.
		return CodeCoverageUiApiMessages.browse_repository_selection_label;
	}
}
