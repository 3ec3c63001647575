/*
 * Base for errors raised when the host's Code Coverage installation lacks a named function, and
 * each subclass only fixes that function name. The constructor builds the message from host, port,
 * function, version and API level, and keeps the version and API level for callers to read.
 */
package com.elnetec.codecoverage.api.exceptions;

import com.elnetec.frameworks.hostservices.common.exceptions.IncompatibleHostException;

public abstract class CodeCoverageVersionNotSupportedException extends IncompatibleHostException
{
    private static final long serialVersionUID = 6561698278416137807L;
    
    private static final String MESSAGE_FORMAT = "The mainframe Code Coverage installation on host %s, port %s does not have '%s' support.\n\n\n" +
        "Code Coverage version: %s\nCode Coverage API Level: %s";
    
    protected final String m_version;
    protected final String m_apiLevel;
    
    public CodeCoverageVersionNotSupportedException(String functionName, String version, String apiLevel, 
            String host, int port)
    {
        super(String.format(MESSAGE_FORMAT, host, port, functionName, version, apiLevel), host, port);
        
        m_version = version;
        m_apiLevel = apiLevel;
    }
    
    public String getVersion()
    {
        return m_version;
    }
    
    public String getApiLevel()
    {
        return m_apiLevel;
    }
}
