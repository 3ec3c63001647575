/*
 * Stand-in for the maker's HCISystem: a connected host, its HCI communication and connection details.
 */
package com.elnetec.ecc.core.connections;

import com.elnetec.ecc.core.communications.HCICommunication;

public class HCISystem
{
	private final HCICommunication m_hciComm;
	private final HCIConnection m_hciConnection;

	public HCISystem(HCICommunication hciComm, HCIConnection hciConnection)
	{
		m_hciComm = hciComm;
		m_hciConnection = hciConnection;
	}

	public HCICommunication getHCIComm()
	{
		return m_hciComm;
	}

	public HCIConnection getHCIConnection()
	{
		return m_hciConnection;
	}
}
