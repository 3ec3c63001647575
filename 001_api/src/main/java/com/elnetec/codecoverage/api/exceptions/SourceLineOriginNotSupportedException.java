/*
 * Version error for hosts lacking source line origin support. It only fixes the function name
 * shown in the base message, and forwards release, API level, host and port.
 */
package com.elnetec.codecoverage.api.exceptions;

public class SourceLineOriginNotSupportedException extends CodeCoverageVersionNotSupportedException
{
    private static final long serialVersionUID = -5133834158943937239L;

    private static final String FUNCTION_NAME = "source line origin";

    public SourceLineOriginNotSupportedException(String release, String apiLevel, String host, int port)
    {
        super(FUNCTION_NAME, release, apiLevel, host, port);
    }
}
