package com.elnetec.codecoverage.api.impl.internal.structures;

import com.elnetec.codecoverage.api.exceptions.SourceLineOriginException;
import com.elnetec.codecoverage.api.exceptions.SourceMatchingException;
import com.elnetec.codecoverage.api.structures.IDdioSourceLine;
import com.elnetec.codecoverage.api.structures.ILineCoverage;
import com.elnetec.codecoverage.api.structures.IProgramCoverage;
import com.elnetec.codecoverage.api.structures.ISourceCoverage;
import com.elnetec.codecoverage.commandset.xml.responses.GetSourceReportResponse;
import com.elnetec.codecoverage.commandset.xml.structures.LineInfo;
import com.elnetec.codecoverage.commandset.xml.structures.ProgramInfo;
import com.elnetec.codecoverage.commandset.xml.structures.SourceLineOrigin;
import com.elnetec.codecoverage.commandset.xml.structures.SourceLineOriginFile;
import com.elnetec.codecoverage.commandset.xml.structures.SourceLineOriginRange;
import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;
import com.elnetec.java.utilities.AssertionUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Host structure representing the coverage for a program.
 * 
 */
public class ProgramCoverageImpl implements IProgramCoverage
{
	private static final HostServicesLogger m_logger = new HostServicesLogger(ProgramCoverageImpl.class);
    private static final String EXEC = "EXEC";

    private String[] source;	/**< From the program info's source lines. */
	private List<ILineCoverage> lineCoverages;
    private Map<SourceFileKey, List<SourceLineOriginFile>> sourceLineOriginFiles = new HashMap<>(); 
	private String programName;
	private SourceFileKey mainFileKey;
	private Set<SourceFileKey> copybookFileKeys = new HashSet<>();
	private int identificationDivisionStatementNumber = -1;
	private int environmentDivisionStatementNumber = -1;
	private int procedureDivisionStatementNumber = -1;
	/**
	 * Cursor into the raw source lines used by getLineCoverages. It is reset at the start of each
	 * call and only moves forward, so calls on one instance must not overlap.
	 */
	private int rawSourceLineIndex = 0;
	
	/**
     * Constructor.
     * @param getSourceReportResponse {@link GetSourceReportResponse} representing the program's coverages.
     * @param programName Unqualified name of the program the coverages are for.
     * @throws SourceLineOriginException If the GetSourceReportResponse 
     * does not contain valid information needed to construct instance.
     */
    public ProgramCoverageImpl(GetSourceReportResponse getSourceReportResponse, String programName) 
        throws SourceLineOriginException
    {
        AssertionUtilities.assertParameterNotNull(getSourceReportResponse, "getSourceReportResponse");
        AssertionUtilities.assertParameterNotEmpty(programName, "programName");
        
        this.programName = programName;
        
        ProgramInfo programInfo = getSourceReportResponse.getPgmInfo();
        // setSourceLineOrigin runs last. It throws when the return code is above zero and asserts
        // that a main file was found, so a bad response fails construction before any getter can
        // be used.
        setSource(programInfo.getSrcLines());
        setLineCoverages(programInfo.getLineInfoList());
        setSourceLineOrigin(programInfo.getSourceLineOrigin());
    }   
    
