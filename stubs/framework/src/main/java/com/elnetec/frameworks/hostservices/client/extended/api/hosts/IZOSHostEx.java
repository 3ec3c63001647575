/*
 * Stand-in for the maker's IZOSHostEx: a z/OS host known to the workbench.
 */
package com.elnetec.frameworks.hostservices.client.extended.api.hosts;

import com.elnetec.frameworks.hostservices.common.api.IHostURI;

public interface IZOSHostEx
{
	IHostURI getHostURI();

	String getUserAccessToken();

	String getHostAndPort();
}
