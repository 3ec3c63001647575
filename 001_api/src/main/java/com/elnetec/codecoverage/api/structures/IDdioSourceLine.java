package com.elnetec.codecoverage.api.structures;

/**
 * One source line held for coverage, matched against text supplied by the caller.
 */
public interface IDdioSourceLine
{
	/**
	 * Determines if this source line matches the specified outside source line.
	 * 
	 * @param outSideSourceLine the source line to compare against
	 * @return true if the source line matches
	 */
	boolean matches(String outSideSourceLine);
}
