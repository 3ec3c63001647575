/*
 * Holds one source line normalised by adjustLine and compares other lines against it after the
 * same normalisation, so subclasses change matching by overriding adjustLine.
 */
package com.elnetec.codecoverage.api.impl.internal.structures;

import com.elnetec.codecoverage.api.structures.IDdioSourceLine;
import com.elnetec.java.utilities.AssertionUtilities;

public class DdioSourceLine implements IDdioSourceLine
{
	private static final String DATE_COMPILED = "DATE-COMPILED";
	protected String ddioLine;

	public DdioSourceLine(String line)
	{
		AssertionUtilities.assertParameterNotNull(line, "line"); //$NON-NLS-1$
		// adjustLine can be overridden, so a subclass version runs here before that subclass's own
		// constructor body.
		this.ddioLine = adjustLine(line);
	}

	public boolean matches(String srcLine)
	{
		boolean isMatch = ddioLine.equals(adjustLine(srcLine));
		if (!isMatch)
		{
			// handle the "DATE-COMPILED" special case
			isMatch = (ddioLine.contains(DATE_COMPILED) && srcLine.contains(DATE_COMPILED));
		}
		return isMatch;
	}

	/* Final on purpose -- for this class whatever is set in the consturctor is what you get */
	@Override
	public final String toString()
	{
		return ddioLine;
	}

	protected String adjustLine(String line)
	{
		return trimRight(line);
	}

	private String trimRight(String line)
	{
		if (line.isEmpty())
		{
			return line;
		}

		int lastChar = line.length();
		// Only spaces are removed: for "AB  " lastChar goes 4, 3, 2 and the result is "AB"; tabs
		// stay.
		while (lastChar > 0 && line.charAt(lastChar - 1) == ' ')
		{
			lastChar--;
		}

		return line.substring(0, lastChar);
	}
}
