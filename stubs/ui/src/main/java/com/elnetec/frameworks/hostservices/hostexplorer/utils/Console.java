/*
 * Plain stand-in for the maker's host explorer console: an exception shown there is logged.
 */
package com.elnetec.frameworks.hostservices.hostexplorer.utils;

import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;

public final class Console
{
	private static final Console INSTANCE = new Console();

	private Console()
	{
	}

	public static Console getInstance()
	{
		return INSTANCE;
	}

	public void showException(HostServicesLogger logger, Throwable e)
	{
		logger.error(e.getMessage(), e);
	}
}
