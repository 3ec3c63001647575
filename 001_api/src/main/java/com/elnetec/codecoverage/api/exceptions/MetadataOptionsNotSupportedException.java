/*
 * Version error for hosts lacking metadata options. The subclass only fixes the function name, and
 * forwards release, API level, host and port.
 */
package com.elnetec.codecoverage.api.exceptions;

public class MetadataOptionsNotSupportedException extends CodeCoverageVersionNotSupportedException
{
    private static final long serialVersionUID = 3322579330248276897L;
    
    private static final String FUNCTION_NAME = "metadata options";

    public MetadataOptionsNotSupportedException(String release, String apiLevel, String host, int port)
    {
        super(FUNCTION_NAME, release, apiLevel, host, port);
    }
}
