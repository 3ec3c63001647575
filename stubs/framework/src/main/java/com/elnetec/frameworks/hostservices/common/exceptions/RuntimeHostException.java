/*
 * Stand-in for the maker's RuntimeHostException: an unchecked host failure with return and reason codes.
 */
package com.elnetec.frameworks.hostservices.common.exceptions;

public class RuntimeHostException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	private final int m_returnCode;
	private final String m_reasonCode;

	public RuntimeHostException(String message, int returnCode, String reasonCode)
	{
		super(message);
		m_returnCode = returnCode;
		m_reasonCode = reasonCode;
	}

	public RuntimeHostException(String message, Throwable cause)
	{
		super(message, cause);
		m_returnCode = 0;
		m_reasonCode = null;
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
