package com.elnetec.codecoverage.commandset.internal.exceptions;

import com.elnetec.codecoverage.api.constants.CodeCoverageApiResponseCodes;
import com.elnetec.codecoverage.api.exceptions.DdioSourceNotFoundException;
import com.elnetec.codecoverage.api.exceptions.ModuleNotFoundException;
import com.elnetec.codecoverage.api.exceptions.RecordSecurityDeleteException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAccessException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAllocationException;
import com.elnetec.codecoverage.api.exceptions.RepositoryEmptyException;
import com.elnetec.codecoverage.api.exceptions.RepositoryInvalidException;
import com.elnetec.codecoverage.api.exceptions.RepositoryNotFoundException;
import com.elnetec.codecoverage.api.exceptions.XmlParsingException;
import com.elnetec.codecoverage.commandset.xml.Response;
import com.elnetec.codecoverage.commandset.xml.responses.CodeCoverageResponse;
import com.elnetec.codecoverage.commandset.xml.structures.DSNError;
import com.elnetec.frameworks.hostservices.common.exceptions.RuntimeHostException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps host return and reason codes from command responses to exceptions. Reason codes are matched
 * as four-character zero-padded strings, so "0008" matches and "8" does not.
 */
public class ExceptionFactory
{
    private static final String UNEXPECTED_RETURN_CODE = "Unexpected return code.";
    private static final String UNEXPECTED_REASON_CODE = "Unexpected reason code.";

    /**
     * Private constructor to prevent this class from being instantiated.
     */
    private ExceptionFactory()
    {
    	// no-op
    }

    /**
     * Checks the given response for common errors and throws an appropriate exception. A return code
     * of 3008 with a reason code of 0008 is not treated as an error.
     * @param response The command response to check.
     */
    public static void checkForCommonExceptions(Response response)
    {
    	// Codes are only examined when anyError() is true; otherwise the method returns whatever
    	// the return code is.
    	if (response.anyError())
    	{
    		switch (response.getReturnCode())
    		{
    			case CodeCoverageApiResponseCodes.RC_MODULE_NOT_FOUND:
    				throw createModuleNotFoundException(response);
    			case CodeCoverageApiResponseCodes.RC_CSS_ERROR:
    				throw new RuntimeHostException("Unexpected CSS error.", response.getReturnCode(), response.getReasonCode());
    			case CodeCoverageApiResponseCodes.RC_XML_PARSING_ERROR:
    				throw createXmlParsingException(response);
    			// Only the pair 3008/0008 leaves the switch without throwing. Any other reason
    			// code under 3008 is an error.
    			case CodeCoverageApiResponseCodes.RC_INTERNAL_ERROR:
    				if (!CodeCoverageApiResponseCodes.REASON_NO_RESULTS.equals(response.getReasonCode()))
    				{
    				    throw new RuntimeHostException("Unexpected internal error.", response.getReturnCode(), response.getReasonCode());
    				}
    				break;
    			// Every error return code not listed here throws. A new code that callers should
    			// tolerate needs its own case.
    			default:
    			    throw new RuntimeHostException(UNEXPECTED_RETURN_CODE, response.getReturnCode(), response.getReasonCode());
    		}
    	}
    }

    /**
     * Checks the given response for an exception. A return code of 4 results in a RecordSecurityDeleteException,
     * a return code of 3016 results in a RuntimeHostException; other return codes are ignored.
     * @param response The response to check.
     * @throws RecordSecurityDeleteException indicating that the user is not authorized to delete statistics.
     */
    public static void checkForDeleteStatisticsExceptions(Response response) throws RecordSecurityDeleteException
    {
    	if (response.anyError())
    	{
    		 switch (response.getReturnCode())
    		 {
    		     case CodeCoverageApiResponseCodes.RC_DELETE_STATISTICS_RECORD_SECURITY_VIOLATION:
    		    	 throw new RecordSecurityDeleteException(response.getReturnCode(), response.getReasonCode());
    		     case CodeCoverageApiResponseCodes.RC_INTERNAL_DELETE_STATISTICS_ERROR:
    		    	 throw new RuntimeHostException("An unexpected internal delete statistics error occurred.", 
    		    			 response.getReturnCode(), 
    		    			 response.getReasonCode());
    		     // Unlike checkForCommonExceptions, any return code other than 4 and 3016 returns
    		     // silently, even when anyError() is true.
    		     default:
    		    	 break;
    		 }
    	}
    }

