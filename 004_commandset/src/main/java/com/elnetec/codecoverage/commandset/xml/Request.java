package com.elnetec.codecoverage.commandset.xml;

import com.elnetec.codecoverage.commandset.xml.requests.CodeCoverageRequest;
import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLUtilities;

/**
 * This class represents the &lt;request&gt; tag in a &lt;XV&gt; request from the workstation.
 * 
 */
public class Request implements XMLGenBase
	{
	/**
	 * Must be set before genXML. The inner request writes its own element between the request
	 * begin and end tags.
	 */
	private CodeCoverageRequest m_request;

	/**
	 * Sets the request information.
	 * 
	 * @param request
	 *            request to be associated with this tag
	 */
	public void setRequest(CodeCoverageRequest request)
		{
		m_request = request;
		}

	/* (non-Javadoc)
	 * @see com.elnetec.ecc.core.util.XMLGenBase#genXML(java.lang.StringBuffer)
	 */
	@Override
	public void genXML(final StringBuffer bfr) throws MissingRequiredData
		{
		// A missing request throws before anything is appended, so the buffer is left unchanged.
		if (m_request == null)
			{
			throw new MissingRequiredData("request", Request.class.getSimpleName()); //$NON-NLS-1$
			}
		XMLUtilities.addBeginTag("request", bfr); //$NON-NLS-1$
		m_request.genXML(bfr);
		XMLUtilities.addEndTag("request", bfr); //$NON-NLS-1$
		}
	}
