package com.elnetec.codecoverage.commandset.xml.requests;

import com.elnetec.ecc.core.util.XMLUtilities;

/**
 * Associates a &lt;request&gt; tag with a &lt;closeRepos&gt; tag. Defined in Common Code Coverage as a request in a &lt;XV&gt; XML message received by the cuSerialize program.
 */
public class CloseRequest extends CodeCoverageRequest
	{
	/**
	 * Writes an empty closeRepos element, because this request carries no parameters.
	 */
	@Override
	public void genXML(final StringBuffer bfr)
		{
		XMLUtilities.addBeginTag(getRequestTag(), bfr);

		XMLUtilities.addEndTag(getRequestTag(), bfr);
		}

	@Override
	protected String getRequestTag()
		{
		return "closeRepos"; //$NON-NLS-1$
		}
	}
