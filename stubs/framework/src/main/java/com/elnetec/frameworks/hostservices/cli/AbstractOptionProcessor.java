/*
 * Stand-in for the maker's AbstractOptionProcessor: parses a CLI's arguments with commons-cli. It holds
 * the common options (host, port, id, pass, timeout, targetFolder); a subclass adds its own in addOptions.
 */
package com.elnetec.frameworks.hostservices.cli;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public abstract class AbstractOptionProcessor
{
	public static final String HOST = "host";
	public static final String PORT = "port";
	public static final String ID = "id";
	public static final String PASS = "pass";
	public static final String TIMEOUT = "timeout";
	public static final String TARGET_FOLDER = "targetFolder";

	private final String[] m_args;
	private CommandLine m_commandLine;

	protected AbstractOptionProcessor(String[] args)
	{
		m_args = args == null ? new String[0] : args;
	}

	/** Adds the subclass's own options. */
	protected abstract void addOptions(Options options);

	protected static Option createOption(String name, String description)
	{
		return Option.builder().longOpt(name).hasArg().argName(name).desc(description).build();
	}

	public void parse() throws ParseException
	{
		Options options = new Options();
		options.addOption(createOption(HOST, "host name or address"));
		options.addOption(createOption(PORT, "host port"));
		options.addOption(createOption(ID, "user ID"));
		options.addOption(createOption(PASS, "password"));
		options.addOption(createOption(TIMEOUT, "timeout in minutes"));
		options.addOption(createOption(TARGET_FOLDER, "folder that receives the output"));
		addOptions(options);
		m_commandLine = new DefaultParser().parse(options, m_args);
	}

	/** The option's value, or null when it is not given. */
	public String getOptionValue(String name)
	{
		return m_commandLine == null ? null : m_commandLine.getOptionValue(name);
	}

	public String getTargetFolder()
	{
		return getOptionValue(TARGET_FOLDER);
	}
}
