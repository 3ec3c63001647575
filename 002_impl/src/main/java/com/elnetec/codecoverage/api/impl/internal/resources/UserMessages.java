/*
 * Message holder whose static block loads the resources/UserMessages bundle through NLS when the
 * class first initializes.
 */
package com.elnetec.codecoverage.api.impl.internal.resources;

import com.elnetec.frameworks.nls.ElnetecNLS;

import org.eclipse.osgi.util.NLS;

public class UserMessages extends ElnetecNLS
{
	private static final String BUNDLE_NAME = "resources/UserMessages"; //$NON-NLS-1$

	
	static
	{
		NLS.initializeMessages(BUNDLE_NAME, UserMessages.class);
	}
	
}
