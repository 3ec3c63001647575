/*
 * Holds the program information parsed from a source report reply, while data set errors fall
 * through to the shared base handling. When a report arrives in several replies, append passes
 * each later reply's program information into this reply's ProgramInfo.
 */
package com.elnetec.codecoverage.commandset.xml.responses;

import com.elnetec.codecoverage.commandset.xml.structures.ProgramInfo;

import java.io.Serializable;

/**
 * Response data for the get source report service request.
 * 
 */
public class GetSourceReportResponse extends CodeCoverageResponse implements Serializable, MultiResponseService
{
	private static final long serialVersionUID = -6412056736253379255L;

	private ProgramInfo m_pgmInfo;

	public GetSourceReportResponse()
	{
	}

	@Override
	public void accept(String xmlName, Object object)
	{
		if (xmlName.equals("pgmInfo"))
		{
			m_pgmInfo = (ProgramInfo)object;
		}
		else
		{
			// Any element other than pgmInfo, such as dsnError, is grouped by error type in the
			// base class.
			super.accept(xmlName,  object);
		}
	}

	/**
	 * Get the program information.
	 * 
	 * @return the program information
	 */
	public ProgramInfo getPgmInfo()
	{
		return m_pgmInfo;
	}

	@Override
	public void append(MultiResponseService nextResponse)
	{
		if (nextResponse == null)
		{
			return;
		}
		else if (nextResponse instanceof GetSourceReportResponse)
		{
			GetSourceReportResponse srcResponse = (GetSourceReportResponse)nextResponse;
			m_pgmInfo.append(srcResponse.getPgmInfo());
		}
	}
}
