/*
 * Matches lines with every asterisk read as a space, so "MOVE*  " normalises to "MOVE".
 */
package com.elnetec.codecoverage.api.impl.internal.structures;

public class ExecLine extends DdioSourceLine
{
	public ExecLine(String line)
	{
		super(line);
	}

	@Override
	protected String adjustLine(String line)
	{
		return super.adjustLine(line.replaceAll("\\*", " ")); //$NON-NLS-1$ $NON-NLS-2$
	}
}
