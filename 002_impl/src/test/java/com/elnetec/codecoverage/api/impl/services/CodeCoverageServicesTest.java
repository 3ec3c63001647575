/*
 * Runs ICodeCoverageServices over a real HCI connection to a StandInHost, which serves repository
 * and DDIO datasets from files in a temporary folder. startHost builds the host, services and
 * connection once, and all tests share them. Tests that write datasets therefore use names of
 * their own and leave T.REPOS as the other tests expect it. Host compatibility results sit in
 * static CodeCoverageHostVersion state that any earlier test may already have set.
 */
package com.elnetec.codecoverage.api.impl.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnetec.codecoverage.api.CodeCoverageServicesProvider;
import com.elnetec.codecoverage.api.ICodeCoverageServices;
import com.elnetec.codecoverage.api.exceptions.DdioSourceNotFoundException;
import com.elnetec.codecoverage.api.exceptions.DeleteStatisticsNotSupportedException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAllocationException;
import com.elnetec.codecoverage.api.exceptions.RepositoryEmptyException;
import com.elnetec.codecoverage.api.exceptions.RepositoryInvalidException;
import com.elnetec.codecoverage.api.exceptions.RepositoryNotFoundException;
import com.elnetec.codecoverage.api.exceptions.SourceMatchingException;
import com.elnetec.codecoverage.api.impl.internal.CodeCoverageApiImplActivator;
import com.elnetec.codecoverage.api.structures.ILineCoverage;
import com.elnetec.codecoverage.api.structures.IProgram;
import com.elnetec.codecoverage.api.structures.IProgramCoverage;
import com.elnetec.codecoverage.api.structures.IRepository;
import com.elnetec.codecoverage.api.structures.ISourceCoverage;
import com.elnetec.codecoverage.api.structures.MetadataOption;
import com.elnetec.codecoverage.commandset.XvCommandSet;
import com.elnetec.codecoverage.commandset.util.CodeCoverageHostVersion;
import com.elnetec.codecoverage.commandset.xml.structures.CCData;
import com.elnetec.codecoverage.commandset.xml.util.SummaryType;
import com.elnetec.ecc.core.communications.HCICommunication;
import com.elnetec.ecc.core.util.HCICommandsUtilities;
import com.elnetec.frameworks.hostservices.client.extended.api.hosts.ZOSHostEx;
import com.elnetec.standin.host.StandInHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Coverage API jobs through CodeCoverageServices against the stand-in host, with replies split every two elements. */
class CodeCoverageServicesTest
{
	/**
	 * There are four records: PGMA twice with different compile times, PGMB under S2/T2, and PGMC,
	 * whose DDIO dataset T.MISSING has no file. PGMA's newer record executes statements 2, 3, 4
	 * and 6. Statement 2 carries two branch values, one of them zero, which later read as 2
	 * branches with 1 taken.
	 */
	static final String REPOSITORY = String.join("\n", "REPOSITORY",
			"RECORD S1 T1 U1 LM1 PGMA 01/05/24 09:00:00 N T.DDIO", "EXEC 2 1 1 0", "EXEC 3 1", "EXEC 4 1", "EXEC 6 1",
			"RECORD S1 T1 U1 LM1 PGMA 01/02/24 08:00:00 N T.DDIO",
			"RECORD S2 T2 U2 LM2 PGMB 01/02/24 08:30:00 N T.DDIO", "EXEC 1 2",
			"RECORD S1 T1 U2 LM1 PGMC 01/02/24 08:45:00 N T.MISSING", "");
	static final String DDIO = String.join("\n", "DDIO", "LISTING PGMA 01/05/24 09:00:00 COBOL",
			"FILE M SRC.LIB PGMA", "RANGE N 1 3", "RANGE N 6 6", "FILE C CPY.LIB CPY1", "RANGE N 4 5",
			"STMT 2 C", "STMT 3 V", "STMT 4 V", "STMT 5 V", "STMT 6 V",
			"SRC        PROCEDURE DIVISION.", "SRC            IF A > 0", "SRC               MOVE 1 TO B.",
			"SRC            ADD 1 TO C.", "SRC            ADD 2 TO C.", "SRC            GOBACK.",
			"LISTING PGMB 01/02/24 08:30:00 PL/I", "FILE M SRC.LIB PGMB", "RANGE N 1 1", "STMT 1 V", "SRC  PUT LIST('B');", "");

	@TempDir
	static Path m_folder;
	static StandInHost m_host;
	static HCICommunication m_comm;
	static ICodeCoverageServices m_services;

