package com.elnetec.codecoverage.commandset.xml.requests;

/**
 * Associates a &lt;request&gt; tag with a &lt;getSrcRep&gt; tag. Defined in Common Code Coverage as a request in a &lt;XV&gt; XML message received by the cuSerialize program.
 * Gets source report data.
 */
public class GetSourceReportRequest extends GetStatisticsRequest
	{
	 /**
	  * Reuses all of the statistics request XML. Only the element name differs.
	  */
	 @Override
     protected String getRequestTag()
		{
		return "getSrcRep"; //$NON-NLS-1$
		}
	}
