/*
 * Stand-in for the maker's CodeCoverageInstallException: Code Coverage is not completely installed on the host.
 */
package com.elnetec.frameworks.hostservices.common.exceptions;

public class CodeCoverageInstallException extends IncompatibleHostException
{
	private static final long serialVersionUID = 1L;

	public CodeCoverageInstallException(String message, int returnCode, String reasonCode, String host, int port)
	{
		super(message, returnCode, reasonCode, host, port);
	}
}
