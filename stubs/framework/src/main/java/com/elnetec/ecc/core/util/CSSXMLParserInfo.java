/*
 * Stand-in for the maker's com.elnetec.ecc.core.util.CSSXMLParserInfo: the element mapping of CSS replies,
 * read from the named ResourceBundle (resources/CSSXMLClasses ships here).
 */
package com.elnetec.ecc.core.util;

import java.util.ResourceBundle;

public class CSSXMLParserInfo extends CWXMLParserInfo
{
	public CSSXMLParserInfo(String bundleName)
	{
		super(ResourceBundle.getBundle(bundleName));
	}
}
