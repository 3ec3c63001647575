/*
 * Stand-in for the maker's CLI zAdviser event types.
 */
package com.elnetec.frameworks.hostservices.cli.zadviser;

public enum TopazCliZadviserEventType
{
	CODE_COVERAGE;
}
