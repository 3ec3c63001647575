/*
 * Stand-in for the maker's com.elnetec.ecc.css.api.SSAS: the SSAS part of a CSS reply: its return and reason codes.
 */
package com.elnetec.ecc.css.api;

import com.elnetec.ecc.core.util.XMLParseBase;

public class SSAS implements XMLParseBase
{
	private int m_returnCode;
	private String m_reasonCode;

	@Override
	public void accept(String name, Object value)
	{
		if ("rc".equals(name))
		{
			m_returnCode = Integer.parseInt(value.toString().trim());
		}
		else if ("reason".equals(name))
		{
			m_reasonCode = value.toString().trim();
		}
	}

	public int getReturnCode()
	{
		return m_returnCode;
	}

	public String getReasonCode()
	{
		return m_reasonCode;
	}

}
