package com.elnetec.codecoverage.commandset.xml.util;

public enum DebugFlag
{
    /**
     * BOTH carries an empty XML value, unlike the Y and N that the other two carry.
     */
    BOTH ( ""  ),
    DEBUG (  XmlConstants.YES ),
    NON_DEBUG ( XmlConstants.NO );

    private String m_xmlValue;

    private DebugFlag( final String xmlValue_ )
    {
        m_xmlValue = xmlValue_;
    }

    /**
     * @return an appropriate XML representation of the debug flag
     */
    public String getXmlValue()
    {
        return m_xmlValue;
    }
}
