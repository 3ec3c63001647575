/*
 * Turns exceptions raised by code coverage host services into localized, user-facing message
 * strings. When the class loads, NLS.initializeMessages fills the public static String fields from
 * the resource bundle. getLocalizedMessageForHostException then picks a branch by the exception's
 * runtime type and hands the exception to a private helper. Each helper chooses a template, either
 * by reason code or by comparing the reported version with VERSION_17_02_00, and fills in host,
 * port, program or repository names through bind. The first instanceof branch that matches wins,
 * so an exception that matches several checked types gets the earlier branch's message.
 */
package com.elnetec.codecoverage.api.resources;

import com.elnetec.codecoverage.api.constants.CodeCoverageApiConstants;
import com.elnetec.codecoverage.api.constants.CodeCoverageApiResponseCodes;
import com.elnetec.codecoverage.api.exceptions.CodeCoverageVersionNotSupportedException;
import com.elnetec.codecoverage.api.exceptions.DdioSourceNotFoundException;
import com.elnetec.codecoverage.api.exceptions.DeleteStatisticsNotSupportedException;
import com.elnetec.codecoverage.api.exceptions.MetadataOptionsNotSupportedException;
import com.elnetec.codecoverage.api.exceptions.RecordSecurityDeleteException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAccessException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAllocationException;
import com.elnetec.codecoverage.api.exceptions.RepositoryEmptyException;
import com.elnetec.codecoverage.api.exceptions.RepositoryException;
import com.elnetec.codecoverage.api.exceptions.RepositoryInvalidException;
import com.elnetec.codecoverage.api.exceptions.RepositoryNotFoundException;
import com.elnetec.codecoverage.api.exceptions.SourceLineOriginNotSupportedException;
import com.elnetec.frameworks.hostservices.common.exceptions.HostException;
import com.elnetec.frameworks.hostservices.common.exceptions.IncompatibleHostException;
import com.elnetec.frameworks.hostservices.common.messaging.HostServicesMessages;
import com.elnetec.frameworks.nls.ElnetecNLS;
import com.elnetec.java.utilities.AssertionUtilities;

import java.io.IOException;

import org.eclipse.osgi.util.NLS;

/**
 * Only static members are used, and the private constructor blocks instances, so callers reach
 * every message through the class itself.
 */
public class CodeCoverageServicesMessages extends ElnetecNLS
{
	// ------------------------------------------------------------------------
	//
	// Constants
	//
	// ------------------------------------------------------------------------
	private static final String BUNDLE_NAME = "com.elnetec.codecoverage.api.resources.CodeCoverageServicesMessages"; //$NON-NLS-1$

	// ------------------------------------------------------------------------
	//
	// instance variables
	//
	// ------------------------------------------------------------------------
	public static String code_coverage_io_exception;
	/**
	 * NLS assigns each field the bundle entry whose key equals the field name, so renaming a field
	 * also needs the matching bundle key renamed. Fields ending in _maintenance and _version come
	 * in pairs, and the version test in the private helper chooses between them.
	 */
	public static String code_coverage_version_not_supported_maintenance;
	public static String code_coverage_version_not_supported_version;
	public static String ddio_source_not_found;
	public static String delete_statistics_not_supported_maintenance;
	public static String delete_statistics_not_supported_version;
	public static String host_generic_error;
	public static String metadata_options_not_supported_maintenance;
	public static String metadata_options_not_supported_version;
	public static String record_security_delete_prevention;
	public static String record_security_partial_delete_prevention;
	public static String record_security_total_delete_prevention;
	public static String repository_allocation_failure;
	public static String repository_empty;
	public static String repository_format_not_supported;
	public static String repository_generic_error;
	public static String repository_invalid;
	public static String repository_no_access;
	public static String repository_no_read_access;
	public static String repository_no_update_access;
	public static String repository_not_formatted;
	public static String repository_not_found;
	public static String repository_open_error;
	public static String source_line_origin_not_supported_maintenance;
	public static String source_line_origin_not_supported_version;

	static
	{
		// Runs once, when the class is first used, so the fields are filled before any static
		// method here reads them.
		NLS.initializeMessages(BUNDLE_NAME, CodeCoverageServicesMessages.class);
	}

	// ------------------------------------------------------------------------
	//
	// Constructors
	//
	// ------------------------------------------------------------------------
	private CodeCoverageServicesMessages()
	{
	}

	// ------------------------------------------------------------------------
	//
	// Static Operations
	//
	// ------------------------------------------------------------------------

	/**
	 * Returns the localized message for an {@link IOException}.
	 * 
	 * @param ioe the exception
	 * @param host the host name
	 * @param port the host port
	 * @return the localized message
	 */
	public static String getLocalizedMessageForIOException(IOException ioe, String host, int port)
	{
		// The exception is checked but not read: the message is built only from host and port, so
		// the IOException's own text never reaches the user.
		AssertionUtilities.assertParameterNotNull(ioe, "e"); //$NON-NLS-1$
		AssertionUtilities.assertParameterNotNull(host, "host"); //$NON-NLS-1$

		// handle IOException
		return bind(code_coverage_io_exception, host, port);
	}

