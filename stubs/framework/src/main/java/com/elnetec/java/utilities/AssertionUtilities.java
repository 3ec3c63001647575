/*
 * Stand-in for the maker's com.elnetec.java.utilities.AssertionUtilities (not available here).
 * Parameter checks throw IllegalArgumentException, state checks IllegalStateException.
 */
package com.elnetec.java.utilities;

import java.util.Objects;

public final class AssertionUtilities
{
	private AssertionUtilities()
	{
	}

	public static void assertParameterNotNull(Object value, String name)
	{
		if (value == null)
		{
			throw new IllegalArgumentException(String.format("Parameter '%s' cannot be null.", name));
		}
	}

	public static void assertParameterNotEmpty(String value, String name)
	{
		if (value == null || value.isEmpty())
		{
			throw new IllegalArgumentException(String.format("Parameter '%s' cannot be null or empty.", name));
		}
	}

	public static void assertParameterHasState(Object actual, Object expected, String name, String state)
	{
		if (!Objects.equals(actual, expected))
		{
			throw new IllegalArgumentException(String.format("Parameter '%s' must have %s=%s but has %s.", name, state, expected, actual));
		}
	}

	public static void assertParameterStateIsNull(Object state, String name, String stateName)
	{
		assertParameterHasState(state, null, name, stateName);
	}

	public static void assertStateIsTrue(boolean condition, String message)
	{
		if (!condition)
		{
			throw new IllegalStateException(message);
		}
	}

	public static void assertStateIsFalse(boolean condition, String message)
	{
		assertStateIsTrue(!condition, message);
	}

	public static void assertStateIsNull(Object value, String message)
	{
		assertStateIsTrue(value == null, message);
	}

	public static void assertStateNotNull(Object value, String message)
	{
		assertStateIsTrue(value != null, message);
	}
}
