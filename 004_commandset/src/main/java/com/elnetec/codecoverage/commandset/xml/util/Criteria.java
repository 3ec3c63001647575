package com.elnetec.codecoverage.commandset.xml.util;

import com.elnetec.codecoverage.commandset.util.StringUtilities;
import com.elnetec.codecoverage.commandset.xml.structures.Program;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.java.utilities.AssertionUtilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Represents a set of criteria used to extract summary information.  A criterion set can contain lists of
 * allowable systems, tests, users, load modules or programs.
 */
public class Criteria
{
	/**
	 * Field widths. Each add passes the width plus one to padString, so a system name gets 16 and
	 * a user name gets 9.
	 */
	private static final int SYSTEM_LENGTH	  = 15;
	private static final int TEST_LENGTH      = 15;
	private static final int USER_LENGTH      = 8;
	private static final int LOAD_MOD_LENGTH  = 8;
	/**
	 * Lists keep insertion order and accept duplicates; nothing is de-duplicated.
	 */
	private List<String> m_systems = new ArrayList<String>();
	private List<String> m_tests = new ArrayList<String>();
	private List<String> m_users = new ArrayList<String>();
	private List<String> m_loadModules = new ArrayList<String>();
	private List<Program> m_programs = new ArrayList<Program>();

	/**
	 * Default Constructor
	 */
	public Criteria()
	{
		super();
	}

	/**
	 * Constructor.
	 *
	 * @param system_      system criteria to be added to this instance.
	 * @param test_        test criteria to be added to this instance.
	 * @param user_        user criteria to be added to this instance.
	 * @param loadModule_  load module criteria to be added to this instance.
	 * @param program_     program criteria to be added to this instance.
	 */
	public Criteria( final String system_,
					 final String test_,
					 final String user_,
					 final String loadModule_,
					 final String program_ )
	{
		super();

		// Null or empty values are skipped. Unlike the list constructor, this one does not throw
		// when every value is empty. The result then has no criteria, and genSizeXml and
		// genListXml fail their assertion.
		if ( StringUtils.isNotEmpty( system_ ) )
		{
		    addSystem( system_ );
		}

		if ( StringUtils.isNotEmpty( test_ ) )
		{
		    addTest( test_ );
		}

		if ( StringUtils.isNotEmpty( user_ ) )
		{
		    addUser( user_ );
		}

		if ( StringUtils.isNotEmpty( loadModule_ ) )
		{
		    addLoadMod( loadModule_ );
		}

		if ( StringUtils.isNotEmpty( program_ ) )
		{
			addProgram( program_ );
		}
	}

	/**
	 * Constructor.
	 *
	 * Throws an <code>IllegalArgumentException</code> if <b>all</b> parameters are empty.
	 * <p>
	 * Any empty parameters are simply ignored.
	 *
	 * @param systems_     systems to be added to this instance.
	 * @param tests_       tests to be added to this instance.
	 * @param users_       users to be added to this instance.
	 * @param loadModules_ Load modules to be added to this instance.
	 * @param programs_    Programs to be added to this instance.
	 */
	public Criteria( final List<String> systems_,
					 final List<String> tests_,
					 final List<String> users_,
					 final List<String> loadModules_,
					 final List<Program> programs_ )
	{
		super();

		// Set when a list is non-empty, even if every element in it is empty. A list like [""]
		// passes the check yet adds nothing.
		boolean hasCriteria = false;

		if ( CollectionUtils.isNotEmpty( systems_ ) )
		{
			hasCriteria = true;
			addSystems( systems_ );
		}

		if ( CollectionUtils.isNotEmpty( tests_ ) )
		{
			hasCriteria = true;
			addTests( tests_ );
		}

		if ( CollectionUtils.isNotEmpty( users_ ) )
		{
			hasCriteria = true;
			addUsers( users_ );
		}

		if ( CollectionUtils.isNotEmpty( loadModules_ ) )
		{
			hasCriteria = true;
			addLoadMods( loadModules_ );
		}

		if ( CollectionUtils.isNotEmpty( programs_ ) )
		{
			hasCriteria = true;
			addPrograms( programs_ );
		}

		if ( !hasCriteria )
		{
			throw new IllegalArgumentException( "Must specify at least one of these parameters: loadModules, programs, systems, tests, users" );
		}

	}

