package com.elnetec.codecoverage.commandset;

import com.elnetec.codecoverage.api.exceptions.DdioSourceNotFoundException;
import com.elnetec.codecoverage.api.exceptions.RecordSecurityDeleteException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAccessException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAllocationException;
import com.elnetec.codecoverage.api.exceptions.RepositoryEmptyException;
import com.elnetec.codecoverage.api.exceptions.RepositoryInvalidException;
import com.elnetec.codecoverage.api.exceptions.RepositoryNotFoundException;
import com.elnetec.codecoverage.api.structures.MetadataOption;
import com.elnetec.codecoverage.commandset.internal.exceptions.ExceptionFactory;
import com.elnetec.codecoverage.commandset.util.CodeCoverageHostVersion;
import com.elnetec.codecoverage.commandset.xml.Response;
import com.elnetec.codecoverage.commandset.xml.XV;
import com.elnetec.codecoverage.commandset.xml.requests.CloseRequest;
import com.elnetec.codecoverage.commandset.xml.requests.CodeCoverageRequest;
import com.elnetec.codecoverage.commandset.xml.requests.DeleteStatisticsRequest;
import com.elnetec.codecoverage.commandset.xml.requests.GetSourceReportRequest;
import com.elnetec.codecoverage.commandset.xml.requests.GetStatisticsRequest;
import com.elnetec.codecoverage.commandset.xml.requests.HandShakeRequest;
import com.elnetec.codecoverage.commandset.xml.requests.OpenRepositoryRequest;
import com.elnetec.codecoverage.commandset.xml.responses.DeleteStatisticsResponse;
import com.elnetec.codecoverage.commandset.xml.responses.GetSourceReportResponse;
import com.elnetec.codecoverage.commandset.xml.responses.GetStatisticsResponse;
import com.elnetec.codecoverage.commandset.xml.responses.HandShakeResponse;
import com.elnetec.codecoverage.commandset.xml.structures.Filter;
import com.elnetec.codecoverage.commandset.xml.structures.Program;
import com.elnetec.codecoverage.commandset.xml.structures.RepositoryLists;
import com.elnetec.codecoverage.commandset.xml.util.SummaryType;
import com.elnetec.codecoverage.commandset.xml.util.XmlFactory;
import com.elnetec.codecoverage.commandset.xml.util.XvXmlParser;
import com.elnetec.codecoverage.commandset.xml.util.XvXmlParserInfo;
import com.elnetec.ecc.core.commandsets.CommandSetBase;
import com.elnetec.ecc.core.commandsets.ICommandSet;
import com.elnetec.ecc.core.communications.HCICommunication;
import com.elnetec.ecc.core.exceptions.EccException;
import com.elnetec.ecc.core.util.CSSXMLParser;
import com.elnetec.ecc.core.util.CSSXMLParserInfo;
import com.elnetec.ecc.core.util.CWXMLParserInfo;
import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.css.api.CSS;
import com.elnetec.ecc.css.api.SSAS;
import com.elnetec.frameworks.hostservices.common.exceptions.CodeCoverageInstallException;
import com.elnetec.frameworks.hostservices.common.exceptions.IncompatibleHostException;
import com.elnetec.frameworks.hostservices.common.exceptions.InvalidHostResponseException;
import com.elnetec.frameworks.hostservices.common.exceptions.RuntimeHostException;
import com.elnetec.frameworks.hostservices.common.exceptions.SsasStartException;
import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;
import com.elnetec.frameworks.hostservices.common.messaging.HostServicesMessages;
import com.elnetec.java.utilities.AssertionUtilities;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.xml.sax.SAXException;

/**
 * Representation of the XV command set which is responsible for the processing
 * of XV statistical data
 */
public class XvCommandSet extends CommandSetBase
{
    /**
     * The Logger for this command set instance
     */
    private final static HostServicesLogger m_logger = new HostServicesLogger(XvCommandSet.class);

    /**
     * The Command Set name
     */
    public final static String NAME = "XV_CommandSet";
    private static final String CSS_XML_CLASSES = "resources/CSSXMLClasses";
    private static final String NO_REPOS_OPEN = "No repositories are currently opened.";

