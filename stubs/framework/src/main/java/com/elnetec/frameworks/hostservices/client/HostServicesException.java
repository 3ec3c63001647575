/*
 * Stand-in for the maker's HostServicesException: a failure in the client host services.
 */
package com.elnetec.frameworks.hostservices.client;

public class HostServicesException extends Exception
{
	private static final long serialVersionUID = 1L;

	public HostServicesException(String message)
	{
		super(message);
	}
}