    private void setSourceLineOrigin(SourceLineOrigin sourceLineOrigin) throws SourceLineOriginException
    {
        AssertionUtilities.assertParameterNotNull(sourceLineOrigin, "sourceLineOrigin");
        // Only a positive return code is treated as failure; zero and negative codes pass.
        if (sourceLineOrigin.getRc() > 0)
        {
            throw new SourceLineOriginException(programName, sourceLineOrigin.getRc(), sourceLineOrigin.getReasonCode());
        }
        
        identificationDivisionStatementNumber = sourceLineOrigin.getIdentificationDivisionStatementNumber();
        environmentDivisionStatementNumber = sourceLineOrigin.getEnvironmentDivisionStatementNumber();
        procedureDivisionStatementNumber = sourceLineOrigin.getProcedureDivisionStatementNumber();
        
        // Every file is added to the map before its type is checked. This includes copybooks with
        // an empty dataset name, so their ranges stay reachable by key.
        for (SourceLineOriginFile sloFile : sourceLineOrigin.getSourceFiles())
        {
            SourceFileKey sourceFileKey = getSourceFileKey(sloFile);
            // Files with the same dataset and member share one key and pile up in its list, in
            // response order.
            addSloFile(sourceFileKey, sloFile);
            
            switch (sloFile.getFileType())
            {
                case MAIN:
                    // If several MAIN files appear, the last one wins.
                    mainFileKey = sourceFileKey;
                    break;
                case COPYBOOK:
                    // The DatasetName will be empty if the copybook is 
                    // from a dataset that was excluded. Therefore, we
                    // won't create a Copybook structure for it.
                    if (!sourceFileKey.m_datasetName.isEmpty())
                    {
                        copybookFileKeys.add(sourceFileKey);
                    }
                    
                    break;
                default:
                    throw new IllegalArgumentException(String.format("Encountered illegal file type: %s.", sloFile.getFileType().name()));
            }
        }
        
        // A response with no MAIN file fails here, because getSource() and getLineCoverages(List)
        // both use mainFileKey.
        AssertionUtilities.assertStateNotNull(mainFileKey, "Source Line Origin did not contain a main program.");
    }

    private void addSloFile(SourceFileKey sourceFileKey, SourceLineOriginFile sloFile)
    {
        List<SourceLineOriginFile> sloFiles = sourceLineOriginFiles.get(sourceFileKey);
        if (sloFiles == null)
        {
            sloFiles = new ArrayList<>();
            sourceLineOriginFiles.put(sourceFileKey, sloFiles);
        }
        sloFiles.add(sloFile);
    }

    private SourceFileKey getSourceFileKey(SourceLineOriginFile sloFile)
    {
        return new SourceFileKey(sloFile.getDatasetName(), sloFile.getMemberName());
    }

    private void setSource(List<String> srcLines)
    {
        // Copy into an array indexed from 0.
    	source = srcLines.toArray(new String[srcLines.size()]); 
    }
    
    private void setLineCoverages(List<LineInfo> lineInfoList)
    {
    	lineCoverages = new ArrayList<ILineCoverage>(lineInfoList.size());  // Could have one or more coverage per line, but this is a good starting capacity point.
    	// Keyed by statement number so repeated LineInfo entries for one statement merge into a
    	// single coverage. lineCoverages keeps the order in which each statement first appears.
    	// addLineCoverages and addGeneratedRange rely on that order being ascending by statement
    	// number when they stop early.
    	Map<Integer, LineCoverageImpl> lineCoverageMap = new HashMap<>(lineInfoList.size());
    	for (LineInfo lineInfo : lineInfoList)
    	{
    		// Lines that are not executable verbs get no coverage entry.
    		if (lineInfo.isExecutableVerb())
    		{
    			// Search by statement number for duplicates; coverage data
    			// for the same statement is merged into one coverage.
    			int stmtNum = lineInfo.getStatementNumber();
    			LineCoverageImpl existingCoverage = lineCoverageMap.get(stmtNum);
    			if (existingCoverage == null)
    			{
    				LineCoverageImpl lc = new LineCoverageImpl(lineInfo);
    				lineCoverages.add(lc);
    				lineCoverageMap.put(stmtNum, lc);
    			}
    			else
    			{
    				existingCoverage.addCoverageData(lineInfo);
    			}
    		}
    	}
    }

    
	/**
     * @return All of the DDIO source lines for the program's main file.
     */
	public List<IDdioSourceLine[]> getSource()
	{
		// endLine is inclusive, so the first fragment ends on the Environment Division statement
		// itself, and the second runs from the Procedure Division statement to the end.
		List<IDdioSourceLine[]> sourceList = new ArrayList<IDdioSourceLine[]>();
		
		// Skip the code between the Environment Division and the
		// Procedure Division when both are present.
		if (environmentDivisionStatementNumber > 0 && procedureDivisionStatementNumber > 0)
		{
			// We create two fragments. One for the Identification and Environment
			// Divisions and another for the Procedure Division.
	        sourceList.add(getSource(mainFileKey, identificationDivisionStatementNumber, environmentDivisionStatementNumber));
            sourceList.add(getSource(mainFileKey, procedureDivisionStatementNumber, Integer.MAX_VALUE));
		}
		else
		{
			// Display all data in a single fragment.
	        sourceList.add(getSource(mainFileKey));
		}
		
        return sourceList;
	}
	
