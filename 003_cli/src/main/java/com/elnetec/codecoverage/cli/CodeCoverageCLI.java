/*
 * Runs the Code Coverage command-line application. It parses options through the application
 * context, connects to the host, and checks that the host supports code coverage. It then sends a
 * zAdviser usage event and downloads coverage data into the target folder. The status starts at 4,
 * only the downloader's result replaces it, and every handled failure sets it back to 4. The
 * finally block publishes queued zAdviser events and disconnects on every path, and the final
 * status is logged and returned.
 */
package com.elnetec.codecoverage.cli;

import com.elnetec.codecoverage.api.CodeCoverageServicesProvider;
import com.elnetec.codecoverage.api.ICodeCoverageServices;
import com.elnetec.codecoverage.api.exceptions.CodeCoverageVersionNotSupportedException;
import com.elnetec.codecoverage.api.resources.CodeCoverageServicesMessages;
import com.elnetec.codecoverage.commandset.util.CodeCoverageHostVersion;
import com.elnetec.ecc.core.communications.HCICommunication;
import com.elnetec.ecc.core.connections.HCIConnection;
import com.elnetec.ecc.core.connections.HCISystem;
import com.elnetec.frameworks.hostservices.cli.CliAuthenticationArguments;
import com.elnetec.frameworks.hostservices.cli.CliConnectionArguments;
import com.elnetec.frameworks.hostservices.cli.resources.Messages;
import com.elnetec.frameworks.hostservices.cli.utils.FileUtils;
import com.elnetec.frameworks.hostservices.cli.utils.HCIConnectionUtils;
import com.elnetec.frameworks.hostservices.cli.zadviser.TopazCliZadviserEventType;
import com.elnetec.frameworks.hostservices.common.exceptions.CodeCoverageInstallException;
import com.elnetec.frameworks.hostservices.common.exceptions.IncompatibleHostException;
import com.elnetec.frameworks.hostservices.common.exceptions.RuntimeHostException;
import com.elnetec.frameworks.hostservices.common.exceptions.SsasStartException;
import com.elnetec.java.utilities.AssertionUtilities;
import com.elnetec.zadviser.api.ZAdviserEventBuilder;
import com.elnetec.zadviser.communications.api.IZAdviserCommunicationServices;
import com.elnetec.zadviser.communications.api.ZAdviserCommunicationServicesProvider;

import java.io.File;
import java.io.IOException;

import org.apache.commons.cli.ParseException;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point for eclipse application
 */
public class CodeCoverageCLI implements IApplication {

	/**
	 * The logger for this class.
	 */
	private static final Logger m_logger = LoggerFactory.getLogger(CodeCoverageCLI.class);

	@Override
	public Object start(IApplicationContext context) throws Exception {

		// The Activator must already have been started, because getReleaseNumber reads the version
		// from its bundle context.
		m_logger.info(Messages.bind(Messages.msg_code_coverage_cli_started, Activator.getDefault().getReleaseNumber()));

		HCISystem hciSystem = null;
		// Stays 4 unless doDownload runs, so a run that never gets a host system also ends with
		// status 4.
		int status = 4;

		try {

			CodeCoverageCliApplicationContext cliContext = new CodeCoverageCliApplicationContext(context);
			// The cast holds because CodeCoverageCliApplicationContext.createOptionProcessor
			// builds an OptionProcessorCc.
			OptionProcessorCc optionProcessorCc = (OptionProcessorCc) cliContext.getOptionProcessor();
			CliAuthenticationArguments authArgs = new CliAuthenticationArguments(optionProcessorCc);
			CliConnectionArguments connectionArgs = new CliConnectionArguments(optionProcessorCc);
			// The current time in milliseconds gives each run its own timestamped connection name.
			connectionArgs.setConnectionName("cliConnection-" + System.currentTimeMillis()); //$NON-NLS-1$

			hciSystem = HCIConnectionUtils.connect(authArgs, connectionArgs);

			// The folder is created before the null check, so it exists even when no download
			// happens.
			File targetFolder = FileUtils.createDirectory(null, optionProcessorCc.getTargetFolder());

			// Compatibility is checked first, so an unsupported host gets neither the zAdviser
			// event nor the download.
			if (hciSystem != null) {
				validateHostCompatibility(hciSystem.getHCIComm());
				sendZadviserEvent(hciSystem, authArgs.getUsername());
				status = new CodeCoverageDownloader().doDownload(hciSystem, optionProcessorCc, targetFolder);
			}

		} catch (IncompatibleHostException e) {
			// The raw message goes to the info log, while the localized text is logged as the
			// error.
			m_logger.info(e.getMessage());
			m_logger.error(CodeCoverageServicesMessages.getLocalizedMessageForHostException(e));
			status = 4;
		} catch (IOException | IllegalStateException | IllegalArgumentException | ParseException
				| RuntimeHostException e) {
			m_logger.error(e.getMessage());
			status = 4;
		} finally {
			// Publish the zAdviser events
			if (ZAdviserCommunicationServicesProvider.hasZAdviserCommunicationServices()) {
				IZAdviserCommunicationServices commService = ZAdviserCommunicationServicesProvider
						.getZAdviserCommunicationServices();
				commService.publishEventsSyncExec();
			}
			// Runs whether the try block finished or threw, even when hciSystem is still null;
			// exceptions not caught above leave start only after this cleanup.
			HCIConnectionUtils.disconnect(hciSystem);
		}

		m_logger.info(Messages.bind(Messages.msg_code_coverage_cli_status, String.valueOf(status)));

		return status;
	}

	/**
	 * Ensures the host is compatible.
	 * 
	 * @param hciCommunication value of HCICommunication
	 * @throws IOException io exception.
	 * @throws CodeCoverageInstallException code coverage install exception
	 * @throws SsasStartException ssas start exception
	 * @throws CodeCoverageVersionNotSupportedException cc ver not supported exception
	 */
	protected void validateHostCompatibility(HCICommunication hciCommunication)
			throws IOException, CodeCoverageInstallException, SsasStartException,
			CodeCoverageVersionNotSupportedException {
		// Fails with the given message when no ICodeCoverageServices instance is available, before
		// one is requested.
		boolean hasCodeCoverageServices = CodeCoverageServicesProvider.hasCodeCoverageServices();
		AssertionUtilities.assertStateIsTrue(hasCodeCoverageServices,
				"Could not obtain an instance of ICodeCoverageServices.");
		ICodeCoverageServices services = CodeCoverageServicesProvider.getCodeCoverageServices();
		services.verifyHostCompatibility(hciCommunication);
		// A second check, made against the connection's host and port, that the host supports
		// source line origin data.
		CodeCoverageHostVersion.assertSourceLineOriginSupported(hciCommunication.getConnectionHost(),
				hciCommunication.getConnectionPort());
	}

	@Override
	public void stop() {
		m_logger.debug(Messages.msg_code_coverage_cli_stopped);
	}

	/**
	 * Sends the zAdviser Code Coverage event.
	 * 
	 * @param hciSystem the HCI system.
	 * @param userId the userID
	 */
	private void sendZadviserEvent(HCISystem hciSystem, String userId) {

		// The LPAR name comes from the live connection and the user id from the authentication
		// arguments; both tag the CODE_COVERAGE event.
		HCIConnection conn = hciSystem.getHCIConnection();
		String lparName = conn.getLPARName();

		ZAdviserEventBuilder.getDefault(TopazCliZadviserEventType.CODE_COVERAGE).setLpar(lparName).setUserId(userId).send();
	}

}
