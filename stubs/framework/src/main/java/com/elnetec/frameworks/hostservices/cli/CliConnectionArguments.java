/*
 * Stand-in for the maker's CliConnectionArguments: the host, port and timeout of a CLI run. A port or
 * timeout that is not a number is refused with IllegalArgumentException.
 */
package com.elnetec.frameworks.hostservices.cli;

import com.elnetec.java.utilities.AssertionUtilities;

public class CliConnectionArguments
{
	private static final int DEFAULT_TIMEOUT_MINUTES = 1;

	private final String m_host;
	private final int m_port;
	private final int m_timeoutMinutes;
	private String m_connectionName;

	public CliConnectionArguments(AbstractOptionProcessor optionProcessor)
	{
		m_host = optionProcessor.getOptionValue(AbstractOptionProcessor.HOST);
		AssertionUtilities.assertParameterNotEmpty(m_host, AbstractOptionProcessor.HOST);
		m_port = toInt(optionProcessor.getOptionValue(AbstractOptionProcessor.PORT), AbstractOptionProcessor.PORT, -1);
		m_timeoutMinutes = toInt(optionProcessor.getOptionValue(AbstractOptionProcessor.TIMEOUT), AbstractOptionProcessor.TIMEOUT, DEFAULT_TIMEOUT_MINUTES);
	}

	private static int toInt(String value, String name, int defaultValue)
	{
		if (value == null && defaultValue >= 0)
		{
			return defaultValue;
		}
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			throw new IllegalArgumentException(String.format("Option '%s' must be a number: %s", name, value));
		}
	}

	public String getHost()
	{
		return m_host;
	}

	public int getPort()
	{
		return m_port;
	}

	public int getTimeoutMinutes()
	{
		return m_timeoutMinutes;
	}

	public String getConnectionName()
	{
		return m_connectionName;
	}

	public void setConnectionName(String connectionName)
	{
		m_connectionName = connectionName;
	}
}
