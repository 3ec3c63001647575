/*
 * Stand-in for the maker's UserCancelledException: the user cancelled a host login.
 */
package com.elnetec.frameworks.hostservices.client;

public class UserCancelledException extends HostServicesException
{
	private static final long serialVersionUID = 1L;

	public UserCancelledException(String message)
	{
		super(message);
	}
}
