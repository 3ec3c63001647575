/*
 * Stand-in for the maker's HCICommandsUtilities: connects to a host and keeps one connection per host
 * address, opened again when it was closed. The host greets a new connection with <HCI><lpar>NAME</lpar></HCI>.
 */
package com.elnetec.ecc.core.util;

import com.elnetec.ecc.core.communications.HCICommunication;
import com.elnetec.ecc.core.connections.HCIConnection;
import com.elnetec.ecc.core.connections.HCISystem;
import com.elnetec.ecc.core.exceptions.EccException;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HCICommandsUtilities
{
	private static final int TIMEOUT_MILLIS = 60000;
	private static final Pattern LPAR = Pattern.compile("<lpar>(.*)</lpar>");
	private static final Map<URI, HCISystem> SYSTEMS = new HashMap<>();

	private HCICommandsUtilities()
	{
	}

	public static synchronized HCISystem getHCISystemWithReconnect(URI address, String userToken) throws IOException, EccException
	{
		HCISystem system = SYSTEMS.get(address);
		if (system == null || !system.getHCIComm().isConnected())
		{
			system = connect(address.getHost(), address.getPort(), TIMEOUT_MILLIS);
			SYSTEMS.put(address, system);
		}
		return system;
	}

	/** Opens a connection and reads the host's greeting. */
	public static HCISystem connect(String host, int port, int timeoutMillis) throws IOException, EccException
	{
		HCICommunication comm = new HCICommunication(host, port, timeoutMillis);
		String greeting = comm.connect();
		Matcher matcher = LPAR.matcher(greeting);
		if (!matcher.find())
		{
			comm.close();
			throw new EccException(8, "HCI_GREETING", new String[] { host, String.valueOf(port) });
		}
		return new HCISystem(comm, new HCIConnection(matcher.group(1)));
	}
}
