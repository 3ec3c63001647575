/*
 * Stand-in for the maker's HCIConnection: what a connected host reported about itself.
 */
package com.elnetec.ecc.core.connections;

public class HCIConnection
{
	private final String m_lparName;

	public HCIConnection(String lparName)
	{
		m_lparName = lparName;
	}

	public String getLPARName()
	{
		return m_lparName;
	}
}
