package com.elnetec.codecoverage.api.structures;

import com.elnetec.codecoverage.api.exceptions.SourceMatchingException;

import java.util.List;

/**
 * The <code>ISourceCoverage</code> interface provides access to the source and coverage data.<br>
 * <br>
 * Note: the subclass should be immutable.
 *
 */
public interface ISourceCoverage
{
	/**
	 * @return Returns a list of source lines. Each source line has a list of {@link IDdioSourceLine}s
	 */
	List<IDdioSourceLine[]> getSource();

	/**
	 * This method matches all of the specified source lines (based on line number and source text) against
	 * the repositories source coverage.
	 *
	 * @param sourceLines the source lines
	 * @return a list of {@link ILineCoverage}s that match the specified source lines.
	 * @throws SourceMatchingException if one occurs when matching the source lines.
	 */
	List<List<ILineCoverage>> getLineCoverages(List<String> sourceLines) throws SourceMatchingException;

	/**
	 * @return Returns the member name.
	 */
	String getMemberName();

	/**
	 * @return Returns the line coverages.
	 */
	List<ILineCoverage> getLineCoverages();

	/**
	 * This method gets the source line origin information.
	 *
	 * @return an object that contains source line origin data.
	 */
	Object[] getSourceLineOriginFiles();

	/**
	 * @return Returns the source statements.
	 */
	String[] getSourceStatements();
}
