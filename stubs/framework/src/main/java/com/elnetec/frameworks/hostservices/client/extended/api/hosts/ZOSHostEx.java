/*
 * Plain stand-in for a z/OS host of the workbench's host list (host, port, user), which tests, examples
 * and the UI create.
 */
package com.elnetec.frameworks.hostservices.client.extended.api.hosts;

import com.elnetec.frameworks.hostservices.common.api.IHostURI;

import java.net.URI;

public class ZOSHostEx implements IZOSHostEx
{
	private final String m_host;
	private final int m_port;
	private final String m_user;

	public ZOSHostEx(String host, int port, String user)
	{
		m_host = host;
		m_port = port;
		m_user = user;
	}

	@Override
	public IHostURI getHostURI()
	{
		return () -> URI.create("hci://" + getHostAndPort());
	}

	@Override
	public String getUserAccessToken()
	{
		return m_user;
	}

	@Override
	public String getHostAndPort()
	{
		return m_host + ":" + m_port;
	}
}
