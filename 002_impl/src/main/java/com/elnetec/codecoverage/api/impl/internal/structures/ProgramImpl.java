package com.elnetec.codecoverage.api.impl.internal.structures;

import com.elnetec.codecoverage.api.exceptions.DdioSourceNotFoundException;
import com.elnetec.codecoverage.api.exceptions.SourceLineOriginException;
import com.elnetec.codecoverage.api.structures.IProgram;
import com.elnetec.codecoverage.api.structures.IProgramCoverage;
import com.elnetec.codecoverage.commandset.XvCommandSet;
import com.elnetec.codecoverage.commandset.util.DateTimeUtilities;
import com.elnetec.codecoverage.commandset.xml.responses.GetSourceReportResponse;
import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;
import com.elnetec.java.utilities.AssertionUtilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Concrete implementation of API interface IProgram. Represents a single 
 * program from a test.
 * 
 */
public class ProgramImpl extends BaseCodeCoverageStructure implements IProgram
{
	
	/**
	 * Keeps the host's original date and time strings, so getSourceReport is sent the exact text
	 * received rather than text rebuilt from a Date.
	 */
	private class DateTime
	{
		private String m_date;
		private String m_time;
		
		private DateTime(String date, String time)
		{
			m_date = date;
			m_time = time;
		}
		
		public String getDate()
		{
			return m_date;
		}
		
		public String getTime()
		{
			return m_time;
		}
	}
	
    // Member Variables
    private static final HostServicesLogger m_logger = new HostServicesLogger(ProgramImpl.class);
    // Language names sent by the host.
    private static final String LANG_ASSEMBLER = "Assembler";
    private static final String LANG_COBOL = "COBOL";
    private static final String LANG_PLI = "PL/I";
    private String m_programName;
    private Language m_language;
    private String m_systemName;
    private String m_testName;
    /**
     * Keyed by the parsed Date. Two string pairs that parse to the same Date share one entry, and
     * the later strings replace the earlier ones.
     */
    private Map<Date, DateTime> m_compileDateTimeMap = new HashMap<Date, DateTime>();
    private Date m_latestDateTime;
    /**
     * Stays null until getCompileDateTimes() first runs. After that, addCompileDateTime refuses
     * further additions.
     */
    private ArrayList<Date> m_compileDateTimes = null;
    
    /**
     * Constructor.
     * @param commandSet Instance of {@link XvCommandSet}.
     * @param systemName Name of the system... cannot be empty.
     * @param testName Name of the test... cannot be empty.
     * @param programName Name of the program... cannot be empty.
     * @param compileDate Compile date for the program. Cannot be empty.
     * @param compileTime Compile time for the program. Cannot be empty.
     * @param language Language the program was compiled as. Cannot be null or empty.
     */
    public ProgramImpl(
        XvCommandSet commandSet, String systemName, String testName, String programName,
        String compileDate, String compileTime, String language)
    {
        super(commandSet);
        
        AssertionUtilities.assertParameterNotEmpty(systemName, "system");
        AssertionUtilities.assertParameterNotEmpty(testName, "test");
        AssertionUtilities.assertParameterNotEmpty(programName, "name");
        AssertionUtilities.assertParameterNotEmpty(compileDate, "compileDate");
    	AssertionUtilities.assertParameterNotEmpty(compileTime, "compileTime");
    	AssertionUtilities.assertParameterNotEmpty(language, "language");
        
        m_systemName = systemName;
    	m_testName = testName;
    	m_programName = programName;        

    	setLanguage(language);
        
        // Save the first compile date and time.
        addCompileDateTime(compileDate, compileTime);
    }
      
