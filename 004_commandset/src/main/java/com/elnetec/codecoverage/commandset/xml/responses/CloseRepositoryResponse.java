package com.elnetec.codecoverage.commandset.xml.responses;

import com.elnetec.ecc.core.util.XMLParseBase;

import java.io.Serializable;

/**
 * Response data for the close repository service request.
 * 
 */
public class CloseRepositoryResponse implements XMLParseBase, Serializable
{
	/**
	 * Unlike the CodeCoverageResponse subclasses, dsnError elements sent in this response are
	 * dropped, not collected.
	 */
	private static final long serialVersionUID = 8038137712585693692L;

	public CloseRepositoryResponse()
	{
	}

	@Override
	public void accept(String xmlName, Object object)
	{
		// No fields are populated from the response
	}
}
