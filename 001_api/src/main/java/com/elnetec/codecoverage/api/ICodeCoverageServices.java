package com.elnetec.codecoverage.api;

import com.elnetec.codecoverage.api.exceptions.DeleteStatisticsNotSupportedException;
import com.elnetec.codecoverage.api.exceptions.RecordSecurityDeleteException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAccessException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAllocationException;
import com.elnetec.codecoverage.api.exceptions.RepositoryEmptyException;
import com.elnetec.codecoverage.api.exceptions.RepositoryInvalidException;
import com.elnetec.codecoverage.api.exceptions.RepositoryNotFoundException;
import com.elnetec.codecoverage.api.structures.IRepository;
import com.elnetec.codecoverage.api.structures.MetadataOption;
import com.elnetec.ecc.core.communications.HCICommunication;
import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;
import com.elnetec.frameworks.hostservices.common.exceptions.CodeCoverageInstallException;
import com.elnetec.frameworks.hostservices.common.exceptions.SsasStartException;

import java.io.IOException;
import java.util.Properties;

/**
 * Operations a registered Code Coverage implementation offers against a mainframe host; reach it
 * through CodeCoverageServicesProvider. Host failures come back as typed exceptions. Repository
 * exceptions carry the return and reason codes listed in CodeCoverageApiResponseCodes. In
 * deleteStatistics, repository names the repository dataset. If record security blocks some or all
 * of the deletes, it raises RecordSecurityDeleteException.
 */
public interface ICodeCoverageServices
{
    /**
     * Opens the named repository dataset over the given host communication, using the given
     * metadata option. Any DDIO overrides follow as trailing arguments. Not found, empty, invalid,
     * no access and allocation failure each have their own exception, so callers can react to each
     * case separately.
     */
    @SuppressWarnings("javadoc")
    IRepository openRepository(HCICommunication hciCommunication, String repository, MetadataOption metadataOption,
    		String... ddioOverrides) throws IOException, RepositoryInvalidException, RepositoryNotFoundException,
            RepositoryEmptyException, RepositoryAccessException, RepositoryAllocationException;

    /**
     * Reports an installation problem as CodeCoverageInstallException and a server start failure
     * as SsasStartException. Any other communication failure surfaces as IOException.
     */
    @SuppressWarnings("javadoc")
    void verifyHostCompatibility(HCICommunication hciCommunication) throws IOException, CodeCoverageInstallException,
            SsasStartException;
    
    /**
     * Allow Code Coverage to send a CICS time out transaction abend (ABCODE=AICA) for long running connection requests. 
     * Only recovarble programs can be interrupted by CICS with an AICA abend.
     * <b>NOTE:</b> A value of <code>true</code> indicates that this is permitted, but it does not guarantee such an abend. This setting can be overridden by the CICS installation.
     *   
     * @param allowTimeOuts <code>true</code> if CICS is allowed to time out transactions for long requests, otherwise <code>false</code>.
     */
    void setAllowTimeOuts(boolean allowTimeOuts);
    
    /**
     * Returns whether or not long running connection requests are subject to time out transaction abends (ABCODE=AICA).
     * 
     * @return <code>true</code> if this is permitted, otherwise <code>false</code>
     */
    boolean doesAllowTimeOuts();
   
    /**
     * Allocates and initializes a new Code Coverage repository.
     * 
     * @param zosHost The z/OS host on which to create the repository.
     * @param properties The allocation properties (clustname, clustpri, etc.).
     * 
     * @throws RepositoryAllocationException If an error occurred while creating the repository.
     */
    void createRepository(IZOSHostEx zosHost, Properties properties) throws RepositoryAllocationException;
   
    /**
     * Deletes the statistics of a user, optionally narrowed to a system and a test.
     *  
     * @param hciCommunication communications with Xpediter host
     * @param repository name of the repository dataset from which to delete statistics
     * @param system system for which to delete statistics, blank for all systems
     * @param test test for which to delete statistics, blank for all tests
     * @param user user for which to delete statistics
     * 
     * @throws DeleteStatisticsNotSupportedException
     *             if an XML request is not supported by the APILEVEL of the mainframe Code Coverage installation
     */
    void deleteStatistics(HCICommunication hciCommunication, String repository, String system, String test, String user)
            throws IOException, CodeCoverageInstallException, SsasStartException, DeleteStatisticsNotSupportedException, RecordSecurityDeleteException, 
            RepositoryInvalidException, RepositoryNotFoundException, RepositoryAccessException, RepositoryAllocationException;
}
