/*
 * Provides code coverage host services through a single enum instance. To open a repository, it
 * validates the arguments, handshakes with the host, notes when a metadata option cannot be
 * honored, applies the instance's timeout flag, opens the repository and wraps the result in a
 * RepositoryImpl. createRepository builds a VSAM allocation request from a Properties map and
 * sends it through a CSS command set. deleteStatistics handshakes and checks the host version
 * before deleting. The timeout flag is the only mutable state; it lives on INSTANCE and is read at
 * each openRepository call. register and unregister add INSTANCE to, or remove it from,
 * CodeCoverageServicesProvider.
 */
package com.elnetec.codecoverage.api.impl.services;

import com.elnetec.codecoverage.api.CodeCoverageServicesProvider;
import com.elnetec.codecoverage.api.ICodeCoverageServices;
import com.elnetec.codecoverage.api.exceptions.DeleteStatisticsNotSupportedException;
import com.elnetec.codecoverage.api.exceptions.RecordSecurityDeleteException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAccessException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAllocationException;
import com.elnetec.codecoverage.api.exceptions.RepositoryEmptyException;
import com.elnetec.codecoverage.api.exceptions.RepositoryInvalidException;
import com.elnetec.codecoverage.api.exceptions.RepositoryNotFoundException;
import com.elnetec.codecoverage.api.impl.internal.structures.RepositoryImpl;
import com.elnetec.codecoverage.api.structures.IRepository;
import com.elnetec.codecoverage.api.structures.MetadataOption;
import com.elnetec.codecoverage.commandset.XvCommandSet;
import com.elnetec.codecoverage.commandset.util.CodeCoverageHostVersion;
import com.elnetec.codecoverage.commandset.xml.structures.RepositoryLists;
import com.elnetec.ecc.core.communications.HCICommunication;
import com.elnetec.ecc.core.connections.HCISystem;
import com.elnetec.ecc.core.exceptions.EccException;
import com.elnetec.ecc.core.util.HCICommandsUtilities;
import com.elnetec.ecc.css.api.commandsets.CSSCommandSet;
import com.elnetec.ecc.css.api.commandsets.CommandSetFactory;
import com.elnetec.ecc.css.api.services.AllocCodeCoverageRepository;
import com.elnetec.ecc.css.api.services.AllocVSAM;
import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;
import com.elnetec.frameworks.hostservices.common.api.IHostURI;
import com.elnetec.frameworks.hostservices.common.exceptions.CodeCoverageInstallException;
import com.elnetec.frameworks.hostservices.common.exceptions.IncompatibleHostException;
import com.elnetec.frameworks.hostservices.common.exceptions.RuntimeHostException;
import com.elnetec.frameworks.hostservices.common.exceptions.SsasStartException;
import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;
import com.elnetec.java.utilities.AssertionUtilities;

import java.io.IOException;
import java.util.Properties;

/**
 * Implementation of interface {@link ICodeCoverageServices}.
 * 
 * 
 */
public enum CodeCoverageServices implements ICodeCoverageServices
{
    /** Enum singleton */
    INSTANCE;

    private static final HostServicesLogger m_logger = new HostServicesLogger(CodeCoverageServices.class);

    /**
     * Parameter names passed to AssertionUtilities together with the values being checked.
     */
    private static final String HCI_COMMUNICATION_PARM_NAME = "hciCommunication"; //$NON-NLS-1$
    private static final String REPOSITORY_PARM_NAME = "repository"; //$NON-NLS-1$
    private static final String USER_PARM_NAME = "user"; //$NON-NLS-1$

    /**
     * Starts as true. Because the enum has one instance, a change here applies to every later
     * openRepository call from any caller.
     */
    private boolean m_allowTimeouts = true;

