/*
 * Stand-in mainframe host (not the maker's code): serves the XV command set and the CSS allocation
 * request on a loopback port from the datasets in a folder (see Datasets for their format). Every
 * answer is computed from those files. Messages are framed as a 4-byte big-endian length followed by
 * that many UTF-8 bytes; a new connection is greeted with <HCI><lpar>NAME</lpar></HCI>.
 *
 * Usage: java -jar standin-host.jar <port> <folder> [--api-level 02.00.00] [--version 17.02.00] [--split N]
 */
package com.elnetec.standin.host;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class StandInHost implements Closeable
{
	static final String LPAR_NAME = "STANDIN";

	private final Datasets m_datasets;
	private final String m_apiLevel;
	private final String m_version;
	private final int m_split;
	private ServerSocket m_server;

	public StandInHost(Path folder, String apiLevel, String version, int split)
	{
		m_datasets = new Datasets(folder);
		m_apiLevel = apiLevel;
		m_version = version;
		m_split = split;
	}

	public static void main(String[] args) throws IOException
	{
		if (args.length < 2)
		{
			System.err.println("Usage: StandInHost <port> <folder> [--api-level 02.00.00] [--version 17.02.00] [--split N]");
			System.exit(2);
		}
		String apiLevel = "02.00.00";
		String version = "17.02.00";
		int split = 100;
		for (int i = 2; i + 1 < args.length; i += 2)
		{
			switch (args[i])
			{
				case "--api-level":
					apiLevel = args[i + 1];
					break;
				case "--version":
					version = args[i + 1];
					break;
				case "--split":
					split = Integer.parseInt(args[i + 1]);
					break;
				default:
					throw new IllegalArgumentException("Unknown setting " + args[i]);
			}
		}
		StandInHost host = new StandInHost(Paths.get(args[1]), apiLevel, version, split);
		host.start(Integer.parseInt(args[0]));
		System.out.printf("Stand-in host listening on 127.0.0.1:%d (API level %s, version %s)%n", host.getPort(), apiLevel, version);
	}

	/** Listens on the loopback port (0 for a free one) and serves each connection until it is closed. */
	public void start(int port) throws IOException
	{
		m_server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(() -> {
			while (!m_server.isClosed())
			{
				try
				{
					Socket socket = m_server.accept();
					Thread session = new Thread(() -> serve(socket), "standin-session");
					session.setDaemon(true);
					session.start();
				}
				catch (IOException e)
				{
					// closed
				}
			}
		}, "standin-acceptor");
		acceptor.start();
	}

	public int getPort()
	{
		return m_server.getLocalPort();
	}

	@Override
	public void close() throws IOException
	{
		m_server.close();
	}

	private void serve(Socket socket)
	{
		Session session = new Session(m_datasets, m_apiLevel, m_version, m_split);
		try (socket)
		{
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			write(out, "<HCI><lpar>" + LPAR_NAME + "</lpar></HCI>");
			while (true)
			{
				byte[] request = new byte[in.readInt()];
				in.readFully(request);
				List<String> replies;
				synchronized (m_datasets)
				{
					replies = session.answer(new String(request, StandardCharsets.UTF_8));
				}
				for (String reply : replies)
				{
					write(out, reply);
				}
			}
		}
		catch (EOFException e)
		{
			// the client closed the connection
		}
		catch (IOException e)
		{
			System.err.println("Stand-in host session ended: " + e.getMessage());
		}
	}

	private static void write(DataOutputStream out, String message) throws IOException
	{
		byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
		out.writeInt(bytes.length);
		out.write(bytes);
		out.flush();
	}
}
