/*
 * Checks how XvXmlParser reads reply XML into Response objects and how Response.append merges a
 * reply that the host splits over several messages. The shared parse helper, which
 * ExceptionFactoryTest also uses, wraps each message in the XV and response elements, parses it,
 * keeps the first Response and appends each later one to it. The tests cover merged statistics
 * rows, trimmed values, line-flag results, source-line origin ranges, repository lists and dataset
 * errors that have no type.
 */
package com.elnetec.codecoverage.commandset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnetec.codecoverage.commandset.xml.Response;
import com.elnetec.codecoverage.commandset.xml.XV;
import com.elnetec.codecoverage.commandset.xml.structures.LineInfo;
import com.elnetec.codecoverage.commandset.xml.structures.ProgramInfo;
import com.elnetec.codecoverage.commandset.xml.structures.SourceLineOriginFile;
import com.elnetec.codecoverage.commandset.xml.util.XvXmlParser;
import com.elnetec.codecoverage.commandset.xml.util.XvXmlParserInfo;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class ResponseParsingTest
{
	/** Parses the messages of one reply and merges them as XvCommandSet does. */
	static Response parse(String... messages) throws Exception
	{
		// One parser is reused for every message of the reply.
		XvXmlParser parser = new XvXmlParser(new XvXmlParserInfo());
		Response response = null;
		for (String message : messages)
		{
			XV xv = (XV) parser.parse(("<XV><response>" + message + "</response></XV>").getBytes(StandardCharsets.UTF_8));
			// The first message's Response becomes the base that later messages are merged into.
			if (response == null)
			{
				response = xv.getResponse();
			}
			else
			{
				// The merged Response reports the last-message flag of the final message, as the
				// first test's isLastMessage check shows.
				response.append(xv.getResponse());
			}
		}
		return response;
	}

	@Test
	void multiMessageStatisticsAreMerged() throws Exception
	{
		Response response = parse("<rc>0</rc><lastrec>N</lastrec><getStats><ccData><test>T1</test><pgmName>P1</pgmName></ccData></getStats>",
				"<rc>0</rc><lastrec>Y</lastrec><getStats><ccData><test>T1</test><pgmName>P2</pgmName><vbs> 12 </vbs></ccData></getStats>");
		assertTrue(response.isLastMessage());
		assertEquals(2, response.getGetStatisticsResponse().getCCDataList().size());
		// The blanks around the verb count are trimmed.
		assertEquals("12", response.getGetStatisticsResponse().getCCDataList().get(1).getVerbs());
		// With every return code 0, no error is reported.
		assertFalse(response.anyError());
	}

	@Test
	void splitSourceReportIsJoinedAcrossMessages() throws Exception
	{
		// The first message carries one source line, statement 1 with count 3, and an origin range
		// with only its low statement. The second message continues with flags for that same line,
		// then statement 2, and the range's high statement.
		Response response = parse("<rc>0</rc><lastrec>N</lastrec><getSrcRep><pgmInfo><srcLine>       MOVE 1 TO A.</srcLine>"
				+ "<lineInfo><stmtNum>1</stmtNum><count>3</count></lineInfo>"
				+ "<slo><slorc>0</slorc><slofile><slodsn>SRC.LIB</slodsn><slomem>PGM</slomem><slotype>M</slotype><slorange><slodesc>N</slodesc><sloLoStm>1</sloLoStm></slorange></slofile></slo>"
				+ "</pgmInfo></getSrcRep>",
				"<rc>0</rc><lastrec>Y</lastrec><getSrcRep><pgmInfo><srcLine>   GOBACK.</srcLine><lineInfo><repFlags>C400</repFlags></lineInfo>"
						+ "<lineInfo><stmtNum>2</stmtNum><count>0</count><repFlags>0400</repFlags></lineInfo>"
						+ "<slo><slofile><slorange><sloHiStm>2</sloHiStm></slorange></slofile></slo></pgmInfo></getSrcRep>");
		ProgramInfo info = response.getSourceReportResponse().getPgmInfo();
		assertEquals(List.of("       MOVE 1 TO A.", "   GOBACK."), info.getSrcLines());
		// There are two entries, not three: the unnumbered lineInfo at the start of the second
		// message merges into the first line's entry.
		assertEquals(2, info.getLineInfoList().size());
		LineInfo first = info.getLineInfo(1);
		// The count comes from the first message, while the flags asserted next come from the
		// second message's C400 entry.
		assertEquals(3, first.getCount());
		assertTrue(first.isExecuted() && first.isConditional() && first.isExecutableVerb());
		// Statement 2 has count 0 and flags 0400 and is not executed.
		assertFalse(info.getLineInfo(2).isExecuted());
		List<SourceLineOriginFile> files = info.getSourceLineOrigin().getSourceFiles();
		// The origin parts from both messages form one file with one range, starting at 1 from the
		// first message and ending at 2 from the second.
		assertEquals(1, files.size());
		assertEquals(1, files.get(0).getLineRanges().get(0).getStartLine());
		assertEquals(2, files.get(0).getLineRanges().get(0).getEndLine());
	}

	@Test
	void openRepositoryListsAndErrorsAreRead() throws Exception
	{
		Response response = parse("<rc>3004</rc><reason>0008</reason><lastrec>N</lastrec><openRepos><dsnError><type>Repository</type><rc>3004</rc><reason>0008</reason><dsn>A.B</dsn></dsnError>"
				+ "<reposLists><system>S1</system></reposLists></openRepos>",
				"<rc>0</rc><lastrec>Y</lastrec><openRepos><reposLists><system>S2</system><test>T1</test></reposLists></openRepos>");
		// System lists from both messages are concatenated in order. A list kind that was never
		// sent gives null, not an empty list.
		assertEquals(List.of("S1", "S2"), response.getOpenReposResponse().getRepositoryLists().getList("system"));
		// The error text is the failing dataset's name.
		assertEquals("A.B", response.getOpenReposResponse().getRepositoryErrorText());
		assertNull(response.getOpenReposResponse().getRepositoryLists().getList("user"));
		// A dsnError without a type element is stored under the null key and is not counted as a
		// repository error.
		Response untyped = parse("<rc>3004</rc><openRepos><dsnError><rc>3004</rc><dsn>A.B</dsn></dsnError></openRepos>");
		assertFalse(untyped.getOpenReposResponse().getDsnErrors().get(null).get(0).isRepositoryError());
	}
}