    private XvXmlParser m_parser;
    private CSSXMLParser m_cssParser;
    /**
     * Passed on every write and on every continuation-chunk read, so a change takes effect from
     * the next call, even mid-response.
     */
    private boolean m_allowTimeOut = true;
    /**
     * Guarded by the synchronized methods. It is true only between a successful open, or a failed
     * open being closed, and the next closeRepositories.
     */
    private boolean m_repositoriesOpen = false;

    /**
     * Constructor
     * 
     * @param hciCommunication The host communication interface
     * @param xvParserInfo The XvXmlParserInfo for parsing the XML returned on our
     *            requests
     * @param cssParserInfo The CSSXMLParserInfo for parsing the XML returned on
     *            our requests
     */
    private XvCommandSet(HCICommunication hciCommunication, CWXMLParserInfo xvParserInfo, CWXMLParserInfo cssParserInfo)
    {
        // The base class keeps the XV parser info. A separate CSS parser is kept to decode CSS
        // replies that are not XV documents.
        super(NAME, hciCommunication, xvParserInfo); //$NON-NLS-1$
        m_parser = new XvXmlParser(xvParserInfo);
        m_cssParser = new CSSXMLParser(cssParserInfo);
    }

    /**
     * Static Factory Method
     * 
     * @param hciCommunication the HCI from which to extract the command set. Cannot be
     *            <code>null</code>.
     * @return XvCommandSet from the HCI or a new command set.
     */
    public static XvCommandSet getXvCommandSet(HCICommunication hciCommunication)
    {
        XvCommandSet xvCommandSet = null;
        // There is at most one XvCommandSet per HCICommunication, registered under NAME. Anything
        // registered under that name is assumed to be an XvCommandSet.
        ICommandSet commandSet = hciCommunication.getCommandSet(NAME);
        if (commandSet != null)
        {
            xvCommandSet = (XvCommandSet) commandSet;
        }
        else
        {
            // The CSS parser is built from the class list at CSS_XML_CLASSES. The base class and
            // the XV parser share one XvXmlParserInfo.
            xvCommandSet = new XvCommandSet(hciCommunication, new XvXmlParserInfo(), new CSSXMLParserInfo(CSS_XML_CLASSES));
            hciCommunication.addCommandSet(xvCommandSet);
        }
        return xvCommandSet;
    }

    /**
     * Opens one or more repositories.
     * 
     * @param repositoryNames the repository names to open. Cannot be
     *            <code>null</code> or empty.
     * @param ddioOverrides the ddio overrides for the repositories. May be
     *            <code>null</code> or empty.
     * @return A <code>RepositoryLists</code> object containing the list of
     *         successfully opened repositories, partially opened repositories
     *         with warnings, and the list of unopened repositories with
     *         warnings. Cannot be <code>null</code>.
     * @throws IOException If a communication I/O problem occurred.
     * @throws RepositoryInvalidException If one or more of the repositories
     *             cannot be opened.
     * @throws RepositoryNotFoundException If one or more of the repositories is
     *             not found.
     * @throws RepositoryEmptyException Partial success if one or more of the
     *             repositories is empty.
     * @throws RepositoryAccessException If one or more of the repositories
     *             cannot be accessed.
     * @throws RepositoryAllocationException If the maximum number of open
     *             repositories has been exceeded.
     */
    public synchronized RepositoryLists openRepositories(String[] repositoryNames, String[] ddioOverrides) throws IOException, RepositoryInvalidException,
        RepositoryNotFoundException, RepositoryEmptyException, RepositoryAccessException, RepositoryAllocationException
    {
        // Opens with no metadata options.
        return openRepositories(repositoryNames, ddioOverrides, MetadataOption.NONE);
    }

