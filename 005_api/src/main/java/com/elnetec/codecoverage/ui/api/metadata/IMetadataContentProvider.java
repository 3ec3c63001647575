package com.elnetec.codecoverage.ui.api.metadata;

import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;

/**
 * Holds the host and repository that the system ID and test ID providers both read from.
 */
public interface IMetadataContentProvider
{
	/**
	 * Sets the input for the content provider.
	 * 
	 * @param host
	 * @param repositoryName
	 */
	public void setInput(IZOSHostEx host, String repositoryName);
	
	/**
	 * 
	 * @return repository name that data is being fetched for
	 */
	public String getRepositoryName();
	
	/**
	 * 
	 * @return the host for which data is being fetched
	 */
	public IZOSHostEx getHost();

}
