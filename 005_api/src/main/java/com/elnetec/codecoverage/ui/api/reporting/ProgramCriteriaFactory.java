package com.elnetec.codecoverage.ui.api.reporting;

import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;

/**
 * Provides a factory for creating program criteria objects. This class uses the builder pattern for ease of use.
 */
public class ProgramCriteriaFactory
{
    /**
     * This is the builder's working instance. The setters change it and create() hands out copies,
     * so it is never returned directly.
     */
    private ProgramCriteria m_programCriteria;

    /**
     * Constructs a new CriteriaFactory using the given ProgramCriteria to construct a new ProgramCriteria.
     *
     * @param a_programCriteria The program criteria to use.
     */
    private ProgramCriteriaFactory(ProgramCriteria a_programCriteria)
    {
        // The constructor is private, so instances come only from the defaultCriteria methods,
        // which always supply a checked criteria.
        m_programCriteria = a_programCriteria;
    }

    /**
     * Construct a new CriteriaFactory with the default settings.
     *
     * @param a_host The host to use.
     * @param a_repository The repository name to use.
     * @param a_programData The program data to use.
     * @return The CriteriaFactory.
     */
    public static ProgramCriteriaFactory defaultCriteria(IZOSHostEx a_host, String a_repository, ProgramData a_programData)
    {
        // Host, repository and program data are checked here, so a bad argument fails when the
        // builder is made, not at create().
        return new ProgramCriteriaFactory(new ProgramCriteria(a_host, a_repository, a_programData));
    }

    /**
     * Construct a new CriteriaFactory with the default settings.
     *
     * @param a_host The host to use.
     * @param a_repository The repository name to use.
     * @param a_programName The program name.
     * @param a_compileDate The program compile date.
     * @param a_compileTime The program compile time.
     * @return The CriteriaFactory.
     */
    public static ProgramCriteriaFactory defaultCriteria(IZOSHostEx a_host, String a_repository, String a_programName, String a_compileDate, String a_compileTime)
    {
        return new ProgramCriteriaFactory(new ProgramCriteria(a_host, a_repository, a_programName, a_compileDate, a_compileTime));
    }

    /**
     * Sets the system id for the Criteria.
     *
     * @param a_systemId The system id for the report criteria.
     * @return The CriteriaFactory.
     */
    public ProgramCriteriaFactory systemId(String a_systemId)
    {
        m_programCriteria.setSystemId(a_systemId);
        // Returning this lets the setters be chained before create().
        return this;
    }

    /**
     * Sets the test id for the Criteria.
     *
     * @param a_testId The test id for the report criteria.
     * @return The CriteriaFactory.
     */
    public ProgramCriteriaFactory testId(String a_testId)
    {
        m_programCriteria.setTestId(a_testId);
        return this;
    }

    /**
     * Sets the report name.
     *
     * @param a_reportName The report name for the report criteria.
     * @return The CriteriaFactory.
     */
    public ProgramCriteriaFactory reportName(String a_reportName)
    {
        m_programCriteria.setReportName(a_reportName);
        return this;
    }

    /**
     * Sets the language for the Criteria.
     *
     * @param a_language The language for the program criteria.
     * @return The CriteriaFactory.
     */
    public ProgramCriteriaFactory language(LanguageType a_language)
    {
        m_programCriteria.setLanguage(a_language);
        return this;
    }

    /**
     * Sets the userId.
     *
     * @param a_userId The user id to use.
     * @return The CriteriaFactory.
     */
    public ProgramCriteriaFactory userId(String a_userId)
    {
        m_programCriteria.setUserId(a_userId);
        return this;
    }

    /**
     * Creates the program criteria.
     *
     * @return A new instance of the program criteria described by the builder.
     */
    public ProgramCriteria create()
    {
        // Each call returns a separate copy with its own ProgramData. The builder can keep being
        // changed and reused without altering criteria already created.
        return new ProgramCriteria(m_programCriteria);
    }
}
