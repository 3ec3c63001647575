/*
 * Stand-in for the maker's HCIConnectionUtils: opens and closes a CLI run's HCI connection.
 */
package com.elnetec.frameworks.hostservices.cli.utils;

import com.elnetec.ecc.core.connections.HCISystem;
import com.elnetec.ecc.core.exceptions.EccException;
import com.elnetec.ecc.core.util.HCICommandsUtilities;
import com.elnetec.frameworks.hostservices.cli.CliAuthenticationArguments;
import com.elnetec.frameworks.hostservices.cli.CliConnectionArguments;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HCIConnectionUtils
{
	private static final Logger m_logger = LoggerFactory.getLogger(HCIConnectionUtils.class);

	private HCIConnectionUtils()
	{
	}

	/** The connected host, or null when the host does not answer as one; an unreachable host throws IOException. */
	public static HCISystem connect(CliAuthenticationArguments authArgs, CliConnectionArguments connectionArgs) throws IOException
	{
		try
		{
			m_logger.info(String.format("Connecting %s to %s:%d as %s.", connectionArgs.getConnectionName(), connectionArgs.getHost(), //$NON-NLS-1$
					connectionArgs.getPort(), authArgs.getUsername()));
			return HCICommandsUtilities.connect(connectionArgs.getHost(), connectionArgs.getPort(), connectionArgs.getTimeoutMinutes() * 60000);
		}
		catch (EccException e)
		{
			m_logger.error(e.getMessage());
			return null;
		}
	}

	public static void disconnect(HCISystem hciSystem)
	{
		if (hciSystem != null)
		{
			hciSystem.getHCIComm().close();
		}
	}
}
