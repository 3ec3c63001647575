/*
 * Matches lines while ignoring their first seven characters: a line of seven or fewer becomes
 * empty, otherwise the remainder is right-trimmed.
 */
package com.elnetec.codecoverage.api.impl.internal.structures;

public class EndOfRangeLine extends DdioSourceLine
{
	public EndOfRangeLine(String line)
	{
		super(line);
	}

	@Override
	protected String adjustLine(String line)
	{
		String trimmedLine;
		if (line.length() > 7)
		{
			trimmedLine = line.substring(7);
		}
		else
		{
			trimmedLine = ""; //$NON-NLS-1$
		}
		return super.adjustLine(trimmedLine);
	}
}