    @Override
    public IRepository openRepository(HCICommunication hciCommunication,
                                      String repository,
                                      MetadataOption metadataOption,
                                      String... ddioOverrides) throws IOException,
            RepositoryInvalidException,
            RepositoryNotFoundException,
            RepositoryEmptyException,
            RepositoryAccessException,
            RepositoryAllocationException
    {
        AssertionUtilities.assertParameterNotNull(hciCommunication, HCI_COMMUNICATION_PARM_NAME);
        AssertionUtilities.assertParameterNotEmpty(repository, REPOSITORY_PARM_NAME);

        // The handshake must succeed before the repositories are opened.
        XvCommandSet commandSet = XvCommandSet.getXvCommandSet(hciCommunication);
        try
        {
            commandSet.handShake();
        }
        catch (IncompatibleHostException e)
        {
            // An incompatible host is logged and rethrown as an unchecked RuntimeHostException
            // that keeps the original as its cause.
            String msg = String.format("An unexpected error occurred on the host while attempting to open a Code Coverage repository. %s", //$NON-NLS-1$
                                       e.getMessage());
            m_logger.error(msg, e);
            throw new RuntimeHostException(msg, e);
        }
        // Passing NONE to a host that cannot handle metadata options does not fail. It only logs a
        // debug message, and the option is still passed to openRepositories.
        if ((MetadataOption.NONE == metadataOption) && !(CodeCoverageHostVersion.canHandleMetadataOptions()))
        {
            String msg = String.format("MetadataOption.NONE was passed on a CodeCoverageServices.openRepository call, but the host does not support Metadata Options. All metadata will be returned. Host: %s, Port: %s", //$NON-NLS-1$
                                       hciCommunication.getConnectionHost(),
                                       hciCommunication.getConnectionPort());
            m_logger.debug(msg);
        }
        // Copies the current singleton flag onto this command set, so a later setAllowTimeOuts
        // does not change a command set that is already open.
        commandSet.setAllowTimeOut(doesAllowTimeOuts());
        // Exactly one repository name is sent, as a one-element array, with the overrides and
        // metadata option passed through unchanged.
        RepositoryLists repositoryLists = commandSet.openRepositories(new String[] { repository },
                                                                      ddioOverrides,
                                                                      metadataOption);

        // The returned repository shares the command set, so its close method is what closes these
        // repositories.
        return new RepositoryImpl(commandSet, repositoryLists);
    }

    @Override
    public void verifyHostCompatibility(HCICommunication hciCommunication) throws IOException,
            CodeCoverageInstallException,
            SsasStartException
    {
        AssertionUtilities.assertParameterNotNull(hciCommunication, HCI_COMMUNICATION_PARM_NAME);
        XvCommandSet commandSet = XvCommandSet.getXvCommandSet(hciCommunication);
        // The handshake is the whole compatibility check; its exceptions reach the caller
        // unwrapped.
        commandSet.handShake();
    }

    /**
     * Registers this instance with the CodeCoverageServicesProvider.
     */
    public static void register()
    {
        CodeCoverageServicesProvider.register(CodeCoverageServices.INSTANCE);
    }

    /**
     * Unregisters this instance with the CodeCoverageServicesProvider.
     */
    public static void unregister()
    {
        CodeCoverageServicesProvider.unregister(CodeCoverageServices.INSTANCE);
    }

    @Override
    public void setAllowTimeOuts(boolean allowTimeouts)
    {
        // Takes effect on the next openRepository call.
        m_allowTimeouts = allowTimeouts;
    }

    @Override
    public boolean doesAllowTimeOuts()
    {
        return m_allowTimeouts;
    }