	/**
	 * Returns the localized message for the specified exception.
	 * 
	 * @param e the exception
	 * @return the localized message
	 */
	public static String getLocalizedMessageForHostException(HostException e)
	{
		// From here the exception must be non-null, because every branch below calls getters or
		// instanceof-dependent helpers on it.
		AssertionUtilities.assertParameterNotNull(e, "e"); //$NON-NLS-1$

		// variables
		String message;

		if (e instanceof CodeCoverageVersionNotSupportedException)
		{
			// Version-related exceptions are handled first, so a subtype that is also a host
			// exception of another checked kind still gets a version message.
			message = getLocalizedMessageForCodeCoverageVersionNotSupportedException((CodeCoverageVersionNotSupportedException) e);
		}
		else if (e instanceof DdioSourceNotFoundException)
		{
			// handle DdioSourceNotFoundException
			DdioSourceNotFoundException dsnfe = (DdioSourceNotFoundException) e;
			// The template takes the program name as its first argument and the DDIO name as its
			// second; swapping them would misplace the names in the text.
			message = bind(ddio_source_not_found, dsnfe.getProgram(), dsnfe.getDdio());
		}
		else if (e instanceof RecordSecurityDeleteException)
		{
			// handle specific exceptions
			message = getLocalizedMessageForRecordSecurityDeleteException((RecordSecurityDeleteException) e);
		}
		else if (e instanceof IncompatibleHostException)
		{
			// convert the host return/reason codes to a localized message
			IncompatibleHostException ihe = (IncompatibleHostException) e;
			// Host and port are passed as strings in this fixed order, to be substituted into
			// whichever message the return and reason codes select.
			String[] tokens = { ihe.getHost(), String.valueOf(ihe.getPort()) };
			// Incompatible-host messages come from the shared HostServicesMessages instance, keyed
			// on the host's return and reason codes, not from this bundle.
			message = HostServicesMessages.getInstance().getLocalizedMessage(ihe.getReturnCode(),
					ihe.getReasonCode(), tokens);
		}
		else if (e instanceof RepositoryException)
		{
			// handle specific exceptions
			message = getLocalizedMessageForRepositoryException((RepositoryException) e);
		}
		else
		{
			// Any other HostException gets the unbound generic template, with no host or port
			// filled in.
			message = host_generic_error;
		}

		return message;
	}

	// ------------------------------------------------------------------------
	//
	// Private Operations
	//
	// ------------------------------------------------------------------------

	/**
	 * Returns the localized message for the specified exception.
	 * 
	 * @param e the exception
	 * @return the localized message
	 */
	private static String getLocalizedMessageForCodeCoverageVersionNotSupportedException(
			CodeCoverageVersionNotSupportedException e)
	{
		AssertionUtilities.assertParameterNotNull(e, "e"); //$NON-NLS-1$

		// variables
		String host = e.getHost();
		int port = e.getPort();
		// The reported version must be non-null, because each branch below passes it to compareTo.
		String version = e.getVersion();
		String message;

		// handle specific exceptions
		if (e instanceof DeleteStatisticsNotSupportedException)
		{
			// A result of zero or less means the reported version is at or above VERSION_17_02_00
			// by this comparison, and that selects the maintenance message. A positive result
			// means the host is older and selects the version message. The same test repeats in
			// every branch.
			if (CodeCoverageApiConstants.VERSION_17_02_00.compareTo(version) <= 0)
			{
				message = bind(delete_statistics_not_supported_maintenance, host, port);
			}
			else
			{
				message = bind(delete_statistics_not_supported_version, host, port);
			}
		}
		else if (e instanceof MetadataOptionsNotSupportedException)
		{
			if (CodeCoverageApiConstants.VERSION_17_02_00.compareTo(version) <= 0)
			{
				message = bind(metadata_options_not_supported_maintenance, host, port);
			}
			else
			{
				message = bind(metadata_options_not_supported_version, host, port);
			}
		}
		else if (e instanceof SourceLineOriginNotSupportedException)
		{
			if (CodeCoverageApiConstants.VERSION_17_02_00.compareTo(version) <= 0)
			{
				message = bind(source_line_origin_not_supported_maintenance, host, port);
			}
			else
			{
				message = bind(source_line_origin_not_supported_version, host, port);
			}
		}
		else
		{
			// Reached by a plain CodeCoverageVersionNotSupportedException and by any subtype not
			// tested above.
			if (CodeCoverageApiConstants.VERSION_17_02_00.compareTo(version) <= 0)
			{
				message = bind(code_coverage_version_not_supported_maintenance, host, port);
			}
			else
			{
				message = bind(code_coverage_version_not_supported_version, host, port);
			}
		}

		return message;
	}

