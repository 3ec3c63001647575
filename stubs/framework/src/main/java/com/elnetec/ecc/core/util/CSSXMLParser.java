/*
 * Stand-in for the maker's com.elnetec.ecc.core.util.CSSXMLParser: parses CSS replies into com.elnetec.ecc.css.api classes.
 */
package com.elnetec.ecc.core.util;

public class CSSXMLParser extends CWXMLParser
{
	public CSSXMLParser(CWXMLParserInfo info)
	{
		super(info);
	}
}
