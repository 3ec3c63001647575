/*
 * Stand-in for the maker's AbstractApplicationContext: takes a CLI's arguments from the Equinox
 * application context and parses them with the option processor that the subclass creates.
 */
package com.elnetec.frameworks.hostservices.cli;

import org.apache.commons.cli.ParseException;
import org.eclipse.equinox.app.IApplicationContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractApplicationContext
{
	private static final Logger m_logger = LoggerFactory.getLogger(AbstractApplicationContext.class);

	private String[] m_args = new String[0];
	private AbstractOptionProcessor m_optionProcessor;

	protected AbstractApplicationContext()
	{
	}

	protected AbstractApplicationContext(IApplicationContext context)
	{
		Object args = context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		if (args instanceof String[])
		{
			m_args = (String[]) args;
		}
	}

	protected abstract AbstractOptionProcessor createOptionProcessor(String[] args);

	/** The parsed options, parsed on the first call. */
	public AbstractOptionProcessor getOptionProcessor() throws ParseException
	{
		if (m_optionProcessor == null)
		{
			AbstractOptionProcessor optionProcessor = createOptionProcessor(m_args);
			optionProcessor.parse();
			m_optionProcessor = optionProcessor;
			printArgs(optionProcessor);
		}
		return m_optionProcessor;
	}

	/** Logs the common arguments, never the password. */
	protected void printArgs(AbstractOptionProcessor argProcessor)
	{
		m_logger.info(String.format("Parsed arguments: host=%s; port=%s; id=%s; timeout=%s; targetFolder=%s", //$NON-NLS-1$
				argProcessor.getOptionValue(AbstractOptionProcessor.HOST), argProcessor.getOptionValue(AbstractOptionProcessor.PORT),
				argProcessor.getOptionValue(AbstractOptionProcessor.ID), argProcessor.getOptionValue(AbstractOptionProcessor.TIMEOUT),
				argProcessor.getTargetFolder()));
	}
}
