/*
 * Stand-in for the maker's HostServicesCommonUtilities.
 */
package com.elnetec.frameworks.hostservices.common.utilities;

import java.util.List;

public final class HostServicesCommonUtilities
{
	private HostServicesCommonUtilities()
	{
	}

	/** Joins the values with commas; null gives an empty string. */
	public static String createCDString(List<String> values)
	{
		return values == null ? "" : String.join(",", values);
	}
}
