/*
 * Stand-in for the maker's com.elnetec.ecc.core.util.CWXMLParserInfo: maps XML element names to the
 * classes that CWXMLParser builds for them, read from a ResourceBundle.
 */
package com.elnetec.ecc.core.util;

import java.util.ResourceBundle;

public class CWXMLParserInfo
{
	private final ResourceBundle m_classes;

	public CWXMLParserInfo(ResourceBundle classes)
	{
		m_classes = classes;
	}

	/** The class name mapped to the element, or null when the element is not mapped. */
	public String getClassName(String elementName)
	{
		return m_classes.containsKey(elementName) ? m_classes.getString(elementName).trim() : null;
	}
}
