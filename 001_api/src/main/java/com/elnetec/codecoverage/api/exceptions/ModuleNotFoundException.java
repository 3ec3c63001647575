/*
 * Raised when a Code Coverage module is missing from the host library. It puts the module name in
 * the message, keeps it for getModule and passes on the return and reason codes. Unlike the
 * repository errors, it extends RuntimeHostException.
 */
package com.elnetec.codecoverage.api.exceptions;

import com.elnetec.frameworks.hostservices.common.exceptions.RuntimeHostException;

public class ModuleNotFoundException extends RuntimeHostException
{
    private static final long serialVersionUID = -505056053450571482L;

    private static final String MESSAGE_FORMAT = "Code Coverage module %s was not found in the host's Code Coverage library.";

    private final String m_module;

    public ModuleNotFoundException(String module, int returnCode, String reasonCode)
    {
        super(String.format(MESSAGE_FORMAT, module), returnCode, reasonCode);

        m_module = module;
    }

    public String getModule()
    {
        return m_module;
    }
}
