package com.elnetec.codecoverage.api.structures;

/**
 * Coverage data for a single source line.
 *
 */
public interface ILineCoverage
{
	/**
	 * @return Returns the source line number.
	 */
	int getSrcLineNumber();

	/**
	 * @return Returns the statement number.
	 */
	int getStatementNumber();

	/**
	 * @return Returns the raw source line number.
	 */
	int getRawSourceLineNumber();

	/**
	 * @return Returns whether the line was executed.
	 */
	boolean isExecuted();

	/**
	 * @return Returns whether the line is conditional.
	 */
	boolean isConditional();

	/**
	 * @return Returns the branch count.
	 */
	int getBranchCount();

	/**
	 * @return Returns the executed branch count.
	 */
	int getExecutedBranchCount();
}
