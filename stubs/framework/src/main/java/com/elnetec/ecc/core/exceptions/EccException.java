/*
 * Stand-in for the maker's com.elnetec.ecc.core.exceptions.EccException: a failure reported by the ECC
 * layer, with a return code, a message key and message arguments.
 */
package com.elnetec.ecc.core.exceptions;

import java.util.Arrays;

public class EccException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final int m_returnCode;
	private final String m_messageKey;
	private final String[] m_messageArgs;

	public EccException(int returnCode, String messageKey, String[] messageArgs)
	{
		super(String.format("ECC error %d %s %s", returnCode, messageKey, Arrays.toString(messageArgs)));
		m_returnCode = returnCode;
		m_messageKey = messageKey;
		m_messageArgs = messageArgs;
	}

	public int getReturnCode()
	{
		return m_returnCode;
	}

	public String getMessageKey()
	{
		return m_messageKey;
	}

	public String[] getMessageArgs()
	{
		return m_messageArgs;
	}
}