    /**
     * Opens one or more repositories.
     * 
     * @param repositoryNames the repository names to open. Cannot be
     *            <code>null</code> or empty.
     * @param ddioOverrides the ddio overrides for the repositories. May be
     *            <code>null</code> or empty.
     * @param metadataOption the {@link MetadataOption} specifying options
     *            regarding metadata. Cannot be <code>null</code>.
     * @return A <code>RepositoryLists</code> object containing the list of
     *         successfully opened repositories, partially opened repositories
     *         with warnings, and the list of unopened repositories with
     *         warnings. Cannot be <code>null</code>.
     * @throws IOException If a communication I/O problem occurred.
     * @throws RepositoryInvalidException If one or more of the repositories
     *             cannot be opened.
     * @throws RepositoryNotFoundException If one or more of the repositories is
     *             not found.
     * @throws RepositoryEmptyException Partial success if one or more of the
     *             repositories is empty.
     * @throws RepositoryAccessException If one or more of the repositories
     *             cannot be accessed.
     * @throws RepositoryAllocationException If the maximum number of open
     *             repositories has been exceeded.
     */
    public synchronized RepositoryLists openRepositories(String[] repositoryNames, String[] ddioOverrides, MetadataOption metadataOption) throws IOException,
        RepositoryInvalidException, RepositoryNotFoundException, RepositoryEmptyException, RepositoryAccessException, RepositoryAllocationException
    {
        // osc validation
        AssertionUtilities.assertStateIsFalse(m_repositoriesOpen, "Previously opened repositories are still open. Previously opened repositories must be closed before opening new ones.");

        // create the request
        OpenRepositoryRequest openReposRequest = XmlFactory.createOpenRepositoryRequest(repositoryNames, ddioOverrides);
        // The metadata option is set on the request after it is created. It is not an argument to
        // the factory method.
        openReposRequest.setMetadataOption(metadataOption);

        // create the response
        Response response = sendRequest(openReposRequest);

        // a non-zero return code will result in a return code specific
        // exception being thrown
        // some successes return non-zero return codes, so we must check for
        // those separately
        // the exceptions below may also report partial open success
        try
        {
            // Repository return codes are checked before the common ones, so repository-specific
            // exceptions win. RepositoryAccessException and RepositoryAllocationException are not
            // in the catch below and propagate without a close.
            ExceptionFactory.checkForRepositoryExceptions(response.getOpenReposResponse());
        }
        catch (RepositoryInvalidException | RepositoryNotFoundException | RepositoryEmptyException | RuntimeHostException e)
        {
            // ensure we set the open repository status so that it is closed
            // since we could have special circumstances, such as partial
            // success, without throwing an open repository exception
            m_repositoriesOpen = true;
            // we're in an invalid state as the client will think the repository is still open
            // exceptions with repositories out of sync must be closed
            closeRepositories();
            throw e;
        }

        // the common exceptions can be thrown here
        ExceptionFactory.checkForCommonExceptions(response);
        // Only reached when both checks pass. A common exception leaves the flag false.
        m_repositoriesOpen = true;
        return response.getOpenReposResponse().getRepositoryLists();
    }

    /**
     * Executes a host handshake request to the target host. This is used to
     * verify basic host connectivity.
     * 
     * @return the host response of a hand shake request
     * @throws IOException if a communication I/O problem occurred.
     * @throws CodeCoverageInstallException Thrown if Code Coverage on the host
     *             has not been installed
     */
    public HandShakeResponse handShake() throws IOException, CodeCoverageInstallException, SsasStartException
    {
        // create the request
        HandShakeRequest handShakeRequest = XmlFactory.createHandShakeRequest();

        // create the response
        Response response = sendRequestThrowsIncompatibleHost(handShakeRequest);

        // the common exceptions can be thrown here
        ExceptionFactory.checkForCommonExceptions(response);
        // Every successful handshake records the host's API level and Code Coverage version before
        // the response is returned.
        HandShakeResponse hsResponse = response.getHandShakeResponse();

        //set the compatibility info
        CodeCoverageHostVersion.setCompatibility(hsResponse.getApiLevel(), hsResponse.getCcVersion());

        return hsResponse;
    }

    /**
     * Close the currently open repositories.
     * 
     * @throws IOException If a communication I/O problem occurred.
     */
    public synchronized void closeRepositories() throws IOException
    {
        AssertionUtilities.assertStateIsTrue(m_repositoriesOpen, NO_REPOS_OPEN);
        // The flag is cleared before the host is contacted, so even if the request fails with an
        // IOException the command set counts as closed and a later openRepositories is not
        // blocked.
        m_repositoriesOpen = false;

        // create the request
        CloseRequest closeRequest = XmlFactory.createCloseRepositoryRequest();

        // create the response
        Response response = sendRequest(closeRequest);

        // the common exceptions can be thrown here
        try
        {
            // Host errors on close are only logged, never thrown, so closing cannot fail on a host
            // return code once the request has been sent.
            ExceptionFactory.checkForCommonExceptions(response);
        }
        catch (RuntimeHostException e)
        {
            m_logger.warn(e.getMessage()); //$NON-NLS-1$
        }
    }

