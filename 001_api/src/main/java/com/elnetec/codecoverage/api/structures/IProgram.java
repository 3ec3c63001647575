package com.elnetec.codecoverage.api.structures;

import com.elnetec.codecoverage.api.exceptions.DdioSourceNotFoundException;
import com.elnetec.codecoverage.api.exceptions.SourceLineOriginException;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * This interface describes a program. It provides methods for obtaining:
 * <ul>
 *   <li>general information about the program such as name, system ID, test ID, etc.</li>
 *   <li>its code coverage data via the getProgramCoverage() methods.</li>
 * </ul>
 * 
 */
public interface IProgram
{
	// ------------------------------------------------------------------------
	//
	// Enums
	//
	// ------------------------------------------------------------------------

	/**
	 * <code>Language</code> provides an enum for code coverage supported programming languages.
	 *
	 */
	public enum Language
	{
		/**
		 * COBOL
		 */
		COBOL,

		/**
		 * PL/I
		 */
		PLI,

		/**
		 * Assembler
		 */
		ASSEMBLER,

		/**
		 * Unknown programming language
		 */
		UNKNOWN;
	}

	// ------------------------------------------------------------------------
	//
	// Operations
	//
	// ------------------------------------------------------------------------

	/**
	 * Returns the program name.
	 * 
	 * @return Returns the program name.
	 */
	String getName();

	/**
	 * Returns the program's compile date/times.
	 * 
	 * @return a list of the program's compile date/times with representing when the program was compiled.
	 */
	List<Date> getCompileDateTimes();

	/**
	 * Returns the program's latest compile date/time.
	 * 
	 * @return the date the program was last compiled.
	 */
	Date getLatestCompileDateTime();

	/**
	 * This method uses the program's latest compile date/time get the program coverage data.
	 * 
	 * Returns the programs source coverage.
	 * 
	 * @return a IProgramCoverage object.
	 */
	IProgramCoverage getProgramCoverage() throws DdioSourceNotFoundException, IOException, SourceLineOriginException;

	/**
	 * This method uses the specified compile date/time to get the program coverage data.
	 * 
	 * Returns the programs source coverage.
	 * 
	 * @return a IProgramCoverage object.
	 */
	IProgramCoverage getProgramCoverage(Date compileDateTime)
			throws DdioSourceNotFoundException, IOException, SourceLineOriginException;

	/**
	 * Returns the programming language.
	 * 
	 * @return The programming language for this program
	 */
	Language getLanguage();

	/**
	 * Returns the system the program executed on.
	 * 
	 * @return the name of the system the program executed on.
	 */
	String getSystemName();

	/**
	 * Returns the User ID and the Test ID of the manual test run.
	 * 
	 * @return the name of the manual test run
	 */
	String getTestName();
}
