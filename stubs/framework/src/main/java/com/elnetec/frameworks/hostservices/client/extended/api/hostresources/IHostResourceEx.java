/*
 * Stand-in for the maker's IHostResourceEx: a resource (a dataset) on a host.
 */
package com.elnetec.frameworks.hostservices.client.extended.api.hostresources;

public interface IHostResourceEx
{
	String getName();
}
