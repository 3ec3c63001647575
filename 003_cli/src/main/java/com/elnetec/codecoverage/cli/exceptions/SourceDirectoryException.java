/*
 * Checked exception pairing an error message with the path string of the directory that caused it.
 */
package com.elnetec.codecoverage.cli.exceptions;

public class SourceDirectoryException extends Exception
{
	private static final long serialVersionUID = 3658302366184543169L;

	/**
	 * Stored apart from the message so callers can read the path without parsing text.
	 */
	private final String directory;

	public SourceDirectoryException(String message, String directory)
	{
		super(message);
		this.directory = directory;
	}

	public String getDirectory()
	{
		return directory;
	}

}
