/*
 * Host error for a program with no source line origin data. It formats the program name into its
 * message, keeps it for getProgramName and passes the return and reason codes to HostException.
 */
package com.elnetec.codecoverage.api.exceptions;

import com.elnetec.frameworks.hostservices.common.exceptions.HostException;

public class SourceLineOriginException extends HostException
{
    private static final long serialVersionUID = 8992320024372164417L;
    
    private static final String MESSAGE_FORMAT = "No source line origin information is available for program program %s.";
    
    private final String m_programName;
    
    public SourceLineOriginException(String programName, int returnCode, String reasonCode)
    {
        super(String.format(MESSAGE_FORMAT, programName), returnCode, reasonCode);
        
        m_programName = programName;
    }
    
    public String getProgramName()
    {
        return m_programName;
    }
}
