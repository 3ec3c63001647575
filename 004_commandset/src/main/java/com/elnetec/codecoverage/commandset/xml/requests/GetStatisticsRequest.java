package com.elnetec.codecoverage.commandset.xml.requests;

import com.elnetec.codecoverage.commandset.xml.structures.Filter;
import com.elnetec.codecoverage.commandset.xml.util.Criteria;
import com.elnetec.codecoverage.commandset.xml.util.SummaryType;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.java.utilities.AssertionUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Associates a &lt;request&gt; tag with a &lt;getStats&gt; tag. Defined in Common Code Coverage as a request in a &lt;XV&gt; XML message received by the cuSerialize program.
 * Gets summarized data from a repository.
 */
public class GetStatisticsRequest extends CodeCoverageRequest
	{
	private boolean m_mergeDebug;
	private SummaryType m_summaryType;
	/**
	 * Never null, because it starts as an empty Criteria and setCriteria rejects null.
	 */
	private Criteria m_criteria = new Criteria();
	private List<Filter> m_filters = new ArrayList<>();

	@Override
	public void genXML(final StringBuffer bfr)
		{
		XMLUtilities.addBeginTag(getRequestTag(), bfr);

		if (m_summaryType != null)
			{
			XMLUtilities.addTag("statType", m_summaryType.getXmlValue(), bfr); //$NON-NLS-1$
			}
		// The element order is fixed: statType, mergeDebug, criteria sizes, filtCount, criteria
		// lists, then filters. mergeDebug is always sent, as true or false.
		XMLUtilities.addTag("mergeDebug", String.valueOf(m_mergeDebug), bfr); //$NON-NLS-1$
		m_criteria.genSizeXml(bfr);
		// The count is sent even when it is zero, but the filter list element is then omitted.
		XMLUtilities.addTag("filtCount", m_filters.size(), bfr); //$NON-NLS-1$
		m_criteria.genListXml(bfr);
		addFiltersToXML(bfr);

		XMLUtilities.addEndTag(getRequestTag(), bfr);
		}

	@Override
	protected String getRequestTag()
		{
		return "getStats"; //$NON-NLS-1$
		}

	private void addFiltersToXML(final StringBuffer bfr)
		{
		if (!m_filters.isEmpty())
			{
			XMLUtilities.addBeginTag("filterList", bfr); //$NON-NLS-1$
			for (final Filter filter : m_filters)
				{
				filter.genXML(bfr, false);
				}
			XMLUtilities.addEndTag("filterList", bfr); //$NON-NLS-1$
			}
		}

	/**
	 * Sets the type of summary data to retrieve.
	 * 
	 * @param summaryType
	 *            the type of summary data
	 */
	public void setType(final SummaryType summaryType)
		{
		m_summaryType = summaryType;
		}

	/**
	 * Sets if all the debug files should be merged together or not.
	 * 
	 * @param mergeDebug
	 *            boolean indicating debug files should be merged or not
	 */
	public void setMergeDebug(boolean mergeDebug)
		{
		m_mergeDebug = mergeDebug;
		}

	/**
	 * Adds filters to retrieve specific data.
	 * 
	 * @param filterList
	 *            the list of filters to use
	 */
	public void addFilters(final List<Filter> filterList)
		{
		// Appends to filters already added rather than replacing them.
		m_filters.addAll(filterList);
		}

	/**
	 * Sets the criteria for narrowing the summary data.
	 * 
	 * @param criteria
	 *            the criteria for summary data
	 */
	public void setCriteria(final Criteria criteria)
		{
		AssertionUtilities.assertParameterNotNull(criteria, "criteria"); //$NON-NLS-1$
		m_criteria = criteria;
		// The wildcard uses the summary type set so far, so call setType before setCriteria.
		if (!m_criteria.hasCriteria())
			{
			m_criteria.addWildcardForSummaryType(m_summaryType);
			}
		}
	}
