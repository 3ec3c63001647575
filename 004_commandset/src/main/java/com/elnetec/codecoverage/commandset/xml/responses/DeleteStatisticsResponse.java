package com.elnetec.codecoverage.commandset.xml.responses;

/**
 * Response data for the delete statistics service request.
 * 
 */
public class DeleteStatisticsResponse extends CodeCoverageResponse
{
	private static final long serialVersionUID = -4116230628959686485L;

	/**
	 * This response carries no data of its own, only the dsnError entries kept by the base class.
	 */
	public DeleteStatisticsResponse()
	{
	}
}
