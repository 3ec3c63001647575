package com.elnetec.codecoverage.ui.api.reporting;

import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;

/**
 * Provides a factory for creating report criteria objects. This class uses the
 * builder
 * pattern for ease of use.
 */
public class ReportCriteriaFactory
{
    /**
     * This is the working instance changed by the chained setters. Only copies leave the builder,
     * through create().
     */
    private ReportCriteria m_reportCriteria;

    /**
     * Constructs a new CriteriaFactory using the given ReportCriteria to construct
     * a new
     * ReportCriteria.
     *
     * @param a_reportCriteria The report criteria to use.
     */
    private ReportCriteriaFactory(ReportCriteria a_reportCriteria)
    {
        m_reportCriteria = a_reportCriteria;
    }

    /**
     * Construct a new CriteriaFactory with the default settings.
     *
     * @param a_host       The host to use.
     * @param a_repository The repository name to use.
     * @return The CriteriaFactory.
     */
    public static ReportCriteriaFactory defaultCriteria(IZOSHostEx a_host, String a_repository)
    {
        // Host and repository are checked here, so bad arguments fail when the builder is made.
        return new ReportCriteriaFactory(new ReportCriteria(a_host, a_repository));
    }

    /**
     * Sets the summary type for the Criteria. See the SummaryType enum to see the
     * list of valid names.
     *
     * @param a_summaryType The summary type for the report.
     * @return The CriteriaFactory.
     */
    public ReportCriteriaFactory summaryType(SummaryType a_summaryType)
    {
        // This replaces the TEST default. Null is passed through unchecked.
        m_reportCriteria.setSummaryType(a_summaryType);
        return this;
    }

    /**
     * Sets the report name.
     *
     * @param a_reportName The report name for the report criteria.
     * @return The CriteriaFactory.
     */
    public ReportCriteriaFactory reportName(String a_reportName)
    {
        m_reportCriteria.setReportName(a_reportName);
        return this;
    }

    /**
     * Sets the system id for the Criteria.
     *
     * @param a_systemId The system id for the report criteria.
     * @return The CriteriaFactory.
     */
    public ReportCriteriaFactory systemId(String a_systemId)
    {
        // The builder sets only single-value filters, so its criteria are never in list mode and
        // these setters cannot trip the list-mode check.
        m_reportCriteria.setSystemId(a_systemId);
        return this;
    }

    /**
     * Sets the test id for the Criteria.
     *
     * @param a_testId The test id for the report criteria.
     * @return The CriteriaFactory.
     */
    public ReportCriteriaFactory testId(String a_testId)
    {
        m_reportCriteria.setTestId(a_testId);
        return this;
    }

    /**
     * Sets the program for the Criteria.
     *
     * @param a_program The program name for the report criteria.
     * @return The CriteriaFactory.
     */
    public ReportCriteriaFactory program(String a_program)
    {
        m_reportCriteria.setProgram(a_program);
        return this;
    }

    /**
     * Sets the userId.
     *
     * @param a_userId The user id to use.
     * @return The CriteriaFactory.
     */
    public ReportCriteriaFactory userId(String a_userId)
    {
        m_reportCriteria.setUserId(a_userId);
        return this;
    }

    /**
     * Creates the report criteria.
     *
     * @return A new instance of the report criteria described by the builder.
     */
    public ReportCriteria create()
    {
        // This copies the scalar fields. The list references it shares are all null here. Later
        // builder calls do not change criteria already created.
        return new ReportCriteria(m_reportCriteria);
    }
}