    /**
     * Deletes statistical data from the currently open repositories based on the
     * input parameters provided.
     * 
     * @param user the user for whom to delete the statistical data. Cannot be
     *            <code>null</code>.
     * @param repository the repository name to delete the statistical data
     *            from. Cannot be <code>null</code>.
     * @param test the test name to delete the statistical data filter on. Can be
     *            <code>null</code> or empty.
     * @param system the system name to delete the statistical data filter on.
     *            Can be <code>null</code> or empty.
     * @return The response from the host containing the deletion statistics.
     *         Cannot be <code>null</code>.
     * @throws RepositoryEmptyException Partial success if the list of open
     *             repositories is empty
     * @throws RepositoryAllocationException
     * @throws RepositoryAccessException
     * @throws RepositoryNotFoundException
     * @throws IOException If a communication I/O problem occurred.
     * @throws RepositoryInvalidException If we fail to update the repository
     */
    public DeleteStatisticsResponse deleteStatistics(String repository, String system, String test, String user) throws IOException,
        RecordSecurityDeleteException, RepositoryInvalidException, RepositoryNotFoundException, RepositoryAccessException, RepositoryAllocationException
    {
        // osc validation
        AssertionUtilities.assertParameterNotEmpty(repository, "repository");
        // Repository and user must be non-empty. System and test may be empty and are passed
        // through unchecked.
        AssertionUtilities.assertParameterNotEmpty(user, "user");

        // create the request
        DeleteStatisticsRequest deleteStatisticsRequest = XmlFactory.createDeleteStatisticsRequest(repository, system, test, user);

        // create the response
        Response response = sendRequest(deleteStatisticsRequest);

        // a non-zero return code will result in a return code specific
        // exception being thrown
        // some successes return non-zero return codes, so we must check for
        // those separately
        try
        {
            // Check order matters: delete-specific return codes first, then repository codes, then
            // the common ones. A RepositoryEmptyException skips the common check and still returns
            // the response.
            ExceptionFactory.checkForDeleteStatisticsExceptions(response);
            ExceptionFactory.checkForRepositoryExceptions(response.getDeleteStatisticsResponse());

            // the common exceptions can be thrown here
            ExceptionFactory.checkForCommonExceptions(response);
        }
        // allow the empty repository exception to fall through and just
        // continue on
        catch (RepositoryEmptyException e)
        {
            // eat this error
        }

        // Returned even when the repository was reported empty.
        return response.getDeleteStatisticsResponse();
    }

    /**
     * Returns a summary of the statistical data in the open repositories.
     * <P>
     * This method is the same as calling
     * {@link XvCommandSet#getStatistics(SummaryType, boolean, String, String, String, String, String, List)
     * getStatistics(summaryType, false, systemFilter, testFilter, null, null, null, null)}
     * <p>
     * If you want to send in your own filter list, use the above
     * {@link XvCommandSet#getStatistics(SummaryType, boolean, String, String, String, String, String, List)}
     * method.
     * </P>
     * 
     * @param summaryType the type of statistics to return. Cannot be
     *            <code>null</code>.
     * @param systemFilter the comma-separated list of systems to use in the filter.
     *            Can be <code>null</code> or empty
     * @param testFilter the comma-separated list of tests to use in the filter. Can be
     *            <code>null</code> or empty
     * @return a response containing the statistics whose format is based on the
     *         specified summary type. Cannot be <code>null</code>.
     * @throws IOException If a communication I/O problem occurred.
     */
    public GetStatisticsResponse getStatistics(SummaryType summaryType, String systemFilter, String testFilter) throws IOException
    {
        // User, load module and program filters and the extra filter list are all left null, and
        // debug violations are not merged.
        return getStatistics(summaryType, false, systemFilter, testFilter, null, null, null, null);
    }

    /**
     * Returns a summary of the statistical data in the open repositories. The
     * filters are composed from the input list of filters combined with the
     * filters actually used by the user throughout the executed XV request
     * sequence.
     * 
     * @param summaryType the type of statistics to return. Cannot be
     *            <code>null</code>.
     * @param isMergeDebug True to merge debug violations with nondebug
     *            violations, false otherwise.
     * @param filters a list of filter elements used in conjunction with the
     *            filters composed from the user's actual selections. Can be
     *            <code>null</code> or empty
     * @return a response containing the statistics whose format is based on the
     *         specified summary type. Cannot be <code>null</code>.
     * @throws IOException If a communication I/O problem occurred.
     */
    public GetStatisticsResponse getStatistics(SummaryType summaryType, boolean isMergeDebug, List<Filter> filters) throws IOException
    {
        // The String casts select this String-filter overload. A bare null would be ambiguous with
        // the List-based overload of the same arity.
        return getStatistics(summaryType, isMergeDebug, (String) null, (String) null, (String) null, (String) null, (String) null, filters);

    }

