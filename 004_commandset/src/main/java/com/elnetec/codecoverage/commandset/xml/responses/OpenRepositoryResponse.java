/*
 * Holds the repository lists parsed from an open repository reply and passes data set errors to
 * the shared base handling. When the reply spans several messages, append gives each later
 * message's lists to this instance's RepositoryLists through appendData.
 */
package com.elnetec.codecoverage.commandset.xml.responses;

import com.elnetec.codecoverage.commandset.xml.structures.RepositoryLists;

import java.io.Serializable;

/**
 * Response data for the open repository service request.
 * 
 */
public class OpenRepositoryResponse extends CodeCoverageResponse implements Serializable, MultiResponseService
{
	private static final long serialVersionUID = -8593323881601093580L;

	private RepositoryLists m_reposLists;

	public OpenRepositoryResponse()
	{
	}

	@Override
	public void accept(String xmlName, Object object)
	{
		if (xmlName.equals("reposLists"))
		{
			m_reposLists = (RepositoryLists)object;
		}
		else
		{
			super.accept(xmlName,  object);
		}
	}

	/**
	 * Get the repository lists.
	 * 
	 * @return the repository lists data
	 */
	public RepositoryLists getRepositoryLists()
	{
		return m_reposLists;
	}

	@Override
	public void append(MultiResponseService nextResponse)
	{
		if (nextResponse == null)
		{
			// A null next reply leaves this response unchanged, and a reply of any other type is
			// ignored as well.
			return;
		}
		else if (nextResponse instanceof OpenRepositoryResponse)
		{
			OpenRepositoryResponse openResponse = (OpenRepositoryResponse)nextResponse;
			m_reposLists.appendData(openResponse.getRepositoryLists());
		}
	}
}
