package com.elnetec.codecoverage.commandset.xml.util;

import com.elnetec.ecc.core.util.CWXMLParserInfo;

import java.util.ResourceBundle;

/**
 * Specialized version for <code>CWXMLParserInfo</code> that contains specialized mapping information 
 * used by the <code>XvXmlParser</code> class for converting from XML to java objects.
 */
public class XvXmlParserInfo extends CWXMLParserInfo
{
	/**
	 * Base name of the bundle mapping XML elements to classes, looked up on the classpath.
	 */
	private static final String XML_CLASSES = "resources/XvXmlClasses";

	public XvXmlParserInfo()
	{
		// A missing bundle throws MissingResourceException when this object is constructed.
		super(ResourceBundle.getBundle(XML_CLASSES));
	}
}
