package com.elnetec.codecoverage.commandset.xml.requests;

import com.elnetec.codecoverage.api.constants.CodeCoverageApiConstants;
import com.elnetec.ecc.core.util.XMLUtilities;

/**
 * Associates a &lt;request&gt; tag with a &lt;handShake&gt; tag. Defined in Common Code Coverage as a request in a &lt;XV&gt; XML message received by the cuSerialize program.
 * Negotiates a handshake with the cuSerialize program, sending the API level.
 */
public class HandShakeRequest extends CodeCoverageRequest
	{
	@Override
	public void genXML(final StringBuffer bfr)
		{
		XMLUtilities.addBeginTag(getRequestTag(), bfr);

		// The API level is a fixed string, sent unchanged on every handshake.
		XMLUtilities.addTag("apiLevel", CodeCoverageApiConstants.CURRENT_API_LEVEL, bfr); //$NON-NLS-1$

		XMLUtilities.addEndTag(getRequestTag(), bfr);
		}

	@Override
	protected String getRequestTag()
		{
		return "handShake"; //$NON-NLS-1$
		}
	}
