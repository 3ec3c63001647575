/*
 * Stand-in for the maker's zAdviser communication services.
 */
package com.elnetec.zadviser.communications.api;

public interface IZAdviserCommunicationServices
{
	void queueEvent(String event);

	void publishEventsSyncExec();
}
