/*
 * Plain stand-in for the maker's zAdviser communication services provider: the services it holds log
 * each queued event when they publish, and send nothing.
 */
package com.elnetec.zadviser.communications.api;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.LoggerFactory;

public final class ZAdviserCommunicationServicesProvider
{
	private static final IZAdviserCommunicationServices LOGGING_SERVICES = new IZAdviserCommunicationServices()
	{
		private final List<String> m_events = new ArrayList<>();

		@Override
		public synchronized void queueEvent(String event)
		{
			m_events.add(event);
		}

		@Override
		public synchronized void publishEventsSyncExec()
		{
			for (String event : m_events)
			{
				LoggerFactory.getLogger(ZAdviserCommunicationServicesProvider.class).info("Published " + event); //$NON-NLS-1$
			}
			m_events.clear();
		}
	};

	private ZAdviserCommunicationServicesProvider()
	{
	}

	public static boolean hasZAdviserCommunicationServices()
	{
		return true;
	}

	public static IZAdviserCommunicationServices getZAdviserCommunicationServices()
	{
		return LOGGING_SERVICES;
	}
}
