/*
 * Exercises the Coverage API against a host named on the command line, printing each result. The
 * activator registers the services first. A connection is then built from the host's address and
 * token and checked for compatibility before anything else runs. The repository is opened twice,
 * first without metadata and then with all of it, and every system and test pair is walked to
 * print programs, their coverage and a name-filtered count. Statistics for each summary type are
 * read through XvCommandSet on the same connection. Finally a second repository is created from
 * the fourth argument, the statistics of the last test ID are deleted, and the connection is
 * closed.
 */
package com.elnetec.codecoverage.examples;

import com.elnetec.codecoverage.api.CodeCoverageServicesProvider;
import com.elnetec.codecoverage.api.ICodeCoverageServices;
import com.elnetec.codecoverage.api.impl.internal.CodeCoverageApiImplActivator;
import com.elnetec.codecoverage.api.structures.ILineCoverage;
import com.elnetec.codecoverage.api.structures.IDdioSourceLine;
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
import com.elnetec.frameworks.hostservices.common.exceptions.HostException;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Example of the Coverage API against a host: java CoverageApiExample host port repository newRepository.
 * It prints what each job returns, creates newRepository and deletes the statistics of the
 * repository's last test.
 */
public class CoverageApiExample
{
	public static void main(String[] args) throws Exception
	{
		// the host's part: register the services as the bundle activator does
		new CodeCoverageApiImplActivator().start(null);
		ICodeCoverageServices services = CodeCoverageServicesProvider.getCodeCoverageServices();
		ZOSHostEx host = new ZOSHostEx(args[0], Integer.parseInt(args[1]), "USER1");
		String repositoryName = args[2];
		// One connection serves every call below and is closed at the end of main.
		HCICommunication comm = HCICommandsUtilities.getHCISystemWithReconnect(host.getHostURI().getIPAddressURI(), host.getUserAccessToken()).getHCIComm();

		// The compatibility check runs before any repository call. The level and version printed
		// next are static values held by CodeCoverageHostVersion.
		services.verifyHostCompatibility(comm);
		System.out.printf("Host API level %s, version %s%n", CodeCoverageHostVersion.getCodeCoverageHostApiLevel(), CodeCoverageHostVersion.getCodeCoverageHostVersion());

		// Try-with-resources closes each opened repository before the next open.
		try (IRepository repository = services.openRepository(comm, repositoryName, MetadataOption.NONE))
		{
			System.out.printf("Opened %s without metadata: systems %s%n", repositoryName, repository.getSystemIds());
		}
		// Kept outside the try block because the delete at the end needs the test IDs.
		List<String> systems;
		List<String> tests;
		try (IRepository repository = services.openRepository(comm, repositoryName, MetadataOption.ALL))
		{
			systems = repository.getSystemIds();
			tests = repository.getTestIds();
			System.out.printf("Systems %s, tests %s, users %s, load modules %s%n", systems, tests, repository.getUsers(), repository.getLoadModules());
			for (String system : systems)
			{
				for (String test : tests)
				{
					List<IProgram> programs = repository.getPrograms(system, test);
					for (IProgram program : programs)
					{
						printProgram(program);
					}
					// Filters by the first program's name and prints how many programs in this
					// system and test match it.
					if (!programs.isEmpty())
					{
						String name = programs.get(0).getName();
						System.out.printf("Filtered by %s in %s/%s: %d program(s)%n", name, system, test, repository.getPrograms(system, test, name).size());
					}
				}
			}
			// Uses the command set directly on the same connection and passes null for the other
			// two arguments of getStatistics.
			XvCommandSet commandSet = XvCommandSet.getXvCommandSet(comm);
			for (SummaryType type : SummaryType.values())
			{
				for (CCData row : commandSet.getStatistics(type, null, null).getCCDataList())
				{
					System.out.printf("Statistics by %s: %s%n", type, row);
				}
			}
		}

		Properties properties = new Properties();
		// The new repository's name is given under the clustname property.
		properties.setProperty("clustname", args[3]);
		services.createRepository(host, properties);
		System.out.printf("Created repository %s%n", args[3]);

		// Needs at least one test ID from the metadata read above; "*" is passed for the system
		// and user arguments.
		String test = tests.get(tests.size() - 1);
		services.deleteStatistics(comm, repositoryName, "*", test, "*");
		System.out.printf("Deleted the statistics of test %s%n", test);
		comm.close();
	}

	/**
	 * Prints one program and its coverage. A HostException while fetching coverage prints its
	 * message and skips only this program, so the caller's loop goes on.
	 */
	private static void printProgram(IProgram program) throws Exception
	{
		System.out.printf("Program %s (%s) in %s/%s compiled %s%n", program.getName(), program.getLanguage(), program.getSystemName(), program.getTestName(),
				program.getCompileDateTimes());
		IProgramCoverage coverage;
		try
		{
			coverage = program.getProgramCoverage();
		}
		catch (HostException e)
		{
			System.out.printf("  %s%n", e.getMessage());
			return;
		}
		printCoverage(coverage);
		// After the program's own source, each copybook's coverage is printed the same way.
		for (ISourceCoverage copybook : coverage.getCopybookCoverages())
		{
			printCoverage(copybook);
		}
	}

	/**
	 * Flattens every source fragment into strings through toString and asks getLineCoverages to
	 * match coverage to those strings. Each returned list is printed line by line with statement
	 * number, execution state and branch counts.
	 */
	private static void printCoverage(ISourceCoverage coverage) throws Exception
	{
		List<String> lines = new ArrayList<>();
		for (IDdioSourceLine[] fragment : coverage.getSource())
		{
			for (IDdioSourceLine line : fragment)
			{
				lines.add(line.toString());
			}
		}
		// The fragment count comes from calling getSource again, not from the flattened list.
		System.out.printf("  %s: %d source fragment(s), %d line coverage(s)%n", coverage.getMemberName(), coverage.getSource().size(), coverage.getLineCoverages().size());
		for (List<ILineCoverage> matched : coverage.getLineCoverages(lines))
		{
			for (ILineCoverage line : matched)
			{
				System.out.printf("    line %d (statement %d): executed=%s branches %d/%d%n", line.getRawSourceLineNumber(), line.getStatementNumber(), line.isExecuted(),
						line.getExecutedBranchCount(), line.getBranchCount());
			}
		}
	}
}
