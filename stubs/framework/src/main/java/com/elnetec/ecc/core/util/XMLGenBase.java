/*
 * Stand-in for the maker's com.elnetec.ecc.core.util.XMLGenBase: an object that writes itself as XML.
 */
package com.elnetec.ecc.core.util;

public interface XMLGenBase
{
	void genXML(StringBuffer bfr) throws MissingRequiredData;
}