	@BeforeAll
	static void startHost() throws Exception
	{
		Files.writeString(m_folder.resolve("T.REPOS"), REPOSITORY);
		Files.writeString(m_folder.resolve("T.DDIO"), DDIO);
		// verifyHostCompatibility reads back the API level and version given here, and
		// deleteStatistics runs only because of the level 02.00.00.
		m_host = new StandInHost(m_folder, "02.00.00", "17.02.00", 2);
		m_host.start(0);
		// The activator runs before the provider is asked for the services. The connection opens
		// only after the host has started on the port that getPort reports.
		new CodeCoverageApiImplActivator().start(null);
		m_services = CodeCoverageServicesProvider.getCodeCoverageServices();
		m_comm = HCICommandsUtilities.connect("127.0.0.1", m_host.getPort(), 10000).getHCIComm();
	}

	@AfterAll
	static void stopHost() throws IOException
	{
		m_comm.close();
		m_host.close();
	}

	@Test
	void verifyHostCompatibilityRecordsApiLevelAndVersion() throws Exception
	{
		// Reset so that the assertions see only what this call stores.
		CodeCoverageHostVersion.setCompatibility("00.00.00", null);
		m_services.verifyHostCompatibility(m_comm);
		assertEquals("02.00.00", CodeCoverageHostVersion.getCodeCoverageHostApiLevel());
		assertEquals("17.02.00", CodeCoverageHostVersion.getCodeCoverageHostVersion());
	}

	@Test
	void aClosedConnectionIsOpenedAgainWithoutTakingTheGreetingForAReply() throws Exception
	{
		m_services.verifyHostCompatibility(m_comm);
		// Closing the shared connection forces the next call to open it again. The repository read
		// afterwards shows that each reply still answers its own request.
		m_comm.close();
		m_services.verifyHostCompatibility(m_comm);
		try (IRepository repository = m_services.openRepository(m_comm, "T.REPOS", MetadataOption.ALL))
		{
			assertEquals(List.of("S1", "S2"), repository.getSystemIds());
		}
	}

	@Test
	void openRepositoryListsItsMetadataOnlyWithAll() throws Exception
	{
		try (IRepository repository = m_services.openRepository(m_comm, "T.REPOS", MetadataOption.ALL))
		{
			// Each value is listed once, although S1 occurs in three records.
			assertEquals(List.of("S1", "S2"), repository.getSystemIds());
			assertEquals(List.of("T1", "T2"), repository.getTestIds());
			assertEquals(List.of("U1", "U2"), repository.getUsers());
			assertEquals(List.of("LM1", "LM2"), repository.getLoadModules());
		}
		try (IRepository repository = m_services.openRepository(m_comm, "T.REPOS", MetadataOption.NONE))
		{
			assertTrue(repository.getSystemIds().isEmpty() && repository.getTestIds().isEmpty());
		}
	}

	@Test
	void getProgramsListsTheTestsProgramsWithCompileDatesAndLanguage() throws Exception
	{
		try (IRepository repository = m_services.openRepository(m_comm, "T.REPOS", MetadataOption.NONE))
		{
			// PGMB's record is under S2/T2, so S1/T1 yields PGMA and PGMC. PGMA's two records
			// become one program that holds both compile times, with the newer one last.
			List<IProgram> programs = repository.getPrograms("S1", "T1");
			assertEquals(List.of("PGMA", "PGMC"), programs.stream().map(IProgram::getName).sorted().toList());
			IProgram pgma = programs.stream().filter(p -> p.getName().equals("PGMA")).findFirst().get();
			assertEquals(IProgram.Language.COBOL, pgma.getLanguage());
			assertEquals(2, pgma.getCompileDateTimes().size());
			assertEquals(pgma.getCompileDateTimes().get(1), pgma.getLatestCompileDateTime());
			// The name argument narrows the result; a program not recorded under that system and
			// test gives an empty list rather than an exception.
			List<IProgram> filtered = repository.getPrograms("S2", "T2", "PGMB");
			assertEquals(1, filtered.size());
			assertEquals(IProgram.Language.PLI, filtered.get(0).getLanguage());
			assertTrue(repository.getPrograms("S2", "T2", "PGMA").isEmpty());
		}
	}

