package com.elnetec.codecoverage.ui.api.reporting;

import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;
import com.elnetec.java.utilities.AssertionUtilities;

/**
 * A class to define the criteria for a single program. Use ReportCriteria to specify more than one program.
 */
public class ProgramCriteria
    extends BaseCodeCoverageCriteria
{
    /**
     * These are optional filters. All start null and are copied as they are by the copy
     * constructor.
     */
    private String m_systemId;
    private String m_testId;
    private String m_userId;
    private String m_loadModule;
    
    /**
     * This is always a private copy. Each constructor builds a new ProgramData, so later changes
     * to the caller's instance never reach this criteria.
     */
    private ProgramData m_programData;

    private String m_reportName;
    
    /**
     * Constructs a new ProgramCriteria.
     * 
     * @param a_host The host to use.
     * @param a_repository The name of the repository to use.
     * @param a_programData The program data.
     */
    public ProgramCriteria(IZOSHostEx a_host, String a_repository, ProgramData a_programData)
    {
        super(a_host, a_repository);

        // This runs after super, so a missing host or empty repository fails before a null
        // programData does.
        AssertionUtilities.assertParameterNotNull(a_programData, "programData");
        
        m_programData = new ProgramData(a_programData);
    }
    
    /**
     * Constructs a new ProgramCriteria.
     * 
     * @param a_host The host to use.
     * @param a_repository The name of the repository to use.
     * @param a_programName The name of the program.
     * @param a_compileDate The compile date of the program.
     * @param a_compileTime The compile time of the program.
     */
    public ProgramCriteria(IZOSHostEx a_host, String a_repository, String a_programName, String a_compileDate, String a_compileTime)
    {
        super(a_host, a_repository);
        
        // These are the same rules ProgramData enforces, but checking here reports the failure
        // under the programName, compileDate and compileTime parameter names.
        AssertionUtilities.assertParameterNotEmpty(a_programName, "programName");
        AssertionUtilities.assertParameterNotEmpty(a_compileDate, "compileDate");
        AssertionUtilities.assertParameterNotEmpty(a_compileTime, "compileTime");
        
        m_programData = new ProgramData(a_programName, a_compileDate, a_compileTime);
    }

    /**
     * Constructs a new ProgramCriteria.
     *
     * @param other The other ProgramCriteria
     */
    public ProgramCriteria(ProgramCriteria other)
    {
        // The copy keeps the same host object. Only the ProgramData is duplicated; the strings are
        // immutable.
        super(other.getHost(), other.getRepository());

        m_systemId = other.m_systemId;
        m_testId = other.m_testId;
        m_userId = other.m_userId;
        m_loadModule = other.m_loadModule;

        // A new ProgramData lets the copy's debug flag and language change without affecting the
        // source criteria.
        m_programData = new ProgramData(other.getProgramData());

        m_reportName = other.m_reportName;
    }

    /**
     * Sets the system Id.
     * 
     * @param a_systemId The system id for the report criteria
     */
    public void setSystemId(String a_systemId)
    {
        m_systemId = a_systemId;
    }
    
    /**
     * Gets the system id that allows the report data to be narrowed down by the system it ran on.
     */
    public String getSystemId()
    {
        return m_systemId;
    }
    
    /**
     * Sets the Test Id.
     * 
     * @param a_testId The test Id for the report criteria.
     */
    public void setTestId(String a_testId)
    {
        m_testId = a_testId;
    }

    /**
     * Gets the test id that allows the report data to be narrowed down by the test it is associated to.
     */
    public String getTestId()
    {
        return m_testId;
    }
    
    /**
     * Gets the program data for the report criteria.
     */
    public ProgramData getProgramData()
    {
        // This returns the internal instance, not a copy, so changes made through it change this
        // criteria.
        return m_programData;
    }

    /**
     * Gets the userid that allows the report data to be narrowed down to the user id it is associated with.
     */
    public String getUserId() { return m_userId; }

    /**
     * Sets the userid.
     *
     * @param a_userId The user id to use.
     */
    public void setUserId(String a_userId) { m_userId = a_userId; }

    /**
     * Gets the Load Module for the report criteria.
     */
    public String getLoadModule()
    {
        return m_loadModule;
    }

    /**
     * Sets the Load Module for the report criteria.
     * 
     * @param a_loadModule The load module name to use.
     */
    public void setLoadModule(String a_loadModule)
    {
        m_loadModule = a_loadModule;
    }

    /**
     * Sets the flag indicating that the program was compiled using the "USE FOR DEBUG" clause. This allows the coverage
     * point numbers to print properly and correlate to those in the Code Coverage cobol header.
     *
     * <p>When code coverage collects data for a COBOL program (and if the program uses debugging lines), a "set" is collected 
     * for the debugging lines as well as a "set" for the non-debugging line paragraph.</p>
     * 
     * @param a_isDebug If true, indicates the program was compiled with the "USE FOR DEBUG" clause.
     */
    public void setDebug(boolean a_isDebug)
    {
        // This writes into this criteria's own ProgramData copy. The ProgramData passed to the
        // constructor is left unchanged.
        m_programData.setDebug(a_isDebug);
    }

    /**
     * Gets the report name.
     * 
     */
    public String getReportName() {
        return m_reportName;
    }

    /**
     * Sets the report name.
     * 
     * @param a_reportName The report name.
     */    
    public void setReportName(String a_reportName) {
        m_reportName = a_reportName;
    }
    
    /**
     * Sets the language type.
     * 
     * @param a_language The language type of the program in the criteria.
     */
    public void setLanguage(LanguageType a_language)
    {
        // Like setDebug, this changes only this criteria's ProgramData copy.
        m_programData.setLanguage(a_language);
    }
}
