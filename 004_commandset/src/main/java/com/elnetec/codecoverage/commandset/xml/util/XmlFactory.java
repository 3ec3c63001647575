package com.elnetec.codecoverage.commandset.xml.util;

import com.elnetec.codecoverage.commandset.xml.Request;
import com.elnetec.codecoverage.commandset.xml.XV;
import com.elnetec.codecoverage.commandset.xml.requests.CloseRequest;
import com.elnetec.codecoverage.commandset.xml.requests.CodeCoverageRequest;
import com.elnetec.codecoverage.commandset.xml.requests.DeleteStatisticsRequest;
import com.elnetec.codecoverage.commandset.xml.requests.GetSourceReportRequest;
import com.elnetec.codecoverage.commandset.xml.requests.GetStatisticsRequest;
import com.elnetec.codecoverage.commandset.xml.requests.HandShakeRequest;
import com.elnetec.codecoverage.commandset.xml.requests.OpenRepositoryRequest;
import com.elnetec.codecoverage.commandset.xml.structures.Filter;
import com.elnetec.codecoverage.commandset.xml.structures.Program;
import com.elnetec.java.utilities.AssertionUtilities;

import java.util.List;

/**
 * Factory for <code>CodeCoverageRequest</code> objects.
 * Simplifies creation the command objects to just a creation method that sets
 * and adds all the variables of the <code>CodeCoverageRequest</code> object
 * built from incoming parameters.
 *
 */
public class XmlFactory
{	
	/**
	 * Throws rather than just hiding the constructor, so even a reflective call fails; all members
	 * are static.
	 */
	private XmlFactory()
	{
		throw new IllegalAccessError("Not allowed to instantiate this factory class.");
	}
	
	/**
	 * Creates an <code>XV</code> request for the passed in <code> CodeCoverageRequest</code>.
	 * @param ccRequest  The request to build the XV request for.
	 * @return <code>XV</code> request for the passed in <code>CodeCoverageRequest</code>.
	 */
	public static XV createXvRequest(CodeCoverageRequest ccRequest)
	{
		// Builds the envelope XV, then Request, then the command. A null ccRequest is not checked
		// here and is stored as given.
		XV xv = new XV();
		Request request = new Request();
		request.setRequest(ccRequest);
		xv.setRequest(request);
		return xv;
	}

	/**
	 * Creates the code coverage command that opens a repository on the host.
	 * @param repositoryName Name of the repository to open.
	 * @param ddioOverrides DDIO datasets searched first for the program listings.
	 * @return The code coverage request object to open a repository.
	 */
	public static OpenRepositoryRequest createOpenRepositoryRequest(String repositoryName, String... ddioOverrides)
	{
		// Wraps the single name in a one-element array and turns merge-debug off, so all overloads
		// share one code path.
		return createOpenRepositoryRequest(new String[]{repositoryName}, false, ddioOverrides);
	}

	/**
	 * Creates the code coverage command that opens a repository on the host.
	 * @param repositoryName Name of the repository to open.
	 * @param isMergeDebug Indicates whether debug data should be merged when data 
	 * is collected. Used for logical file systems. Defaults to <code>false</code>.
	 * @param ddioOverrides DDIO datasets searched first for the program listings.
	 * @return The code coverage request object to open a repository.
	 */
	public static OpenRepositoryRequest createOpenRepositoryRequest(String repositoryName, boolean isMergeDebug,
			String... ddioOverrides)
	{
		// Same as the overload above, but the caller's merge-debug flag is passed through.
		return createOpenRepositoryRequest(new String[]{repositoryName}, isMergeDebug, ddioOverrides);
	}
	
	/**
	 * Creates the code coverage command that opens an array of repository on the host.
	 * @param repositoryNames Names of the repositories to open.
	 * @param ddioOverrides DDIO datasets searched first for the program listings.
	 * @return The code coverage request object to open a repository.
	 */
	public static OpenRepositoryRequest createOpenRepositoryRequest(String[] repositoryNames,
			String... ddioOverrides)
	{
		return createOpenRepositoryRequest(repositoryNames, false, ddioOverrides);
	}

	/**
	 * Creates the code coverage command that opens an array of repositories on the host.
	 * @param repositoryNames Names of the repositories to open.
	 * @param isMergeDebug Indicates whether debug data should be merged when data 
	 * is collected. Used for logical file systems. Defaults to <code>false</code>.
	 * @param ddioOverrides DDIO datasets searched first for the program listings.
	 * @return The code coverage request object to open a repository.
	 */
	public static OpenRepositoryRequest createOpenRepositoryRequest(String[] repositoryNames, boolean isMergeDebug,
			String... ddioOverrides)
	{
		// The merge flag is set before any repository is added. A null repositoryNames array
		// throws NullPointerException in the loop below.
		OpenRepositoryRequest openRequest = new OpenRepositoryRequest();
		openRequest.setMergeDebug(isMergeDebug);
		// Repositories are added in array order. Duplicates are not removed.
		for (String repositoryName : repositoryNames)
		{
			openRequest.addRepository(repositoryName);
		}
		// Calling with no overrides gives an empty varargs array, so nothing is added. Passing an
		// explicit null array also adds nothing and does not fail.
		if (ddioOverrides != null)
		{
			for (String ddioOverride : ddioOverrides)
			{
				openRequest.addDDIOOverride(ddioOverride);
			}
		}
		return openRequest;
	}

