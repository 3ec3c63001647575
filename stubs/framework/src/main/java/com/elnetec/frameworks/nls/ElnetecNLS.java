/*
 * Stand-in for the maker's ElnetecNLS: the base of message classes, an Equinox NLS.
 */
package com.elnetec.frameworks.nls;

import org.eclipse.osgi.util.NLS;

public class ElnetecNLS extends NLS
{
}