    @Override
    public void createRepository(IZOSHostEx zosHost, Properties properties) throws RepositoryAllocationException
    {
        try
        {
            IHostURI hostUri = zosHost.getHostURI();
            // The HCI connection is built from the host's IP address URI and the user's access
            // token through the reconnecting helper.
            HCISystem hciSystem = HCICommandsUtilities.getHCISystemWithReconnect(hostUri.getIPAddressURI(),
                                                                                 zosHost.getUserAccessToken());

            CSSCommandSet cssCommandSet = CommandSetFactory.getCSSCommandSet(hciSystem.getHCIComm());

            AllocVSAM allocRequest = new AllocCodeCoverageRepository();
            // The cluster name is read without a default. Every other property falls back to an
            // empty string when absent.
            String clusterName = properties.getProperty("clustname"); //$NON-NLS-1$
            allocRequest.setClusterName(clusterName);
            allocRequest.setClusterUnits(properties.getProperty("clustalunits", "")); //$NON-NLS-1$ //$NON-NLS-2$
            allocRequest.setClusterPrimary(properties.getProperty("clustpri", "")); //$NON-NLS-1$ //$NON-NLS-2$
            allocRequest.setMngClass(properties.getProperty("ManagementClass", "")); //$NON-NLS-1$ //$NON-NLS-2$
            allocRequest.setStgClass(properties.getProperty("StorageClass", ""));//$NON-NLS-1$//$NON-NLS-2$
            allocRequest.setClusterVolume(properties.getProperty("clustvolumes", ""));//$NON-NLS-1$//$NON-NLS-2$

            // The data and index component names are built from the cluster name; for example, a
            // cluster name of A.B gives A.B.DATA and A.B.INDEX.
            String dataName = String.format("%s.%s", clusterName, "DATA"); //$NON-NLS-1$ //$NON-NLS-2$
            allocRequest.setDataName(dataName);

            String indexName = String.format("%s.%s", clusterName, "INDEX"); //$NON-NLS-1$ //$NON-NLS-2$
            allocRequest.setIdxName(indexName);

            cssCommandSet.allocateVSAM(allocRequest);
        }
        catch (EccException e)
        {
            // Host errors become a RepositoryAllocationException that carries the host's message
            // arguments, return code and message key, plus the cluster name as an extra argument.
            throw new RepositoryAllocationException(e.getMessageArgs(), e.getReturnCode(), e.getMessageKey(),
                                                    new String[] { properties.getProperty("clustname") }); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            // Any other failure, including unchecked exceptions, is wrapped in
            // RuntimeHostException. This catch must stay after the EccException catch, because the
            // more general catch placed first would make the specific one unreachable and fail to
            // compile.
            String msg = String.format("An unexpected error occurred while attempting to create a Code Coverage repository. %s", //$NON-NLS-1$
                                       e.getMessage());
            throw new RuntimeHostException(msg, e);
        }

    }

    @Override
    public void deleteStatistics(HCICommunication hciCommunication,
                                 String repository,
                                 String system,
                                 String test,
                                 String user) throws IOException,
            CodeCoverageInstallException,
            SsasStartException,
            DeleteStatisticsNotSupportedException,
            RecordSecurityDeleteException,
            RepositoryInvalidException,
            RepositoryNotFoundException,
            RepositoryAccessException,
            RepositoryAllocationException
    {

        // Only the connection, repository and user are checked; system and test are passed on as
        // given, even if empty or null.
        AssertionUtilities.assertParameterNotNull(hciCommunication, HCI_COMMUNICATION_PARM_NAME);
        AssertionUtilities.assertParameterNotEmpty(repository, REPOSITORY_PARM_NAME);
        AssertionUtilities.assertParameterNotEmpty(user, USER_PARM_NAME);

        XvCommandSet commandSet = XvCommandSet.getXvCommandSet(hciCommunication);

        // The handshake runs before the version check, so an incompatible host fails before the
        // support check and before any delete request.
        commandSet.handShake();

        // Checks with the host version whether deleting statistics is supported, passing the
        // connection host and port.
        CodeCoverageHostVersion.assertDeleteStatisticsSupported(hciCommunication.getConnectionHost(),
                                                                hciCommunication.getConnectionPort());
        // Asks the host to delete statistics for the given repository, system, test and user.
        commandSet.deleteStatistics(repository, system, test, user);

    }

}