    /**
     * Checks the given response for an exception. If a known exception occurs, it is thrown.
     * @param response The response to check.
     * @throws RepositoryInvalidException indicating that the repository is invalid.
     * @throws RepositoryNotFoundException indicating that the repository cannot be found.
     * @throws RepositoryEmptyException indicating that there is nothing to analyze.
     * @throws RepositoryAccessException indicating that there is an unknown error accessing the repository.
     * @throws RepositoryAllocationException indicating that there is an error allocating the repository.
     * @throws RuntimeHostException indicating that an unexpected error occurred.
     */
    public static void checkForRepositoryExceptions(CodeCoverageResponse response)
    		throws RepositoryInvalidException, RepositoryNotFoundException, RepositoryEmptyException, RepositoryAccessException, 
    		RepositoryAllocationException
    {
    	// Never null. It is empty when the response has no "Repository" entry.
    	List<DSNError> repositoryErrors = getRepositoryErrors(response);

    	if (!repositoryErrors.isEmpty())
    	{
    		// Only the first entry's codes choose the exception. The dataset lists built below
    		// hold only the entries that share those same codes.
    		int returnCode = repositoryErrors.get(0).getRc();
    		String reasonCode = repositoryErrors.get(0).getReasonCode();
    		
    		switch (returnCode)
    		{
    			case CodeCoverageApiResponseCodes.RC_CODE_COVERAGE_ERROR:
    	    		throwCodeCoverageErrorException(returnCode, reasonCode, repositoryErrors);
    	    	    // throwCodeCoverageErrorException always throws, so this break is reached only
    	    	    // if that method stops doing so.
    	    	    break;
    			case CodeCoverageApiResponseCodes.RC_REPOSITORY_ALLOCATION_ERROR:
    				// The dataset names are the repository entries whose codes are 3099 and this
    				// reason code.
    				throw new RepositoryAllocationException(null, returnCode, reasonCode, getDatasetNames(returnCode, reasonCode, repositoryErrors));
    			default:
    				throw new RuntimeHostException(UNEXPECTED_RETURN_CODE, returnCode, reasonCode);
    		}
    	}
    }

    /**
     * Checks the given response for a source code not found exception. If the response's return
     * code is 3006 and the reason code is 0004, a DdioSourceNotFoundException is thrown.
     * @param response The response to check.
     * @param programName The program name specified by the user.
     * @param compileDate The compile date specified by the user.
     * @param compileTime The compile time specified by the user.
     * @throws DdioSourceNotFoundException indicating that the source was not found.
     * @throws RuntimeHostException indicating that an unexpected error occurred.
     */
    public static void checkForNoSourceExceptions(Response response, String programName, String compileDate, String compileTime)
    		throws DdioSourceNotFoundException
    {
    	// Only return code 3006 is examined. Errors with other return codes pass through without
    	// an exception.
    	if (response.anyError() && response.getReturnCode() == CodeCoverageApiResponseCodes.RC_NO_SOURCE)
    	{
    		switch (response.getReasonCode())
    		{
    			case CodeCoverageApiResponseCodes.REASON_DDIO_SOURCE_NOT_FOUND:
    				// The DDIO error text is read from the source report response, so a 3006/0004
    				// response must carry one.
    				throw new DdioSourceNotFoundException(programName, compileDate, compileTime,
    						response.getSourceReportResponse().getDDIOErrorText(), 
    	            			response.getReturnCode(), response.getReasonCode());
    			default:
    				throw new RuntimeHostException(UNEXPECTED_REASON_CODE, response.getReturnCode(), response.getReasonCode());
    		}
    	}
    }

