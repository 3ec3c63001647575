/*
 * Checks that getLocalizedMessageForHostException picks a text by the exception's class and reason
 * code, or by host version for DeleteStatisticsNotSupportedException, and binds the exception's
 * values into it. Expected texts come from NLS.bind over the same constants, or are written out in
 * full, which also fixes the bundled wording.
 */
package com.elnetec.codecoverage.api.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elnetec.codecoverage.api.exceptions.DdioSourceNotFoundException;
import com.elnetec.codecoverage.api.exceptions.DeleteStatisticsNotSupportedException;
import com.elnetec.codecoverage.api.exceptions.RecordSecurityDeleteException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAccessException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAllocationException;
import com.elnetec.codecoverage.api.exceptions.RepositoryInvalidException;
import com.elnetec.codecoverage.api.exceptions.RepositoryNotFoundException;
import com.elnetec.frameworks.hostservices.common.exceptions.HostException;

import org.eclipse.osgi.util.NLS;
import org.junit.jupiter.api.Test;

class CodeCoverageServicesMessagesTest
{
	/**
	 * Every assertion sends its exception through this one lookup.
	 */
	private static String message(HostException e)
	{
		return CodeCoverageServicesMessages.getLocalizedMessageForHostException(e);
	}

	@Test
	void repositoryReasonCodesSelectTheirTexts()
	{
		// Within one exception class the reason code selects the text: "5912" and "0024" each pick
		// their own, while "1234" falls back to the general invalid text, as "0000" does for
		// access.
		assertEquals(NLS.bind(CodeCoverageServicesMessages.repository_not_formatted, "CC.A"), message(new RepositoryInvalidException(3004, "5912", "CC.A", "CC.B")));
		assertEquals(NLS.bind(CodeCoverageServicesMessages.repository_open_error, "CC.A"), message(new RepositoryInvalidException(3004, "0024", "CC.A")));
		assertEquals(NLS.bind(CodeCoverageServicesMessages.repository_invalid, "CC.A"), message(new RepositoryInvalidException(3004, "1234", "CC.A")));
		assertEquals(NLS.bind(CodeCoverageServicesMessages.repository_no_update_access, "CC.A"), message(new RepositoryAccessException(3004, "5908", "CC.A")));
		assertEquals(NLS.bind(CodeCoverageServicesMessages.repository_no_access, "CC.A"), message(new RepositoryAccessException(3004, "0000", "CC.A")));
		assertEquals("The Code Coverage repository CC.A was not found.", message(new RepositoryNotFoundException(3004, "5896", "CC.A")));
		// Here the reason code "0004" does not select a text; it is bound into the text.
		assertEquals("The Code Coverage repository CC.A could not be allocated (reason code 0004).", message(new RepositoryAllocationException(null, 8, "0004", "CC.A")));
	}

	@Test
	void deleteTextsFollowReasonAndVersion()
	{
		// Reason "0004" picks the total text and "0000" the partial one, and any other code, such
		// as "0008", gets the general delete text.
		assertEquals(CodeCoverageServicesMessages.record_security_total_delete_prevention, message(new RecordSecurityDeleteException(4, "0004")));
		assertEquals(CodeCoverageServicesMessages.record_security_partial_delete_prevention, message(new RecordSecurityDeleteException(4, "0000")));
		assertEquals(CodeCoverageServicesMessages.record_security_delete_prevention, message(new RecordSecurityDeleteException(4, "0008")));
		// Only the first version decides: "17.02.00" gets the maintenance text bound with host and
		// port, while "17.01.00" gets the text that requires 17.02.00.
		assertEquals(NLS.bind(CodeCoverageServicesMessages.delete_statistics_not_supported_maintenance, "h", 7),
				message(new DeleteStatisticsNotSupportedException("17.02.00", "01.00.00", "h", 7)));
		assertEquals("The Code Coverage version on host h, port 7 does not support deleting statistics. Version 17.02.00 or later is required.",
				message(new DeleteStatisticsNotSupportedException("17.01.00", "01.00.00", "h", 7)));
	}

	@Test
	void otherHostExceptionsBindTheirValues()
	{
		assertEquals("The DDIO source of program PGM was not found in DD.A.", message(new DdioSourceNotFoundException("PGM", "d", "t", "DD.A", 3006, "0004")));
		assertEquals(CodeCoverageServicesMessages.host_generic_error, message(new HostException("x", 1, "2")));
	}
}