	/**
	 * Creates the code coverage command that closes a repository.
	 * @return The code coverage request object to close a repository.
	 */
	public static CloseRequest createCloseRepositoryRequest()
	{
		return new CloseRequest();
	}
	
	/**
	 * Creates an XML request that handshakes with the XV command to verify the connection is clear.
	 * @return an {@link HandShakeRequest} object.
	 */
	public static HandShakeRequest createHandShakeRequest()
	{
		return new HandShakeRequest();
	}
	
	/**
	 * Creates the code coverage command that deletes statistics based on passed in criteria from the repository.
	 * @param repository	Repository to delete the statistics from. Required.
	 * @param system		System to delete the statistics for.
	 * @param test			Test identifier to delete the statistics for.
	 * @param user			User to delete the statistics for.
	 * 
	 * @return The code coverage request object to delete statistics.
	 */
	public static DeleteStatisticsRequest createDeleteStatisticsRequest(String repository, String system, String test, String user)
	{
		// Only the repository is required. A null system, test or user is passed to the request
		// unchanged.
		AssertionUtilities.assertParameterNotNull(repository, "repository");

		DeleteStatisticsRequest deleteStatisticsRequest = new DeleteStatisticsRequest();

		deleteStatisticsRequest.setRepository(repository);
		deleteStatisticsRequest.setSystem(system);
		deleteStatisticsRequest.setTest(test);
		deleteStatisticsRequest.setUser(user);

		return deleteStatisticsRequest;
	}
	
	/**
	 * Creates the code coverage command that gets statistics based on passed in criteria from the repository.
	 * This form of the method allows a user to specify criteria as strings.
	 * @param summaryType	{@link SummaryType} to retrieve the statistics for. Required.
	 * @param isMergeDebug	Indicates whether debug data should be merged when data is collected. Used for logical file systems. Defaults to <code>false</code>.
	 * @param systemFilter	"&" delimited system filter string.
	 * @param testFilter	"&" delimited test filter string.
	 * @param userFilter	"&" delimited user filter string.
	 * @param loadModuleFilter	"&" delimited load module filter string.
	 * @param programFilter	"&" delimited program filter string.
	 * @param filters		List of {@link Filter} to apply to the new criteria i.e. ProgramType=COB.
	 * 
	 * @return The code coverage request object to get statistics.
	 */
	public static GetStatisticsRequest createGetStatisticsRequest(SummaryType summaryType, boolean isMergeDebug,
			String systemFilter, String testFilter, String userFilter, String loadModuleFilter, String programFilter, 
			List<Filter> filters)
	{
		// Wraps the five strings in one Criteria so both public forms share the same builder
		// below.
		Criteria criteria = new Criteria(systemFilter, testFilter, userFilter, loadModuleFilter, programFilter);
		return createGetStatisticsRequest(summaryType, isMergeDebug, criteria, filters);
	}

	/**
	 * Creates the code coverage command that gets statistics based on passed in criteria from the repository.
	 * This form of the method allows a user to specify criteria as lists.
	 * @param summaryType	{@link SummaryType} to retrieve the statistics for. Required.
	 * @param isMergeDebug	Indicates whether debug data should be merged when data is collected. Used for logical file systems. Defaults to <code>false</code>.
	 * @param systems		List of {@linkplain String} representations of the systems to retrieve the statistics for.
	 * @param tests			List of {@linkplain String} representations of the test identifiers to retrieve the statistics for.
	 * @param users			List of {@linkplain String} representations of the users to retrieve the statistics for.
	 * @param loadModules	List of {@linkplain String} representations of the load modules to retrieve the statistics for.
	 * @param programs			List of {@link Program} representations of the programs for which to collect statics.
	 * @param filters		List of {@linkplain Filter} to apply to the new criteria i.e. ProgramType=COB.
	 * @return The code coverage request object to get statistics.
	 */
	public static GetStatisticsRequest createGetStatisticsRequest(SummaryType summaryType, boolean isMergeDebug, 
			List<String> systems, List<String> tests, List<String> users, List<String> loadModules, 
			List<Program> programs, List<Filter> filters)
	{
		// With literal nulls for all five criteria this call is ambiguous with the String form and
		// will not compile, so cast at least one argument.
		Criteria criteria = new Criteria(systems, tests, users, loadModules, programs);
		return createGetStatisticsRequest(summaryType, isMergeDebug, criteria, filters);
	}

	/**
	 * Both public forms funnel here, so the summaryType check and the filter handling live in one
	 * place. The Criteria is already built before the check runs.
	 */
	private static GetStatisticsRequest createGetStatisticsRequest(SummaryType summaryType, boolean isMergeDebug,
			Criteria criteria, List<Filter> filters)
	{
		AssertionUtilities.assertParameterNotNull(summaryType, "summaryType");

		GetStatisticsRequest getStatisticsRequest = new GetStatisticsRequest();

		getStatisticsRequest.setType(summaryType);
		getStatisticsRequest.setMergeDebug(isMergeDebug);
		getStatisticsRequest.setCriteria(criteria);

		// Add the filters, if any
		if (filters != null)
		{
			// A null list means no filters. An empty list is still handed to addFilters.
			getStatisticsRequest.addFilters(filters);
		}

		return getStatisticsRequest;
	}

