/*
 * Stand-in for the maker's InvalidHostResponseException: the host answered with XML that is neither XV nor CSS.
 */
package com.elnetec.frameworks.hostservices.common.exceptions;

import java.io.IOException;

public class InvalidHostResponseException extends IOException
{
	private static final long serialVersionUID = 1L;

	public InvalidHostResponseException(String response)
	{
		super("Invalid host response: " + response);
	}
}