	/**
	 * Get data returned for source line ranges for the program or an 
	 * included COPYBOOK.
	 * @param sourceFileKey The file to get coverage information for. 
	 * @return All of the DDIO source lines for the specified file.
	 */
	protected IDdioSourceLine[] getSource(SourceFileKey sourceFileKey)
	{
	    return getSource(sourceFileKey, 1, Integer.MAX_VALUE);
	}
	
    /**
     * Get DDIO source lines for the program or an included COPYBOOK
     * that correspond to the given area of the source.
     * @param sourceFileKey The file to get coverage information for. 
     * @param startLine One-based inclusive first line number to get data for.
     * @param endLine One-based inclusive last line number to get data for.
     * @return The DDIO source lines for the specified line numbers.
     */
    protected IDdioSourceLine[] getSource(SourceFileKey sourceFileKey, int startLine, int endLine)
    {
        // Only the first SLO file listed for the key is read here; later ones under the same key
        // are ignored.
        AssertionUtilities.assertStateIsTrue(sourceLineOriginFiles.containsKey(sourceFileKey), String.format("No SLO files found for key %s.", sourceFileKey));
	    List<IDdioSourceLine> sourceLines = new ArrayList<IDdioSourceLine>();
	    SourceLineOriginFile sloFile = sourceLineOriginFiles.get(sourceFileKey).get(0);
		for (SourceLineOriginRange range : sloFile.getLineRanges())
		{
		    // A null trimmed range contributes no lines, but the loop still checks it against
		    // endLine below.
		    SourceLineOriginRange trimmedRange = range.trimRange(startLine, endLine);
		    if (trimmedRange != null)
		    {
            	// The switch uses the untrimmed range's description; lines are taken from the
            	// trimmed range.
            	switch (range.getRangeDescription())
            	{
            		case EXEC:
            			addExecRange(sourceLines, trimmedRange);
            			break;
            		case GENERATED:
            			// Since we don't display this, we don't need the source.
            			break;
            		case NORMAL:
            		    addNormalRange(sourceLines, trimmedRange);
            			break;
            		default:
            			throw new IllegalArgumentException(String.format("Encountered illegal range description: %s.", trimmedRange.getRangeDescription().name()));
            	}
		    }

		    // This assumes ranges are ascending. For example, with endLine 40, a range 35-50 is
		    // trimmed and added, then the loop stops.
		    if (range.getEndLine() >= endLine)
		    {
		        break;
		    }
		}	
		
		return sourceLines.toArray(new IDdioSourceLine[sourceLines.size()]);
    }
    
    @FunctionalInterface
    private interface DdioSourceLineCreator
    {
        public DdioSourceLine create(int index);
    }
    
    private void addRange(List<IDdioSourceLine> sourceLines, SourceLineOriginRange range, DdioSourceLineCreator creator)
    {
        // Converts the one-based inclusive range to zero-based indexes. For example, range 3-5
        // reads source[2] through source[4].
        for (int index = range.getStartLine() - 1; index < range.getEndLine(); index++)
        {
            // The first out-of-range index ends the whole range after one warning. Lines already
            // added are kept.
            if (index < 0 || index >= source.length)
            {
                m_logger.warn(String.format("Range contains invalid index of %d for source length of %d. start/end lines: %d-%d.", 
                        index, source.length, range.getStartLine(), range.getEndLine()));
                break;
            }
            sourceLines.add(creator.create(index));
        }
    }
	
