package com.elnetec.codecoverage.commandset.xml.structures;

import com.elnetec.codecoverage.commandset.xml.util.XmlConstants;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;
import com.elnetec.java.utilities.AssertionUtilities;

/**
 * Class to hold the source line origin.
 *
 */
public class SourceLineOriginRange implements XMLParseBase
{
    /**
     * Each constant carries the one-letter indicator that the slodesc tag holds in the XML; lookup
     * by indicator ignores case.
     */
    public static enum RangeDescription
    {
        EXEC("E"),
        GENERATED("G"),
        NORMAL("N");

        private String m_indicator;

        private RangeDescription( String indicator_ )
        {
            m_indicator = indicator_;
        }

        public String getIndicator()
        {
            return m_indicator;
        }

        /**
         * Returns the RangeDescription enum based on the indicator string
         *
         * @param indicator_ - the indicator string
         *
         * @return the RangeDescription or null if not found.
         */
        public static RangeDescription getRangeDescription( String indicator_ )
        {
            // Stays null when nothing matches. A null indicator also ends as null, since
            // equalsIgnoreCase returns false for null.
            RangeDescription rtnRangeDesc = null;

            // cycle through the range descriptions
            for ( RangeDescription rangeDesc : RangeDescription.values() )
            {
                String description = rangeDesc.getIndicator();
                // Case-insensitive, so "n" and "N" both resolve to NORMAL.
                if ( description.equalsIgnoreCase( indicator_ ) )
                {
                    rtnRangeDesc = rangeDesc;
                    break;
                }
            }

            return rtnRangeDesc;
        }
    }

    private static final HostServicesLogger m_logger = new HostServicesLogger( SourceLineOriginRange.class );

    /**
     * -1 marks a line not yet read from the XML; append treats an end line of -1 as "no value".
     */
    private int m_startLine = -1;
    private int m_endLine = -1;
    private RangeDescription m_rangeDescription;

    /**
     * Constructor
     */
    public SourceLineOriginRange()
    {
        super();
    }

    /**
     * Private constructor for the trimRange method call to copy a SourceLineOriginRange instance.
     *
     * @param sourceRange_ SourceLineOriginRange to copy.
     */
    private SourceLineOriginRange( SourceLineOriginRange sourceRange_ )
    {
        // Field-by-field copy; the enum reference can be shared because enum constants are
        // immutable.
        m_startLine = sourceRange_.m_startLine;
        m_endLine = sourceRange_.m_endLine;
        m_rangeDescription = sourceRange_.m_rangeDescription;
    }

    /**
     * Save the input information.
     *
     * @param name  - the tag name.
     * @param obj  - the value
     */
    public void accept( final String name, final Object obj )
    {
        switch( name )
        {
            case XmlConstants.SLO_DESC:
                // An unknown indicator leaves the description null rather than failing the parse.
                m_rangeDescription = RangeDescription.getRangeDescription( obj.toString() );
                break;

            case XmlConstants.SLO_LO_STMT:
                // Integer.parseInt does not trim and throws NumberFormatException on non-numeric
                // text such as " 12".
                m_startLine = Integer.parseInt( obj.toString() );
                break;

            case XmlConstants.SLO_HIGH_STMT:
                m_endLine = Integer.parseInt( obj.toString() );
                break;

            default:
                // Unknown tags are logged and ignored; fields already set keep their values.
                m_logger.error( String.format( "accept - unexpected xml tag=%s, value=%s",
                								name,
                								obj.toString() ) );
                break;
        }
    }

    /**
     * Gets the start line.
     *
     * @return the start line.
     */
    public int getStartLine()
    {
        return m_startLine;
    }

    /**
     * Gets the end line.
     *
     * @return the end line.
     */
    public int getEndLine()
    {
        return m_endLine;
    }

    /**
     * Gets the range description.
     *
     * @return the range description.
     */
    public RangeDescription getRangeDescription()
    {
        return m_rangeDescription;
    }

    /**
     * Appends the supplied source line origin information to this instance.
     *
     * @param sourceLineOriginRange_ a SourceLineOriginRange instance to append to this instance.
     */
    public void append( SourceLineOriginRange sourceLineOriginRange_ )
    {
        // This instance's start line is never changed here; only the end line and description can
        // be taken from the argument.
        AssertionUtilities.assertParameterHasState( sourceLineOriginRange_.m_startLine, -1, "sourceLineOriginRange", "m_startLine" );

        // for the m_endLine and m_rangeDescription variables, if the parameter value is different than the
        // default value, then use the parameter value.  Else, keep the same value.

        if ( sourceLineOriginRange_.m_endLine != -1 )
        {
            m_endLine = sourceLineOriginRange_.m_endLine;
        }
        if ( sourceLineOriginRange_.m_rangeDescription != null )
        {
            m_rangeDescription = sourceLineOriginRange_.m_rangeDescription;
        }
    }

    /**
     * Trims the beginning and ending lines of this instance with the supplied beginning and ending line values.
     * <p>
     * A new SourceLineOriginRange instance is returned that contains the trimmed values.
     * <p>
     * If this SourceLineOriginRange instance does not overlap the supplied start and end lines values, then null will be returned.
     *
     * @param beginLine_  line number where the range begins.
     * @param endLine_    line number where the range ends.
     *
     * @return a new SourceLineOriginRange instance that contains the trimmed values of the start and end lines.
     * 		   If this SourceLineOriginRange does not overlap the supplied start and end lines, then null is returned.
     */
    public SourceLineOriginRange trimRange( int beginLine_, int endLine_ )
    {
        // Callers must handle null, which signals no overlap.
        SourceLineOriginRange trimmedRange = null;

        // The bounds are inclusive on both ends. 5..20 against 20..30 overlaps on line 20; 5..20
        // against 21..30 does not.
        if ( ( getStartLine() <= endLine_ ) && ( getEndLine() >= beginLine_ ) )
        {
            // range overlaps the supplied start and end lines, trim it

            trimmedRange = new SourceLineOriginRange( this );

            if ( trimmedRange.getEndLine() > endLine_ )
            {
                // the SourceLineOriginRange end line is greater than the supplied end line,
                // set the end line to the supplied end line
                trimmedRange.m_endLine = endLine_;
            }

            if ( trimmedRange.getStartLine() < beginLine_ )
            {
                // the SourceLineOriginRange start line is less than the supplied start line,
                // set the start line to the supplied start line
                trimmedRange.m_startLine = beginLine_;
            }
        }

        return trimmedRange;
    }

    @Override
    public String toString()
    {
        // Prints "null" for the type when no description was read.
        return( String.format( "SloRange: start(%d), end(%d), type(%s)", m_startLine, m_endLine, m_rangeDescription ) );
    }
}
