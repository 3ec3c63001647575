/*
 * Host error for a program whose DDIO source could not be found. It formats the program, compile
 * date and time and DDIO dataset into its message, and passes the return and reason codes to
 * HostException.
 */
package com.elnetec.codecoverage.api.exceptions;

import com.elnetec.frameworks.hostservices.common.exceptions.HostException;

public class DdioSourceNotFoundException extends HostException
{
    private static final long serialVersionUID = -210914538539964962L;

    private static final String MESSAGE_FORMAT = "DDIO source was not found for program %s (%s %s) in dataset %s.";
    
    private final String m_program;
    private final String m_ddio;

    public DdioSourceNotFoundException(String program, String compileDate, String compileTime, String ddio,
            int returnCode, String reasonCode)
    {
        super(String.format(MESSAGE_FORMAT, program, compileDate, compileTime, ddio), returnCode, reasonCode);
        
        // Only the program and DDIO names are kept in fields, so the compile date and time remain
        // only inside the message text.
        m_program = program;
        m_ddio = ddio;
    }

    public String getProgram()
    {
        return m_program;
    }

    public String getDdio()
    {
        return m_ddio;
    }
}
