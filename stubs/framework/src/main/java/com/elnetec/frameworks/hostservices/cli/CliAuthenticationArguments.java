/*
 * Stand-in for the maker's CliAuthenticationArguments: the user ID of a CLI run.
 */
package com.elnetec.frameworks.hostservices.cli;

public class CliAuthenticationArguments
{
	private final String m_username;

	public CliAuthenticationArguments(AbstractOptionProcessor optionProcessor)
	{
		m_username = optionProcessor.getOptionValue(AbstractOptionProcessor.ID);
	}

	public String getUsername()
	{
		return m_username;
	}
}
