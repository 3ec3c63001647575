/*
 * Checks the request XML that XmlFactory builds: quoting and blank padding of dataset names,
 * upper-casing and padding of criteria, wildcard fallback, filter columns, and rejection of
 * requests that lack required data. Each test creates a request through a factory method, wraps it
 * with createXvRequest, and either looks for substrings in the genXML output or expects
 * MissingRequiredData or IllegalArgumentException.
 */
package com.elnetec.codecoverage.commandset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnetec.codecoverage.commandset.xml.requests.CodeCoverageRequest;
import com.elnetec.codecoverage.commandset.xml.requests.DeleteStatisticsRequest;
import com.elnetec.codecoverage.commandset.xml.structures.Filter;
import com.elnetec.codecoverage.commandset.xml.util.Criteria;
import com.elnetec.codecoverage.commandset.xml.util.SummaryType;
import com.elnetec.codecoverage.commandset.xml.util.XmlFactory;
import com.elnetec.ecc.core.util.MissingRequiredData;

import java.util.List;

import org.junit.jupiter.api.Test;

class RequestXmlTest
{
	/**
	 * Wraps the request in the XV envelope and renders it. Checks for required data happen here,
	 * so MissingRequiredData comes from this call and not from building the request.
	 */
	private static String xml(CodeCoverageRequest request) throws MissingRequiredData
	{
		return XmlFactory.createXvRequest(request).genXML();
	}

	@Test
	void openRepositoryQuotesAndPadsDatasetsTo45() throws MissingRequiredData
	{
		String xml = xml(XmlFactory.createOpenRepositoryRequest("CC.REPOS", "CC.DDIO"));
		// 'CC.REPOS' is 10 characters with its quotes, so it is padded with 35 blanks to 45.
		// 'CC.DDIO' is 9 characters, so it gets 36.
		assertTrue(xml.contains("<repos>'CC.REPOS'" + " ".repeat(45 - 10) + "</repos>"), xml);
		assertTrue(xml.contains("<ddio>'CC.DDIO'" + " ".repeat(45 - 9) + "</ddio>"), xml);
		assertTrue(xml.contains("<reposCount>1</reposCount><ddioCount>1</ddioCount>"), xml);
	}

	@Test
	void criteriaUpperCasesPadsAndFallsBackToTheSummaryTypesWildcard() throws MissingRequiredData
	{
		// sys1 becomes SYS1 padded to 16 characters (4 + 12), and usr becomes USR padded to 9 (3 +
		// 6). The null test ID is sent as a count of 0.
		String filtered = xml(XmlFactory.createGetStatisticsRequest(SummaryType.TEST, false, "sys1", null, "usr", null, null, null));
		assertTrue(filtered.contains("<sysCount>1</sysCount><testCount>0</testCount><userCount>1</userCount>"), filtered);
		assertTrue(filtered.contains("<system>SYS1" + " ".repeat(12) + "</system>"), filtered);
		assertTrue(filtered.contains("<user>USR" + " ".repeat(6) + "</user>"), filtered);

		// With every criterion null, the load-module summary type falls back to its wildcard,
		// which is "*" padded to 9 characters.
		String wildcard = xml(XmlFactory.createGetStatisticsRequest(SummaryType.LOAD_MODULE, false, (String) null, null, null, null, null, null));
		assertTrue(wildcard.contains("<loadMod>*" + " ".repeat(8) + "</loadMod>"), wildcard);
		assertTrue(wildcard.contains("<statType>loadMod</statType>"), wildcard);

		// Compile date and time pass through unchanged, and false for debug is written as N.
		String program = xml(XmlFactory.createGetSourceReportRequest("S", "T", "PGM", "03/15/24", "10:15:30", false));
		assertTrue(program.contains("<pgmList><program><pgmName>PGM</pgmName><compDate>03/15/24</compDate><compTime>10:15:30</compTime><debug>N</debug></program></pgmList>"), program);

		// A criteria object with an empty list and no other values is rejected at construction.
		assertThrows(IllegalArgumentException.class, () -> new Criteria(List.of(), null, null, null, null));
	}

	@Test
	void aFilterWithoutARangeWritesOnlyItsStartColumns() throws MissingRequiredData
	{
		Filter filter = new Filter();
		filter.setBeginMask("COB");
		filter.setBeginMaskStartCol("7");
		String xml = xml(XmlFactory.createGetStatisticsRequest(SummaryType.PROGRAM, false, (String) null, null, null, null, null, List.of(filter)));
		// The start column 7 is written as three digits, 007. The filter element closes straight
		// after it because no range was set.
		assertTrue(xml.contains("<beginMask>COB</beginMask><begStCol>007</begStCol></filter>"), xml);
	}

	@Test
	void deleteStatisticsQuotesTheRepositoryOnceAndNeedsOne() throws MissingRequiredData
	{
		// The repository name is quoted once. An empty system and a null test are left out of the
		// XML, as the second call's missing Dsystem element shows.
		assertTrue(xml(XmlFactory.createDeleteStatisticsRequest("CC.REPOS", "SYS1", null, "U1")).contains("<delStats><Drepos>'CC.REPOS'</Drepos><Dsystem>SYS1</Dsystem><Duser>U1</Duser></delStats>"));
		assertTrue(xml(XmlFactory.createDeleteStatisticsRequest("'CC.REPOS'", "", "T", "U1")).contains("<Drepos>'CC.REPOS'</Drepos><Dtest>T</Dtest>"));
		DeleteStatisticsRequest empty = new DeleteStatisticsRequest();
		// A delete request with no repository can be constructed, but it fails when the XML is
		// generated.
		assertThrows(MissingRequiredData.class, () -> xml(empty));
	}


	@Test
	void openRepositoryWithoutRepositoryIsMissingData() throws MissingRequiredData
	{
		// An empty repository array is missing data, while the close request is valid with an
		// empty element.
		assertThrows(MissingRequiredData.class, () -> xml(XmlFactory.createOpenRepositoryRequest(new String[0])));
		assertEquals("<XV><request><closeRepos></closeRepos></request></XV>", xml(XmlFactory.createCloseRepositoryRequest()));
	}
}
