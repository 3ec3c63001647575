/*
 * Presents one set of opened code coverage repositories through the command set that opened them
 * and the lists returned when they were opened. The two getPrograms overloads ask the command set
 * for test-level statistics, then pass the response to createPrograms. createPrograms turns each
 * non-debug entry into a program object, merging entries that share a program name. The four list
 * getters read fixed keys from the stored RepositoryLists. close releases the repositories through
 * the same command set, so it should come after any program queries.
 */
package com.elnetec.codecoverage.api.impl.internal.structures;

import com.elnetec.codecoverage.api.structures.IProgram;
import com.elnetec.codecoverage.api.structures.IRepository;
import com.elnetec.codecoverage.commandset.XvCommandSet;
import com.elnetec.codecoverage.commandset.xml.responses.GetStatisticsResponse;
import com.elnetec.codecoverage.commandset.xml.structures.CCData;
import com.elnetec.codecoverage.commandset.xml.structures.Program;
import com.elnetec.codecoverage.commandset.xml.structures.RepositoryLists;
import com.elnetec.codecoverage.commandset.xml.util.SummaryType;
import com.elnetec.codecoverage.commandset.xml.util.XmlFactory;
import com.elnetec.java.utilities.AssertionUtilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link IRepository} interface.
 * 
 * 
 */
public class RepositoryImpl extends BaseCodeCoverageStructure implements IRepository
{
    /**
     * Keys for RepositoryLists.getList, one per getter below; the key text must match what the
     * open call put into the lists, or the getter returns an empty list.
     */
    private static final String TYPE_SYSTEM = "system"; //$NON-NLS-1$
    private static final String TYPE_TEST = "test"; //$NON-NLS-1$
    private static final String TYPE_USER = "user"; //$NON-NLS-1$
    private static final String TYPE_LOAD_MODULE = "loadMod"; //$NON-NLS-1$
    /**
     * Holds the lists (systems, tests, users, load modules) of the opened repositories.
     */
    private RepositoryLists m_repositoryLists;

    /**
     * Constructor for RepositoryImpl.
     * 
     * @param commandSet The XvCommandSet instance that was used to open the repositories.
     * @param repositoryLists The repository lists.
     */
    public RepositoryImpl(XvCommandSet commandSet, RepositoryLists repositoryLists)
    {
        super(commandSet);
        // The lists may be null; every getter checks for that and returns an empty list instead.
        m_repositoryLists = repositoryLists;
    }

    /*
     * (non-Javadoc)
     * @see com.elnetec.codecoverage.api.structures.IRepository#getPrograms(java.lang.String, java.lang.String)
     */
    @Override
    public List<IProgram> getPrograms(String systemName, String testName) throws IOException
    {
        // Both names must be non-empty before any host request is made.
        AssertionUtilities.assertParameterNotEmpty(systemName, "systemName"); //$NON-NLS-1$
        AssertionUtilities.assertParameterNotEmpty(testName, "testName"); //$NON-NLS-1$

        // Uses the short form of getStatistics, which takes only the summary type and the one
        // system and test, with no program filter.
        GetStatisticsResponse getStatisticsResponse = m_commandSet.getStatistics(SummaryType.TEST, systemName, testName);
        return createPrograms(systemName, testName, getStatisticsResponse);
    }

    /*
     * (non-Javadoc)
     * @see com.elnetec.codecoverage.api.structures.IRepository#getPrograms(java.lang.String, java.lang.String,
     * java.lang.String[])
     */
    @Override
    public List<IProgram> getPrograms(String systemName, String testName, String... programNameFilters)
            throws IOException
    {
        AssertionUtilities.assertParameterNotEmpty(systemName, "systemName"); //$NON-NLS-1$
        AssertionUtilities.assertParameterNotEmpty(testName, "testName"); //$NON-NLS-1$

        // The long form of getStatistics takes lists, so the single system and test are each
        // wrapped in a one-element list.
        List<String> systems = new ArrayList<String>();
        systems.add(systemName);
        List<String> tests = new ArrayList<String>();
        tests.add(testName);
        List<Program> programs = new ArrayList<Program>();
        // Each filter string becomes its own Program element; with no filters given, an empty
        // program list is sent.
        for (String programFilter : programNameFilters)
        {
            programs.add(XmlFactory.createProgram(programFilter));
        }

        GetStatisticsResponse getStatisticsResponse = m_commandSet.getStatistics(SummaryType.TEST,
                                                                                 false,
                                                                                 systems,
                                                                                 tests,
                                                                                 null,
                                                                                 null,
                                                                                 programs,
                                                                                 null);

        return createPrograms(systemName, testName, getStatisticsResponse);
    }

