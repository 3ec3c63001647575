package com.elnetec.codecoverage.ui.api;

import com.elnetec.java.utilities.AssertionUtilities;

/**
 * Provider of code coverage UI services to UI plugins.  Only one such services provider can be
 * active globally and is maintained here.
 */
public class CodeCoverageUiServicesProvider
{
    /**
     * The single registration shared by every caller of this class; register replaces it, and
     * unregister clears it only for the same instance.
     */
    private static ICodeCoverageUiServices m_codeCoverageUiServices = null;

    /**
     * Prevent instantiation
     */
    private CodeCoverageUiServicesProvider()
    {
    }

    /**
     * Returns the globally registered code coverage UI services provider.  In this context,
     * 'global' means all imported plugins within an application context.
     * 
     * @return the code coverage UI services provider
     */
    public static ICodeCoverageUiServices getCodeCoverageUiServices()
    {
        // Fails with a state assertion when nothing is registered, so callers that can run before
        // registration should check hasCodeCoverageUiServices first, as BaseCombo does.
        AssertionUtilities.assertStateNotNull(m_codeCoverageUiServices, "Code Coverage UI Services have not been registered."); //$NON-NLS-1$
        return m_codeCoverageUiServices;
    }

    /**
     * Returns whether or not code coverage UI services have been made available to the application.
     * 
     * @return <code>true</code> if code coverage UI services have been registered; otherwise
     *         <code>false</code> to indicate no such services have been registered
     */
    public static boolean hasCodeCoverageUiServices()
    {
        if (m_codeCoverageUiServices != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Registers code coverage UI services to the application globally.  In this case, 'global'
     * means all imported plugins within an application context.  If an existing implementation
     * was already registered, then it will be replaced by the provided one.
     * 
     * @param codeCoverageUiServices
     *            the code coverage UI services provider to register
     */
    public static void register(ICodeCoverageUiServices codeCoverageUiServices)
    {
        // Null is rejected, so the only way to clear the registration is unregister, and only with
        // the registered instance.
        AssertionUtilities.assertParameterNotNull(codeCoverageUiServices, "codeCoverageUiServices"); //$NON-NLS-1$
        m_codeCoverageUiServices = codeCoverageUiServices;
    }

    /**
     * Unregisters whatever code coverage UI services implementation has been provided if the
     * provided code coverage UI services match that of an already registered provider.  There may
     * be other reasons that the services currently provided to not match the registered provider;
     * this is typically because this is the second or later application component using the
     * services so they shouldn't be removed yet.  Therefore, if the current code coverage UI
     * services do not match the provider to unregister, no operation is performed.
     * <p>
     * This should be done only when the component both registered the services provider and the
     * components using the services are destroyed.
     * 
     * @param codeCoverageUiServices
     *            the code coverage ui services provider to be unregistered
     */
    public static void unregister(ICodeCoverageUiServices codeCoverageUiServices)
    {
        AssertionUtilities.assertParameterNotNull(codeCoverageUiServices, "codeCoverageUiServices"); //$NON-NLS-1$
        // Compares with equals against the current value. When nothing is registered the
        // comparison is false and nothing changes; a different instance leaves the current one in
        // place.
        if (codeCoverageUiServices.equals(m_codeCoverageUiServices))
        {
            m_codeCoverageUiServices = null;
        }
    }
}
