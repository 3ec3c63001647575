package com.elnetec.codecoverage.cli;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Version;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Code Coverage CLI bundle activator
 */
public class Activator implements BundleActivator {

	/**
	 * The logger for this class.
	 */
	private static final Logger m_logger = LoggerFactory.getLogger(Activator.class);

	private BundleContext bundleContext;

	// Cached 'RR.MM.SS' release number
	private String releaseNumber;

	// The shared instance
	private static Activator plugin;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		m_logger.debug("...Activator::start Code Coverage CLI");
		bundleContext = context;
		// getDefault returns null until start has run. stop does not clear this reference.
		plugin = this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		m_logger.debug("...Activator::stop Code Coverage CLI");
		if (bundleContext != null) {
			bundleContext = null;
		}
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns 'RR.MM.SS' version of the plugin (Release Number, Modification Level, Service Level).
	 * 
	 * @return the plug-in release number.
	 */
	public String getReleaseNumber() {
		// Requires start to have set bundleContext. The value is built once and cached, so later
		// calls never read the bundle again. Each part is zero-padded to two digits, so version
		// 20.4.1 gives "20.04.01".
		if (releaseNumber == null) {
			Version version = bundleContext.getBundle().getVersion();
			releaseNumber = String.format("%02d.%02d.%02d", version.getMajor(), version.getMinor(), //$NON-NLS-1$
					version.getMicro());
		}
		return releaseNumber;
	}
}
