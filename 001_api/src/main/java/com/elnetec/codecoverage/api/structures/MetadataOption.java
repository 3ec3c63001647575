package com.elnetec.codecoverage.api.structures;

/**
 * <code>MetadataOption</code> provides an enum for source coverage metadata options.
 *
 */
public enum MetadataOption
{
	// ------------------------------------------------------------------------
	//
	// Enums
	//
	// ------------------------------------------------------------------------

	/**
	 * Require all available metadata options
	 */
	ALL("ALLMETADATA"), //$NON-NLS-1$

	/**
	 * Require no metadata options
	 */
	NONE("");

	// ------------------------------------------------------------------------
	//
	// Instance Variables
	//
	// ------------------------------------------------------------------------

	private String m_xmlValue;

	// ------------------------------------------------------------------------
	//
	// Constructors
	//
	// ------------------------------------------------------------------------

	/**
	 * Private constructor
	 * 
	 * @param xmlValue the XML value for this metadata option
	 */
	private MetadataOption(String xmlValue)
	{
		// Each constant keeps fixed text used as its XML value: ALL maps to ALLMETADATA and NONE
		// maps to an empty string. The value is set only here and never changed afterward.
		m_xmlValue = xmlValue;
	}

	// ------------------------------------------------------------------------
	//
	// Operations
	//
	// ------------------------------------------------------------------------

	/**
	 * Returns the XML value for this metadata option.
	 * 
	 * @return the XML value for this metadata option.
	 */
	public String getXmlValue()
	{
		// Returns the stored text unchanged; for NONE this is an empty string, not null.
		return m_xmlValue;
	}
}