    /**
     * Returns a summary of the statistical data in the open repositories. The
     * filters are composed from the input lists of filters combined with the
     * filters actually used by the user through our filter methodology.
     * 
     * @param summaryType the type of statistics to return. Cannot be
     *            <code>null</code>.
     * @param isMergeDebug True to merge debug violations with nondebug
     *            violations, false otherwise.
     * @param systemFilter the system name to use in the filter. Can be
     *            <code>null</code> or empty.
     * @param testFilter the test name to use in the filter. Can be <code>null</code>
     *            or empty.
     * @param filters a list of filter elements used in conjunction with the
     *            filters composed from the user's actual selections. Can be
     *            <code>null</code> or empty
     * @return a response containing the statistics whose format is based on the
     *         specified summary type. Cannot be <code>null</code>.
     * @throws IOException If a communication I/O problem occurred.
     */
    public GetStatisticsResponse getStatistics(SummaryType summaryType, boolean isMergeDebug, String systemFilter, String testFilter, String userFilter, String loadModuleFilter,
        String programFilter, List<Filter> filters)
        throws IOException
    {
        // osc validation
        AssertionUtilities.assertParameterNotNull(summaryType, "summaryType");
        // Statistics can only be requested between a successful openRepositories and
        // closeRepositories. Otherwise an assertion fails before anything is sent.
        AssertionUtilities.assertStateIsTrue(hasOpenRepositories(), NO_REPOS_OPEN);

        // create the request
        GetStatisticsRequest getStatisticsRequest = XmlFactory.createGetStatisticsRequest(summaryType, isMergeDebug, systemFilter, testFilter, userFilter, loadModuleFilter,
            programFilter, filters);

        // create the response
        Response response = sendRequest(getStatisticsRequest);

        // the common exceptions can be thrown here
        ExceptionFactory.checkForCommonExceptions(response);
        return response.getGetStatisticsResponse();
    }

    /**
     * Returns a summary of the statistical data in the open repositories. The
     * filters are composed from the input lists of filters combined with the
     * filters actually used by the user through our filter methodology.
     * 
     * @param summaryType the type of statistics to return. Cannot be
     *            <code>null</code>.
     * @param isMergeDebug True to merge debug violations with nondebug
     *            violations, false otherwise.
     * @param tests a list of test names to use in the filter. Can be
     *            <code>null</code> or empty
     * @param systems a list of system names to use in the filter. Can be
     *            <code>null</code> or empty
     * @param filters a list of filter elements used in conjunction with the
     *            filters composed from the user's actual selections. Can be
     *            <code>null</code> or empty
     * @return a response containing the statistics whose format is based on the
     *         specified summary type. Cannot be <code>null</code>.
     * @throws IOException If a communication I/O problem occurred.
     */
    public GetStatisticsResponse getStatistics(SummaryType summaryType, boolean isMergeDebug, List<String> systems, List<String> tests, List<String> users, List<String> loadModules,
        List<Program> programs, List<Filter> filters) throws IOException
    {
        // osc validation
        AssertionUtilities.assertParameterNotNull(summaryType, "summaryType");
        // Same precondition as the String-filter overload: repositories must be open.
        AssertionUtilities.assertStateIsTrue(hasOpenRepositories(), NO_REPOS_OPEN);

        // create the request
        GetStatisticsRequest getStatisticsRequest = XmlFactory.createGetStatisticsRequest(summaryType, isMergeDebug, systems, tests, users, loadModules, programs, filters);

        // create the response
        Response response = sendRequest(getStatisticsRequest);

        // the common exceptions can be thrown here
        ExceptionFactory.checkForCommonExceptions(response);

        return response.getGetStatisticsResponse();
    }

