package com.elnetec.codecoverage.ui.api.reporting;

/**
 * Defines the services provided by the report viewer.
*/
public interface IReportingServices
{
    /**
     * Shows the report for the given criteria.
     * 
     * @param a_reportCriteria The report search criteria.
     */
    public void showReport(ReportCriteria a_reportCriteria);
    
    /**
     * Shows the annotated listing for the given criteria.
     * 
     * @param a_programCriteria The program search criteria.
     */
    public void showAnnotatedListing(ProgramCriteria a_programCriteria);
}