    private void setLanguage(String language)
	{
    	// Matching is exact and case-sensitive. Any other value is logged and becomes UNKNOWN
    	// instead of failing.
    	switch (language)
    	{
	    	case LANG_ASSEMBLER:
	    		m_language = Language.ASSEMBLER;
	    		break;
	    	case LANG_PLI:
	    		m_language = Language.PLI;
	    		break;
	    	case LANG_COBOL:
	    		m_language = Language.COBOL;
	    		break;
	    	default:
	    		m_logger.error(String.format("Host sent unknown language type of '%s'.", language));
	    		m_language = Language.UNKNOWN;
    	}
	}

	void addCompileDateTime(String compileDate, String compileTime)
	{
		// Must run before the first getCompileDateTimes() call; afterwards the list handed out
		// would no longer match the map.
		AssertionUtilities.assertStateIsNull(m_compileDateTimes, "Compile date and times were already exposed to the API user via getCompileDateTimes().");
		
        Date compileDateTime = DateTimeUtilities.convertToDateTime(compileDate, compileTime);
        m_compileDateTimeMap.put(compileDateTime, new DateTime(compileDate, compileTime));
        // An equal Date leaves the latest unchanged. The constructor always adds one entry, so
        // this is never null after construction.
        if (m_latestDateTime == null || compileDateTime.after(m_latestDateTime))
        {
        	m_latestDateTime = compileDateTime;
        }
	}
	
    public String getName()
    {
    	return m_programName;
    }
    
    /**
     * Gets the dates and times that the program was compiled on. A program 
     * can have multiple compile dates and times under the same name. The list 
     * is sorted from oldest date and time to newest date and time.
     * @return The sorted compile dates and times of the program.
     */
    public List<Date> getCompileDateTimes()
    {
        // Only expose the compile date and time list once to the
    	// user so we don't have to worry about syncing the map
    	// and array when a new date and time is added.
    	if (m_compileDateTimes == null)
    	{
    		// Sorted ascending, oldest first. Every later call returns this same list instance.
    		m_compileDateTimes = new ArrayList<Date>(m_compileDateTimeMap.keySet());
    		Collections.sort(m_compileDateTimes);
    	}
    	
    	return m_compileDateTimes;
    }
    
    /**
     * Gets the latest date and time this program was compiled on. 
     * @return Latest date and time this program was compiled on.
	 */
    public Date getLatestCompileDateTime()
    {
    	return m_latestDateTime;
    }

	/**
	 * Gets the ProgramCoverage API for the most recently compiled program.
	 * @return Coverage information for the latest compiled program.
	 */
    public IProgramCoverage getProgramCoverage() throws DdioSourceNotFoundException,
	    IOException, SourceLineOriginException
	{
		return getProgramCoverage(getLatestCompileDateTime());
	}

	/**
	 * Get the ProgramCoverage API.
	 * @param compileDateTime The compile date and time for which we want to retrieve coverage data.
     * @return Coverage information for the compiled date and time
	 */
	public IProgramCoverage getProgramCoverage(Date compileDateTime)
			throws DdioSourceNotFoundException, IOException, SourceLineOriginException
	{
		// The lookup uses Date equality, so only a Date equal to one from getCompileDateTimes() is
		// accepted.
		DateTime dateTime = m_compileDateTimeMap.get(compileDateTime);
		if (dateTime == null)
		{
			// The date is not one this program was compiled on.
			throw new IllegalArgumentException(String.format("Invalid compileDateTime '%s'. Use getCompileDateTimes() for a list of all valid date and times.",
					compileDateTime.toString()));
		}
		// Each call sends a new request to the host and builds a new coverage object; nothing is
		// cached.
		GetSourceReportResponse getSourceReportResponse = m_commandSet.getSourceReport(
				m_systemName, m_testName, getName(), dateTime.getDate(), dateTime.getTime(), false);
		return new ProgramCoverageImpl(getSourceReportResponse, getName());
	}

	public Language getLanguage()
    {
    	return m_language;
    }

	@Override
	public String getSystemName()
	{
		return m_systemName;
	}
	
	@Override
	public String getTestName()
	{
		return m_testName;
	}
	
}
