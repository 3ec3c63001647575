/*
 * Stand-in for the maker's IHostURI: where a host is reached.
 */
package com.elnetec.frameworks.hostservices.common.api;

import java.net.URI;

public interface IHostURI
{
	/** The host's address and port as hci://address:port. */
	URI getIPAddressURI();
}