	private void addNormalRange(List<IDdioSourceLine> sourceLines, SourceLineOriginRange range)
	{
        // Only the last line of the given range becomes an EndOfRangeLine. For example, range
        // 10-12 gives DdioSourceLine for source[9] and source[10] and EndOfRangeLine for
        // source[11]. When the range was trimmed, the marker falls at the trimmed end.
        addRange(sourceLines, range, index -> (index < (range.getEndLine() - 1)) ? new DdioSourceLine(source[index]) : new EndOfRangeLine(source[index]));
	}

	private void addExecRange(List<IDdioSourceLine> sourceLines, SourceLineOriginRange range)
	{
        // Every line of an EXEC range is an ExecLine; no end-of-range marker is added.
        addRange(sourceLines, range, index -> new ExecLine(source[index]));
	}	
	
	/**
	 * Get line coverage data for the program.
	 * @param actualLines List of raw source lines from APLTREE to synchronize the line indexing with.
	 * @return A list of a list of {@link ILineCoverage}. The outer list holds one list of coverages 
	 * for each SLO file of the program's main file, while the inner list holds the coverages 
	 * found in that file's ranges. 
	 * @throws SourceMatchingException If the ReadSrcDDio source 
     * segments are missing source lines compared to the APLTree source.
	 */
	public List<List<ILineCoverage>> getLineCoverages(List<String> actualLines) throws SourceMatchingException
	{
	    return getLineCoverages(mainFileKey, actualLines);
	}
	
    /**
     * Get ILineCoverages for the program or an included COPYBOOK.
     * @param sourceFileKey The file to get coverage information for. 
	 * @param actualLines List of raw source lines from APLTREE to synchronize the line indexing with.
     * @return A list of a list of {@link ILineCoverage}. The outer list holds one list of coverages 
     * for each SLO file of the given file, while the inner list holds the coverages 
     * found in that file's ranges. 
     * @throws SourceMatchingException If the ReadSrcDDio source 
     * segments are missing source lines compared to the APLTree source.
     */
    protected List<List<ILineCoverage>> getLineCoverages(SourceFileKey sourceFileKey, List<String> actualLines) throws SourceMatchingException
    {
        AssertionUtilities.assertStateIsTrue(sourceLineOriginFiles.containsKey(sourceFileKey), String.format("No SLO files found for key %s.", sourceFileKey));
        List<List<ILineCoverage>> lineCoveragesList = new ArrayList<>();
        
		// The cursor is not reset between SLO files of the same key, so matching for later files
		// continues where earlier ones stopped.
		rawSourceLineIndex = 0; // Start searching at the beginning of the raw source file.
        for (SourceLineOriginFile sloFile : sourceLineOriginFiles.get(sourceFileKey))
        {
            List<ILineCoverage> lineCoverages = new ArrayList<>();
            lineCoveragesList.add(lineCoverages);
            // An EXEC range is held back until the next range is known. If GENERATED follows, the
            // generated statements are reported at the EXEC line. If NORMAL, another EXEC or the
            // end of the file follows, the held EXEC range's own statements are added.
            SourceLineOriginRange lastExecRange = null;
            for (SourceLineOriginRange range : sloFile.getLineRanges())
            {
                switch (range.getRangeDescription())
                {
                    case EXEC:
                        // Wait until we know if there is a coverage for any of the EXEC statements.
                        cleanupPreviousExec(lineCoverages, lastExecRange, actualLines);
                        lastExecRange = range;
                        break;
                    case GENERATED:
                        // A GENERATED range with no EXEC range directly before it adds nothing.
                        addGeneratedRange(lineCoverages, range, lastExecRange, actualLines);
                        lastExecRange = null;
                        break;
                    case NORMAL:
                        cleanupPreviousExec(lineCoverages, lastExecRange, actualLines);
                        lastExecRange = null;
                        addLineCoverages(lineCoverages, range, actualLines);
                        break;
                    default:
                        throw new IllegalArgumentException(String.format("Encountered illegal range description: %s.", range.getRangeDescription().name()));
                }
            }
            cleanupPreviousExec(lineCoverages, lastExecRange, actualLines);
        }
    	
    	return lineCoveragesList;
    }
    
