package com.elnetec.codecoverage.ui.api.reporting;

import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;
import com.elnetec.java.utilities.AssertionUtilities;

/**
 * A class that defines the base services for Code Coverage related classes.
 */
public class BaseCodeCoverageCriteria
{
    private IZOSHostEx m_host;
    private String m_repository;
    
    /**
     * Constructs a new BaseCodeCoverageCriteria.
     * 
     * @param a_host The host to query.
     * @param a_repository The name of the repository.
     */
    public BaseCodeCoverageCriteria(IZOSHostEx a_host, String a_repository)
    {
        // Both values are checked here, so every subclass, and every copy constructor that passes
        // on an existing host and repository, starts from a non-null host and a non-empty
        // repository name.
        AssertionUtilities.assertParameterNotNull(a_host, "host");
        AssertionUtilities.assertParameterNotEmpty(a_repository, "repository");
        
        m_host = a_host;
        m_repository = a_repository;        
    }
    
    /**
     * Gets the host to use.
     */
    public IZOSHostEx getHost()
    {
        return m_host;
    }
    
    /**
     * Gets the name of the repository to use.
     */
    public String getRepository()
    {
        return m_repository;
    }
}
