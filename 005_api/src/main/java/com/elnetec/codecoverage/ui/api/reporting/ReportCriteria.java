package com.elnetec.codecoverage.ui.api.reporting;

import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;
import com.elnetec.java.utilities.AssertionUtilities;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * A class to define the criteria used for creating/augmenting a report.
 */
public class ReportCriteria
    extends BaseCodeCoverageCriteria
{
    private static final String ALREADY_HAS_NON_LIST_CRITERIA = "Report criteria is already configured with non-list criteria.";
    private static final String ALREADY_HAS_DATA_LIST = "Report criteria is already configured with a data list.";

    private String m_reportName;
    
    /**
     * Summary type, report name and the merge-debug flag are outside the single-value/list rule
     * and can be set in any state. The summary type defaults to TEST.
     */
    private SummaryType m_summaryType = SummaryType.TEST;
    /**
     * These two flags keep the criteria in one of two modes: any number of single-value filters,
     * or exactly one list filter. Once either mode is entered, this instance cannot leave it.
     */
    private boolean m_isDataList = false;
    private boolean m_isCriteriaSet = false;
    
    private boolean m_isMergeDebug = false;
    
    private String m_systemId;
    private String m_testId;
    private String m_userId;
    private String m_loadModule;
    private String m_program;
    
    private List<String> m_systemIdList;
    private List<String> m_testIdList;
    private List<String> m_userIdList;
    private List<String> m_loadModuleList;
    
    private List<ProgramData> m_programList;
    
    /**
     * Constructs a new ReportCriteria.
     * 
     * @param a_host The host to use.
     * @param a_repository The name of the repository to use.
     */
    public ReportCriteria(IZOSHostEx a_host, String a_repository)
    {
        super(a_host, a_repository);
    }

    /**
     * Constructs a new ReportCriteria.
     *
     * @param other The other ReportCriteria
     */
    public ReportCriteria(ReportCriteria other)
    {
        super(other.getHost(), other.getRepository());

        m_reportName = other.m_reportName;
        m_summaryType = other.m_summaryType;
        // The mode flags are copied too, so a copy stays bound to the same single-value or list
        // mode.
        m_isDataList = other.m_isDataList;
        m_isCriteriaSet = other.m_isCriteriaSet;
        m_isMergeDebug = other.m_isMergeDebug;
        m_systemId = other.m_systemId;
        m_testId = other.m_testId;
        m_userId = other.m_userId;
        m_loadModule = other.m_loadModule;
        m_program = other.m_program;
        // List fields are assigned by reference, so a copy shares the same list objects with its
        // source. Changing a list's contents affects both.
        m_systemIdList = other.m_systemIdList;
        m_testIdList = other.m_testIdList;
        m_userIdList = other.m_userIdList;
        m_loadModuleList = other.m_loadModuleList;
        m_programList = other.m_programList;
    }

    /**
     * Gets the system Id for the report criteria.
     */
    public String getSystemId()
    {
        return m_systemId;
    }

    /**
     * Sets the system Id used for the report criteria.
     * 
     * @param a_systemId The system Id to use for the report criteria.
     */
    public void setSystemId(String a_systemId)
    {
        // This fails once any list has been set. Passing null still counts as setting a criterion
        // and blocks every later list setter.
        AssertionUtilities.assertStateIsFalse(m_isDataList, ReportCriteria.ALREADY_HAS_DATA_LIST);
        
        m_isCriteriaSet = true;
        m_systemId = a_systemId;
    }
    
    /**
     * Sets the system Id list used for the report criteria.
     * 
     * @param a_systemIdList The system Id list to use for the report criteria.
     */
    public void setSystemIdList(List<String> a_systemIdList)
    {
        // The first check fails if any single-value filter was set. The second also fails if a
        // list of any kind was already set, so only one list is ever stored.
        AssertionUtilities.assertStateIsFalse(m_isCriteriaSet, ReportCriteria.ALREADY_HAS_NON_LIST_CRITERIA);
        AssertionUtilities.assertStateIsFalse(m_isDataList, ReportCriteria.ALREADY_HAS_DATA_LIST);
        
        m_isDataList = true;
        // The list is stored as given, not copied. A null or empty list is accepted and still
        // switches the criteria into list mode.
        m_systemIdList = a_systemIdList;
    }

    /**
     * Gets the system Id list used for the report criteria.
     */
    public List<String> getSystemIdList()
    {
        return m_systemIdList;
    }

    /**
     * Gets the test Id used for the report criteria.
     */
    public String getTestId()
    {
        return m_testId;
    }

    /**
     * Sets the test Id used for the report criteria.
     * 
     * @param a_testId The test Id to use for the report criteria.
     */
    public void setTestId(String a_testId)
    {
        AssertionUtilities.assertStateIsFalse(m_isDataList, ReportCriteria.ALREADY_HAS_DATA_LIST);
        
        m_isCriteriaSet = true;
        m_testId = a_testId;
    }
    
    /**
     * Sets the test Id list used for the report criteria.
     * 
     * @param a_testIdList The test Id list to use for the report criteria.
     */
    public void setTestIdList(List<String> a_testIdList)
    {
        AssertionUtilities.assertStateIsFalse(m_isCriteriaSet, ReportCriteria.ALREADY_HAS_NON_LIST_CRITERIA);
        AssertionUtilities.assertStateIsFalse(m_isDataList, ReportCriteria.ALREADY_HAS_DATA_LIST);
        
        m_isDataList = true;
        m_testIdList = a_testIdList;
    }
    
    /**
     * Gets the test Id list used for the report criteria.
     */
    public List<String> getTestIdList()
    {
        return m_testIdList;
    }
    
    /**
     * Gets the program used for the report criteria.
     */
    public String getProgram()
    {
        return m_program;
    }
    
    /**
     * Sets the program used for the report criteria.
     * 
     * @param a_program The program to use for the report criteria.
     */
    public void setProgram(String a_program)
    {
        AssertionUtilities.assertStateIsFalse(m_isDataList, ReportCriteria.ALREADY_HAS_DATA_LIST);
        
        m_isCriteriaSet = true;
        m_program = a_program;
    }

    /**
     * Sets the program list used for the report criteria.
     * 
     * @param a_programDataList The program data list.
     */
    public void setProgramList(List<ProgramData> a_programDataList)
    {
        // Program list entries are ProgramData, unlike the other lists, which hold strings.
        AssertionUtilities.assertStateIsFalse(m_isCriteriaSet, ReportCriteria.ALREADY_HAS_NON_LIST_CRITERIA);
        AssertionUtilities.assertStateIsFalse(m_isDataList, ReportCriteria.ALREADY_HAS_DATA_LIST);
        
        m_isDataList = true;
        m_programList = a_programDataList;
    }
    
    /**
     * Gets the program list used for the report criteria.
     */
    public List<ProgramData> getProgramList()
    {
        return m_programList;        
    }
    
    /**
     * Gets the user Id used for the report criteria.
     */
    public String getUserId()
    {
        return m_userId;
    }
    
    /**
     * Sets the user Id used for the report criteria.
     * 
     * @param a_userId The user Id to use.
     */
    public void setUserId(String a_userId)
    {
        AssertionUtilities.assertStateIsFalse(m_isDataList, ReportCriteria.ALREADY_HAS_DATA_LIST);
        
        m_isCriteriaSet = true;
        m_userId = a_userId;
    }

    /**
     * Gets the user Id list used for the report criteria.
     */
    public List<String> getUserIdList()
    {
        return m_userIdList;
    }

    /**
     * Sets the user Id list used for the report criteria.
     * 
     * @param a_userIdList The user Id list to use for the report criteria.
     */
    public void setUserIdList(List<String> a_userIdList)
    {
        AssertionUtilities.assertStateIsFalse(m_isCriteriaSet, ReportCriteria.ALREADY_HAS_NON_LIST_CRITERIA);
        AssertionUtilities.assertStateIsFalse(m_isDataList, ReportCriteria.ALREADY_HAS_DATA_LIST);
        
        m_isDataList = true;
        m_userIdList = a_userIdList;
    }

    /**
     * Gets the Load Module used for the report criteria.
     */
    public String getLoadModule()
    {
        return m_loadModule;
    }

    /**
     * Sets the Load Module used for the report criteria.
     * 
     * @param a_loadModule The Load Module to use.
     */
    public void setLoadModule(String a_loadModule)
    {
        AssertionUtilities.assertStateIsFalse(m_isDataList, ReportCriteria.ALREADY_HAS_DATA_LIST);
        
        m_isCriteriaSet = true;
        m_loadModule = a_loadModule;
    }

    /**
     * Gets the Load Module list used for the report criteria.
     */
    public List<String> getLoadModuleList()
    {
        return m_loadModuleList;
    }

    /**
     * Sets the Load Module list used for the report criteria.
     * 
     * @param a_loadModuleList The Load Module list to use for the report criteria.
     */
    public void setLoadModuleList(List<String> a_loadModuleList)
    {
        AssertionUtilities.assertStateIsFalse(m_isCriteriaSet, ReportCriteria.ALREADY_HAS_NON_LIST_CRITERIA);
        AssertionUtilities.assertStateIsFalse(m_isDataList, ReportCriteria.ALREADY_HAS_DATA_LIST);
        
        m_isDataList = true;
        m_loadModuleList = a_loadModuleList;
    }
    
    /**
     * Sets the report name.
     * 
     * @param a_reportName The report name.
     */    
    public void setReportName(String a_reportName)
    {
        m_reportName = a_reportName;
    }
    
    /**
     * Gets the report name.
     * 
     */
    public String getReportName()
    {
        // Each call with no name set makes a new name from the clock, and that name is not stored,
        // so two calls can return different names.
        String result = m_reportName;
        
        if (result == null)
        {
            // Invent a report name based on the current time.
            result = generateName();
        }
        
        return result;
    }

    /**
     * Gets the type of summary record to use in the report for after the merge.
     */
    public SummaryType getSummaryType()
    {
        return m_summaryType;
    }
    
    /**
     * Sets the type of summary record to use in the report for after the merge.
     * 
     * @param a_summaryType The type of summary record.
     */
    public void setSummaryType(SummaryType a_summaryType)
    {
        // Null is accepted and replaces the TEST default.
        m_summaryType = a_summaryType;
    }
    
    private String generateName()
    {
        // This uses the default locale's short date and medium time styles, so the result differs
        // by locale.
        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
        
        // Colons become dots, so a time of 3:07:09 PM becomes 3.07.09 PM. Other separators, such
        // as slashes in the date, are left as they are.
        return formatter.format(new Date()).replaceAll(":", ".");
    }
    
    /**
     * This is true once any list setter has been called, even with a null or empty list.
     */
    public boolean isDataList()
    {
        return m_isDataList;
    }

    public boolean isMergeDebug()
    {
        return m_isMergeDebug;
    }

    public void setMergeDebug(boolean a_isMergeDebug)
    {
        m_isMergeDebug = a_isMergeDebug;
    }
}
