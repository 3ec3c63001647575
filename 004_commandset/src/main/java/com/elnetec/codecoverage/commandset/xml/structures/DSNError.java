package com.elnetec.codecoverage.commandset.xml.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

import java.io.Serializable;

/**
 * Data set name error data.
 * 
 */
public class DSNError implements XMLParseBase, Serializable
{
	private static final long serialVersionUID = 3229436733542987801L;

	private int m_rc = 0;
	private String m_reasonCode;
	private String m_dataset;
	private String m_type;

	public DSNError()
	{
	}

	@Override
	public void accept(String xmlName, Object object)
	{
		if (xmlName.equals("rc"))
		{
			// rc is parsed without trimming, so surrounding blanks or non-digits throw
			// NumberFormatException. rc stays 0 when the element is absent.
			m_rc = Integer.parseInt(object.toString());
		}
		else if (xmlName.equals("reason"))
		{
			// The other values are stored as given, without trimming.
			m_reasonCode = object.toString();
		}
		else if (xmlName.equals("dsn"))
		{
			m_dataset = object.toString();
		}
		else if (xmlName.equals("type"))
		{
			m_type = object.toString();
		}
	}

	/**
	 * Get the return code for the data set error.
	 * 
	 * @return return code for the data set error
	 */
	public int getRc()
	{
		return m_rc;
	}

	/**
	 * Get the reason code for the data set error.
	 * 
	 * @return reason code for the data set error
	 */
	public String getReasonCode()
	{
		return m_reasonCode;
	}

	/**
	 * Get the data set for the data set error.
	 * 
	 * @return data set name
	 */
	public String getDataset()
	{
		return m_dataset;
	}

	/**
	 * Determine if the type of error is a repository error.
	 * 
	 * @return true if the type of error is a repository error, false otherwise
	 */
	public boolean isRepositoryError()
	{
		// This compares with the same case-sensitive text that CodeCoverageResponse groups
		// repository errors under.
		return "Repository".equals(m_type);
	}

	/**
	 * Get the type of error.
	 * 
	 * @return the type of error or null if none has been set
	 */
	public String getType()
	{
		return m_type;
	}
}
