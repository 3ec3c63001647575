package com.elnetec.codecoverage.commandset.xml.structures;

import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter configuration data.
 * <p>
 * Class is <b>not</b> thread safe.
 * 
 */
public class FilterConfiguration implements XMLParseBase, XMLGenBase
{
	private String m_name;
	private List<Filter> m_filters = new ArrayList<Filter>();

	/**
	 * Create an empty instance of a <code>FilterConfiguration</code>
	 */
	public FilterConfiguration()
	{
	}

	/**
	 * Convenience method to create a <code>FilterConfiguration</code>
	 * 
	 * @param name filter configuration name
	 */
	public FilterConfiguration(String name)
	{
		super();
		m_name = name;
	}

	@Override
	public void accept(String xmlName, Object object)
	{
		if (xmlName.equals("name"))
		{
			m_name = object.toString();
		}
		else if (xmlName.equals("filter"))
		{
			// Filters keep their arrival order, which is the order genXML writes them in.
			m_filters.add((Filter)object);
		}
	}

	/**
	 * Build the XML for this instance.
	 * 
	 * @param bfr buffer the XML is appended to
	 */
	@Override
	public void genXML(StringBuffer bfr) throws MissingRequiredData
	{
		XMLUtilities.addBeginTag("filterConfig", bfr);
		XMLUtilities.addTag("name", m_name, bfr);

		// Filters without a begin mask write nothing, so the output can hold only the name.
		for (Filter filter : m_filters)
		{
			filter.genXML(bfr);
		}

		XMLUtilities.addEndTag("filterConfig", bfr);
	}

	/**
	 * Get the filter configuration name.
	 * 
	 * @return the filter configuration name
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Set the filter configuration name.
	 * 
	 * @param name filter configuration name
	 */
	public void setName(String name)
	{
		m_name = name;
	}

	/**
	 * Get the list of filters belonging to this filter configuration.
	 * 
	 * @return <code>List</code> of filters reference or empty list if none have been yet added
	 */
	public List<Filter> getFilters()
	{
		// This returns the live list, so adding to it changes what genXML writes.
		return m_filters;
	}

	/**
	 * Set the list of filters belonging to the filter configuration.
	 * 
	 * @param filters <code>List</code> of <code>Filter</code>s
	 */
	public void setFilters(List<Filter> filters)
	{
		// The given list itself is kept, not a copy, so later changes by the caller show up here.
		m_filters = filters;
	}
}