    private void cleanupPreviousExec(List<ILineCoverage> lineCoverages, SourceLineOriginRange lastExecRange, 
        List<String> actualLines) throws SourceMatchingException
    {
        if (lastExecRange != null)
        {
            addLineCoverages(lineCoverages, lastExecRange, actualLines);
        }
    }

    private void addGeneratedRange(
        List<ILineCoverage> lineCoverages, SourceLineOriginRange generatedRange, SourceLineOriginRange previousExecRange,
        List<String> actualSrcLines)
    {
        if (previousExecRange != null)
        {
            // At most one coverage is added per generated range, because the loop stops at the
            // first statement at or past the range start, whether or not it falls inside.
            for (ILineCoverage lineCoverage : this.lineCoverages)
            {
                int stmtNumber = lineCoverage.getStatementNumber();
                if (stmtNumber >= generatedRange.getStartLine() && stmtNumber <= generatedRange.getEndLine())
                {
                    // May return -1 when no raw line contains EXEC; that value is stored as the
                    // line number.
                    int rawSourceLineNum = getExecRawSourceLineNumber(actualSrcLines);
                    lineCoverages.add(new LineCoverageImpl(rawSourceLineNum, lineCoverage));
                }
                
                // Stops once the list reaches the range, relying on ascending statement order.
                if (stmtNumber >= generatedRange.getStartLine())
                {
                    break;  // Don't loop through all of them since the list is assumed to be sorted by statement number.
                }
            }
        }
    }
    
    private void addLineCoverages(List<ILineCoverage> lineCoverages, SourceLineOriginRange range, List<String> actualSrcLines) 
        throws SourceMatchingException
    {
        for (ILineCoverage lineCoverage : this.lineCoverages)
        {
            int stmtNumber = lineCoverage.getStatementNumber();
            if (stmtNumber >= range.getStartLine() && stmtNumber <= range.getEndLine())
            {
                // The statement number is used as a one-based index into source, and that line's
                // text is searched for in the raw lines.
                String text = source[stmtNumber - 1];
                int actualSrcLineNum = getRawSourceLineNumber(actualSrcLines, text);
                lineCoverages.add(new LineCoverageImpl(actualSrcLineNum, lineCoverage));
            }
            
            if (stmtNumber >= range.getEndLine())
            {
                // Stops at the first statement at or past the range end; later entries are never
                // checked.
                break;  // Don't loop through all of them since the list is assumed to be sorted by statement number.
            }
        }
    }

	private int getRawSourceLineNumber(List<String> rawSrcLines, String text) throws SourceMatchingException
	{
		int srcLineNum = -1;
		
		// Comparison ignores surrounding blanks and letter case. The earliest matching raw line at
		// or after the cursor wins, so repeated text lines are consumed in order.
		text = text.trim();
		for (int index = rawSourceLineIndex; index < rawSrcLines.size(); index++)
		{
			String actualText = rawSrcLines.get(index).trim();
			if (text.equalsIgnoreCase(actualText))
			{
				srcLineNum = index + 1;
	    		// The cursor moves just past the match. For example, a match at index 4 returns
	    		// line 5 and leaves the cursor at 5.
	    		rawSourceLineIndex = srcLineNum;
				break;
			}
		}
		
		if (srcLineNum == -1)
		{
			// Thrown when no raw line from the cursor onward matches; the cursor is left
			// unchanged.
			throw new SourceMatchingException(text, rawSourceLineIndex);			
		}
		
		return srcLineNum;
	}
	
	private int getExecRawSourceLineNumber(List<String> actualSrcLines)
	{
		int srcLineNum = -1;

		String actualText = "";
		for (int index = rawSourceLineIndex; index < actualSrcLines.size(); index++)
        {
            actualText = actualSrcLines.get(index);
            // Any raw line containing EXEC in any letter case matches.
            if (actualText.toUpperCase().contains(EXEC))
            {
                srcLineNum = index + 1;
                // The cursor moves just past the matched line, so the next EXEC block is matched
                // to the next EXEC line.
                rawSourceLineIndex = srcLineNum;
                break;
            }
        }
		
		if (srcLineNum == -1)
		{
            // Unlike getRawSourceLineNumber, a failed search only logs and returns -1.
            m_logger.info(String.format("Did not find text(%s) starting at line %s.", EXEC, rawSourceLineIndex));
		}
		
		return srcLineNum;
	}

