/*
 * Presents one copybook member of a program's coverage as an ISourceCoverage by delegating to the
 * owning ProgramCoverageImpl. Calls about the member's source pass the stored SourceFileKey. The
 * other calls are forwarded without it and return what the program itself reports.
 */
package com.elnetec.codecoverage.api.impl.internal.structures;

import com.elnetec.codecoverage.api.exceptions.SourceMatchingException;
import com.elnetec.codecoverage.api.structures.IDdioSourceLine;
import com.elnetec.codecoverage.api.structures.ILineCoverage;
import com.elnetec.codecoverage.api.structures.ISourceCoverage;
import com.elnetec.java.utilities.AssertionUtilities;

import java.util.ArrayList;
import java.util.List;

public class CopybookCoverageImpl implements ISourceCoverage
{
	private ProgramCoverageImpl m_programCoverage;
	private ProgramCoverageImpl.SourceFileKey m_sourceFileKey;

	protected CopybookCoverageImpl(ProgramCoverageImpl programCoverage, ProgramCoverageImpl.SourceFileKey sourceFileKey)
	{
        // Assert that we received non-null parameters.
        AssertionUtilities.assertParameterNotNull(programCoverage, "programCoverage"); //$NON-NLS-1$
        AssertionUtilities.assertParameterNotNull(sourceFileKey, "sourceFileKey"); //$NON-NLS-1$

        m_programCoverage = programCoverage;
        m_sourceFileKey = sourceFileKey;
	}

	@Override
	public List<IDdioSourceLine[]> getSource()
	{
		// The list always holds exactly one array: the source lines the program keeps for this
		// member's key.
		List<IDdioSourceLine[]> sourceList = new ArrayList<IDdioSourceLine[]>();
		sourceList.add(m_programCoverage.getSource(m_sourceFileKey));
		return sourceList;
	}

	@Override
	public List<List<ILineCoverage>> getLineCoverages(List<String> actualLines) throws SourceMatchingException
	{
		// Matching is restricted to this member's key; any SourceMatchingException from the
		// program passes straight to the caller.
		return m_programCoverage.getLineCoverages(m_sourceFileKey, actualLines);
	}

	@Override
	public String getMemberName()
	{
		return m_sourceFileKey.getMemberName();
	}

	@Override
	public List<ILineCoverage> getLineCoverages()
	{
		// No key is passed here, so the result is the program's own list rather than one narrowed
		// to this member.
		return m_programCoverage.getLineCoverages();
	}

	@Override
	public Object[] getSourceLineOriginFiles()
	{
		return m_programCoverage.getSourceLineOriginFiles();
	}

	@Override
	public String[] getSourceStatements()
	{
		return m_programCoverage.getSourceStatements();
	}
}
