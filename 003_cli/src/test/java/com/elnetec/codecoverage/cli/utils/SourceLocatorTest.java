/*
 * Checks SourceLocator, which finds files below each root folder by base name regardless of case,
 * and which rejects a root that is not a directory.
 */
package com.elnetec.codecoverage.cli.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elnetec.codecoverage.cli.exceptions.SourceDirectoryException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SourceLocatorTest
{
	@TempDir
	Path m_folder;

	@Test
	void filesAreFoundByUpperCasedBaseNameUnderEveryRoot() throws Exception
	{
		Files.createDirectories(m_folder.resolve("cobol/nested"));
		Files.writeString(m_folder.resolve("cobol/Prog.cbl"), "       MOVE 1 TO A.\n");
		Files.writeString(m_folder.resolve("cobol/nested/PROG.cpy"), "");
		Files.writeString(m_folder.resolve("cobol/.profile"), "");
		SourceLocator locator = new SourceLocator(List.of(m_folder));

		// Prog.cbl and the nested PROG.cpy both match "prog", while .profile does not. "PROG.CBL"
		// finds nothing, because the extension is not part of the name compared.
		assertEquals(2, locator.findFiles("prog").size());
		assertEquals(0, locator.findFiles("PROG.CBL").size());
		List<SourceLocator.FileMatch> matches = locator.getMatchingFile("Prog");
		assertEquals(2, matches.size());
		SourceLocator.FileMatch cbl = matches.stream().filter(m -> m.getFilePath().endsWith("Prog.cbl")).findFirst().get();
		// Lines come back without terminators, and the parent directory is the folder's own name
		// rather than its path.
		assertEquals(List.of("       MOVE 1 TO A."), cbl.getActualSrcLines());
		assertEquals("cobol", cbl.getParentDirectory());
		assertThrows(SourceLocator.NoMatchingFileException.class, () -> locator.getMatchingFile("OTHER"));
	}

	@Test
	void aRootThatIsNotADirectoryIsRefused() throws Exception
	{
		Path file = Files.writeString(m_folder.resolve("file.cbl"), "");
		// The valid first root does not stop the check of the second, and the exception names the
		// root it refused.
		SourceDirectoryException e = assertThrows(SourceDirectoryException.class, () -> new SourceLocator(List.of(m_folder, file)));
		assertEquals(file.toString(), e.getDirectory());
	}
}
