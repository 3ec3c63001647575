/*
 * Stand-in for the maker's HostServicesLogger: a logger over slf4j.
 */
package com.elnetec.frameworks.hostservices.common.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HostServicesLogger
{
	private final Logger m_logger;

	public HostServicesLogger(Class<?> owner)
	{
		m_logger = LoggerFactory.getLogger(owner);
	}

	public boolean isDebugEnabled()
	{
		return m_logger.isDebugEnabled();
	}

	public void debug(String message)
	{
		m_logger.debug(message);
	}

	public void info(String message)
	{
		m_logger.info(message);
	}

	public void warn(String message)
	{
		m_logger.warn(message);
	}

	public void error(String message)
	{
		m_logger.error(message);
	}

	public void error(String message, Throwable e)
	{
		m_logger.error(message, e);
	}
}
