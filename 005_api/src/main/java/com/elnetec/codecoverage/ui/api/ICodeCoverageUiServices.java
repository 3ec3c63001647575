package com.elnetec.codecoverage.ui.api;

import com.elnetec.codecoverage.ui.api.reporting.IReportingServices;
import com.elnetec.codecoverage.ui.api.repository.ICodeCoverageListServices;

/**
 * Code coverage UI services API.
 * 
 * @see com.elnetec.codecoverage.ui.api.CodeCoverageUiServicesProvider
 */
public interface ICodeCoverageUiServices
{
    /**
     * Returns the reporting services for code coverage.
     * 
     * @return the reporting services for code coverage
     */
    IReportingServices getReportingServices();

    /**
     * Returns the list services for code coverage.
     * 
     * @return the list services for code coverage
     */
    ICodeCoverageListServices getCodeCoverageListServices();
}
