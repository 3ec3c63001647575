package com.elnetec.codecoverage.ui.api.repository;

import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;

import java.util.List;

/**
 * Repository lists are kept per host, while system names and test IDs form single lists that take
 * no host. Any repository call may first initialize its host, so even a read can fail. Results of
 * getRepositories and getTestIds are copies, and changing them leaves the stored lists as they
 * were; getSystems makes no such promise, so callers should not modify what it returns. Repository
 * listeners only hear of added or removed repositories on a host, never of systems or test IDs.
 */
public interface ICodeCoverageListServices
{
	/**
	 * Get a list of repositories for the specified host. If the host hasn't
	 * been initialize, an attempt to initialize it will be done, and thrown
	 * CCapiException will indicate the reason why it failed. The returned
	 * repository list will be a duplicate of the actual list used internally.
	 * 
	 * @param host
	 *            The host needs to be processed.
	 * @return a list of repositories.
	 * @throws CCapiException
	 *             Problems reading from the repository file .
	 */
	List<String> getRepositories(IZOSHostEx host);

	/**
	 * Add a repository to a host. If the host hasn't been initialize, an
	 * attempt will be made to initialize it with the default repository list.
	 * 
	 * @param host
	 *            The host needs to be processed.
	 * @param repository
	 *            New repository to add
	 */
	void addRepository(IZOSHostEx host, String repository);

	/**
	 * Add repositories to a host. If the host hasn't been initialize, an attempt
	 * will be made to initialize it with the default repository list.
	 * 
	 * @param host
	 *            The host needs to be processed.
	 * @param repositoryList
	 *            New repositories to add
	 */
	void addRepositories(IZOSHostEx host, List<String> repositoryList);

	/**
	 * Remove a repository from a host. If the host hasn't been initialize, an
	 * attempt will be made to initialize it with the default repository list.
	 * 
	 * @param host
	 *            The host needs to be processed.
	 * @param repository
	 *            Repository to remove
	 */
	void removeRepository(IZOSHostEx host, String repository);

	/**
	 * Remove repositories from a host. If the host hasn't been initialize, an
	 * attempt will be made to initialize it with the default repository list.
	 * 
	 * @param host
	 *            The host needs to be processed.
	 * @param repositoryList
	 *            Repositories to remove
	 */
	void removeRepositories(IZOSHostEx host, List<String> repositoryList);

	/**
	 * Get a list of System.
	 * 
	 * @return a list of system names.
	 */
	List<String> getSystems();

	/**
	 * Add a system name to the list.
	 * 
	 * @param system
	 *            The system to add.
	 */
	void addSystem(String system);

	/**
	 * Get a list of test ID. The returned list will be a duplicate of the
	 * actual list used internally.
	 * 
	 * @return a list of test IDs.
	 */
	List<String> getTestIds();

	/**
	 * Add a test ID to the list.
	 * 
	 * @param testId
	 *            The test ID to add.
	 */
	void addTestId(String testId);

	/**
	 * Adds the given repo listener.
	 *
	 * @param listener
	 *            The CC API repository listener to add.
	 */
	void addRepositoryListener(IRepositoryListener listener);

	/**
	 * Removes the given CC API repository listener.
	 * 
	 * @param listener
	 *            The CC API repository listener to remove.
	 */
	void removeRepositoryListener(IRepositoryListener listener);
}
