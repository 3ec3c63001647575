package com.elnetec.codecoverage.commandset.xml.requests;

import com.elnetec.codecoverage.commandset.xml.util.DebugFlag;
import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLUtilities;

import org.apache.commons.lang.StringUtils;

/**
 * Associates a &lt;request&gt; tag with a &lt;delStats&gt; tag. Defined in Common Code Coverage as a request in a &lt;XV&gt; XML message received by the cuSerialize program.
 * Deletes statistics from a repository, optionally narrowed by system, test, user, load module, program, compile date/time and debug flag.
 */
public class DeleteStatisticsRequest extends CodeCoverageRequest
	{
	public static final String SINGLE_QUOTE = "'"; //$NON-NLS-1$

	private String m_repository;
	private String m_system;
	private String m_test;
	private String m_user;
	private String m_loadModule;
	private String m_program;
	private String m_compileDate;
	private String m_compileTime;
	private DebugFlag m_debugFlag;

	@Override
	public void genXML(final StringBuffer bfr) throws MissingRequiredData
		{
		// The repository is the only required field. Null or empty throws before any tag is
		// written.
		if (StringUtils.isEmpty(m_repository))
			{
			throw new MissingRequiredData("Drepos", DeleteStatisticsRequest.class.getSimpleName()); //$NON-NLS-1$
			}

		XMLUtilities.addBeginTag(getRequestTag(), bfr);

		// Only the repository is quoted. The other values go out exactly as given.
		XMLUtilities.addTag("Drepos", wrapInSingleQuotes(m_repository), bfr); //$NON-NLS-1$
		// Each optional filter is sent only when non-empty, so null and empty both mean no
		// narrowing on that field.
		if (StringUtils.isNotEmpty(m_system))
			{
			XMLUtilities.addTag("Dsystem", m_system, bfr); //$NON-NLS-1$
			}
		if (StringUtils.isNotEmpty(m_test))
			{
			XMLUtilities.addTag("Dtest", m_test, bfr); //$NON-NLS-1$
			}
		if (StringUtils.isNotEmpty(m_user))
			{
			XMLUtilities.addTag("Duser", m_user, bfr); //$NON-NLS-1$
			}
		if (StringUtils.isNotEmpty(m_loadModule))
			{
			XMLUtilities.addTag("DloadMod", m_loadModule, bfr); //$NON-NLS-1$
			}
		if (StringUtils.isNotEmpty(m_program))
			{
			XMLUtilities.addTag("Dprogram", m_program, bfr); //$NON-NLS-1$
			}
		if (StringUtils.isNotEmpty(m_compileDate))
			{
			XMLUtilities.addTag("Ddate", m_compileDate, bfr); //$NON-NLS-1$
			}
		if (StringUtils.isNotEmpty(m_compileTime))
			{
			XMLUtilities.addTag("Dtime", m_compileTime, bfr); //$NON-NLS-1$
			}
		// Null and BOTH both omit Ddebug, so no debug filter is sent.
		if ((m_debugFlag != null) && (m_debugFlag != DebugFlag.BOTH))
			{
			XMLUtilities.addTag("Ddebug", m_debugFlag.getXmlValue(), bfr); //$NON-NLS-1$
			}

		XMLUtilities.addEndTag(getRequestTag(), bfr);
		}

	@Override
	protected String getRequestTag()
		{
		return "delStats"; //$NON-NLS-1$
		}

	public void setRepository(final String repository)
		{
		m_repository = repository;
		}

	public void setSystem(final String system)
		{
		m_system = system;
		}

	public void setTest(final String test)
		{
		m_test = test;
		}

	public void setUser(final String user)
		{
		m_user = user;
		}

	public void setLoadModule(final String loadModule)
		{
		m_loadModule = loadModule;
		}

	public void setProgram(final String program)
		{
		m_program = program;
		}

	public void setCompileDate(final String compileDate)
		{
		m_compileDate = compileDate;
		}

	public void setCompileTime(final String compileTime)
		{
		m_compileTime = compileTime;
		}

	/**
	 * @param debugFlag
	 *            the debug flag to filter on; BOTH sends no filter
	 */
	public void setDebugFlag(DebugFlag debugFlag)
		{
		m_debugFlag = debugFlag;
		}

	/**
	 * This method wraps the input String in a single quote, if the string does not already begin and end with a single quote.
	 * 
	 * @param input
	 *            the string to wrap
	 * @return a String wrapped in single quotes
	 */
	private static String wrapInSingleQuotes(String input)
		{
		// A quote is added only on a side that lacks one: SYS.REPO becomes 'SYS.REPO', and
		// 'SYS.REPO also becomes 'SYS.REPO'. A lone ' already starts and ends with a quote and
		// comes back unchanged. Null and empty pass through as they are.
		String output = input;
		if (StringUtils.isNotEmpty(output))
			{
			if (!StringUtils.startsWith(output, SINGLE_QUOTE))
				{
				output = SINGLE_QUOTE + output;
				}
			if (!StringUtils.endsWith(output, SINGLE_QUOTE))
				{
				output += SINGLE_QUOTE;
				}
			}
		return output;
		}
	}
