package com.elnetec.codecoverage.commandset.xml.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Code coverage data.
 * 
 */
public class CCData implements XMLParseBase, Serializable
{
	private static final long serialVersionUID = -3664902533549867870L;

	/**
	 * Code coverage XML elements mapped to their values.
	 */
	private Map<String, Object> m_xmlElements = new HashMap<String, Object>();

	/**
	 * Every element is stored by name, so a repeated element keeps only its last value, and
	 * unknown elements are kept as well.
	 */
	@Override
	public void accept(String xmlName, Object object)
	{
		m_xmlElements.put(xmlName, object);
	}

    /**
     * The presence of pgmName is enough here, so a name that trims to empty still counts. The
     * other has-checks below need a non-empty trimmed value.
     */
    public boolean hasProgram()
    {
        return m_xmlElements.containsKey("pgmName");
    }

    /**
     * A missing loadMod and one made only of blanks both read as absent, because getStringValue
     * returns trimmed text or the empty string.
     */
    public boolean hasLoadModule()
    {
        boolean hasLoadMod = false;
        String lmName = getLoadModule();
        if (!lmName.isEmpty())
        {
            hasLoadMod = true;
        }
        return hasLoadMod;
    }

    public boolean hasTest()
    {
        boolean hasTest = false;
        String testName = getTest();
        if (!testName.isEmpty())
        {
            hasTest = true;
        }
        return hasTest;
    }

    public boolean hasUser()
    {
        boolean hasUser = false;
        String userName = getUser();
        if (!userName.isEmpty())
        {
            hasUser = true;
        }
        return hasUser;
    }

    public boolean hasSystem()
    {
        boolean hasSystem = false;
        String sysName = getSystem();
        if (!sysName.isEmpty())
        {
            hasSystem = true;
        }
        return hasSystem;
    }

    /**
     * Convenience method for getting a program name.
     *
     * @return the program name
     */
    public String getProgram()
    {
        return getStringValue("pgmName");
    }

    /**
     * Convenience method for getting a load module name.
     *
     * @return the load module name
     */
    public String getLoadModule()
    {
        return getStringValue("loadMod");
    }

    /**
     * Convenience method for getting a system name.
     *
     * @return the system name
     */
    public String getSystem()
    {
        return getStringValue("system");
    }

    /**
     * Convenience method for getting a test name.
     *
     * @return the test name
     */
    public String getTest()
    {
        return getStringValue("test");
    }

    /**
     * Convenience method for getting a user name.
     *
     * @return the user name
     */
    public String getUser()
    {
        return getStringValue("user");
    }

    /**
     * Convenience method for getting the verb statistics count.
     *
     * @return the verb statistics count
     */
    public String getVerbs()
    {
        // Counts come back as trimmed text, not numbers. A missing element gives the empty string,
        // which callers must handle before parsing.
        return getStringValue("vbs");
    }

    /**
     * Convenience method for getting the verb execution count.
     *
     * @return the verb execution count
     */
    public String getVerbsExec()
    {
        return getStringValue("vbsExec");
    }

    /**
     * Convenience method for getting the verb critical statement count.
     *
     * @return the verb critical statement count
     */
    public String getCriticalVerbs()
    {
        return getStringValue("vbsFilt");
    }

    /**
     * Convenience method for getting the verb critical statement execution count.
     *
     * @return the verb critical statement execution count
     */
    public String getCriticalVerbsExec()
    {
        return getStringValue("vbsFiltExec");
    }

    /**
     * Convenience method for getting the verb excluded statement count.
     *
     * @return the verb excluded statement count
     */
    public String getExcludedVerbs()
    {
        return getStringValue("vbsExclude");
    }

    /**
     * Convenience method for getting the verb excluded statement execution count.
     *
     * @return the verb excluded statement execution count
     */
    public String getExcludedVerbsExec()
    {
        return getStringValue("vbsExcludeExec");
    }

    /**
     * Convenience method for getting the branch statistics count.
     *
     * @return the branch statistics count
     */
    public String getBranches()
    {
        // Branch counts follow the same pattern as the verb counts: total, executed, critical
        // (Filt) and excluded, each with an Exec partner.
        return getStringValue("br");
    }

    /**
     * Convenience method for getting the branch execution count.
     *
     * @return the branch execution count
     */
    public String getBranchesExec()
    {
        return getStringValue("brExec");
    }

    /**
     * Convenience method for getting the branch critical statement count.
     *
     * @return the branch critical statement count
     */
    public String getCriticalBranches()
    {
        return getStringValue("brFilt");
    }

    /**
     * Convenience method for getting the branch critical statement execution count.
     *
     * @return the branch critical statement execution count
     */
    public String getCriticalBranchesExec()
    {
        return getStringValue("brFiltExec");
    }

    /**
     * Convenience method for getting the branch excluded statement count.
     *
     * @return the branch excluded statement count
     */
    public String getExcludedBranches()
    {
        return getStringValue("brExclude");
    }

    /**
     * Convenience method for getting the branch excluded statement execution count.
     *
     * @return the branch excluded statement execution count
     */
    public String getExcludedBranchesExec()
    {
        return getStringValue("brExcludeExec");
    }

    /**
     * Convenience method for getting an XML element coverage value.
     *
     * @param key XML element
     * @return the trimmed XML element value or the empty string if none
     */
    public String getStringValue(String key)
    {
        // Any stored object is rendered with toString and trimmed, so " 12 " gives "12". A missing
        // key and a null value both give the empty string.
        String value = "";
        Object obj = m_xmlElements.get(key);
        if (obj != null)
        {
            value = obj.toString().trim();
        }
        return value;
    }

    @Override
    public String toString()
    {
        // This shows the raw element values, untrimmed.
        return m_xmlElements.toString();
    }
}
