package com.elnetec.codecoverage.ui.api.repository;

import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;

/**
 * Interface for handling repository change events.
 *
 * @see ICodeCoverageListServices#addRepositoryListener(IRepositoryListener)
 */
public interface IRepositoryListener
{

	/**
	 * Callback to notify clients that repositories were added on the
	 * given host.
	 *
	 * @param host
	 *            The host the repositories were added to.
	 */
	void repositoriesAdded(IZOSHostEx host);

	/**
	 * Callback to notify clients that repositories were removed from the
	 * given host.
	 *
	 * @param host
	 *            The host the repositories were removed from.
	 */
	void repositoriesRemoved(IZOSHostEx host);
}
