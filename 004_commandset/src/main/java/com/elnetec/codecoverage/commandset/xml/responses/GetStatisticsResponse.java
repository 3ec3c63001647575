/*
 * Collects code coverage records from a statistics reply and merges the records of follow-on
 * replies into one list. Unlike the other responses here, it does not extend CodeCoverageResponse,
 * so dsnError elements are not recorded.
 */
package com.elnetec.codecoverage.commandset.xml.responses;

import com.elnetec.codecoverage.commandset.xml.structures.CCData;
import com.elnetec.ecc.core.util.XMLParseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response data for the get statistics service request.
 * 
 */
public class GetStatisticsResponse implements XMLParseBase, Serializable, MultiResponseService
{
	private static final long serialVersionUID = -7379883926815983269L;

	private List<CCData> m_ccDataList = new ArrayList<CCData>();

	public GetStatisticsResponse()
	{
	}

	@Override
	public void accept(String xmlName, Object object)
	{
		// Each ccData element is added in arrival order, and every other element name is ignored.
		if (xmlName.equals("ccData"))
		{
			m_ccDataList.add((CCData)object);
		}
	}

	/**
	 * Get the code coverage data.
	 * 
	 * @return the code coverage data
	 */
	public List<CCData> getCCDataList()
	{
		return m_ccDataList;
	}

    @Override
    public void append(MultiResponseService nextResponse)
    {
        if (nextResponse == null)
        {
            return;
        }
        else if (nextResponse instanceof GetStatisticsResponse)
        {
            GetStatisticsResponse statsResponse = (GetStatisticsResponse)nextResponse;
            // Records from the next reply go after this reply's records. For example, replies of
            // 2, 3 and 1 records yield 6 in reply order.
            m_ccDataList.addAll(statsResponse.getCCDataList());
        }
    }
}
