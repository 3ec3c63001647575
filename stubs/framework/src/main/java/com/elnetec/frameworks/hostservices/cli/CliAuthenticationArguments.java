/*
 * Stand-in for the maker's CliAuthenticationArguments: the user ID and password of a CLI run.
 */
package com.elnetec.frameworks.hostservices.cli;

public class CliAuthenticationArguments
{
	private final String m_username;
	private final String m_password;

	public CliAuthenticationArguments(AbstractOptionProcessor optionProcessor)
	{
		m_username = optionProcessor.getOptionValue(AbstractOptionProcessor.ID);
		m_password = optionProcessor.getOptionValue(AbstractOptionProcessor.PASS);
	}

	public String getUsername()
	{
		return m_username;
	}

	public String getPassword()
	{
		return m_password;
	}
}
