/*
 * Runs CodeCoverageDownloader.doDownload against a StandInHost and checks the coverage.xml it
 * writes, and also how OptionProcessorCc splits its list options. The download helper starts a
 * host on the given folder for each call and requires return code 0, so each test then reads the
 * file from m_folder.
 */
package com.elnetec.codecoverage.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnetec.codecoverage.api.impl.internal.CodeCoverageApiImplActivator;
import com.elnetec.ecc.core.connections.HCISystem;
import com.elnetec.ecc.core.util.HCICommandsUtilities;
import com.elnetec.standin.host.StandInHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CodeCoverageDownloaderTest
{
	@TempDir
	Path m_folder;

	@Test
	void listOptionsAreSplitAtCommas() throws Exception
	{
		// Spaces around items are trimmed and the blank middle item is dropped. The unset
		// cc.ddio.overrides gives an empty list, not null.
		OptionProcessorCc options = new OptionProcessorCc(new String[] { "-cc.sources", " src/a, ,src/b ", "-cc.repos", "CC.R", "-cc.system", "S" });
		options.parse();
		assertEquals(List.of("src/a", "src/b"), options.getSources());
		assertEquals(List.of(), options.getDDIOOverrides());
		assertEquals("CC.R", options.getRepository());
		assertEquals("S", options.getSystemName());
	}

	@Test
	void theCandidateWhoseLinesMatchIsChosen() throws Exception
	{
		Path hostFolder = m_folder.resolve("host");
		// The relative path resolves against the working directory, so this test has to run from
		// the module folder.
		FileUtils.copyDirectory(Paths.get("../stubs/host/sample").toFile(), hostFolder.toFile());
		Path sources = m_folder.resolve("sources");
		Files.createDirectories(sources.resolve("a"));
		Files.createDirectories(sources.resolve("b"));
		// There are two PROGB.cbl candidates. The one under a has other lines, so the copy under
		// b, taken from the host's own sources, is the one whose lines match. PROGA has only a
		// non-matching file and so gets no entry.
		Files.writeString(sources.resolve("a/PROGB.cbl"), "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. OTHER.\n");
		Files.copy(hostFolder.resolve("sources/PROGB.cbl"), sources.resolve("b/PROGB.cbl"));
		Files.writeString(sources.resolve("a/PROGA.cbl"), "       PROGRAM-ID. NOT-PROGA.\n");

		download(hostFolder, "-cc.repos", "CC.SAMPLE.REPOS", "-cc.system", "SYS1", "-cc.test", "TEST1", "-cc.sources", sources.toString());
		String coverage = Files.readString(new File(m_folder.toFile(), CodeCoverageDownloader.COVERAGE_FILE).toPath());
		assertTrue(coverage.contains("<file path=\"" + sources.resolve("b/PROGB.cbl") + "\">"), coverage);
		assertFalse(coverage.contains("PROGA.cbl") || coverage.contains("a/PROGB.cbl"), coverage);
	}

	@Test
	void aCopybookSharedByTwoProgramsIsOneFileWithMergedLinesAndAProgramWithoutSourceLineOriginIsLeftOut() throws Exception
	{
		Path hostFolder = Files.createDirectories(m_folder.resolve("host"));
		// PAYCALC and PAYTAX share copybook TAXRATE as statement 3; PAYCALC's EXEC gives it two
		// branches with one taken, and PAYTAX has no EXEC for it. NOSLO's listing has no FILE or
		// RANGE lines, so its coverage fails and doDownload logs it and skips it.
		Files.writeString(hostFolder.resolve("T.REPOS"), String.join("\n", "REPOSITORY", "RECORD S T U LM PAYCALC 01/05/24 09:00:00 N T.DDIO", "EXEC 2 1",
				"EXEC 3 1 1 0", "RECORD S T U LM PAYTAX 01/05/24 09:10:00 N T.DDIO", "EXEC 2 1", "RECORD S T U LM NOSLO 01/05/24 09:20:00 N T.DDIO", "EXEC 1 1", ""));
		List<String> ddio = new ArrayList<>(List.of("DDIO"));
		for (String program : List.of("PAYCALC", "PAYTAX"))
		{
			ddio.addAll(List.of("LISTING " + program + " 01/05/24 09:" + (program.equals("PAYCALC") ? "00" : "10") + ":00 COBOL", "FILE M SRC " + program, "RANGE N 1 2",
					"FILE C CPY TAXRATE", "RANGE N 3 3", "STMT 2 V", "STMT 3 C", "SRC        PROCEDURE DIVISION.", "SRC            MOVE 1 TO A.", "SRC            MOVE 5 TO RATE."));
			Files.writeString(m_folder.resolve(program + ".cbl"), "       PROCEDURE DIVISION.\n           MOVE 1 TO A.\n           COPY TAXRATE.\n");
		}
		ddio.addAll(List.of("LISTING NOSLO 01/05/24 09:20:00 COBOL", "STMT 1 V", "SRC            MOVE 3 TO C.", ""));
		Files.writeString(hostFolder.resolve("T.DDIO"), String.join("\n", ddio));
		Files.writeString(m_folder.resolve("NOSLO.cbl"), "           MOVE 3 TO C.\n");
		Files.writeString(m_folder.resolve("TAXRATE.cpy"), "           MOVE 5 TO RATE.\n");

		download(hostFolder, "-cc.repos", "T.REPOS", "-cc.system", "S", "-cc.test", "T", "-cc.sources", m_folder.toString());
		String coverage = Files.readString(m_folder.resolve(CodeCoverageDownloader.COVERAGE_FILE));
		// The number of split pieces less one is the number of file entries: the two programs and
		// one merged copybook.
		assertEquals(3, coverage.split("<file path=").length - 1, coverage);
		String copybook = coverage.substring(coverage.indexOf("TAXRATE.cpy\">"));
		assertTrue(copybook.startsWith("TAXRATE.cpy\">\n    <lineToCover lineNumber=\"1\" covered=\"true\" branchesToCover=\"2\" coveredBranches=\"1\"/>\n  </file>"), coverage);
		assertFalse(coverage.contains("NOSLO"), coverage);
	}

	/** Downloads with the options against the stand-in host on the folder into m_folder; the download must succeed. */
	private void download(Path hostFolder, String... arguments) throws Exception
	{
		// Each call starts its own activator and host. The connection is closed inside the try,
		// before the host closes.
		try (StandInHost host = new StandInHost(hostFolder, "02.00.00", "17.02.00", 100))
		{
			host.start(0);
			new CodeCoverageApiImplActivator().start(null);
			HCISystem hciSystem = HCICommandsUtilities.connect("127.0.0.1", host.getPort(), 10000);
			OptionProcessorCc options = new OptionProcessorCc(arguments);
			options.parse();
			assertEquals(0, new CodeCoverageDownloader().doDownload(hciSystem, options, m_folder.toFile()));
			hciSystem.getHCIComm().close();
		}
	}
}
