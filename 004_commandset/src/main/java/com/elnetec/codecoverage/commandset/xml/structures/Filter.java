package com.elnetec.codecoverage.commandset.xml.structures;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

/**
 * Filter data.
 * <p>
 * Class is <b>not</b> thread safe.
 * 
 */
public class Filter implements XMLGenBase, XMLParseBase
{
	private String m_filterType;
	private String m_filterScope;
	private String m_filterMatch;
	private String m_filterRange;

	private String m_beginMask;
	private String m_beginMaskStartCol;
	private String m_beginMaskEndCol;
	private String m_endMask;
	private String m_endMaskStartCol;
	private String m_endMaskEndCol;

	/**
	 * Create a <code>Filter</code>
	 */
	public Filter()
	{
	}

	/**
	 * Column values are normalised on input: "007" becomes "7", and anything that is not an int
	 * becomes the empty string. Mask and option texts are stored untrimmed.
	 */
	@Override
	public void accept(String xmlName, Object object)
	{
		if (xmlName.equals("type"))
		{
			m_filterType = object.toString();
		}
		else if (xmlName.equals("scope"))
		{
			m_filterScope = object.toString();
		}
		else if (xmlName.equals("match"))
		{
			m_filterMatch = object.toString();
		}
		else if (xmlName.equals("range"))
		{
			m_filterRange = object.toString();
		}
		else if (xmlName.equals("beginMask"))
		{
			m_beginMask = object.toString();
		}
		else if (xmlName.equals("begStCol"))
		{
			m_beginMaskStartCol = removeLeadingZeroes(object.toString());
		}
		else if (xmlName.equals("begEndCol"))
		{
			m_beginMaskEndCol = removeLeadingZeroes(object.toString());
		}
		else if (xmlName.equals("endMask"))
		{
			m_endMask = object.toString();
		}
		else if (xmlName.equals("endStCol"))
		{
			m_endMaskStartCol = removeLeadingZeroes(object.toString());
		}
		else if (xmlName.equals("endEndCol"))
		{
			m_endMaskEndCol = removeLeadingZeroes(object.toString());
		}
	}

    @Override
    public void genXML(StringBuffer bfr)
    {
        // The default output always includes the range tag.
        genXML(bfr, true);
    }

    /**
     * Build the XML for this instance. Nothing is generated if no begin mask is set.
     *
     * @param bfr
     *        buffer the XML is appended to
     * @param isEndMaskRangeBeyondPermitted
     *        whether the range tag is written
     */
	public void genXML(StringBuffer bfr, boolean isEndMaskRangeBeyondPermitted)
	{
		// A filter without a non-empty begin mask writes nothing at all, not even the filter tags.
		if (isValid())
		{
			XMLUtilities.addBeginTag("filter", bfr);
			XMLUtilities.addTag("type", m_filterType, bfr);
			XMLUtilities.addTag("scope", m_filterScope, bfr);
			XMLUtilities.addTag("match", m_filterMatch, bfr);
			// Leaving out the range tag does not change the column logic; getIsRangeWithin still
			// decides whether end columns are written.
			if (isEndMaskRangeBeyondPermitted)
			{
				XMLUtilities.addTag("range", m_filterRange, bfr);
			}
			XMLUtilities.addTag("beginMask", m_beginMask, bfr);

			// begStCol and begEndCol are written as three digits, zero padded if possible
			XMLUtilities.addTag("begStCol", getThreeDigit(m_beginMaskStartCol), bfr);

			// End columns are written only for a WITHIN range. Otherwise only the start column is
			// written.
			if (getIsRangeWithin())
			{
				XMLUtilities.addTag("begEndCol", getThreeDigit(m_beginMaskEndCol), bfr);
			}
			addEndMaskXML(bfr);
			XMLUtilities.addEndTag("filter", bfr);
		}
	}

