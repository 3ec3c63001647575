/*
 * Raised with a fixed message when the host fails to parse an XML request. The detail lies in the
 * return and reason codes passed in.
 */
package com.elnetec.codecoverage.api.exceptions;

import com.elnetec.frameworks.hostservices.common.exceptions.RuntimeHostException;

public class XmlParsingException extends RuntimeHostException
{
    private static final long serialVersionUID = 2008605600793884310L;

    private static final String MESSAGE = "An error occurred on the host while Code Coverage was attempting to parse an XML request.";

    public XmlParsingException(int returnCode, String reasonCode)
    {
        super(MESSAGE, returnCode, reasonCode);
    }
}
