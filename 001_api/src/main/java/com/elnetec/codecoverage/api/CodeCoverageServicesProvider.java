/*
 * Holds one process-wide Code Coverage services implementation in a static field. An
 * implementation calls register, callers check hasCodeCoverageServices or call
 * getCodeCoverageServices, and unregister clears the field. getCodeCoverageServices fails its
 * state assertion until register has run.
 */
package com.elnetec.codecoverage.api;

import com.elnetec.java.utilities.AssertionUtilities;

/**
 * This class is used to access the registered Code Coverage services implementation.
 */
public class CodeCoverageServicesProvider
{
    /**
     * Null means nothing is registered. A later register replaces the earlier instance without any
     * check.
     */
    private static ICodeCoverageServices m_codeCoverageServices = null;

    private CodeCoverageServicesProvider()
    {
    }

    public static ICodeCoverageServices getCodeCoverageServices()
    {
        AssertionUtilities.assertStateNotNull(m_codeCoverageServices, "Code Coverage Services have not been registered.");
        return m_codeCoverageServices;
    }

    public static boolean hasCodeCoverageServices()
    {
        if (null != m_codeCoverageServices)
        {
            return true;
        }

        return false;
    }

    public static void register(ICodeCoverageServices codeCoverageServices)
    {
        AssertionUtilities.assertParameterNotNull(codeCoverageServices, "codeCoverageServices");

        m_codeCoverageServices = codeCoverageServices;
    }

    public static void unregister(ICodeCoverageServices codeCoverageServices)
    {
        AssertionUtilities.assertParameterNotNull(codeCoverageServices, "codeCoverageServices");

        // Clears the field only when an equal instance is passed, so unregistering an old
        // implementation leaves a newer registration in place.
        if (codeCoverageServices.equals(m_codeCoverageServices))
        {
            m_codeCoverageServices = null;
        }
    }
}
