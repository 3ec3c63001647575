package com.elnetec.codecoverage.commandset.xml.structures;

import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.java.utilities.AssertionUtilities;

import java.io.Serializable;

/**
 * Line information data.
 * 
 */
public class LineInfo implements XMLParseBase, Serializable
{
	private static final long serialVersionUID = 7752499282607563128L;

	/** Line information annotation length */
	public static final int ANNOTATIONS_LENGTH = 5;

	// Code coverage report line flags
	/** Statement executed flag */
	private static final int VERB_EXEC_FLAG = 0x8000;
	/** Conditional statement flag */
	private static final int COND_STMT_FLAG = 0x4000;
	/** Branch 1 execution flag */
	private static final int BRANCH_1_EXEC_FLAG = 0x2000;
	/** Branch 2 execution flag */
	private static final int BRANCH_2_EXEC_FLAG = 0x1000;
	/** Executable verb flag */
	private static final int EXECUTABLE_VERB_FLAG = 0x0400;
	/** Line is critical flag */
	public static final int CRITICAL_FLAG = 0x0080;
	/** Line is optimized flag */
	private static final int OPTIMIZED_FLAG = 0x0040;
	/** Line is excluded flag */
	private static final int EXCLUDED_FLAG = 0x0020;

	/**
	 * Fields start at -1 to mean "not received". append relies on this to skip values the other
	 * line never set.
	 */
	private int m_statementNum = -1;
	/** Line number relative to the beginning of the source file */
	private int m_externalLineNum = -1;
	private int m_count = -1;
	/**
	 * Until repFlags is parsed this holds -1, with all bits set, so every flag test below answers
	 * true.
	 */
	private int m_repFlagsInt = -1;
	private String m_repFlags;

	public LineInfo()
	{
	}

	@Override
	public void accept(String xmlName, Object object)
	{
		if ("stmtNum".equals(xmlName))
		{
			m_statementNum = Integer.parseInt(object.toString());
		}
		else if ("count".equals(xmlName))
		{
			m_count = Integer.parseInt(object.toString());
		}
		else if ("repFlags".equals(xmlName))
		{
			m_repFlags = object.toString();
			// repFlags is hexadecimal text: "8080" gives 0x8080, which reads as executed and
			// critical. Non-hex text throws NumberFormatException.
			m_repFlagsInt = Integer.parseInt(m_repFlags, 16);
		}
		else if ("extLine".equals(xmlName))
		{
			m_externalLineNum = Integer.parseInt(object.toString());
		}
	}

	/**
	 * Determine if the statement was executed.
	 * 
	 * @return true if the statement was executed, false otherwise
	 */
	public boolean isExecuted()
	{
		// All flag masks sit below the sign bit, so a nonzero AND is always positive and the > 0
		// test matches any set bit.
		if ((VERB_EXEC_FLAG & m_repFlagsInt) > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Determine if the statement is critical.
	 * 
	 * @return true if the statement is critical, false otherwise
	 */
	public boolean isCritical()
	{
		if ((CRITICAL_FLAG & m_repFlagsInt) > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Determine if the statement is excluded.
	 * 
	 * @return true if the statement is excluded, false otherwise
	 */
	public boolean isExcluded()
	{
		if ((EXCLUDED_FLAG & m_repFlagsInt) > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Determine if the statement is filtered (either critical or excluded).
	 * 
	 * @return true if the statement is filtered, false otherwise
	 */
	public boolean isFiltered()
	{
		// A line counts as filtered if either flag is set. 0x00A0 is both critical and excluded.
		if (isCritical() || isExcluded())
		{
			return true;
		}
		return false;
	}

	/**
	 * Determine if the statement is a conditional statement.
	 * 
	 * @return true if the statement is conditional, false otherwise
	 */
	public boolean isConditional()
	{
		if ((COND_STMT_FLAG & m_repFlagsInt) > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Determine if the verb in the statement is executable.
	 * 
	 * @return true if the verb in the statement is executable, false otherwise
	 */
	public boolean isExecutableVerb()
	{
		if ((EXECUTABLE_VERB_FLAG & m_repFlagsInt) > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Determine if the first branch in the statement was executed.
	 * 
	 * @return true if the first branch in the statement was executed, false otherwise
	 */
	public boolean isFirstBranchExecuted()
	{
		if ((BRANCH_1_EXEC_FLAG & m_repFlagsInt) > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Determine if the second branch in the statement was executed.
	 * 
	 * @return true if the second branch in the statement was executed, false otherwise
	 */
	public boolean isSecondBranchExecuted()
	{
		if ((BRANCH_2_EXEC_FLAG & m_repFlagsInt) > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Determine if both branches in the statement were executed.
	 * 
	 * @return true if both branches in the statement were executed, false otherwise
	 */
	public boolean areBothBranchesExecuted()
	{
		// Both bits must be set: 0x3000 passes, but 0x2000 alone does not.
		if (isFirstBranchExecuted() && isSecondBranchExecuted())
		{
			return true;
		}
		return false;
	}

	/**
	 * Determine if the statement is optimized.
	 * 
	 * @return true if the statement is optimized, false otherwise
	 */
	public boolean isOptimized()
	{
		if ((OPTIMIZED_FLAG & m_repFlagsInt) > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Get the statement number.
	 * 
	 * @return statement number
	 */
	public int getStatementNumber()
	{
		return m_statementNum;
	}

	/**
	 * Get the line number relative to the beginning of the source file.
	 * 
	 * @return external line number
	 */
	public int getExternalLineNumber()
	{
		return m_externalLineNum;
	}

	/**
	 * Get the report flags.
	 * 
	 * @return report flags
	 */
	public String getRepFlags()
	{
		return m_repFlags;
	}

	/**
	 * Get the count of the statement.
	 * 
	 * @return statement count
	 */
	public int getCount()
	{
		return m_count;
	}

	/**
	 * Append the applicable data from <code>lineInfo</code> to this instance.
	 * 
	 * @param lineInfo {@link LineInfo}
	 */
	public void append(LineInfo lineInfo)
	{
		// append never changes the statement number of this line.
		AssertionUtilities.assertParameterHasState( //
				lineInfo.m_statementNum, //
				-1, //
				"lineInfo", //$NON-NLS-1$
				"m_statementNum"); //$NON-NLS-1$

		// Only values the other line actually received overwrite this one. The flag text and its
		// parsed form are copied together so they stay in step.
		if (lineInfo.m_externalLineNum != -1)
		{
			m_externalLineNum = lineInfo.m_externalLineNum;
		}
		if (lineInfo.m_count != -1)
		{
			m_count = lineInfo.m_count;
		}
		if (lineInfo.m_repFlags != null)
		{
			m_repFlags = lineInfo.m_repFlags;
			m_repFlagsInt = lineInfo.m_repFlagsInt;
		}
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// The count is left out of this text.
		return String.format("stmtNum(%s), extLine(%s), repFlags(%s)", //$NON-NLS-1$
				m_statementNum, m_externalLineNum, m_repFlags);
	}
}
