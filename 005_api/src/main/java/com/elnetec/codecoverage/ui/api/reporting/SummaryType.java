package com.elnetec.codecoverage.ui.api.reporting;

/**
 * Defines the different types of reports that can be created or retrieved.
 */
public enum SummaryType
{
    /**
     * ReportCriteria uses TEST as the default until setSummaryType is called.
     */
    SYSTEM,
    TEST,
    USER,
    LOAD_MODULE,
    PROGRAM;
}
