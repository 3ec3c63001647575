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
 * deleteStatistics, a_strDatasetName names the repository dataset, and a_strPerformDry is passed
 * as a String, not a boolean. If record security blocks some or all of the deletes, it raises
 * RecordSecurityDeleteException.
 */
public interface ICodeCoverageServices
{
    /**
     * Opens the named repository dataset over the given host communication, using the given
     * metadata option. Any JCL DD names follow as trailing arguments. Not found, empty, invalid,
     * no access and allocation failure each have their own exception, so callers can react to each
     * case separately.
     */
    @SuppressWarnings("javadoc")
    IRepository openRepository(HCICommunication v_hciComm, String v_strCcRepositoryDatasetName, MetadataOption metadataOption,
    		String... v_v_strJclDdNames) throws IOException, RepositoryInvalidException, RepositoryNotFoundException,
            RepositoryEmptyException, RepositoryAccessException, RepositoryAllocationException;

    /**
     * Reports an installation problem as CodeCoverageInstallException and a server start failure
     * as SsasStartException. Any other communication failure surfaces as IOException.
     */
    @SuppressWarnings("javadoc")
    void verifyHostCompatibility(HCICommunication v_hciComm) throws IOException, CodeCoverageInstallException,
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
     * @param host The z/OS host on which to create the repository.
     * @param a_properties The metadata configuration (REPNAME, STATSTYPE, etc.).
     * 
     * @throws RepositoryAllocationException If an error occurred while creating the repository.
     */
    void createRepository(IZOSHostEx host, Properties a_properties) throws RepositoryAllocationException;
   
    /**
     * Deletes statistics for program(s).
     *  
     * @param v_hciComm communications with Xpediter host
     * @param a_strProgramName name of program for which to delete statistics, blank for all programs, but subject to generic module name (a_strModuleName) if specified
     * @param a_strModuleName name of module for which to delete statistics, blank for all modules, and possibly narrowed to a single program or all if a_strProgramName is specified
     * @param a_strPerformDry whether or not to perform the operation, or just check program(s) for applicable statistics
     * 
     * @throws DeleteStatisticsNotSupportedException
     *             if an XML request is not supported by the APILEVEL of the mainframe Code Coverage installation
     */
    void deleteStatistics(HCICommunication v_hciComm, String a_strDatasetName, String a_strProgramName, String a_strModuleName, String a_strPerformDry)
            throws IOException, CodeCoverageInstallException, SsasStartException, DeleteStatisticsNotSupportedException, RecordSecurityDeleteException, 
            RepositoryInvalidException, RepositoryNotFoundException, RepositoryAccessException, RepositoryAllocationException;
}
