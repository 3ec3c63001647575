package com.elnetec.codecoverage.cli;

import com.elnetec.codecoverage.api.CodeCoverageServicesProvider;
import com.elnetec.codecoverage.api.exceptions.SourceMatchingException;
import com.elnetec.codecoverage.api.resources.CodeCoverageServicesMessages;
import com.elnetec.codecoverage.api.structures.ILineCoverage;
import com.elnetec.codecoverage.api.structures.IProgram;
import com.elnetec.codecoverage.api.structures.IProgramCoverage;
import com.elnetec.codecoverage.api.structures.IRepository;
import com.elnetec.codecoverage.api.structures.ISourceCoverage;
import com.elnetec.codecoverage.api.structures.MetadataOption;
import com.elnetec.codecoverage.cli.exceptions.SourceDirectoryException;
import com.elnetec.codecoverage.cli.utils.SourceLocator;
import com.elnetec.ecc.core.connections.HCISystem;
import com.elnetec.frameworks.hostservices.common.exceptions.HostException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Downloads the coverage of a system's test onto the local source files and writes it as one file in
 * SonarQube's generic coverage format.
 */
public class CodeCoverageDownloader {
	private static final Logger m_logger = LoggerFactory.getLogger(CodeCoverageDownloader.class);

	/** The name of the coverage file written into the target folder. */
	public static final String COVERAGE_FILE = "coverage.xml"; //$NON-NLS-1$

	/**
	 * @return 0 when the coverage file was written, 4 when the repository or the source folders
	 *         could not be used.
	 */
	public int doDownload(HCISystem hciSystem, OptionProcessorCc optionProcessorCc, File targetFolder) throws IOException {
		List<Path> sourceFolders = new ArrayList<>();
		for (String source : optionProcessorCc.getSources()) {
			sourceFolders.add(Paths.get(source));
		}
		// file path -> raw line number -> covered (0/1), branches, covered branches
		Map<String, Map<Integer, int[]>> files = new LinkedHashMap<>();
		try (IRepository repository = CodeCoverageServicesProvider.getCodeCoverageServices().openRepository(hciSystem.getHCIComm(),
				optionProcessorCc.getRepository(), MetadataOption.NONE, optionProcessorCc.getDDIOOverrides().toArray(new String[0]))) {
			SourceLocator sourceLocator = new SourceLocator(sourceFolders);
			for (IProgram program : repository.getPrograms(optionProcessorCc.getSystemName(), optionProcessorCc.getTestName())) {
				try {
					IProgramCoverage programCoverage = program.getProgramCoverage();
					addFile(files, sourceLocator, programCoverage);
					for (ISourceCoverage copybookCoverage : programCoverage.getCopybookCoverages()) {
						addFile(files, sourceLocator, copybookCoverage);
					}
				} catch (HostException e) {
					// a program without a listing or source line origin is left out
					m_logger.warn(String.format("Program %s left out: %s", program.getName(), e.getMessage())); //$NON-NLS-1$
				}
			}
		} catch (HostException e) {
			m_logger.error(CodeCoverageServicesMessages.getLocalizedMessageForHostException(e));
			return 4;
		} catch (SourceDirectoryException e) {
			m_logger.error(String.format("%s %s", e.getMessage(), e.getDirectory())); //$NON-NLS-1$
			return 4;
		}
		StringBuilder xml = new StringBuilder("<coverage version=\"1\">\n"); //$NON-NLS-1$
		files.forEach((filePath, lines) -> appendFile(xml, filePath, lines));
		xml.append("</coverage>\n"); //$NON-NLS-1$
		File coverageFile = new File(targetFolder, COVERAGE_FILE);
		Files.writeString(coverageFile.toPath(), xml, StandardCharsets.UTF_8);
		m_logger.info(String.format("Coverage written to %s", coverageFile)); //$NON-NLS-1$
		return 0;
	}

	/**
	 * Adds the coverage of the source file whose lines match, of the files named after the
	 * member; a member with no matching file is logged and left out.
	 */
	private void addFile(Map<String, Map<Integer, int[]>> files, SourceLocator sourceLocator, ISourceCoverage coverage) {
		String memberName = coverage.getMemberName();
		List<SourceLocator.FileMatch> candidates;
		try {
			candidates = sourceLocator.getMatchingFile(memberName);
		} catch (SourceLocator.NoMatchingFileException e) {
			m_logger.warn(String.format("No source file found for %s.", memberName)); //$NON-NLS-1$
			return;
		}
		for (SourceLocator.FileMatch candidate : candidates) {
			if (candidate.getActualSrcLines() == null) {
				continue;
			}
			try {
				List<List<ILineCoverage>> lineCoverages = coverage.getLineCoverages(candidate.getActualSrcLines());
				addLines(files, candidate.getFilePath(), lineCoverages);
				return;
			} catch (SourceMatchingException e) {
				m_logger.debug(String.format("%s does not match %s at line %d: %s", candidate.getFilePath(), memberName, e.getSearchIndex(), e.getSourceText())); //$NON-NLS-1$
			}
		}
		m_logger.warn(String.format("No source file matches the lines of %s.", memberName)); //$NON-NLS-1$
	}

	private void addLines(Map<String, Map<Integer, int[]>> files, String filePath, List<List<ILineCoverage>> lineCoverages) {
		// raw line number -> covered (0/1), branches, covered branches of this coverage
		Map<Integer, int[]> lines = new TreeMap<>();
		for (List<ILineCoverage> list : lineCoverages) {
			for (ILineCoverage lineCoverage : list) {
				if (lineCoverage.getRawSourceLineNumber() > 0) {
					int[] line = lines.computeIfAbsent(lineCoverage.getRawSourceLineNumber(), n -> new int[3]);
					line[0] |= lineCoverage.isExecuted() ? 1 : 0;
					line[1] += lineCoverage.getBranchCount();
					line[2] += lineCoverage.getExecutedBranchCount();
				}
			}
		}
		// a file that several coverages match: a line is covered when any covered it, with the largest branch counts
		Map<Integer, int[]> merged = files.computeIfAbsent(filePath, path -> new TreeMap<>());
		lines.forEach((number, counts) -> merged.merge(number, counts, (a, b) -> new int[] { a[0] | b[0], Math.max(a[1], b[1]), Math.max(a[2], b[2]) }));
	}

	private void appendFile(StringBuilder xml, String filePath, Map<Integer, int[]> lines) {
		xml.append(String.format("  <file path=\"%s\">%n", StringEscapeUtils.escapeXml(filePath))); //$NON-NLS-1$
		for (Map.Entry<Integer, int[]> line : lines.entrySet()) {
			int[] counts = line.getValue();
			xml.append(String.format("    <lineToCover lineNumber=\"%d\" covered=\"%s\"", line.getKey(), counts[0] == 1)); //$NON-NLS-1$
			if (counts[1] > 0) {
				xml.append(String.format(" branchesToCover=\"%d\" coveredBranches=\"%d\"", counts[1], counts[2])); //$NON-NLS-1$
			}
			xml.append("/>\n"); //$NON-NLS-1$
		}
		xml.append("  </file>\n"); //$NON-NLS-1$
	}
}
