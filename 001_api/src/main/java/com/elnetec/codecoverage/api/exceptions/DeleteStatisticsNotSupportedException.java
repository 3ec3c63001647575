/*
 * Version error for hosts whose Code Coverage lacks delete statistics. It only supplies the
 * function name to the base message, and passes release on as the version.
 */
package com.elnetec.codecoverage.api.exceptions;

public class DeleteStatisticsNotSupportedException extends CodeCoverageVersionNotSupportedException
{
    private static final long serialVersionUID = -1023714856820393062L;
    
    private static final String FUNCTION_NAME = "delete statistics";

    public DeleteStatisticsNotSupportedException(String release, String apiLevel, String host, int port)
    {
        super(FUNCTION_NAME, release, apiLevel, host, port);
    }
}
