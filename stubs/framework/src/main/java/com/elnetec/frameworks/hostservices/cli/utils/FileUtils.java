/*
 * Stand-in for the maker's CLI FileUtils.
 */
package com.elnetec.frameworks.hostservices.cli.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtils
{
	private FileUtils()
	{
	}

	/** Makes the folder (under parent when one is given) with its missing parents. */
	public static File createDirectory(File parent, String path) throws IOException
	{
		if (path == null || path.isEmpty())
		{
			throw new IllegalArgumentException("A target folder is required.");
		}
		File directory = parent == null ? new File(path) : new File(parent, path);
		Files.createDirectories(directory.toPath());
		return directory;
	}
}