	/**
	 * Creates the code coverage command that gets source statistics for a specific program based on passed in criteria from the repository.
	 * @param system		<code>String</code> representation of the system that the program statistics belong to.
	 * @param test			<code>String</code> representation of the test identifier that the program statistics belong to.
	 * @param programName	Name of the program to get statistics for. Required.
	 * @param compileDate	Date the execution program was compiled. Required.
	 * @param compileTime	Time the execution program was compiled. Required.
	 * @param isDebug		Indicates whether the program was compiled in debug mode.
	 * 
	 * @return The code coverage request object to get a source report.
	 */
	public static GetSourceReportRequest createGetSourceReportRequest(String system, String test, String programName, String compileDate, String compileTime, boolean isDebug)
	{
		// Empty values are rejected here, so the null guards in createProgram only take effect for
		// the name-only overload.
		AssertionUtilities.assertParameterNotEmpty(programName, "programName");
		AssertionUtilities.assertParameterNotEmpty(compileDate, "compileDate");
		AssertionUtilities.assertParameterNotEmpty(compileTime, "compileTime");

		Program program = createProgram(programName, compileDate, compileTime, isDebug);
		// System and test may be null. The program is the only required part of the criteria.
		Criteria criteria = createCriteria(system, test, program);

		// Passes null filters on purpose. The criteria built above always holds a program, so the
		// check below passes.
		return createGetSourceReportRequest(criteria, null);
	}

	/**
	 * Creates the code coverage command that gets source statistics for a specific program based on passed in criteria from the repository.
	 * @param criteria		{@link Criteria} to retrieve the statistics for. Filters will be applied to results found by criteria. 
	 * Criteria must have a program in order to generate a source report.
	 * @param filters		List of {@link Filter} to apply to criteria.
	 * 
	 * @throws IllegalArgumentException if the criteria object does not have a program.
	 * @return The code coverage request object to get a source report.
	 */
	public static GetSourceReportRequest createGetSourceReportRequest(Criteria criteria, List<Filter> filters)
	{
		// A null criteria fails here with NullPointerException, not the documented
		// IllegalArgumentException.
		if (!criteria.hasProgram())
		{
			throw new IllegalArgumentException("Criteria must have a program in order to generate a source report.");
		}
		
		GetSourceReportRequest sourceReportRequest = new GetSourceReportRequest();
		
		sourceReportRequest.setCriteria(criteria);
		if (filters != null)
		{
			sourceReportRequest.addFilters(filters);
		}
		
		return sourceReportRequest;
	}

	/**
	 * Creates the criteria for a source report definition/request.
	 * @param system		<code>String</code> representation of the system that the program statistics belong to.
	 * @param test			<code>String</code> representation of the test identifier that the program statistics belong to.
	 * @param program		{@link Program} representation of the program for which to get a source report.
	 * 
	 * @return a {@link Criteria} with the give system, test and <code>Program</code>.
	 */
	private static Criteria createCriteria(String system, String test, Program program)
	{
		// Because system and test are typed as String, this picks the String constructor. The
		// user, load module and program filters are passed as null, and the program is then added
		// through addProgram.
		Criteria criteria = new Criteria(system, test, null, null, null);
		criteria.addProgram(program);
		
		return criteria;
	}

	/**
	 * Creates a {@link Program} representation of a program with the given data.
	 * @param programName	Name of the program to get statistics for.
	 * @param compileDate	Date the execution program was compiled.  If <code>null</code> then no compile date is set on the program.
	 * @param compileTime	Time the execution program was compiled.  If <code>null</code> then no compile time is set on the program.
	 * @param isDebug		Indicates whether the program was compiled in debug mode.
	 * 
	 * @return a {@link Program} with the given data and <code>null</code> values for everything else. 
	 */
	private static Program createProgram(String programName, String compileDate, String compileTime, boolean isDebug)
	{
		Program program = new Program();
		program.setName(programName);
		// Skips the setter so the program keeps whatever default it already has, instead of
		// receiving an explicit null.
		if (compileDate != null)
		{
			program.setCompileDate(compileDate);
		}
		if (compileTime != null)
		{
			program.setCompileTime(compileTime);
		}
		// Always set, because a boolean cannot be null. The name-only overload passes false.
		program.setDebug(isDebug);

		return program;
	}

	/**
	 * Creates a {@link Program} representation of a program with only a name filter.
	 * @param programFilter	Name filter to set on a new <code>Program</code> instance
	 * 
	 * @return a {@link Program} with only a name filter. 
	 */
	public static Program createProgram(String programFilter)
	{
    	// Only the name is set, used as a filter. Date and time stay unset and debug is false.
    	return createProgram(programFilter, null, null, false);
    }
}
