/*
 * Checks the host-version gating in CodeCoverageHostVersion and the host date and time parsing in
 * DateTimeUtilities. setCompatibility sets static state that the can and assert methods read, so
 * the steps of the first test must stay in their order. Level 01.09.99 turns off the metadata,
 * delete and source-line-origin functions, and 02.00.00 turns all three on.
 */
package com.elnetec.codecoverage.commandset.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnetec.codecoverage.api.exceptions.DeleteStatisticsNotSupportedException;
import com.elnetec.codecoverage.api.exceptions.SourceLineOriginNotSupportedException;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

class UtilitiesTest
{
	@Test
	void hostVersionEnablesFunctionsFromApiLevel020000() throws Exception
	{
		CodeCoverageHostVersion.setCompatibility("01.09.99", "17.01.00");
		assertFalse(CodeCoverageHostVersion.canHandleMetadataOptions() || CodeCoverageHostVersion.canDeleteStatistics() || CodeCoverageHostVersion.canHandleSourceLineOrigin());
		DeleteStatisticsNotSupportedException e = assertThrows(DeleteStatisticsNotSupportedException.class,
				() -> CodeCoverageHostVersion.assertDeleteStatisticsSupported("host", 1));
		// The exception carries the API level that was set, so callers can report it.
		assertEquals("01.09.99", e.getApiLevel());
		assertThrows(SourceLineOriginNotSupportedException.class, () -> CodeCoverageHostVersion.assertSourceLineOriginSupported("host", 1));

		CodeCoverageHostVersion.setCompatibility("02.00.00", "17.02.00");
		assertTrue(CodeCoverageHostVersion.canHandleMetadataOptions() && CodeCoverageHostVersion.canDeleteStatistics() && CodeCoverageHostVersion.canHandleSourceLineOrigin());
		// At 02.00.00 the assertion returns without throwing.
		CodeCoverageHostVersion.assertDeleteStatisticsSupported("host", 1);
	}

	@Test
	void dateTimesAreReadFromTheHostsFormats()
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Blanks around the date are trimmed, and a time without seconds gets :00. An ISO-style
		// date does not match the host's MM/dd/yy form and is rejected.
		assertEquals("2024-03-15 10:15:00", format.format(DateTimeUtilities.convertToDateTime(" 03/15/24 ", "10:15")));
		assertEquals("2024-03-15 10:15:30", format.format(DateTimeUtilities.convertToDateTime("03/15/24", "10:15:30")));
		assertThrows(IllegalArgumentException.class, () -> DateTimeUtilities.convertToDateTime("2024-03-15", "10:15"));
		assertEquals("2024-03-15", DateTimeUtilities.convertToISODate("03/15/24 ", "MM/dd/yy"));
		// A value that cannot be parsed comes back trimmed but otherwise unchanged, instead of
		// causing an error.
		assertEquals("someday", DateTimeUtilities.convertToISODate(" someday", "MM/dd/yy"));
	}
}