    /**
     * Returns the source report for the supplied program.
     * 
     * @param system the system name the program belongs to. Can be
     *            <code>null</code> or empty.
     * @param test the test name the program belongs to. Can be
     *            <code>null</code> or empty.
     * @param programName the name of the program to get the report for.
     *            Cannot be <code>null</code>.
     * @param compileDate the compile date of the program. Cannot be
     *            <code>null</code>.
     * @param compileTime the compile time of the program. Cannot be
     *            <code>null</code>.
     * @param isDebug If true, we must send the debug flag via the XML
     * @return the host response containing the source report for the supplied program.
     * @throws IOException If a communication I/O problem occurred.
     * @throws DdioSourceNotFoundException If the source for the program is not
     *             found in the repositories
     */
    public GetSourceReportResponse getSourceReport(String system, String test, String programName, String compileDate, String compileTime, boolean isDebug)
        throws IOException, DdioSourceNotFoundException
    {
        // osc validation
        AssertionUtilities.assertStateIsTrue(hasOpenRepositories(), NO_REPOS_OPEN);

        // create the request
        GetSourceReportRequest sourceReportRequest = XmlFactory.createGetSourceReportRequest(system, test, programName, compileDate, compileTime, isDebug);

        // create the response
        Response response = sendRequest(sourceReportRequest);

        // a non-zero return code will result in a return code specific
        // exception being thrown
        // some successes return non-zero return codes, so we must check for
        // those separately
        ExceptionFactory.checkForNoSourceExceptions(response, programName, compileDate, compileTime);

        // the common exceptions can be thrown here
        ExceptionFactory.checkForCommonExceptions(response);

        return response.getSourceReportResponse();
    }

    /**
     * Returns true if there are open repositories, false if no repositories are
     * open.
     * 
     * @return true if there are open repositories, false if no repositories are
     *         open.
     */
    public synchronized boolean hasOpenRepositories()
    {
        // Synchronized so that callers see the flag as last written by openRepositories or
        // closeRepositories.
        return m_repositoriesOpen;
    }

    /**
     * Send the XV request and return the XV response. An incompatible host
     * report is not expected here and is rethrown as a runtime host exception.
     * 
     * @param request The XV command to send.
     * @return the response. Cannot be <code>null</code>.
     * @throws IOException
     */
    private Response sendRequest(CodeCoverageRequest request) throws IOException
    {
        try
        {
            // An IncompatibleHostException is expected only from a handshake. For any other
            // request it is wrapped as a RuntimeHostException carrying the original as its cause.
            return sendRequestThrowsIncompatibleHost(request);
        }
        catch (IncompatibleHostException e)
        {
            // the host is not expected to report that its version is out of
            // date here, so if this occurs we throw a runtime exception
            throw new RuntimeHostException("Unexpected exception: " + e.getMessage(), e);
        }
    }

