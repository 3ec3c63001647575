package com.elnetec.codecoverage.api.structures;

import java.util.List;

/**
 * <code>IProgramCoverage</code> represents a program's source coverage data. It also adds a method for getting the coverage
 * for a program's COPYBOOKS.
 *
 */
public interface IProgramCoverage
	extends ISourceCoverage
{
	// ------------------------------------------------------------------------
	//
	// Operations
	//
	// ------------------------------------------------------------------------

	/**
	 * Returns a list of the program's copy book coverages.
	 * 
	 * @return a list of ISourceCoverage objects that represent the copy book source coverages.
	 */
	public List<ISourceCoverage> getCopybookCoverages();
}
