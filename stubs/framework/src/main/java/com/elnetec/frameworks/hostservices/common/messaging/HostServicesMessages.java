/*
 * Plain stand-in for the maker's message catalogue of host return and reason codes: the message shows
 * the codes and the tokens (host, port) it is given.
 */
package com.elnetec.frameworks.hostservices.common.messaging;

public final class HostServicesMessages
{
	private static final HostServicesMessages INSTANCE = new HostServicesMessages();

	private HostServicesMessages()
	{
	}

	public static HostServicesMessages getInstance()
	{
		return INSTANCE;
	}

	public String getLocalizedMessage(int returnCode, String reasonCode, String[] tokens)
	{
		return getLocaleUSMessage(returnCode, reasonCode, tokens);
	}

	public String getLocaleUSMessage(int returnCode, String reasonCode, String[] tokens)
	{
		return String.format("The host %s reported return code %d, reason code %s.", String.join(":", tokens), returnCode, reasonCode);
	}
}
