package com.elnetec.codecoverage.api.impl.internal.structures;

import com.elnetec.codecoverage.api.structures.ILineCoverage;
import com.elnetec.codecoverage.commandset.xml.structures.LineInfo;
import com.elnetec.java.utilities.AssertionUtilities;

/**
 * Coverage of one executable statement. Branch counts are nonzero only for conditional lines,
 * where executedBranchCount ranges from 0 to branchCount.
 */
public class LineCoverageImpl implements ILineCoverage
{
    /** The statement number as provided by the XPEDITER command set processing. */
    private int stmtNumber;

    /** The source line number as specified in the line coverage record from the extent file. */
    private int srcLineNumber;
    
    /** The raw source line number as specified by the external source used to create the extent file. */
    private int rawSrcLineNumber;

    /** Flag that indicates if the line has execution coverage. */
    private boolean isExecuted;

    /**
     * Flag that indicates if the line (if it contains an executable verb) contains a conditional statement. If the line
     * does not contain an executable verb, this value is ignored.
     */
    private boolean isConditional;

    /** If this line is conditional, the number of total branches that will be taken for this line. */
    private int branchCount;

    /** If this line is conditional, the number of executed branches that will be taken for this line. */
    private int executedBranchCount;

    /**
     * Constructor for the LineCoverageImpl class.
     * 
     * @param lineInfo A LineInfo object containing details of the line for which this object represents coverage.
     * @post getStatementNumber() == lineInfo.getStatementNumber()
     * @post getSrcLineNumber() == lineInfo.getExternalLineNumber()
     */
    public LineCoverageImpl(LineInfo lineInfo)
    {
        // Assert that we received a non-null LineInfo object as a parameter.
        AssertionUtilities.assertParameterNotNull(lineInfo, "lineInfo"); //$NON-NLS-1$

        // Assert that the LineInfo object represents an executable verb.
        AssertionUtilities.assertParameterHasState(lineInfo.isExecutableVerb(), true, "lineInfo", "isExecutableVerb"); //$NON-NLS-1$ //$NON-NLS-2$

        // rawSrcLineNumber is not set here and stays 0. Only the copying constructor sets it.
        this.srcLineNumber = lineInfo.getExternalLineNumber();
        this.stmtNumber = lineInfo.getStatementNumber();
        this.isExecuted = lineInfo.isExecuted();
        this.isConditional = lineInfo.isConditional();
        // Non-conditional lines keep both counts at 0.
        this.branchCount = 0;
        this.executedBranchCount = 0;
        if (isConditional)
        {
            // A conditional line always counts as two branches, and each executed branch adds one.
            // For example, if only the first branch ran, the result is 1 of 2; if both ran, 2 of
            // 2.
            this.branchCount = 2;
            if (lineInfo.isFirstBranchExecuted())
            {
                this.executedBranchCount++;
            }
            if (lineInfo.isSecondBranchExecuted())
            {
                ++this.executedBranchCount;
            }
        }
    }
    
    /**
     * Constructor for the LineCoverageImpl class.
     * Similar to the more inclusive constructor, but has the additional field of rawLineNumber for a line coverage chunk that 
     * represents multiple code lines.
     * 
     * @param rawLineNumber raw source line number for when a line coverage chunk represents multiple code lines
     * @param lineCoverage An ILineCoverage object whose coverage details are copied.
     * @post getStatementNumber() == lineCoverage.getStatementNumber()
     * @post getSrcLineNumber() == lineCoverage.getSrcLineNumber()
     */
    public LineCoverageImpl(int rawLineNumber, ILineCoverage lineCoverage)
    {
        // All coverage values are copied unchanged from lineCoverage, and the raw line number is
        // added. lineCoverage must be non-null; there is no assertion here, so null fails with
        // NullPointerException.
        this.srcLineNumber = lineCoverage.getSrcLineNumber();
        this.stmtNumber = lineCoverage.getStatementNumber();
        this.rawSrcLineNumber = rawLineNumber;
        this.isExecuted = lineCoverage.isExecuted();
        this.isConditional = lineCoverage.isConditional();
        this.branchCount = lineCoverage.getBranchCount();
        this.executedBranchCount = lineCoverage.getExecutedBranchCount();
    }

    /**
     * Adds coverage data for the specified line to this line coverage. This method should be used only when processing
     * a list of line coverage log files for accumulated coverage results.
     * 
     * @param lineInfo New line coverage data. lineInfo's stmtNumber must equal this line coverage's stmtNumber.
     * @pre lineInfo.getStatementNumber() == this.getStatementNumber()
     * @post isExecuted() == ( lineInfo.isExecuted() || this.isExecuted() )
     */
    public void addCoverageData(LineInfo lineInfo)
    {
        // Data for a different statement is rejected before anything is merged.
        AssertionUtilities.assertParameterHasState(lineInfo.getStatementNumber() == this.stmtNumber, true,
                "stmtNumber", "isMatchingStmtNumber"); //$NON-NLS-1$ //$NON-NLS-2$

        // Execution is sticky: once any log marks the line executed, it stays executed. Branch
        // counts are not merged, so they reflect only the LineInfo given to the constructor.
        if (!this.isExecuted)
        {
            this.isExecuted = lineInfo.isExecuted();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.elnetec.codecoverage.api.structures.ILineCoverage#getSrcLineNumber()
     */
    @Override
    public int getSrcLineNumber()
    {
        return this.srcLineNumber;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.elnetec.codecoverage.api.structures.ILineCoverage#isExecuted()
     */
    @Override
    public boolean isExecuted()
    {
        return this.isExecuted;
    }

    @Override
    public boolean isConditional()
    {
        return this.isConditional;
    }

    @Override
    public int getBranchCount()
    {
        return branchCount;
    }

    @Override
    public int getExecutedBranchCount()
    {
        return this.executedBranchCount;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.elnetec.codecoverage.api.structures.ILineCoverage#getStatementNumber()
     */
    @Override
    public int getStatementNumber()
    {
        return this.stmtNumber;
    }
    
    /**
     * @return the raw source line number, or 0 when it was not set
     */
    public int getRawSourceLineNumber()
    {
    	return this.rawSrcLineNumber;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        // This output is meant for diagnostics. It omits the raw source line number.
        return String.format(
            "LineCoverageImpl: stmtNum(%d), extLineNum(%d), exec(%s), cond(%s), brCount(%d), execBrCount(%d)", //$NON-NLS-1$
            this.stmtNumber, 
            this.srcLineNumber, 
            this.isExecuted, 
            this.isConditional, 
            this.branchCount, 
            this.executedBranchCount);
    }
}
