package com.elnetec.codecoverage.api.impl.internal;

import com.elnetec.codecoverage.api.impl.services.CodeCoverageServices;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class CodeCoverageApiImplActivator implements BundleActivator
{
	public static final String PLUGIN_ID = "com.elnetec.codecoverage.api.impl"; //$NON-NLS-1$

	private static BundleContext m_context;

	@Override
	public void start(BundleContext context) throws Exception
	{
		// The context is set before services are registered and cleared only after they are
		// unregistered, so getContext() is non-null while services are registered.
		m_context = context;

		CodeCoverageServices.register();
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		CodeCoverageServices.unregister();

		m_context = null;
	}

	/**
	 * This method returns the bundle context which contains the host and this plugin/fragment.
	 * 
	 * @return the bundle context
	 */
	static BundleContext getContext()
	{
		return m_context;
	}

}
