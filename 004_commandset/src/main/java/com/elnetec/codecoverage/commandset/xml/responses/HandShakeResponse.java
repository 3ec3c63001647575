/*
 * Captures the API level and code coverage version from a handshake reply, trimming surrounding
 * whitespace from both. A version equal to the ACTUAL_ORIGINAL_CC_VERSION literal is replaced by
 * the API constant EXPECTED_ORIGINAL_CC_VERSION, so callers that compare against API version
 * constants see that value instead.
 */
package com.elnetec.codecoverage.commandset.xml.responses;

import com.elnetec.codecoverage.api.constants.CodeCoverageApiConstants;
import com.elnetec.ecc.core.util.XMLParseBase;

import java.io.Serializable;

/**
 * Response data for the handshake service request.
 * 
 */
public class HandShakeResponse implements XMLParseBase, Serializable
{
    private static final long serialVersionUID = -807002721277280450L;

    private static final String EXPECTED_ORIGINAL_CC_VERSION = CodeCoverageApiConstants.VERSION_03_01_00;
    private static final String ACTUAL_ORIGINAL_CC_VERSION = "7184";

    private String m_apiLevel;
    private String m_ccVersion;

    public HandShakeResponse()
    {
    }

    public void accept(String xmlName, Object object)
    {
        if (xmlName.equals("apiLevel"))
        {
            m_apiLevel = object.toString().trim();
        }
        else if (xmlName.equals("ccVersion"))
        {
            m_ccVersion = object.toString().trim();
            // The check runs on the trimmed text, so padding around the literal still matches, and
            // any other value is kept unchanged.
            if (ACTUAL_ORIGINAL_CC_VERSION.equals(m_ccVersion))
            {
                m_ccVersion = EXPECTED_ORIGINAL_CC_VERSION;
            }
        }
    }

    /**
     * @return the apiLevel
     */
    public String getApiLevel()
    {
        return m_apiLevel;
    }

    /**
     * @return the ccVersion
     */
    public String getCcVersion()
    {
        return m_ccVersion;
    }
}