    /**
     * Gets all coverage data for all of the copybook files included while compiling the program.
     * @return All of the copybook coverages.
     */
    public List<ISourceCoverage> getCopybookCoverages()
    {
        List<ISourceCoverage> copybookCoverages = new ArrayList<>(); 
        // copybookFileKeys is a HashSet, so the order of the returned coverages is not defined.
        // Copybooks with an empty dataset name are not included.
        for (SourceFileKey copybookKey : copybookFileKeys)
        {
            copybookCoverages.add(new CopybookCoverageImpl(this, copybookKey));
        }
        return copybookCoverages;
    }

    @Override
    public String getMemberName()
    {
        String memberName = mainFileKey.getMemberName();
        if (memberName.isEmpty())
        {
            // Fall back to the program name when the main file has no member name.
            memberName = programName;
        }
        return memberName;
    }

    @Override
    public List<ILineCoverage> getLineCoverages()
    {
        // Returns the internal list itself, which later getLineCoverages(List) calls also iterate.
        return lineCoverages;
    }

    /**
     * Gets the SLO files for the main program.
     * @return Array of {@link SourceLineOriginFile} representing the main program.
     */
    public Object[] getSourceLineOriginFiles()
    {
        return getSourceLineOriginFiles(mainFileKey);
    }

    /**
     * Gets the SLO files for the main program or a given copybook.
     * @param fileKey Instance of {@link SourceFileKey}
     * representing the file to get the SLO information.
     * @return Array of {@link SourceLineOriginFile}s or null if there is no information
     * for the given SourceFileKey.
     */
    public Object[] getSourceLineOriginFiles(SourceFileKey fileKey)
    {
        // Returns null, not an empty array, when the key has no SLO files.
        Object[] sloFileArray = null;
        List<SourceLineOriginFile> sloFiles = sourceLineOriginFiles.get(fileKey);
        if (sloFiles != null)
        {
            sloFileArray = sloFiles.toArray();
        }
        return sloFileArray;
    }

    /**
     * Gets the raw source statements for the program.
     * @return String array of source statements.
     */
    public String[] getSourceStatements()
    {
        // Returns the internal array, which getSource and addLineCoverages also read.
        return source;
    }
    
    /**
     * Key for the SourceLineOriginFiles Map.
     */
    protected class SourceFileKey
    {
        /**
         * Key equality compares dataset and member names exactly, including case. It is an inner
         * class, so each key holds a reference to its ProgramCoverageImpl.
         */
        private String m_datasetName;
        private String m_memberName;
        
        private SourceFileKey(String datasetName, String memberName)
        {
            // Both names must be non-null so that equals and hashCode cannot fail.
            AssertionUtilities.assertParameterNotNull(datasetName, "datasetName");
            AssertionUtilities.assertParameterNotNull(memberName, "memberName");
            m_datasetName = datasetName;
            m_memberName = memberName;
        }
        
        protected String getMemberName()
        {
            return m_memberName;
        }
        
        @Override
        public boolean equals(Object obj)
        {
            boolean equals = false;
            if (obj instanceof SourceFileKey)
            {
                SourceFileKey other = (SourceFileKey)obj;
                equals = (m_datasetName.equals(other.m_datasetName) && m_memberName.equals(other.m_memberName));
            }
            return equals;
        }
        
        @Override
        public int hashCode()
        {
            // Combines the two hashes consistently with equals. For example, hashes 2 and 3 give 2
            // * 52 + 3 = 107; overflow simply wraps.
            int hashCode = m_datasetName.hashCode();
            hashCode *= 52;
            hashCode += m_memberName.hashCode();
            return hashCode;
        }
    }
}
