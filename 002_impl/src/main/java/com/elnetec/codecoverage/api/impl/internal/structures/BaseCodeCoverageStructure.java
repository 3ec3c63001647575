/*
 * Base for coverage structures that keeps a command set, which the constructor checks is not null.
 */
package com.elnetec.codecoverage.api.impl.internal.structures;

import com.elnetec.codecoverage.commandset.XvCommandSet;
import com.elnetec.java.utilities.AssertionUtilities;

public class BaseCodeCoverageStructure
{
	/**
	 * Shared with subclasses; set once by the constructor.
	 */
	protected XvCommandSet m_commandSet;
	
	/**
	 * Constructor.
	 */
	protected BaseCodeCoverageStructure(XvCommandSet commandSet)
	{
        // Assert that we received non-null parameters.
        AssertionUtilities.assertParameterNotNull(commandSet, "commandSet"); //$NON-NLS-1$

        m_commandSet = commandSet;
	}
}
