/*
 * Checks how ExceptionFactory turns the return and reason codes of parsed host replies into
 * exceptions. Each case builds a Response with ResponseParsingTest.parse, calls one of the
 * factory's check methods directly, and asserts the exception class and the data it carries, or
 * asserts that nothing is thrown. The repository replies hold three dataset errors, and the middle
 * one has a different reason, so the tests also show which dataset names an exception collects.
 */
package com.elnetec.codecoverage.commandset;

import static com.elnetec.codecoverage.commandset.ResponseParsingTest.parse;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elnetec.codecoverage.api.exceptions.DdioSourceNotFoundException;
import com.elnetec.codecoverage.api.exceptions.ModuleNotFoundException;
import com.elnetec.codecoverage.api.exceptions.RecordSecurityDeleteException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAccessException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAllocationException;
import com.elnetec.codecoverage.api.exceptions.RepositoryEmptyException;
import com.elnetec.codecoverage.api.exceptions.RepositoryException;
import com.elnetec.codecoverage.api.exceptions.RepositoryInvalidException;
import com.elnetec.codecoverage.api.exceptions.RepositoryNotFoundException;
import com.elnetec.codecoverage.api.exceptions.XmlParsingException;
import com.elnetec.codecoverage.commandset.internal.exceptions.ExceptionFactory;
import com.elnetec.codecoverage.commandset.xml.Response;
import com.elnetec.frameworks.hostservices.common.exceptions.RuntimeHostException;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ExceptionFactoryTest
{
	/**
	 * Builds an open-repository reply with three Repository errors that all share the return code.
	 * CC.A and CC.C carry the given reason and CC.B carries another, so an exception raised for
	 * that reason is expected to name only CC.A and CC.C.
	 */
	private static Response open(String rc, String reason) throws Exception
	{
		String error = "<dsnError><type>Repository</type><rc>%s</rc><reason>%s</reason><dsn>%s</dsn></dsnError>";
		return parse("<rc>" + rc + "</rc><openRepos>" + String.format(error, rc, reason, "CC.A") + String.format(error, rc, "9999", "CC.B")
				+ String.format(error, rc, reason, "CC.C") + "</openRepos>");
	}

	@Test
	void repositoryReasonCodesGiveTheirOwnExceptions() throws Exception
	{
		// Keys are reason codes sent under return code 3004, and two of them map to the same
		// invalid-repository exception. Map.of has no fixed iteration order, but open builds a
		// fresh reply for each entry, so the cases do not depend on one another.
		Map<String, Class<? extends RepositoryException>> expected = Map.of("5896", RepositoryNotFoundException.class, "5912", RepositoryInvalidException.class, "0024",
				RepositoryInvalidException.class, "0008", RepositoryEmptyException.class, "5904", RepositoryAccessException.class);
		for (Map.Entry<String, Class<? extends RepositoryException>> entry : expected.entrySet())
		{
			Response response = open("3004", entry.getKey());
			RepositoryException e = assertThrows(entry.getValue(), () -> ExceptionFactory.checkForRepositoryExceptions(response.getOpenReposResponse()));
			// CC.B is absent because its reason differs from the one under test, so the exception
			// lists only the datasets whose reason matches.
			assertArrayEquals(new String[] { "CC.A", "CC.C" }, e.getRepositoryNames());
			assertEquals(entry.getKey(), e.getReasonCode());
		}
		// Return code 3099 is expected to give the allocation exception even with reason 0000.
		Response allocation = open("3099", "0000");
		assertThrows(RepositoryAllocationException.class, () -> ExceptionFactory.checkForRepositoryExceptions(allocation.getOpenReposResponse()));
		// A reason under 3004 that is not in the map falls back to the generic
		// RuntimeHostException.
		Response unknown = open("3004", "7777");
		assertThrows(RuntimeHostException.class, () -> ExceptionFactory.checkForRepositoryExceptions(unknown.getOpenReposResponse()));
	}

	@Test
	void commonReturnCodesGiveTheirExceptions() throws Exception
	{
		// The module name asserted next does not appear in the reply; for 3001 with reason 0008
		// the factory supplies it.
		ModuleNotFoundException module = assertThrows(ModuleNotFoundException.class, () -> ExceptionFactory.checkForCommonExceptions(parse("<rc>3001</rc><reason>0008</reason>")));
		assertEquals("XVTTAHSK", module.getModule());
		assertThrows(XmlParsingException.class, () -> ExceptionFactory.checkForCommonExceptions(parse("<rc>3007</rc><reason>0016</reason>")));
		// The same return code 3008 passes with reason 0008 but throws the generic exception with
		// reason 0004, and that exception keeps 3008 as its return code.
		assertDoesNotThrow(() -> ExceptionFactory.checkForCommonExceptions(parse("<rc>3008</rc><reason>0008</reason>")));
		RuntimeHostException internal = assertThrows(RuntimeHostException.class, () -> ExceptionFactory.checkForCommonExceptions(parse("<rc>3008</rc><reason>0004</reason>")));
		assertEquals(3008, internal.getReturnCode());
		// Return code 0 throws nothing.
		assertDoesNotThrow(() -> ExceptionFactory.checkForCommonExceptions(parse("<rc>0</rc><reason>0000</reason>")));
	}

	@Test
	void missingSourceAndDeleteSecurityCodes() throws Exception
	{
		// Two DDIO errors with the same codes; the exception is expected to join their dataset
		// names in order with the platform line separator.
		Response noSource = parse("<rc>3006</rc><reason>0004</reason><getSrcRep><dsnError><type>DDIO</type><rc>3006</rc><reason>0004</reason><dsn>DD.A</dsn></dsnError>"
				+ "<dsnError><type>DDIO</type><rc>3006</rc><reason>0004</reason><dsn>DD.B</dsn></dsnError></getSrcRep>");
		DdioSourceNotFoundException e = assertThrows(DdioSourceNotFoundException.class, () -> ExceptionFactory.checkForNoSourceExceptions(noSource, "PGM", "01/01/24", "10:00:00"));
		assertEquals("DD.A" + System.lineSeparator() + "DD.B", e.getDdio());
		// Return code 3006 with any reason other than 0004 is not a missing-source case and gives
		// the generic exception.
		assertThrows(RuntimeHostException.class, () -> ExceptionFactory.checkForNoSourceExceptions(parse("<rc>3006</rc><reason>0008</reason>"), "PGM", "d", "t"));
		// The delete check maps return code 4 to the record-security exception, but lets a
		// repository-not-found reply through, because that case is left to the other checks.
		assertThrows(RecordSecurityDeleteException.class, () -> ExceptionFactory.checkForDeleteStatisticsExceptions(parse("<rc>4</rc><reason>0000</reason>")));
		assertDoesNotThrow(() -> ExceptionFactory.checkForDeleteStatisticsExceptions(parse("<rc>3004</rc><reason>5896</reason>")));
	}
}
