package com.elnetec.codecoverage.ui.api.reporting;

import com.elnetec.java.utilities.AssertionUtilities;

/**
 * A class used to define a program that exists in an Code Coverage data file.
 */
public class ProgramData
{
    /**
     * The three strings are set once and only read afterwards. The debug flag and language are the
     * only parts that can change.
     */
    private String m_name;
    private String m_compileDate;
    private String m_compileTime;
    /**
     * This defaults to false. m_language has no default and stays null until it is set.
     */
    private boolean m_isDebug = false;
    private LanguageType m_language;

    /**
     * Name, compile date and compile time must all be non-empty. They have no setters, so they are
     * fixed after construction.
     */
    public ProgramData(String a_name, String a_compileDate, String a_compileTime)
    {
        AssertionUtilities.assertParameterNotEmpty(a_name, "name");
        AssertionUtilities.assertParameterNotEmpty(a_compileDate, "compileDate");
        AssertionUtilities.assertParameterNotEmpty(a_compileTime, "compileTime");

        m_name = a_name;
        m_compileDate = a_compileDate;
        m_compileTime = a_compileTime;
    }

    /**
     * This copies every field, including the debug flag and language. A null source fails the
     * assertion reported as programData.
     */
    public ProgramData(ProgramData other)
    {
        AssertionUtilities.assertParameterNotNull(other, "programData");
        m_name = other.getName();
        m_compileDate = other.getCompileDate();
        m_compileTime = other.getCompileTime();
        m_isDebug = other.isDebug();
        m_language = other.getLanguage();
    }

    /**
     * Gets the name of the program.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Gets the compile date of the program.
     */
    public String getCompileDate()
    {
        return m_compileDate;
    }

    /**
     * Gets the compile time of the program.
     */
    public String getCompileTime()
    {
        return m_compileTime;
    }

    /**
     * Gets the flag indicating that the program was compiled using the "USE FOR DEBUG" clause. This allows the coverage
     * point numbers to print properly and correlate to those in the Code Coverage cobol header.
     *
     * <p>
     * When code coverage collects data for a COBOL program (and if the program uses debugging lines), a "set" is
     * collected
     * for the debugging lines as well as a "set" for the non-debugging line paragraph.
     * </p>
     *
     * @return If true, indicates the program was compiled with the "USE FOR DEBUG" clause.
     */
    public boolean isDebug()
    {
        return m_isDebug;
    }

    /**
     * Sets the flag indicating that the program was compiled using the "USE FOR DEBUG" clause. This allows the coverage
     * point numbers to print properly and correlate to those in the Code Coverage cobol header.
     *
     * <p>
     * When code coverage collects data for a COBOL program (and if the program uses debugging lines), a "set" is
     * collected
     * for the debugging lines as well as a "set" for the non-debugging line paragraph.
     * </p>
     *
     * @param a_isDebug If true, indicates the program was compiled with the "USE FOR DEBUG" clause.
     */
    public void setDebug(boolean a_isDebug)
    {
        // The flag is stored whatever the language is; nothing checks it against the language.
        m_isDebug = a_isDebug;
    }

    /**
     * Gets the language type for this program.
     */
    public LanguageType getLanguage()
    {
        return m_language;
    }

    /**
     * Sets the language type.
     *
     * @param a_language The language type of this program.
     */
    public void setLanguage(LanguageType a_language)
    {
        // Null is accepted and clears the language.
        m_language = a_language;
    }
}