	@Test
	void programCoverageIsMatchedToRawLinesOfProgramAndCopybook() throws Exception
	{
		try (IRepository repository = m_services.openRepository(m_comm, "T.REPOS", MetadataOption.NONE))
		{
			IProgramCoverage coverage = program(repository, "PGMA").getProgramCoverage();
			assertEquals(1, coverage.getSource().size());
			assertEquals(4, coverage.getSource().get(0).length);
			assertEquals(5, coverage.getLineCoverages().size());
			List<String> raw = List.of("       PROCEDURE DIVISION.", "           IF A > 0", "              MOVE 1 TO B.", "           COPY CPY1.", "           GOBACK.");
			List<ILineCoverage> lines = coverage.getLineCoverages(raw).get(0);
			assertEquals(List.of(2, 3, 5), lines.stream().map(ILineCoverage::getRawSourceLineNumber).toList());
			assertEquals(1, lines.get(0).getExecutedBranchCount());
			assertEquals(2, lines.get(0).getBranchCount());

			List<ISourceCoverage> copybooks = coverage.getCopybookCoverages();
			assertEquals("CPY1", copybooks.get(0).getMemberName());
			List<ILineCoverage> copyLines = copybooks.get(0).getLineCoverages(List.of("           ADD 1 TO C.", "           ADD 2 TO C.")).get(0);
			// Statement 4 has an EXEC line and statement 5 has none, giving true and then false.
			assertEquals(List.of(true, false), copyLines.stream().map(ILineCoverage::isExecuted).toList());
			// Lines that do not match the listing source raise SourceMatchingException instead of
			// giving empty coverage.
			assertThrows(SourceMatchingException.class, () -> coverage.getLineCoverages(List.of("       OTHER PROGRAM.")));

			// PGMC's record points at T.MISSING, which has no file, and the exception carries that
			// dataset name.
			DdioSourceNotFoundException e = assertThrows(DdioSourceNotFoundException.class, () -> program(repository, "PGMC").getProgramCoverage());
			assertEquals("T.MISSING", e.getDdio());
		}
	}

	@Test
	void generatedStatementsLandOnTheirOwnExecLineAndATrailingExecRangeIsKept() throws Exception
	{
		Files.writeString(m_folder.resolve("T.EXEC"), String.join("\n", "REPOSITORY", "RECORD S1 T1 U1 LM1 PGMD 01/05/24 09:00:00 N T.EXECDDIO", "EXEC 3 1", "EXEC 5 1", "EXEC 6 1", ""));
		Files.writeString(m_folder.resolve("T.EXECDDIO"), String.join("\n", "DDIO", "LISTING PGMD 01/05/24 09:00:00 COBOL", "FILE M SRC.LIB PGMD",
				"RANGE N 1 1", "RANGE E 2 2", "RANGE G 3 3", "RANGE E 4 4", "RANGE G 5 5", "RANGE E 6 6", "STMT 3 V", "STMT 5 V", "STMT 6 V",
				"SRC        PROCEDURE DIVISION.", "SRC            EXEC CICS LINK END-EXEC.", "SRC            CALL 'DFHEI1'.",
				"SRC            EXEC CICS RETURN END-EXEC.", "SRC            CALL 'DFHEI1'.", "SRC            EXEC SQL COMMIT END-EXEC.", ""));
		try (IRepository repository = m_services.openRepository(m_comm, "T.EXEC", MetadataOption.NONE))
		{
			List<String> raw = List.of("       PROCEDURE DIVISION.", "           EXEC CICS LINK END-EXEC.", "           EXEC CICS RETURN END-EXEC.", "           EXEC SQL COMMIT END-EXEC.");
			List<ILineCoverage> lines = program(repository, "PGMD").getProgramCoverage().getLineCoverages(raw).get(0);
			assertEquals(List.of(2, 3, 4), lines.stream().map(ILineCoverage::getRawSourceLineNumber).toList());
		}
	}

	/**
	 * Takes the first S1/T1 program of that name; a name with no match fails at get(0).
	 */
	private static IProgram program(IRepository repository, String name) throws IOException
	{
		return repository.getPrograms("S1", "T1", name).get(0);
	}

	@Test
	void statisticsAreSummarizedByEachSummaryType() throws Exception
	{
		try (IRepository repository = m_services.openRepository(m_comm, "T.REPOS", MetadataOption.NONE))
		{
			XvCommandSet commandSet = XvCommandSet.getXvCommandSet(m_comm);
			// Both arrays are indexed by SummaryType ordinal, so they must follow the enum's
			// declaration order and have an entry for each constant.
			String[] fields = { "system", "test", "user", "loadMod", "pgmName" };
			String[] expected = { "[S1, S2]", "[T1, T2]", "[U1, U2]", "[LM1, LM2]", "[PGMA, PGMB, PGMC]" };
			for (SummaryType type : SummaryType.values())
			{
				List<CCData> rows = commandSet.getStatistics(type, null, null).getCCDataList();
				// The TreeSet drops repeated values and sorts them, so the set prints in a fixed
				// order.
				assertEquals(expected[type.ordinal()], new TreeSet<>(rows.stream().map(r -> r.getStringValue(fields[type.ordinal()])).toList()).toString());
			}
			// Among the S1/T1 rows, only PGMA's newer record has compile date 01/05/24. Its five
			// STMT lines, four executed statements and statement 2's two branch values with one
			// taken give 5, 4, 2 and 1.
			CCData latest = commandSet.getStatistics(SummaryType.TEST, "S1", "T1").getCCDataList().stream().filter(r -> r.getStringValue("compDate").equals("01/05/24")).findFirst().get();
			assertEquals(List.of("5", "4", "2", "1"), List.of(latest.getVerbs(), latest.getVerbsExec(), latest.getBranches(), latest.getBranchesExec()));
			assertTrue(commandSet.getStatistics(SummaryType.TEST, "NOSYS", null).getCCDataList().isEmpty());
		}
	}