	// ============================ C R I T E R I A ===================================
	/**
	 * Adds the <tt>list</tt> of systems.
	 *
	 * @param systems_ The systems to be added.
	 */
	public void addSystems ( List< String > systems_ )
	{
		// A null list throws NullPointerException here. Null or empty elements are skipped by
		// addSystem.
		for ( String sysName : systems_ )
		{
			addSystem( sysName );
		}
	}

	/**
	 * Adds a single system to the list of systems.
	 *
	 * If <tt>sysName_</tt> is not empty, then it is upper-cased, padded and added to the system list.
	 *
	 * @param sysName_  The system name to be added.
	 */
	public void addSystem ( final String sysName_ )
	{
		if ( StringUtils.isNotEmpty( sysName_ ) )
	    {
			// toUpperCase uses the default locale.
			m_systems.add( StringUtilities.padString( sysName_.toUpperCase(), SYSTEM_LENGTH +1 ) );
	    }
	}

	/**
	 * Adds the <tt>list</tt> of tests.
	 *
	 * @param tests_  The test list to be added.
	 */
	public void addTests ( List< String > tests_ )
	{
		for ( String testName : tests_ )
		{
			addTest( testName );
		}
	}

	/**
	 * Adds a single test to the list of tests.
	 *
	 * If <tt>testName_</tt> is not empty, then it is upper-cased, padded and added to the test list.
	 *
	 * @param testName_   The test name to be added.
	 */
	public void addTest ( final String testName_ )
	{
		if ( StringUtils.isNotEmpty( testName_ ) )
	    {
			m_tests.add( StringUtilities.padString( testName_.toUpperCase(), TEST_LENGTH +1 ) );
	    }
	}

	/**
	 * Adds the <tt>list</tt> of users.
	 *
	 * @param users_  The user list to be added.
	 */
	public void addUsers ( List< String > users_ )
	{
		for ( String userName : users_ )
		{
			addUser( userName );
		}
	}

	/**
	 * Adds a single user to the list of users.
	 *
	 * If <tt>userName_</tt> is not empty, then it is upper-cased, padded and added to the user list.
	 *
	 * @param userName_  The user name to be added.
	 */
	public void addUser ( final String userName_ )
	{
		if ( StringUtils.isNotEmpty( userName_ ) )
	    {
			m_users.add( StringUtilities.padString( userName_.toUpperCase(), USER_LENGTH +1 ) );
	    }
	}

	/**
	 * Adds the <tt>list</tt> of load modules.
	 *
	 * @param lmList_  The load mod list to be added.
	 */
	public void addLoadMods ( List< String > lmList_ )
	{
		for ( String lmName : lmList_ )
		{
			// Calling toString on a null element throws NullPointerException, so nulls are not
			// skipped here the way addSystems skips them.
			addLoadMod( lmName.toString() );
		}
	}

	/**
	 * Adds a single load module to the list of load modules.
	 *
	 * If <tt>lmName_</tt> is not empty, then it is upper-cased, padded and added to the load mod list.
	 *
	 * @param lmName_ The name of the load module to be added.
	 */
	public void addLoadMod ( final String lmName_ )
	{
		if ( StringUtils.isNotEmpty( lmName_ ) )
	    {
			m_loadModules.add( StringUtilities.padString( lmName_.toUpperCase(), LOAD_MOD_LENGTH +1 ) );
	    }
	}

	/**
	 * Adds the <tt>list</tt> of programs.
	 *
	 * @param pgmList_  The program list to be added.
	 */
	public void addPrograms ( List< Program > pgmList_ )
	{
		// Programs are added as given, with no null check or upper-casing, unlike
		// addProgram(String).
		for( Program pgm : pgmList_ )
		{
			m_programs.add( pgm );
		}
	}

	/**
	 * Adds a single program to the list of programs.
	 *
	 * @param pgm_   The program data to be added.
	 */
	public void addProgram ( final Program pgm_ )
	{
		// A null program is accepted and stored.
		m_programs.add( pgm_ );
	}

	/**
	 * Adds a single program, by name, to the list of programs.
	 *
	 * If <tt>pgmName_</tt> is not empty, then a program with the upper-cased name is added to the program list.
	 *
	 * @param pgmName_   The program name to be added.
	 */
	public void addProgram( final String pgmName_ )
	{
		if ( StringUtils.isNotEmpty( pgmName_ ) )
	    {
			Program pgm =  new Program();
			pgm.setName( pgmName_.toUpperCase() );
			addProgram( pgm );
	    }
	}