    /**
     * Convenience method that sends and receives XML for XV requests.
     * 
     * @param request The XV request to send.
     * @return The XV response object.
     * @throws IOException If there are communication problems.
     * @throws SsasStartException
     * @throws CodeCoverageInstallException
     * @throws IncompatibleHostException
     */
    private Response sendRequestThrowsIncompatibleHost(CodeCoverageRequest request) throws IOException, CodeCoverageInstallException, SsasStartException
    {
        // osc validation
        AssertionUtilities.assertParameterNotNull(request, "request");

        // create the xv from the request
        XV xv = XmlFactory.createXvRequest(request);

        // generate the XML for the XV commands
        String xml;
        try
        {
            xml = xv.genXML();
        }
        catch (MissingRequiredData exception)
        {
            // A request object without its required XML data is a caller error, so it surfaces as
            // IllegalArgumentException rather than an IOException.
            throw new IllegalArgumentException("Variable 'xv' is missing required data.", exception); //$NON-NLS-1$
        }

        // The guard avoids building a possibly large concatenated string when debug logging is
        // off.
        if (m_logger.isDebugEnabled())
        {
            m_logger.debug("REQUEST xml:" + xml); //$NON-NLS-1$
        }

        try
        {
            HCICommunication hciComm = getHCIComm();
            // All command sets on a connection share this HCICommunication. Locking it keeps the
            // write and every follow-up chunk read of one request from interleaving with another
            // request on the same connection.
            synchronized (hciComm)
            {
                // A request sent without a connection fails with IllegalStateException before
                // anything is written.
                if (isConnected(true))
                {
                    // send XV
                    byte[] xmlBytes = hciComm.writeAndReadRawData(xml, isAllowTimeOut());

                    // parse the response as an XV
                    XV xvResponse = (XV) m_parser.parse(xmlBytes);
                    if (xvResponse != null)
                    {
                        // read further chunks until the last message and
                        // append them to the first response
                        Response response = xvResponse.getResponse();
                        // A large response arrives as several XV messages. Each later chunk is
                        // read without a new write and merged into the first Response, so callers
                        // always get one complete response.
                        while (!response.isLastMessage())
                        {
                            xmlBytes = hciComm.readRawData(isAllowTimeOut());
                            xvResponse = (XV) m_parser.parse(xmlBytes);
                            if (xvResponse == null)
                            {
                                // a later chunk that is not an XV is handled below as a first one is
                                break;
                            }
                            Response nextResponse = xvResponse.getResponse();
                            response.append(nextResponse);
                        }
                        if (xvResponse != null)
                        {
                            return response;
                        }
                    }

                    // an XV response was not received, parse it as a CSS response
                    CSS cssResponse = (CSS) m_cssParser.parse(xmlBytes);
                    if (cssResponse != null)
                    {
                        // return the corresponding exception based on the CSS
                        // response
                        throw convertCssToException(cssResponse);
                    }

                    // no XV or CSS response, throw an invalid response exception with the XML
                    String xmlResponse = new String(xmlBytes, "UTF-8");
                    throw new InvalidHostResponseException(xmlResponse);
                }
                else
                {
                    throw new IllegalStateException("Not currently connected to host. Please connect prior to executing any XvCommandSet methods."); //$NON-NLS-1$
                }
            }
        }
        catch (OutOfMemoryError exception)
        {
            // Handling is delegated to CommandSetBase with the shared connection. The value it
            // returns is what gets thrown.
            throw handleOutOfMemoryException(null, getHCIComm(), exception);
        }
        catch (SocketTimeoutException exception)
        {
            throw handleSocketTimeoutException(null, getHCIComm(), exception);
        }
        catch (EccException exception)
        {
            // Command-set and XML parsing failures are reported to callers as IOException, keeping
            // the original as the cause.
            throw new IOException(exception.getMessage(), exception);
        }
        catch (SAXException exception)
        {
            // A malformed reply from the host is also treated as a communication problem.
            throw new IOException(exception.getMessage(), exception);
        }
    }

    /**
     * Builds a CSS error exception from the nested SSAS return and reason codes. Install and SSAS
     * start problems are thrown as checked exceptions; every other code is returned for the caller
     * to throw.
     */
    private RuntimeHostException convertCssToException(CSS cssResponse) throws CodeCoverageInstallException, SsasStartException
    {
        try
        {
            SSAS ssasResponse = cssResponse.getSSASResp();
            int rc = ssasResponse.getReturnCode();
            String reason = ssasResponse.getReasonCode();
            //get the host so we can create a localized message
            String host = getHCIComm().getConnectionHost();
            int port = getHCIComm().getConnectionPort();
            // The host and port are passed as message arguments so the localized text can name the
            // connection.
            String text = HostServicesMessages.getInstance().getLocaleUSMessage(rc, reason, new String[] { host, String.valueOf(port) });

            // see if the install is incomplete
            if (rc == 0x80 && StringUtils.equalsIgnoreCase(reason, "08060004")) //$NON-NLS-1$
            {
                throw new CodeCoverageInstallException(text, rc, reason, host, port);
            }
            else if (rc >= 1504 && rc <= 1532)
            {
                // return codes 0x5e0 to 0x5fc are reported as SSAS start problems
                throw new SsasStartException(text, rc, reason, host, port);
            }
            else
            {
                return new RuntimeHostException(text, rc, reason);
            }
        }
        catch (EccException e)
        {
            // fall back to the return and reason codes of the CSS response
            int rc = cssResponse.getReturnCode();
            String reason = cssResponse.getReasonCode();
            String text = HostServicesMessages.getInstance().getLocaleUSMessage(rc, reason, new String[] { getHCIHost() });
            return new RuntimeHostException(text, rc, reason);
        }

    }

    /**
     * Whether host reads and writes made by this command set may time out. The default is true.
     */
    public boolean isAllowTimeOut()
    {
        return m_allowTimeOut;
    }

    /**
     * The new value applies to requests sent after the call.
     */
    public void setAllowTimeOut(boolean allowTimeOut)
    {
        this.m_allowTimeOut = allowTimeOut;
    }

}