	@Test
	void createRepositoryAllocatesAnEmptyRepositoryOnce() throws Exception
	{
		// createRepository takes a host and properties instead of the connection, and the
		// clustname property names the dataset.
		ZOSHostEx host = new ZOSHostEx("127.0.0.1", m_host.getPort(), "U1");
		Properties properties = new Properties();
		properties.setProperty("clustname", "T.NEW");
		m_services.createRepository(host, properties);
		// A new repository has no records, so opening it fails as empty. Allocating it a second
		// time fails and names the dataset that already exists.
		assertThrows(RepositoryEmptyException.class, () -> m_services.openRepository(m_comm, "T.NEW", MetadataOption.ALL));
		RepositoryAllocationException e = assertThrows(RepositoryAllocationException.class, () -> m_services.createRepository(host, properties));
		assertEquals("T.NEW", e.getFirstRepository());
	}

	@Test
	void deleteStatisticsRemovesTheMatchingRecords() throws Exception
	{
		Files.writeString(m_folder.resolve("T.DEL"), REPOSITORY);
		// Removing S1/T1/U1 drops both PGMA records. PGMB keeps S2 and U2, and PGMC keeps S1 with
		// U2, which leaves users U2 only and both systems.
		m_services.deleteStatistics(m_comm, "T.DEL", "S1", "T1", "U1");
		try (IRepository repository = m_services.openRepository(m_comm, "T.DEL", MetadataOption.ALL))
		{
			assertEquals(List.of("U2"), repository.getUsers());
			assertEquals(List.of("S1", "S2"), repository.getSystemIds());
		}
		assertThrows(RepositoryNotFoundException.class, () -> m_services.deleteStatistics(m_comm, "T.NONE", "S1", "T1", "U1"));
	}

	@Test
	void deleteStatisticsIsRefusedBelowApiLevel020000() throws Exception
	{
		Files.writeString(m_folder.resolve("T.OLD"), REPOSITORY);
		// This host reports API level 01.00.00 and version 17.01.00, and it runs only for this
		// test, on its own port and connection.
		try (StandInHost old = new StandInHost(m_folder, "01.00.00", "17.01.00", 100))
		{
			old.start(0);
			HCICommunication comm = HCICommandsUtilities.connect("127.0.0.1", old.getPort(), 10000).getHCIComm();
			assertThrows(DeleteStatisticsNotSupportedException.class, () -> m_services.deleteStatistics(comm, "T.OLD", "S1", "T1", "U1"));
			try (IRepository repository = m_services.openRepository(comm, "T.OLD", MetadataOption.NONE))
			{
				assertEquals(List.of("U1", "U2"), repository.getUsers(), "a host without metadata options lists all metadata");
			}
			comm.close();
		}
		// Comparing the file after the host has closed shows that the refused delete changed
		// nothing.
		assertEquals(REPOSITORY, Files.readString(m_folder.resolve("T.OLD")));
	}

	@Test
	void openErrorsGiveTheirOwnExceptionsAndLeaveNothingOpen() throws Exception
	{
		Files.writeString(m_folder.resolve("T.BAD"), "not a repository\n");
		Files.writeString(m_folder.resolve("T.EMPTY"), "REPOSITORY\n");
		List<Class<?>> thrown = new ArrayList<>();
		// A missing dataset, a file that is not a repository and a header with no records each map
		// to their own exception class.
		for (String name : List.of("T.NONE", "T.BAD", "T.EMPTY"))
		{
			thrown.add(assertThrows(Exception.class, () -> m_services.openRepository(m_comm, name, MetadataOption.ALL)).getClass());
		}
		assertEquals(List.of(RepositoryNotFoundException.class, RepositoryInvalidException.class, RepositoryEmptyException.class), thrown);
		// Opening T.REPOS afterwards on the same connection shows that the failed opens left it
		// usable.
		m_services.openRepository(m_comm, "T.REPOS", MetadataOption.NONE).close();
	}
}
