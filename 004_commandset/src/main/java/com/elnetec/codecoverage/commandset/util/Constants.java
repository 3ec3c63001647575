package com.elnetec.codecoverage.commandset.util;

/**
 * Constants shared by the command set.
 */
public final class Constants
{
	/**
	 * The line separator of this platform.
	 */
	public static final String LINE_SEPARATOR = System.lineSeparator();

	private Constants()
	{
		throw new IllegalAccessError("Construction of this utility class is not allowed.");
	}
}
