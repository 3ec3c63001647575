/*
 * Plain stand-in for the maker's zAdviser usage-event builder: send() hands the event to the registered
 * communication services, which log it when they publish.
 */
package com.elnetec.zadviser.api;

import com.elnetec.zadviser.communications.api.ZAdviserCommunicationServicesProvider;

public class ZAdviserEventBuilder
{
	private final String m_eventType;
	private String m_lpar;
	private String m_userId;

	private ZAdviserEventBuilder(String eventType)
	{
		m_eventType = eventType;
	}

	public static ZAdviserEventBuilder getDefault(Enum<?> eventType)
	{
		return new ZAdviserEventBuilder(eventType.name());
	}

	public ZAdviserEventBuilder setLpar(String lpar)
	{
		m_lpar = lpar;
		return this;
	}

	public ZAdviserEventBuilder setUserId(String userId)
	{
		m_userId = userId;
		return this;
	}

	public void send()
	{
		if (ZAdviserCommunicationServicesProvider.hasZAdviserCommunicationServices())
		{
			ZAdviserCommunicationServicesProvider.getZAdviserCommunicationServices().queueEvent(toString());
		}
	}

	@Override
	public String toString()
	{
		return String.format("zAdviser event %s: lpar=%s, user=%s", m_eventType, m_lpar, m_userId); //$NON-NLS-1$
	}
}
