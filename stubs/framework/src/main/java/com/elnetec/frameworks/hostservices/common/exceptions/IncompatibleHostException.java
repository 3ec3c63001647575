/*
 * Stand-in for the maker's IncompatibleHostException: the host at a host and port cannot serve the request.
 */
package com.elnetec.frameworks.hostservices.common.exceptions;

public class IncompatibleHostException extends HostException
{
	private static final long serialVersionUID = 1L;

	private final String m_host;
	private final int m_port;

	public IncompatibleHostException(String message, String host, int port)
	{
		super(message);
		m_host = host;
		m_port = port;
	}

	public IncompatibleHostException(String message, int returnCode, String reasonCode, String host, int port)
	{
		super(message, returnCode, reasonCode);
		m_host = host;
		m_port = port;
	}

	public String getHost()
	{
		return m_host;
	}

	public int getPort()
	{
		return m_port;
	}
}