    /**
     * Gets the repository errors from a CodeCoverageResponse.
     * @param codeCoverageResponse The response object from which to get the repository errors.
     * @return A list of repository errors from the given response.
     */
    private static List<DSNError> getRepositoryErrors(CodeCoverageResponse codeCoverageResponse)
    {
    	List<DSNError> repositoryErrors = null;
    	// getDsnErrors() must not return null, because isEmpty() is called on it directly.
    	Map<String, List<DSNError>> dsnErrors = codeCoverageResponse.getDsnErrors();			

    	if (!dsnErrors.isEmpty())
    	{
    		repositoryErrors = dsnErrors.get("Repository");
    	}

    	// Map.get also returns null when the key is missing. Substituting an empty list lets
    	// callers rely on isEmpty() alone.
    	if (repositoryErrors == null)
    	{
    		repositoryErrors = new ArrayList<>();
    	}

    	return repositoryErrors;
    }

    /**
     * Throws an exception for the given return code and reason code.
     * @param returnCode The return code
     * @param reasonCode The reason code.
     * @param repositoryErrors A list of repository errors that may contain datasets with problems.
     * @throws RepositoryInvalidException indicating that the repository is invalid.
     * @throws RepositoryNotFoundException indicating that the repository cannot be found.
     * @throws RepositoryEmptyException indicating that there is nothing to analyze.
     * @throws RepositoryAccessException indicating that there is an unknown error accessing the repository.
     * @throws RuntimeHostException indicating that an unexpected error occurred.
     */
    private static void throwCodeCoverageErrorException(int returnCode, String reasonCode, List<DSNError> repositoryErrors)
    		throws RepositoryInvalidException, RepositoryNotFoundException, RepositoryEmptyException, RepositoryAccessException
    {
    	// Switching on a String throws NullPointerException for a null reasonCode.
    	switch (reasonCode)
    	{
    		case CodeCoverageApiResponseCodes.REASON_REPOSITORY_OPEN_ERROR:
    		case CodeCoverageApiResponseCodes.REASON_INVALID_REPOSITORY:
    		case CodeCoverageApiResponseCodes.REASON_FILE_NOT_FORMATTED_AS_REPOSITORY:
    		case CodeCoverageApiResponseCodes.REASON_REPOSITORY_FORMAT_NOT_SUPPORTED:
    			throw new RepositoryInvalidException(returnCode, reasonCode, getDatasetNames(returnCode, reasonCode, repositoryErrors));
    		case CodeCoverageApiResponseCodes.REASON_DATASET_NOT_FOUND:
    			throw new RepositoryNotFoundException(returnCode, reasonCode, getDatasetNames(returnCode, reasonCode, repositoryErrors));
    		case CodeCoverageApiResponseCodes.REASON_NO_READ_ACCESS_TO_REPOSITORY:
    		case CodeCoverageApiResponseCodes.REASON_NO_UPDATE_ACCESS_TO_REPOSITORY:
    			throw new RepositoryAccessException(returnCode, reasonCode, getDatasetNames(returnCode, reasonCode, repositoryErrors));
    		case CodeCoverageApiResponseCodes.REASON_EMPTY_REPOSITORY:
    			throw new RepositoryEmptyException(returnCode, reasonCode, getDatasetNames(returnCode, reasonCode, repositoryErrors));
    		default:
    			throw new RuntimeHostException(UNEXPECTED_REASON_CODE, returnCode, reasonCode);
    	}
    }

    /**
     * Gets the dataset names from the repository errors that have the given return and reason codes.
     * @param returnCode The return code to search for.
     * @param reasonCode The reason code to search for.
     * @param dsnErrors A list of DSN errors to search.
     * @return An array of dataset names that had problems.
     */
    private static String[] getDatasetNames(int returnCode, String reasonCode, List<DSNError> dsnErrors)
    {
    	List<String> datasets = new ArrayList<>();

    	for(DSNError dsnError : dsnErrors)
    	{
    		// Every entry must have a non-null reason code, because equals is called on it.
    		if (dsnError.getRc() == returnCode && dsnError.getReasonCode().equals(reasonCode))
    		{
    			datasets.add(dsnError.getDataset());
    		}
    	}

    	// An empty array is returned when nothing matches. Names keep the order of the list.
    	return datasets.toArray(new String[datasets.size()]);
    }

