/*
 * Stand-in for the maker's CLI messages.
 */
package com.elnetec.frameworks.hostservices.cli.resources;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.elnetec.frameworks.hostservices.cli.resources.messages"; //$NON-NLS-1$

	public static String msg_code_coverage_cli_started;
	public static String msg_code_coverage_cli_status;
	public static String msg_code_coverage_cli_stopped;

	static
	{
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{
	}
}
