/*
 * Stand-in for the maker's CommandSetBase: a command set bound to an HCI connection.
 */
package com.elnetec.ecc.core.commandsets;

import com.elnetec.ecc.core.communications.HCICommunication;
import com.elnetec.ecc.core.util.CWXMLParserInfo;

import java.io.IOException;
import java.net.SocketTimeoutException;

public abstract class CommandSetBase implements ICommandSet
{
	private final String m_name;
	private final HCICommunication m_hciComm;
	private final CWXMLParserInfo m_parserInfo;

	protected CommandSetBase(String name, HCICommunication hciComm, CWXMLParserInfo parserInfo)
	{
		m_name = name;
		m_hciComm = hciComm;
		m_parserInfo = parserInfo;
	}

	@Override
	public String getName()
	{
		return m_name;
	}

	protected HCICommunication getHCIComm()
	{
		return m_hciComm;
	}

	protected CWXMLParserInfo getParserInfo()
	{
		return m_parserInfo;
	}

	protected String getHCIHost()
	{
		return m_hciComm.getConnectionHost();
	}

	/** Whether the connection is open; with reconnect, a closed connection is opened again first. */
	protected boolean isConnected(boolean reconnect)
	{
		if (!m_hciComm.isConnected() && reconnect)
		{
			try
			{
				m_hciComm.connect();
			}
			catch (IOException e)
			{
				return false;
			}
		}
		return m_hciComm.isConnected();
	}

	/** The connection is closed, since a reply was only partly read; the returned exception reports it. */
	protected IOException handleOutOfMemoryException(String request, HCICommunication hciComm, OutOfMemoryError error)
	{
		hciComm.close();
		return new IOException("Out of memory while reading the host's reply" + (request == null ? "" : " to " + request), error);
	}

	/** The connection is closed, since a late reply would answer the next request; the returned exception reports it. */
	protected IOException handleSocketTimeoutException(String request, HCICommunication hciComm, SocketTimeoutException exception)
	{
		hciComm.close();
		return exception;
	}
}