	/**
	 * Returns the localized message for a record security delete exception, based on its reason code.
	 * 
	 * @param e the exception
	 * @return the localized message
	 */
	private static String getLocalizedMessageForRecordSecurityDeleteException(RecordSecurityDeleteException e)
	{
		AssertionUtilities.assertParameterNotNull(e, "e"); //$NON-NLS-1$

		// variables
		String message;

		// determine message based on reason code
		switch (e.getReasonCode())
		{
		// Case labels must be compile-time constants, so these reason codes have to stay static
		// final primitives in CodeCoverageApiResponseCodes.
		case CodeCoverageApiResponseCodes.REASON_TOTAL_DELETE_PREVENTION:
			message = record_security_total_delete_prevention;
			break;
		case CodeCoverageApiResponseCodes.REASON_PARTIAL_DELETE_PREVENTION:
			message = record_security_partial_delete_prevention;
			break;
		// Any reason code other than the two prevention codes maps to the general
		// delete-prevention message. None of these three messages is bound, so no names are
		// substituted.
		default:
			message = record_security_delete_prevention;
			break;

		}

		return message;
	}

	/**
	 * Returns the localized message for a repository exception.
	 * 
	 * @param exception the exception
	 * @return the localized message
	 */
	private static String getLocalizedMessageForRepositoryException(RepositoryException exception)
	{
		AssertionUtilities.assertParameterNotNull(exception, "e"); //$NON-NLS-1$
		String retValue;

		// Invalid and access exceptions go to helpers that split further by reason code. The other
		// repository kinds bind the first repository name directly.
		if (exception instanceof RepositoryInvalidException)
		{
			retValue = getLocalizedMessageForRepositoryInvalidException((RepositoryInvalidException) exception);
		}
		else if (exception instanceof RepositoryNotFoundException)
		{
			retValue = bind(repository_not_found, exception.getFirstRepository());
		}
		else if (exception instanceof RepositoryEmptyException)
		{
			retValue = bind(repository_empty, exception.getFirstRepository());
		}
		else if (exception instanceof RepositoryAccessException)
		{
			retValue = getLocalizedMessageForRepositoryAccessException((RepositoryAccessException) exception);
		}
		else if (exception instanceof RepositoryAllocationException)
		{
			// Allocation failures are the only repository message that also shows the reason code,
			// as the second substitution value.
			retValue = bind(repository_allocation_failure, exception.getFirstRepository(), exception.getReasonCode());
		}
		else
		{
			// Any RepositoryException subtype not tested above falls back to the generic
			// repository message.
			retValue = bind(repository_generic_error, exception.getFirstRepository());
		}

		return retValue;
	}

	/**
	 * Returns the localized message for an invalid repository exception, based on its reason code.
	 * 
	 * @param exception the exception
	 * @return the localized message
	 */
	private static String getLocalizedMessageForRepositoryInvalidException(RepositoryInvalidException exception)
	{
		AssertionUtilities.assertParameterNotNull(exception, "e"); //$NON-NLS-1$
		String retValue;

		// Each reason code selects its own template, and every template receives just the first
		// repository name.
		switch (exception.getReasonCode())
		{
		case CodeCoverageApiResponseCodes.REASON_INVALID_REPOSITORY:
			retValue = bind(repository_invalid, exception.getFirstRepository());
			break;
		case CodeCoverageApiResponseCodes.REASON_REPOSITORY_OPEN_ERROR:
			retValue = bind(repository_open_error, exception.getFirstRepository());
			break;
		case CodeCoverageApiResponseCodes.REASON_FILE_NOT_FORMATTED_AS_REPOSITORY:
			retValue = bind(repository_not_formatted, exception.getFirstRepository());
			break;
		case CodeCoverageApiResponseCodes.REASON_REPOSITORY_FORMAT_NOT_SUPPORTED:
			retValue = bind(repository_format_not_supported, exception.getFirstRepository());
			break;
		// Unknown reason codes reuse the REASON_INVALID_REPOSITORY message, so a new code shows as
		// an invalid repository until it gets its own case.
		default:
			retValue = bind(repository_invalid, exception.getFirstRepository());
			break;
		}

		return retValue;
	}

	/**
	 * Returns the localized message for a repository access exception, based on its reason code.
	 * 
	 * @param exception the exception
	 * @return the localized message
	 */
	private static String getLocalizedMessageForRepositoryAccessException(RepositoryAccessException exception)
	{
		AssertionUtilities.assertParameterNotNull(exception, "e"); //$NON-NLS-1$
		String retValue;

		// Read and update access failures each get a specific message, and every other reason code
		// falls to the general no-access text.
		switch (exception.getReasonCode())
		{
		case CodeCoverageApiResponseCodes.REASON_NO_READ_ACCESS_TO_REPOSITORY:
			retValue = bind(repository_no_read_access, exception.getFirstRepository());
			break;
		case CodeCoverageApiResponseCodes.REASON_NO_UPDATE_ACCESS_TO_REPOSITORY:
			retValue = bind(repository_no_update_access, exception.getFirstRepository());
			break;
		default:
			retValue = bind(repository_no_access, exception.getFirstRepository());
			break;
		}

		return retValue;
	}
}
