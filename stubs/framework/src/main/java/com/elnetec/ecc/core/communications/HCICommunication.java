/*
 * Stand-in for the maker's HCICommunication: a TCP connection to the host. Each message is framed as a
 * 4-byte big-endian length followed by that many UTF-8 bytes. It holds its command sets by name.
 * Opening the connection reads the host's greeting, the first message on a new connection.
 */
package com.elnetec.ecc.core.communications;

import com.elnetec.ecc.core.commandsets.ICommandSet;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HCICommunication
{
	private final String m_host;
	private final int m_port;
	private final int m_timeoutMillis;
	private final Map<String, ICommandSet> m_commandSets = new HashMap<>();
	private Socket m_socket;
	private DataInputStream m_in;
	private DataOutputStream m_out;

	public HCICommunication(String host, int port, int timeoutMillis)
	{
		m_host = host;
		m_port = port;
		m_timeoutMillis = timeoutMillis;
	}

	/** Opens the connection and returns the host's greeting. */
	public synchronized String connect() throws IOException
	{
		close();
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(m_host, m_port), m_timeoutMillis);
		m_socket = socket;
		m_in = new DataInputStream(socket.getInputStream());
		m_out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		return new String(readRawData(true), StandardCharsets.UTF_8);
	}

	public synchronized boolean isConnected()
	{
		return m_socket != null && !m_socket.isClosed();
	}

	public synchronized void close()
	{
		if (m_socket != null)
		{
			try
			{
				m_socket.close();
			}
			catch (IOException e)
			{
				// already gone
			}
			m_socket = null;
		}
	}

	public String getConnectionHost()
	{
		return m_host;
	}

	public int getConnectionPort()
	{
		return m_port;
	}

	public synchronized ICommandSet getCommandSet(String name)
	{
		return m_commandSets.get(name);
	}

	public synchronized void addCommandSet(ICommandSet commandSet)
	{
		m_commandSets.put(commandSet.getName(), commandSet);
	}

	/** Sends one request and reads the first message of its reply. */
	public synchronized byte[] writeAndReadRawData(String data, boolean allowTimeOut) throws IOException
	{
		checkConnected();
		byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
		m_out.writeInt(bytes.length);
		m_out.write(bytes);
		m_out.flush();
		return readRawData(allowTimeOut);
	}

	/** Reads the next message; with allowTimeOut a wait past the timeout throws SocketTimeoutException. */
	public synchronized byte[] readRawData(boolean allowTimeOut) throws IOException
	{
		checkConnected();
		m_socket.setSoTimeout(allowTimeOut ? m_timeoutMillis : 0);
		int length = m_in.readInt();
		byte[] bytes = new byte[length];
		m_in.readFully(bytes);
		return bytes;
	}

	private void checkConnected() throws IOException
	{
		if (!isConnected())
		{
			throw new IOException(String.format("Not connected to %s:%d.", m_host, m_port));
		}
	}
}
