package com.elnetec.codecoverage.commandset.xml.requests;

import com.elnetec.ecc.core.util.XMLGenBase;

/**
 * Under the request tag is a request tag specific to the request being processed. This is an abstract class for all concrete classes which generate that request tag.
 */
public abstract class CodeCoverageRequest implements XMLGenBase
	{
	/**
	 * @return the opening tag for this request
	 */
	protected abstract String getRequestTag();
	}