	/**
     * Adds a wildcard entry to criteria.  The list the wildcard is
     * added to is based on the summary type.
     *
     * @param summaryType_ - the summary type
     */
    public void addWildcardForSummaryType( final SummaryType summaryType_ )
    {
           // At most one list gets the wildcard. A summary type matching none of these adds
           // nothing, and a null summary type throws NullPointerException.
           if ( summaryType_.getXmlValue().equals( XmlConstants.SYSTEM ) )
           {
               addSystem( "*" );
           }
           else if ( summaryType_.getXmlValue().equals( XmlConstants.TEST ) )
           {
               addTest( "*" );
           }
           else if ( summaryType_.getXmlValue().equals( XmlConstants.USER ) )
           {
               addUser( "*" );
           }
           else if ( summaryType_.getXmlValue().equals( XmlConstants.LOAD_MOD ) )
           {
               addLoadMod( "*" );
           }
           else if ( summaryType_.getXmlValue().equals( XmlConstants.PROGRAM ) )
           {
               // Creates a Program named "*"; upper-casing leaves it unchanged.
               addProgram( "*" );
           }
    }

    // ============== D U M P  C R I T E R I A ================
	public void genSizeXml ( StringBuffer bfr_ )
	{
		// All five counts are written, zeros included, once at least one list is non-empty.
		AssertionUtilities.assertStateIsTrue( hasCriteria(), "Criteria is empty." );
		XMLUtilities.addTag( XmlConstants.SYSTEM_COUNT, m_systems.size(), bfr_ );
		XMLUtilities.addTag( XmlConstants.TEST_COUNT,   m_tests.size(), bfr_ );
		XMLUtilities.addTag( XmlConstants.USER_COUNT,   m_users.size(),   bfr_ );
		XMLUtilities.addTag( XmlConstants.LOAD_COUNT,   m_loadModules.size(),  bfr_ );
		XMLUtilities.addTag( XmlConstants.PGM_COUNT,    m_programs.size(), bfr_ );
	}

	public void genListXml( StringBuffer bfr_ )
	{
		AssertionUtilities.assertStateIsTrue( hasCriteria(), "Criteria is empty." );

		// The string lists are written in a fixed order, with programs last.
		XMLUtilities.addStringListTag( XmlConstants.SYSTEM_LIST, XmlConstants.SYSTEM, m_systems, bfr_ );
		XMLUtilities.addStringListTag( XmlConstants.TEST_LIST,   XmlConstants.TEST, m_tests, bfr_ );
		XMLUtilities.addStringListTag( XmlConstants.USER_LIST,   XmlConstants.USER, m_users, bfr_ );
		XMLUtilities.addStringListTag( XmlConstants.LOAD_LIST,   XmlConstants.LOAD_MOD, m_loadModules, bfr_ );

		addProgramsToXML( bfr_ );
	}

	/**
	 * The whole pgmList element is left out when there are no programs.
	 */
	private void addProgramsToXML( StringBuffer bfr_ )
	{
		// add the program list as xml
		if( CollectionUtils.isNotEmpty( m_programs ) )
		{
			XMLUtilities.addBeginTag( XmlConstants.PGM_LIST, bfr_ );

			// cycle through the programs and add them as xml
			for( Program pgm : m_programs )
			{
				// add the program xml to the buffer
				pgm.genXML( bfr_ );
			}

			XMLUtilities.addEndTag( XmlConstants.PGM_LIST, bfr_ );
		}
	}

	/**
	 * Is the set of criteria empty?
	 *
	 * @return false if no items exist in any list within this criteria.
	 */
	public boolean hasCriteria()
	{
		// True as soon as any one of the five lists has an entry.
		if ( !CollectionUtils.isNotEmpty( m_systems ) &&
			 !CollectionUtils.isNotEmpty( m_tests )   &&
			 !CollectionUtils.isNotEmpty( m_users )   &&
			 !CollectionUtils.isNotEmpty( m_loadModules ) &&
			 !CollectionUtils.isNotEmpty( m_programs ) )
		{
			return false;
		}
		return true;
	}

	/**
	 * Returns whether or not this instance has a program defined.
	 *
	 * @return true if at least one program is defined, otherwise false.
	 */
	public boolean hasProgram()
	{
		return CollectionUtils.isNotEmpty( m_programs );
	}
}
