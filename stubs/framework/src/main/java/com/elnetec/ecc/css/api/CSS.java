/*
 * Stand-in for the maker's com.elnetec.ecc.css.api.CSS: the CSS reply: its return and reason codes and, when the SSAS answered, the SSAS reply.
 */
package com.elnetec.ecc.css.api;

import com.elnetec.ecc.core.exceptions.EccException;
import com.elnetec.ecc.core.util.XMLParseBase;

public class CSS implements XMLParseBase
{
	private int m_returnCode;
	private String m_reasonCode;
	private SSAS m_ssas;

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
		else if (value instanceof SSAS)
		{
			m_ssas = (SSAS) value;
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

	public SSAS getSSASResp() throws EccException
	{
		if (m_ssas == null)
		{
			throw new EccException(m_returnCode, m_reasonCode, new String[0]);
		}
		return m_ssas;
	}
}
