package com.elnetec.codecoverage.commandset.xml;

import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

/**
 * This class represents the &lt;XV&gt; tag in a request from the workstation.
 */
public class XV implements XMLParseBase
	{

	/**
	 * Only genXML reads this. Parsing fills m_response instead.
	 */
	protected Request m_request = null;
	protected Response m_response = null;

	/**
	 * Sets the information for this request.
	 * 
	 * @param req
	 *            request information
	 */
	public void setRequest(Request req)
		{
		m_request = req;
		}

	/**
	 * It generates the XML string for the request (XV) object.
	 * 
	 * @return The XML string for this request.
	 * @exception com.elnetec.ecc.core.util.MissingRequiredData
	 *                if one or more required field is missing.
	 */
	public String genXML() throws MissingRequiredData
		{
		if (m_request == null)
			{
			throw new MissingRequiredData("request", XV.class.getSimpleName()); //$NON-NLS-1$
			}

		// Each call builds fresh text, and nothing is cached between calls.
		StringBuffer xml = new StringBuffer();
		XMLUtilities.addBeginTag("XV", xml); //$NON-NLS-1$
		m_request.genXML(xml);
		XMLUtilities.addEndTag("XV", xml); //$NON-NLS-1$
		return xml.toString();
		}

	/**
	 * Get the response which was parsed off the stream
	 * @return the response parsed off the stream
	 */
	public Response getResponse()
		{
		return m_response;
		}

	/* (non-Javadoc)
	 * @see com.elnetec.ecc.core.util.XMLParseBase#accept(java.lang.String,
	 * java.lang.Object)
	 */
	public void accept(final String name, final Object obj)
		{
		// Other element names are ignored. A second response replaces the first rather than being
		// merged into it.
		if (name.equals("response")) //$NON-NLS-1$
			{
			m_response = (Response) obj;
			}
		}
	}
