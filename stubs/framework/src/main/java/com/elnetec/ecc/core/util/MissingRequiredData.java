/*
 * Stand-in for the maker's com.elnetec.ecc.core.util.MissingRequiredData: a request lacks a required element.
 */
package com.elnetec.ecc.core.util;

public class MissingRequiredData extends Exception
{
	private static final long serialVersionUID = 1L;

	public MissingRequiredData(String element, String className)
	{
		super(String.format("Required data '%s' is missing in %s.", element, className));
	}
}