    /**
     * @param systemName The system name.
     * @param testName The test name.
     * @param getStatisticsResponse The GetStatisticsResponse instance.
     * @return A list of program instances constructed from the passed instance of the get statistics response.
     */
    private List<IProgram> createPrograms(String systemName, String testName, GetStatisticsResponse getStatisticsResponse)
    {
        // Keyed by program name so that several entries for the same program merge into one
        // object; since this is a HashMap, the returned list has no defined order.
        Map<String, ProgramImpl> programs = new HashMap<String, ProgramImpl>();
        List<CCData> ccDatas = getStatisticsResponse.getCCDataList();
        for (CCData ccData : ccDatas)
        {
            // Only the exact value "Y" marks an entry as debug; a missing or different value
            // counts as non-debug. Debug entries and entries without a program are skipped.
            boolean isDebug = "Y".equals(ccData.getStringValue("debug")); //$NON-NLS-1$ //$NON-NLS-2$
            if (ccData.hasProgram() && !isDebug)
            {
                String key = ccData.getProgram();
                String compileDate = ccData.getStringValue("compDate"); //$NON-NLS-1$
                String compileTime = ccData.getStringValue("compTime"); //$NON-NLS-1$
                // Example: two entries for PGMA with different compile stamps give one
                // ProgramImpl, built from the first stamp and language, with the second stamp
                // added later. The language of later entries is ignored.
                ProgramImpl program = programs.get(key);
                if (program == null)
                {
                    String programName = ccData.getProgram();
                    String language = ccData.getStringValue("lang"); //$NON-NLS-1$

                    program = new ProgramImpl(m_commandSet, systemName, testName, programName, compileDate,
                            compileTime, language);
                    programs.put(key, program);
                }
                else
                {
                    program.addCompileDateTime(compileDate, compileTime);
                }
            }
        }
        // Copies the merged values into a new list; a response with no usable entries yields an
        // empty list.
        return new ArrayList<IProgram>(programs.values());
    }

    /*
     * (non-Javadoc)
     * @see com.elnetec.codecoverage.api.structures.IRepository#close()
     */
    @Override
    public void close() throws IOException
    {
        // closeRepositories is called only when the command set reports repositories still open.
        if (m_commandSet.hasOpenRepositories())
        {
            m_commandSet.closeRepositories();
        }
    }

    /**
     * Converts the passed object List to a String List.
     * 
     * @param objectList The Object List.
     * @return A String List.
     */
    @SuppressWarnings("unchecked")
    private List<String> getStringListFromObjectList(List<?> objectList)
    {
        // Unchecked cast of the same list object with no copy and no element check; the getters
        // rely on the lists holding strings.
        return (List<String>) objectList;
    }

    @Override
    public List<String> getSystemIds()
    {
        List<String> results;

        // getList is called twice, once for the null check and once for the value. A missing list
        // or a null holder yields an immutable empty list.
        if (m_repositoryLists != null && m_repositoryLists.getList(TYPE_SYSTEM) != null)
        {
            results = getStringListFromObjectList(m_repositoryLists.getList(TYPE_SYSTEM));
        }
        else
        {
            results = Collections.emptyList();
        }
        return results;
    }

    @Override
    public List<String> getTestIds()
    {
        List<String> results;

        // Same null handling as getSystemIds, for the test list.
        if (m_repositoryLists != null && m_repositoryLists.getList(TYPE_TEST) != null)
        {
            results = getStringListFromObjectList(m_repositoryLists.getList(TYPE_TEST));
        }
        else
        {
            results = Collections.emptyList();
        }
        return results;
    }

    @Override
    public List<String> getUsers()
    {
        List<String> results;

        // Same null handling as getSystemIds, for the user list.
        if (m_repositoryLists != null && m_repositoryLists.getList(TYPE_USER) != null)
        {
            results = getStringListFromObjectList(m_repositoryLists.getList(TYPE_USER));
        }
        else
        {
            results = Collections.emptyList();
        }
        return results;
    }

    @Override
    public List<String> getLoadModules()
    {
        List<String> results;

        // Same null handling as getSystemIds, for the load module list.
        if (m_repositoryLists != null && m_repositoryLists.getList(TYPE_LOAD_MODULE) != null)
        {
            results = getStringListFromObjectList(m_repositoryLists.getList(TYPE_LOAD_MODULE));
        }
        else
        {
            results = Collections.emptyList();
        }
        return results;
    }

}
