/*
 * Runs the packaged start script as a child process against a StandInHost serving a copy of the
 * sample folder, then checks the exit code, the written coverage.xml and the console log.
 * startHost copies the sample into the per-test folder and starts the host. run passes that host's
 * port, fixed credentials, the test id and the sample sources to the script, sending its output to
 * cli.log. log() reads that file back for assertions and failure messages.
 */
package com.elnetec.codecoverage.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnetec.standin.host.StandInHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the CLI as users do, with the start script of the launch folder, against the stand-in host on its sample. */
class CodeCoverageCliIT
{
	/**
	 * JUnit gives each test its own folder, so the host copy, the out folder and cli.log never
	 * carry over from one test to the next.
	 */
	@TempDir
	Path m_folder;

	private int run(int port, String system, String repository) throws Exception
	{
		// The relative paths resolve from the test's working directory, so the test must run from
		// the launch module folder.
		List<String> command = new ArrayList<>(List.of(Paths.get("target/codecoverage-cli/codecoverage-cli.sh").toAbsolutePath().toString(), "-host", "127.0.0.1",
				"-port", String.valueOf(port), "-id", "USER1", "-pass", "secret", "-cc.repos", repository, "-cc.system", system, "-cc.test", "TEST1",
				"-cc.sources", Paths.get("../stubs/host/sample/sources").toAbsolutePath().toString(), "-targetFolder", m_folder.resolve("out").toString()));
		// Standard error is merged into standard output, and redirecting to a file truncates it,
		// so after each run cli.log holds only that run's output.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(m_folder.resolve("cli.log").toFile()).start();
		// waitFor returns false if the script is still running after 60 seconds, failing the test
		// here; exitValue would throw for a process that has not ended.
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		return process.exitValue();
	}

	private StandInHost startHost(String apiLevel) throws Exception
	{
		FileUtils.copyDirectory(new File("../stubs/host/sample"), m_folder.resolve("host").toFile());
		StandInHost host = new StandInHost(m_folder.resolve("host"), apiLevel, "17.02.00", 100);
		host.start(0);
		return host;
	}

	@Test
	void theCoverageOfEveryProgramOfTheTestIsWritten() throws Exception
	{
		try (StandInHost host = startHost("02.00.00"))
		{
			assertEquals(0, run(host.getPort(), "SYS1", "CC.SAMPLE.REPOS"), () -> log());
			String coverage = Files.readString(m_folder.resolve("out/coverage.xml"));
			assertTrue(coverage.startsWith("<coverage version=\"1\">"), coverage);
			// split gives one more piece than there are matches, so three file entries give four
			// pieces, and subtracting one counts them.
			assertEquals(3, coverage.split("<file path=").length - 1, coverage);
			assertTrue(coverage.contains("PROGA.cbl\">") && coverage.contains("PROGB.cbl\">") && coverage.contains("CALCBAL.cpy\">"), coverage);
			assertTrue(coverage.contains("<lineToCover lineNumber=\"10\" covered=\"true\" branchesToCover=\"2\" coveredBranches=\"1\"/>"), coverage);
			assertTrue(coverage.contains("<lineToCover lineNumber=\"13\" covered=\"false\"/>"), coverage);
			assertTrue(log().contains("Published zAdviser event CODE_COVERAGE: lpar=STANDIN, user=USER1"), log());

			// Each failing run is followed by a check of its own message, which works because
			// cli.log was just rewritten by that run.
			assertEquals(4, run(host.getPort(), "", "CC.SAMPLE.REPOS"));
			assertTrue(log().contains("Parameter 'systemName' cannot be null or empty."), log());
			assertEquals(4, run(host.getPort(), "SYS1", "CC.MISSING"));
			assertTrue(log().contains("The Code Coverage repository CC.MISSING was not found."), log());
		}
	}

	@Test
	void aHostBelowApiLevel020000IsRefused() throws Exception
	{
		try (StandInHost host = startHost("01.00.00"))
		{
			assertEquals(4, run(host.getPort(), "SYS1", "CC.SAMPLE.REPOS"));
			assertTrue(log().contains("to support source line origin."), log());
		}
	}

	private String log()
	{
		try
		{
			return Files.readString(m_folder.resolve("cli.log"));
		}
		catch (Exception e)
		{
			// When the log cannot be read, the exception text is returned instead, so an assertion
			// message still shows something rather than the test failing on I/O.
			return e.toString();
		}
	}
}