	/**
	 * Return true, if this Filter instance is in a valid state.
	 *
	 * @return true, if this Filter instance is in a valid state.
	 */
	private boolean isValid()
	{
		boolean isValid = false;
		if ((m_beginMask != null) && (m_beginMask.length() > 0))
		{
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Build the endMask portion of the filter XML. The end mask is a mask used to end the filter.
	 *
	 * @param bfr
	 *        buffer the XML is appended to
	 */
	private void addEndMaskXML(StringBuffer bfr)
	{
		// The end mask block is optional and is skipped when the end mask is null or empty.
		if ((m_endMask != null) && (m_endMask.length() > 0))
		{
			XMLUtilities.addTag("endMask", m_endMask, bfr);

			// endStCol and endEndCol are written as three digits, zero padded if possible
			XMLUtilities.addTag("endStCol", getThreeDigit(m_endMaskStartCol), bfr);

			if (getIsRangeWithin())
			{

				XMLUtilities.addTag("endEndCol", getThreeDigit(m_endMaskEndCol), bfr);
			}
		}
	}

	/**
	 * Set the begin mask.
	 * 
	 * @param mask begin mask
	 */
	public void setBeginMask(String mask)
	{
		m_beginMask = mask;
	}

	/**
	 * Set the begin mask start column.
	 * 
	 * @param column begin mask start column
	 */
	public void setBeginMaskStartCol(String column)
	{
		// Setters store values as given. Unlike accept, they keep leading zeroes until genXML pads
		// the value.
		m_beginMaskStartCol = column;
	}

	/**
	 * Set the begin mask end column.
	 * 
	 * @param column begin mask end column
	 */
	public void setBeginMaskEndCol(String column)
	{
		m_beginMaskEndCol = column;
	}

	/**
	 * Set the end mask.
	 * 
	 * @param mask end mask
	 */
	public void setEndMask(String mask)
	{
		m_endMask = mask;
	}

	/**
	 * Set the end mask start column.
	 * 
	 * @param column end mask start column
	 */
	public void setEndMaskStartCol(String column)
	{
		m_endMaskStartCol = column;
	}

	/**
	 * Set the end mask end column.
	 * 
	 * @param column end mask end column
	 */
	public void setEndMaskEndCol(String column)
	{
		m_endMaskEndCol = column;
	}

	/**
	 * Converts a String representation of an integer to a String representation that contains three digits, zero
	 * padding as necessary.
	 *
	 * @param s
	 *        String value.
	 * @return String representation of s, padded with 0 if necessary, or the empty string if input is Not a Number.
	 */
	private String getThreeDigit(String s)
	{
		String rtnValue = "";
		try
		{
			// This pads to at least three characters but never truncates: "7" gives "007", "1234"
			// stays "1234" and "-5" gives "-05". Null, blanks or values outside the int range give
			// the empty string.
			rtnValue = String.format("%03d", Integer.parseInt(s));
		}
		catch (NumberFormatException e)
		{
			// Intentionally ignore Not a Number.
		}
		return rtnValue;
	}

	/**
	 * Removes leading zeros from the given text and returns the result as a string. Returns the empty string if the
	 * input text does not represent an integer.
	 * 
	 * @param text text to process
	 * @return the text with leading zeros removed or the empty string if input text is not an integer
	 */
	private String removeLeadingZeroes(String text)
	{
		String rtnValue = "";
		try
		{
			// The text makes a round trip through int: "007" gives "7" and "0" gives "0". Null,
			// "", " 7" or out-of-range text throw and yield the empty string.
			rtnValue = String.valueOf(Integer.parseInt(text));
		}
		catch (NumberFormatException e)
		{
			// Ignored exception.
		}
		return rtnValue;
	}

	/**
	 * Get the begin mask.
	 * 
	 * @return begin mask or null if one hasn't been set yet
	 */
	public String getBeginMask()
	{
		return m_beginMask;
	}

	/**
	 * Get the begin mask start column.
	 * 
	 * @return begin mask start column or null if one hasn't been set yet
	 */
	public String getBeginMaskStartCol()
	{
		return m_beginMaskStartCol;
	}

	/**
	 * Get the begin mask end column.
	 * 
	 * @return begin mask end column or null if one hasn't been set yet
	 */
	public String getBeginMaskEndCol()
	{
		return m_beginMaskEndCol;
	}

	/**
	 * Get the end mask start column.
	 * 
	 * @return end mask start column or null if one hasn't been set yet
	 */
	public String getEndMaskStartCol()
	{
		return m_endMaskStartCol;
	}

	/**
	 * Get the end mask end column.
	 * 
	 * @return end mask end column or null if one hasn't been set yet
	 */
	public String getEndMaskEndCol()
	{
		return m_endMaskEndCol;
	}

	/**
	 * Get the end mask.
	 * 
	 * @return end mask or null if one hasn't been set yet
	 */
	public String getEndMask()
	{
		return m_endMask;
	}

	/**
	 * Get the filter match.
	 * 
	 * @return filter match
	 */
	public String getFilterMatch()
	{
		return m_filterMatch;
	}

	/**
	 * Is the filter range <code>WITHIN</code>.
	 * 
	 * @return true if the filter range is <code>WITHIN</code>, false otherwise
	 */
	public boolean getIsRangeWithin()
	{
		// This is an exact, case-sensitive match, so "within" does not count.
		return "WITHIN".equals(m_filterRange);
	}

	/**
	 * Set the filter type.
	 * 
	 * @param type filter type
	 */
	public void setFilterType(String type)
	{
		m_filterType = type;
	}

	/**
	 * Set the filter scope.
	 * 
	 * @param scope filter scope
	 */
	public void setFilterScope(String scope)
	{
		m_filterScope = scope;
	}

	/**
	 * Set the filter range.
	 * 
	 * @param range filter range
	 */
	public void setFilterRange(String range)
	{
		m_filterRange = range;
	}

	/**
	 * Set the filter match type.
	 * 
	 * @param match filter match type
	 */
	public void setFilterMatch(String match)
	{
		m_filterMatch = match;
	}

	/**
	 * Get the filter type.
	 * 
	 * @return filter type
	 */
	public String getFilterType()
	{
		return m_filterType;
	}

	/**
	 * Get the filter scope.
	 * 
	 * @return filter scope
	 */
	public String getFilterScope()
	{
		return m_filterScope;
	}

	/**
	 * Get the filter range.
	 * 
	 * @return filter range
	 */
	public String getFilterRange()
	{
		return m_filterRange;
	}
}
