package com.elnetec.codecoverage.ui.api.metadata;

import com.elnetec.codecoverage.api.exceptions.RepositoryAccessException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAllocationException;
import com.elnetec.codecoverage.api.exceptions.RepositoryInvalidException;
import com.elnetec.codecoverage.api.exceptions.RepositoryNotFoundException;
import com.elnetec.ecc.core.exceptions.EccException;
import com.elnetec.frameworks.hostservices.client.HostServicesException;

import java.io.IOException;
import java.util.List;

/**
 * Defines an interface for fetching System ID metadata for a Code Coverage repository.
 */
public interface ISystemIdContentProvider extends IMetadataContentProvider
{
	/**
	 * @return a list of system IDs 
	 * 
	 * @throws EccException
	 * @throws HostServicesException
	 * @throws IOException
	 * @throws RepositoryInvalidException
	 * @throws RepositoryNotFoundException
	 * @throws RepositoryAccessException
	 * @throws RepositoryAllocationException
	 */
	public List<String> getSystemIds() throws EccException, HostServicesException, IOException, RepositoryInvalidException, RepositoryNotFoundException, RepositoryAccessException, RepositoryAllocationException;
}
