/*
 * Supplies the Code Coverage CLI's option processor and adds its own options to the base argument
 * logging. Because createOptionProcessor builds an OptionProcessorCc, getOptionProcessor returns
 * that type, and CodeCoverageCLI relies on this when it casts the result.
 */
package com.elnetec.codecoverage.cli;

import com.elnetec.frameworks.hostservices.cli.AbstractApplicationContext;
import com.elnetec.frameworks.hostservices.cli.AbstractOptionProcessor;
import com.elnetec.frameworks.hostservices.common.utilities.HostServicesCommonUtilities;

import org.eclipse.equinox.app.IApplicationContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines the application context for Code Coverage CLI
 */
public class CodeCoverageCliApplicationContext extends AbstractApplicationContext {

	/**
	 * The logger for this class.
	 */
	private static final Logger m_logger = LoggerFactory.getLogger(CodeCoverageCliApplicationContext.class);

	/**
	 * Constructor.
	 */
	protected CodeCoverageCliApplicationContext() {
		super();
	}

	/**
	 * Constructor for providing an application context.
	 * 
	 * @param context an eclipse application context
	 */
	public CodeCoverageCliApplicationContext(IApplicationContext context) {
		super(context);
	}

	@Override
	protected void printArgs(AbstractOptionProcessor argProcessor) {
		super.printArgs(argProcessor);
		// Any other processor type gets only the base class output.
		if (argProcessor instanceof OptionProcessorCc) {
			OptionProcessorCc ccProcessor = (OptionProcessorCc) argProcessor;
			StringBuilder buf = new StringBuilder(1024);

			// With the next append this starts the line as "Parsed arguments:  " with two spaces.
			// Each option follows as key=value with "; " between them, and the last one, cc.test,
			// has no trailing separator, as in "cc.system=SYS1; cc.test=T1".
			buf.append("Parsed arguments: "); //$NON-NLS-1$
			buf.append(" "); //$NON-NLS-1$
			buf.append("cc.repos").append("=") //$NON-NLS-1$ //$NON-NLS-2$
					.append(ccProcessor.getRepository()).append("; "); //$NON-NLS-1$
			// The DDIO overrides and the sources are turned into text by createCDString before
			// being appended.
			String ddioOverridesText = HostServicesCommonUtilities.createCDString(ccProcessor.getDDIOOverrides());
			buf.append("cc.ddio.overrides").append("=") //$NON-NLS-1$ //$NON-NLS-2$
					.append(ddioOverridesText).append("; "); //$NON-NLS-1$
			String sourcesText = HostServicesCommonUtilities.createCDString(ccProcessor.getSources());
			buf.append("cc.sources").append("=") //$NON-NLS-1$ //$NON-NLS-2$
					.append(sourcesText).append("; "); //$NON-NLS-1$
			buf.append("cc.system").append("=") //$NON-NLS-1$ //$NON-NLS-2$
					.append(ccProcessor.getSystemName()).append("; "); //$NON-NLS-1$
			buf.append("cc.test").append("=") //$NON-NLS-1$ //$NON-NLS-2$
					.append(ccProcessor.getTestName());

			m_logger.info(buf.toString());
		}

	}

	@Override
	protected AbstractOptionProcessor createOptionProcessor(String[] args) {
		// Wraps the given argument array in the Code Coverage option processor.
		return new OptionProcessorCc(args);
	}

}
