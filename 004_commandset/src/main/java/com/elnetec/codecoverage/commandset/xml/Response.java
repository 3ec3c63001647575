package com.elnetec.codecoverage.commandset.xml;

import com.elnetec.codecoverage.commandset.xml.responses.CodeCoverageResponse;
import com.elnetec.codecoverage.commandset.xml.responses.DeleteStatisticsResponse;
import com.elnetec.codecoverage.commandset.xml.responses.GetSourceReportResponse;
import com.elnetec.codecoverage.commandset.xml.responses.GetStatisticsResponse;
import com.elnetec.codecoverage.commandset.xml.responses.HandShakeResponse;
import com.elnetec.codecoverage.commandset.xml.responses.OpenRepositoryResponse;
import com.elnetec.ecc.core.util.XMLParseBase;

import java.io.Serializable;

/**
 * This class represents the &lt;response&gt; tag in a &lt;XV&gt; response.
 */
public class Response implements XMLParseBase, Serializable
	{
	private static final long serialVersionUID = 1395251148544628706L;

	/**
	 * Stays zero until an rc element is parsed. anyError treats only positive values as errors.
	 */
	private int m_rc;
	private String m_reason;
	private String m_lastRec;
	/**
	 * Points at whichever delete, source report or open repository response was parsed last.
	 * getStats and handShake clear it, so anyError judges those by return code alone.
	 */
	private CodeCoverageResponse m_codeCoverageResponse;

	private DeleteStatisticsResponse m_deleteStatisticsResponse;
	private GetStatisticsResponse m_getStatsResponse;
	private GetSourceReportResponse m_getSrcReportResponse;
	private HandShakeResponse m_handShakeResponse;
	private OpenRepositoryResponse m_openReposResponse;
	
	/**
	 * Unknown names are ignored. A non-numeric rc throws NumberFormatException, and an object of
	 * the wrong type for its name throws ClassCastException.
	 */
	@Override
	public void accept(final String name, final Object obj)
		{
		if (name.equals("rc")) //$NON-NLS-1$
			{
			m_rc = Integer.parseInt(obj.toString());
			}
		else if (name.equals("reason")) //$NON-NLS-1$
			{
			m_reason = obj.toString();
			}
		else if (name.equals("delStats")) //$NON-NLS-1$
			{
			m_deleteStatisticsResponse = (DeleteStatisticsResponse) obj;
			m_codeCoverageResponse = m_deleteStatisticsResponse;
			}
		else if (name.equals("getStats")) //$NON-NLS-1$
			{
			m_getStatsResponse = (GetStatisticsResponse) obj;
			m_codeCoverageResponse = null;
			}
		else if (name.equals("getSrcRep")) //$NON-NLS-1$
			{
			m_getSrcReportResponse = (GetSourceReportResponse) obj;
			m_codeCoverageResponse = m_getSrcReportResponse;
			}
		else if (name.equals("handShake")) //$NON-NLS-1$
			{
			m_handShakeResponse = (HandShakeResponse) obj;
			m_codeCoverageResponse = null;
			}
		else if (name.equals("openRepos")) //$NON-NLS-1$
			{
			m_openReposResponse = (OpenRepositoryResponse) obj;
			m_codeCoverageResponse = m_openReposResponse;
			}
		else if (name.equals("lastrec")) //$NON-NLS-1$
			{
			m_lastRec = obj.toString();
			}
		}

	/**
	 * Checks whether an error has occurred
	 * @return true if an error occurred and false if not
	 */
	public boolean anyError()
		{
		boolean anyError = false;
		// Zero and negative return codes fall through to the data set error check.
		if (m_rc > 0)
			{
			anyError = true;
			}
		else if ((m_codeCoverageResponse != null) && (m_codeCoverageResponse.getDsnErrors() != null) && !m_codeCoverageResponse.getDsnErrors().isEmpty())
			{
			anyError = true;
			}
		return anyError;
		}

	/**
	 * @return the deleteStatisticsResponse
	 */
	public DeleteStatisticsResponse getDeleteStatisticsResponse()
		{
		return m_deleteStatisticsResponse;
		}

	/**
	 * @return the HandShakeResponse
	 */
	public HandShakeResponse getHandShakeResponse()
		{
		return m_handShakeResponse;
		}

	/**
	 * @return the OpenReposResponse
	 */
	public OpenRepositoryResponse getOpenReposResponse()
		{
		return m_openReposResponse;
		}
	
	/**
	 * @return the getStatsResponse
	 */
	public GetStatisticsResponse getGetStatisticsResponse()
		{
		return m_getStatsResponse;
		}
	
	/**
	 * @return the getSrcReportResponse
	 */
	public GetSourceReportResponse getSourceReportResponse()
		{
		return m_getSrcReportResponse;
		}
	
	/**
	 * @return the return code for the request.
	 */
	public int getReturnCode()
		{
		return m_rc;
		}

	/**
	 * @return the reason code for the request.
	 */
	public String getReasonCode()
		{
		return m_reason;
		}

	/**
	 * @return true if this is the last message from the host.
	 */
	public boolean isLastMessage()
		{
		// Only N, in any case, marks more records to come. A missing flag or any other value
		// counts as last.
		boolean isLast = true;
		if ("N".equalsIgnoreCase(m_lastRec))
			{
			isLast = false;
			}
		return isLast;
		}

	/**
	 * @return the value of the last record flag.
	 */
	public String getLastRec()
		{
		return m_lastRec;
		}
	
	/**
	 * Merges a follow-on message into this one. Only the first of the statistics, source report or
	 * open repository responses present here, checked in that order, is appended to. Delete and
	 * handshake data in later messages is dropped; only their last record flag is kept.
	 */
	public void append(final Response nextResponse)
		{
		m_lastRec = nextResponse.getLastRec();
		
		if (m_getStatsResponse != null)
			{
			m_getStatsResponse.append(nextResponse.getGetStatisticsResponse());
			}
		else if (m_getSrcReportResponse != null)
			{
			m_getSrcReportResponse.append(nextResponse.getSourceReportResponse());
			}
		else if (m_openReposResponse != null)
			{
			m_openReposResponse.append(nextResponse.getOpenReposResponse());
			}
		}
	}