    /**
     * Creates an appropriate RuntimeException for an XML parsing error response.
     * @param response The response object for which to create the appropriate exception.
     * @return A RuntimeException.
     */
    private static RuntimeHostException createXmlParsingException(Response response)
    {
    	// The exception is returned rather than thrown, and the caller throws it. Reason codes
    	// other than 0012 and 0016 get the generic exception.
    	switch (response.getReasonCode())
    	{
    	case CodeCoverageApiResponseCodes.REASON_INVALID_TAG:
    	case CodeCoverageApiResponseCodes.REASON_TAG_AT_WRONG_LEVEL:
    		return new XmlParsingException(response.getReturnCode(), response.getReasonCode());
	    	default:
	    		return new RuntimeHostException(UNEXPECTED_REASON_CODE, response.getReturnCode(), response.getReasonCode());
    	}
    }
    
    /**
     * Creates an appropriate ModuleNotFoundException for a module not found error response.
     * @param response The response object for which to create the appropriate exception.
     * @return A ModuleNotFoundException.
     */
    private static ModuleNotFoundException createModuleNotFoundException(Response response)
    {
    	String moduleName;

    	// Reason codes step by four, from 0004 to 0040. An unlisted code yields "Unknown" instead
    	// of failing.
    	switch (response.getReasonCode())
    	{
	    	case CodeCoverageApiResponseCodes.REASON_XVTTAOPN_NOT_FOUND:
	    		moduleName = CodeCoverageApiResponseCodes.XVTTAOPN;
	    		break;
	    	case CodeCoverageApiResponseCodes.REASON_XVTTAHSK_NOT_FOUND:
	    		moduleName = CodeCoverageApiResponseCodes.XVTTAHSK;
	    		break;
	    	case CodeCoverageApiResponseCodes.REASON_XVTTASTA_NOT_FOUND:
	    		moduleName = CodeCoverageApiResponseCodes.XVTTASTA;
	    		break;
	    	case CodeCoverageApiResponseCodes.REASON_XVTTACLO_NOT_FOUND:
	    		moduleName = CodeCoverageApiResponseCodes.XVTTACLO;
	    		break;
	    	case CodeCoverageApiResponseCodes.REASON_XVTTASRC_NOT_FOUND:
	    		moduleName = CodeCoverageApiResponseCodes.XVTTASRC;
	    		break;
	    	case CodeCoverageApiResponseCodes.REASON_XVTTAXMD_NOT_FOUND:
	    		moduleName = CodeCoverageApiResponseCodes.XVTTAXMD;
	    		break;
	    	case CodeCoverageApiResponseCodes.REASON_XVTTAXML_NOT_FOUND:
	    		moduleName = CodeCoverageApiResponseCodes.XVTTAXML;
	    		break;
	    	case CodeCoverageApiResponseCodes.REASON_XVTTAREP_NOT_FOUND:
	    		moduleName = CodeCoverageApiResponseCodes.XVTTAREP;
	    		break;
	    	case CodeCoverageApiResponseCodes.REASON_XVTTADLT_NOT_FOUND:
	    		moduleName = CodeCoverageApiResponseCodes.XVTTADLT;
	    		break;
	    	case CodeCoverageApiResponseCodes.REASON_XVTTARIO_NOT_FOUND:
	    		moduleName = CodeCoverageApiResponseCodes.XVTTARIO;
	    		break;
	    	default:
	    		moduleName = "Unknown";
	    		break;
    	}

    	return new ModuleNotFoundException(moduleName, response.getReturnCode(), response.getReasonCode());
    }
}
