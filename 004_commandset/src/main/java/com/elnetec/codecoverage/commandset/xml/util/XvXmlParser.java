/*
 * Parses XML into Java objects via the inherited parser, loading each named class with
 * Class.forName.
 */
package com.elnetec.codecoverage.commandset.xml.util;

import com.elnetec.ecc.core.util.CWXMLParser;
import com.elnetec.ecc.core.util.CWXMLParserInfo;

public class XvXmlParser extends CWXMLParser
{

	public XvXmlParser(CWXMLParserInfo xmlParserInfo)
	{
		super(xmlParserInfo);
	}
	
	protected Class<?> getClass(String name) throws ClassNotFoundException
	{
		// Resolves through this class's own loader; an unknown name throws ClassNotFoundException.
		return Class.forName(name);
	}
}
