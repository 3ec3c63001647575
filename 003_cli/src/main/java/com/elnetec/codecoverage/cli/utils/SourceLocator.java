package com.elnetec.codecoverage.cli.utils;

import com.elnetec.codecoverage.cli.exceptions.SourceDirectoryException;
import com.elnetec.java.utilities.AssertionUtilities;

import java.io.IOException;
import java.nio.file.DirectoryIteratorException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads source paths and allows for testing the validity of the existence and contents of those source paths
 */
public class SourceLocator
{

	private static final Logger m_logger = LoggerFactory.getLogger(SourceLocator.class);

	private List<Path> m_rootDirs;
	private Map<String, List<Path>> m_fileMap;
	private long m_programPaths;

	/**
	 * @param directories The root directories to search for source paths. If any of these paths is not a valid
	 * directory, or a directory cannot be accessed, then a {@link SourceDirectoryException} will be thrown.
	 * @throws SourceDirectoryException 
	 */
	public SourceLocator(List<Path> directories) throws SourceDirectoryException
	{
		AssertionUtilities.assertParameterNotNull(directories, "directories");
		// Must run first: it sets m_rootDirs, which loadFiles reads. All roots are checked before
		// any scan, and an empty list yields a locator that finds nothing.
		validateDirectories(directories);
		loadFiles();
	}

	/**
	 * Verify that all the parameter paths are each valid directories.  It is not
	 * verified that at least one valid source path was found; that is done on a per
	 * compilation unit basis when paths are looked up in {@link #findFiles(String)}
	 *
	 * @param directories 
	 * @throws SourceDirectoryException
	 */
	private void validateDirectories(List<Path> directories) throws SourceDirectoryException
	{
		for (Path p : directories)
		{
			if (p.toFile().isDirectory())
			{
				// good
			}
			else
			{
				throw new SourceDirectoryException("The path is not a valid directory.", p.toString());
			}
		}
		this.m_rootDirs = directories;
	}

	/**
	 * Returns a list of source paths that matched the <code>filename</code>.
	 * 
	 * @param filename
	 *            The filename to search for
	 * @return A list of source paths. If no paths were found that match the
	 *         passed in file, then an empty list is returned.
	 */
	public List<Path> findFiles(String filename)
	{
		AssertionUtilities.assertParameterNotNull(filename, "filename");

		List<Path> retList = null;

		// Keys are upper-cased base names without extension, so the argument must be one too:
		// "prog" matches "src/Prog.cbl", "PROG.CBL" matches nothing.
		filename = filename.toUpperCase();
		if (m_fileMap.containsKey(filename))
		{
			// we found a matching file
			// This is the cached list itself, shared with later lookups; only the empty result is
			// a fresh list.
			retList = m_fileMap.get(filename);
		}
		else
		{
			retList = new ArrayList<>();
		}

		return retList;
	}

	/**
	 * Loads the source paths given the {@link #m_rootDirs}
	 * 
	 * @throws SourceDirectoryException
	 */
	private void loadFiles() throws SourceDirectoryException
	{
		long begin = System.currentTimeMillis();
		this.m_fileMap = new HashMap<>();
		
		// Roots that repeat or nest inside one another are scanned again, so their files appear
		// more than once under a key.
		for (Path path : this.m_rootDirs)
		{
			try
			{
				loadFiles(path);
			}
			catch (IOException exc)
			{
				// One I/O failure anywhere under a root aborts the whole load, reported against
				// that root.
				throw new SourceDirectoryException("There was an error accessing the directory" + exc.getMessage(), path.toString());
			}
		}
		
		if (m_logger.isDebugEnabled())
		{
			m_logger.debug(String.format("loadFiles - Loaded %s program paths in %s ms.", this.m_programPaths, (System.currentTimeMillis() - begin)));
		}
		
	}

	/**
	 * Loads the entries of a directory into the cache map, keyed by upper-case base file name.
	 * Subdirectories are recursed.
	 * 
	 * @param path
	 *            A directory path.
	 * @throws IOException 
	 */
	private void loadFiles(Path path) throws IOException
	{
		
		try (DirectoryStream<Path> stream = Files.newDirectoryStream(path))
		{
			for (Path p : stream)
			{
				if (p.toFile().isDirectory())
				{
					// recurse
					loadFiles(p);
				}
				else
				{
					// "Prog.cbl" and "PROG.cpy" share the key "PROG". A name that is only an
					// extension, like ".profile", has an empty base name and is skipped and not
					// counted.
					String fileName = FilenameUtils.getBaseName(p.toString());
					if (!StringUtils.isEmpty(fileName))
					{
						String key = fileName.toUpperCase();
						List<Path> dirs = this.m_fileMap.get(key);
						if (dirs == null)
						{
							dirs = new ArrayList<>();
							this.m_fileMap.put(key, dirs);
						}
						dirs.add(p);
						this.m_programPaths++;
					}
				}
			}
		}
		catch(DirectoryIteratorException ex)
		{
			// Iteration errors arrive wrapped as unchecked; unwrapping restores the IOException
			// the caller converts.
			throw ex.getCause();
		}
	}

	/**
	 * Holds the file path of a matching file along with its parent directory and the files contents.
	 */
	public static class FileMatch
	{
		private String m_filePath;
		private String parentDir;
		private List<String> actualSrcLines;

		private FileMatch(Path filePath)
		{
			m_filePath = filePath.toString();
			// Needs at least two name elements: "/src/cobol/PROG.cbl" gives "cobol".
			parentDir = filePath.getName(filePath.getNameCount() - 2).toString();
			populateRawSourceLines(filePath);
		}

		private void populateRawSourceLines(Path filePath)
		{
			try
			{
				this.actualSrcLines = Files.readAllLines(filePath);
			}
			catch (IOException exc)
			{
				// On a read failure, including bytes that are not valid UTF-8, the lines stay null
				// and the match is still returned.
				m_logger.error("Failed to populate the raw source.", exc);
			}
		}

		public String getFilePath()
		{
			return m_filePath;
		}

		public String getParentDirectory()
		{
			return parentDir;
		}

		public List<String> getActualSrcLines()
		{
			return actualSrcLines;
		}
	}
	
	
	public class NoMatchingFileException extends Exception
	{
		private static final long serialVersionUID = 8455643421654806950L;

		private NoMatchingFileException()
		{
			super("Could not find a file matching the expected source lines.");
		}
	}

	public List<FileMatch> getMatchingFile(String filename) throws NoMatchingFileException
	{
		List<FileMatch> retList = new ArrayList<>();

		List<Path> paths = findFiles(filename);
		for (Path p : paths)
		{	
			FileMatch fm = new FileMatch(p);
			retList.add(fm);
		}
		
		// Never returns an empty list; no paths means this exception.
		if(retList.isEmpty()) {
			throw new NoMatchingFileException();
		}
		
		return retList;
	}
}
