/*
 * Stand-in for the maker's com.elnetec.ecc.core.util.XMLParseBase: an object built by CWXMLParser,
 * which hands it each child element's value.
 */
package com.elnetec.ecc.core.util;

public interface XMLParseBase
{
	void accept(String name, Object value);
}
