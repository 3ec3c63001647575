package com.elnetec.codecoverage.commandset.xml.util;

/**
 * An enum that controls the view of the data as a summary.
 *
 */
public enum SummaryType
{
    /**
     * Each XML value is the name that addWildcardForSummaryType compares against to choose the
     * list that gets "*".
     */
    SYSTEM (  XmlConstants.SYSTEM ),
    TEST (  XmlConstants.TEST ),
    USER (  XmlConstants.USER ),
    LOAD_MODULE ( XmlConstants.LOAD_MOD ),
    PROGRAM ( XmlConstants.PROGRAM );

	private String m_xmlValue;

    private SummaryType( final String xmlValue_ )
    {
        m_xmlValue = xmlValue_;
    }

    /**
     * @return an appropriate XML representation of the summary type
     */
    public String getXmlValue()
    {
        return m_xmlValue;
    }
}
