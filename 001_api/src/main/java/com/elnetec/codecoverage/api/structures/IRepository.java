package com.elnetec.codecoverage.api.structures;

import java.io.IOException;
import java.util.List;

/**
 * The <code>IRepository</code> provides methods to get program coverage data from a Code Coverage repository.<br>
 * Use the <code>getPrograms(....)</code> to obtain coverage data for specific programs.<br>
 * Use the <code>getSystemIds()</code>, <code>getTestIds()</code> and <code>getUsers()</code> methods to provide input
 * for the <code>getPrograms(...)</code> methods.
 *
 */
public interface IRepository
	extends AutoCloseable
{
	// ------------------------------------------------------------------------
	//
	// Operations
	//
	// ------------------------------------------------------------------------

	/**
	 * This method gets a list of programs that match the specified criteria.
	 *
	 * @param systemName the system id
	 * @param testName the test id
	 * @return a list of IProgram objects
	 * @throws IOException
	 */
	List<IProgram> getPrograms(String systemName, String testName) throws IOException;

	/**
	 * This method gets a list of programs that match the specified criteria.
	 *
	 * @param systemName the system id
	 * @param testName the test id
	 * @param programNameFilters the names of the programs to list
	 * @return a list of IProgram objects
	 * @throws IOException
	 */
	List<IProgram> getPrograms(String systemName, String testName, String... programNameFilters) throws IOException;

	/**
	 * Allows all the program coverage source or data files, as needed, to be closed.
	 *
	 * @throws IOException if one occurs when closing the program coverage source file.
	 */
	@Override
	void close() throws IOException;

	/**
	 * This method provides a list of all the system ids that are available in the current repository.
	 *
	 * @return a sorted list of system ids
	 */
	List<String> getSystemIds();

	/**
	 * This method provides a list of all the test ids that are available in the current repository.
	 *
	 * @return a sorted list of test ids
	 */
	List<String> getTestIds();

	/**
	 * This method provides a list of all the user ids that are available in the current repository.
	 *
	 * @return a sorted list of user ids
	 */
	List<String> getUsers();

	/**
	 * This method provides a list of all the load modules that are available in the current repository.
	 *
	 * @return a sorted list of load module names
	 */
	List<String> getLoadModules();
}
