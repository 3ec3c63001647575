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
		FileUtils.copyDirectory(Paths.get("../stubs/host/sample").toFile(), hostFolder.toFile());
		Path sources = m_folder.resolve("sources");
		Files.createDirectories(sources.resolve("a"));
		Files.createDirectories(sources.resolve("b"));
		Files.writeString(sources.resolve("a/PROGB.cbl"), "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. OTHER.\n");
		Files.copy(hostFolder.resolve("sources/PROGB.cbl"), sources.resolve("b/PROGB.cbl"));
		Files.writeString(sources.resolve("a/PROGA.cbl"), "       PROGRAM-ID. NOT-PROGA.\n");

		try (StandInHost host = new StandInHost(hostFolder, "02.00.00", "17.02.00", 100))
		{
			host.start(0);
			new CodeCoverageApiImplActivator().start(null);
			HCISystem hciSystem = HCICommandsUtilities.connect("127.0.0.1", host.getPort(), 10000);
			OptionProcessorCc options = new OptionProcessorCc(
					new String[] { "-cc.repos", "CC.SAMPLE.REPOS", "-cc.system", "SYS1", "-cc.test", "TEST1", "-cc.sources", sources.toString() });
			options.parse();
			assertEquals(0, new CodeCoverageDownloader().doDownload(hciSystem, options, m_folder.toFile()));
			hciSystem.getHCIComm().close();
		}
		String coverage = Files.readString(new File(m_folder.toFile(), CodeCoverageDownloader.COVERAGE_FILE).toPath());
		assertTrue(coverage.contains("<file path=\"" + sources.resolve("b/PROGB.cbl") + "\">"), coverage);
		assertFalse(coverage.contains("PROGA.cbl") || coverage.contains("a/PROGB.cbl"), coverage);
	}
}
