/*
 * Stand-in for the maker's SsasStartException: the host's SSAS could not be started.
 */
package com.elnetec.frameworks.hostservices.common.exceptions;

public class SsasStartException extends IncompatibleHostException
{
	private static final long serialVersionUID = 1L;

	public SsasStartException(String message, int returnCode, String reasonCode, String host, int port)
	{
		super(message, returnCode, reasonCode, host, port);
	}
}
