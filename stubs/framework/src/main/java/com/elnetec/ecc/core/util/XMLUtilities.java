/*
 * Stand-in for the maker's com.elnetec.ecc.core.util.XMLUtilities: writes XML tags into a buffer.
 */
package com.elnetec.ecc.core.util;

import java.util.List;

public final class XMLUtilities
{
	private XMLUtilities()
	{
	}

	public static void addBeginTag(String tag, StringBuffer bfr)
	{
		bfr.append('<').append(tag).append('>');
	}

	public static void addEndTag(String tag, StringBuffer bfr)
	{
		bfr.append("</").append(tag).append('>');
	}

	public static void addTag(String tag, String value, StringBuffer bfr)
	{
		addBeginTag(tag, bfr);
		bfr.append(escape(value == null ? "" : value));
		addEndTag(tag, bfr);
	}

	public static void addTag(String tag, int value, StringBuffer bfr)
	{
		addTag(tag, String.valueOf(value), bfr);
	}

	public static void addStringListTag(String listTag, String itemTag, List<String> values, StringBuffer bfr)
	{
		addBeginTag(listTag, bfr);
		for (String value : values)
		{
			addTag(itemTag, value, bfr);
		}
		addEndTag(listTag, bfr);
	}

	public static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
