/*
 * Stand-in for the maker's HostException: a checked host failure with return and reason codes.
 */
package com.elnetec.frameworks.hostservices.common.exceptions;

public class HostException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final int m_returnCode;
	private final String m_reasonCode;

	public HostException(String message)
	{
		this(message, 0, null);
	}

	public HostException(String message, int returnCode, String reasonCode)
	{
		super(message);
		m_returnCode = returnCode;
		m_reasonCode = reasonCode;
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
