/*
 * Caches the system IDs and test IDs of one repository on one host and hands out copies of them.
 * setInput picks the host and repository and drops the cache when either changes. The first getter
 * to find its list empty calls fillCache, which opens the repository through the Code Coverage
 * services, reads both lists and closes it. setInput must run before either getter, since
 * fillCache uses the stored host.
 */
package com.elnetec.codecoverage.ui.api.metadata;

import com.elnetec.codecoverage.api.CodeCoverageServicesProvider;
import com.elnetec.codecoverage.api.ICodeCoverageServices;
import com.elnetec.codecoverage.api.exceptions.RepositoryAccessException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAllocationException;
import com.elnetec.codecoverage.api.exceptions.RepositoryEmptyException;
import com.elnetec.codecoverage.api.exceptions.RepositoryInvalidException;
import com.elnetec.codecoverage.api.exceptions.RepositoryNotFoundException;
import com.elnetec.codecoverage.api.structures.IRepository;
import com.elnetec.codecoverage.api.structures.MetadataOption;
import com.elnetec.ecc.core.connections.HCISystem;
import com.elnetec.ecc.core.exceptions.EccException;
import com.elnetec.ecc.core.util.HCICommandsUtilities;
import com.elnetec.frameworks.hostservices.client.HostServicesException;
import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fetches metadata for Code Coverage repositories and provides them for use
 * e.g. for browse dialogs.  
 *
 */
public class MetadataContentProvider implements ISystemIdContentProvider, ITestIdContentProvider
{
	/**
	 * Both lists are filled together by fillCache, so loading one also loads the other.
	 */
	private List<String> m_systemIdList = new ArrayList<String>();
	private List<String> m_testIdList = new ArrayList<String>();
	private IZOSHostEx m_host;
	private String m_repositoryName;
	
	/* (non-Javadoc)
	 * @see com.elnetec.codecoverage.ui.api.metadata.IMetadataContentProvider#setInput(com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx, java.lang.String)
	 */
	@Override
	public void setInput(IZOSHostEx host, String repositoryName)
	{
		// If the input has changed, replace the cache
		if (m_host != host || 
			m_repositoryName == null || !m_repositoryName.equalsIgnoreCase(repositoryName))
		{
			// Reached when the host object differs, no name is stored yet, or the names differ
			// ignoring case; for example, "cc.repo" after "CC.REPO" on the same host object skips
			// this and keeps the cache.
			m_host = host;
			m_repositoryName = repositoryName;
			clearCache();
		}
	}

	/* (non-Javadoc)
	 * @see com.elnetec.codecoverage.ui.api.metadata.ISystemIdContentProvider#getSystemIds()
	 */
	@Override
	public List<String> getSystemIds() throws EccException, HostServicesException, IOException, RepositoryInvalidException, RepositoryNotFoundException, RepositoryAccessException, RepositoryAllocationException
	{
		// An empty list counts as not loaded, so a repository with no system IDs is opened again
		// on each call.
		if (m_systemIdList.isEmpty())
		{
			fillCache();
		}
		
		// Return only a copy of the contents
		List<String> newList = new ArrayList<String>(m_systemIdList.size());
		// Callers get a new list each time, so changing it never alters the cache.
		newList.addAll(m_systemIdList);
		return newList;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.codecoverage.ui.api.metadata.ITestIdContentProvider#getTestIds()
	 */
	@Override
	public List<String> getTestIds() throws EccException, HostServicesException, IOException, RepositoryInvalidException, RepositoryNotFoundException, RepositoryAccessException, RepositoryAllocationException
	{
		if (m_testIdList.isEmpty())
		{
			// Reloads both lists, replacing any system IDs already cached.
			fillCache();
		}
		
		// Return only a copy of the contents
		List<String> newList = new ArrayList<String>(m_testIdList.size());
		newList.addAll(m_testIdList);
		return newList;
	}

	/**
	 * Fills the cache by opening the repository.
	 */
	private void fillCache() throws EccException, HostServicesException, IOException, RepositoryInvalidException, RepositoryNotFoundException, RepositoryAccessException, RepositoryAllocationException
	{
		// Emptied first so nothing from an earlier fill remains when no services are registered or
		// opening the repository throws.
		clearCache();

		// Without registered services the lists stay empty and no exception is raised.
		if (CodeCoverageServicesProvider.hasCodeCoverageServices())
		{
			ICodeCoverageServices ccServices = CodeCoverageServicesProvider.getCodeCoverageServices();
			// Builds the connection from the stored host's IP address URI and access token, so
			// m_host must be set here.
			final HCISystem hci = HCICommandsUtilities.getHCISystemWithReconnect(m_host.getHostURI().getIPAddressURI(), m_host.getUserAccessToken());
			try
			{
				// Opens the repository with all metadata and an empty string array.
				IRepository repository = ccServices.openRepository(hci.getHCIComm(), m_repositoryName, MetadataOption.ALL, new String[0]);			
				try
				{
					m_systemIdList = repository.getSystemIds();
					m_testIdList = repository.getTestIds();
				}
				finally
				{
					// Closed in finally so the repository is released even when reading either
					// list throws.
					repository.close();
				}
			}
			catch (RepositoryEmptyException e)
			{
				// Indicate the repository is empty
				m_systemIdList = Collections.emptyList();
				// An empty repository yields empty lists instead of an exception reaching the
				// caller.
				m_testIdList = Collections.emptyList();
			}
		}
	}

	/**
	 * Clears the cache without destroying the underlying content provider.
	 */
	private void clearCache()
	{
		m_systemIdList.clear();
		m_testIdList.clear();
	}

	/* (non-Javadoc)
	 * @see com.elnetec.codecoverage.ui.api.metadata.IMetadataContentProvider#getRepositoryName()
	 */
	@Override
	public String getRepositoryName()
	{
		return m_repositoryName;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.codecoverage.ui.api.metadata.IMetadataContentProvider#getHost()
	 */
	@Override
	public IZOSHostEx getHost()
	{
		return m_host;
	}

}
