/*
 * Stand-in for the maker's ICommandSet: a named set of commands spoken over one HCI connection.
 */
package com.elnetec.ecc.core.commandsets;

public interface ICommandSet
{
	String getName();
}
