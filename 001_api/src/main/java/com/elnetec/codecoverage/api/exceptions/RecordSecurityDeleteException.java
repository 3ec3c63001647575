/*
 * Host error with a fixed message for record security blocking deletes. The reason code passed in
 * tells callers whether some or all deletes were blocked.
 */
package com.elnetec.codecoverage.api.exceptions;

import com.elnetec.frameworks.hostservices.common.exceptions.HostException;

public class RecordSecurityDeleteException extends HostException
{
    private static final long serialVersionUID = 4207358156087006065L;

    private static final String MESSAGE = "Record Security prevented some or all eligible deletes within the Code Coverage repository.";

    public RecordSecurityDeleteException(int returnCode, String reasonCode)
    {
        super(MESSAGE, returnCode, reasonCode);
    }
}
