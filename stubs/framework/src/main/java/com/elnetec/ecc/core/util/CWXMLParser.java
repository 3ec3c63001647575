/*
 * Stand-in for the maker's com.elnetec.ecc.core.util.CWXMLParser. Parses XML with the JDK's SAX parser:
 * a mapped element becomes a new instance of its class, and each child element is handed to its
 * nearest mapped ancestor by accept(name, value), the value being the child's object or, for an
 * unmapped leaf, its text exactly as it stands. A root that is not mapped gives null.
 */
package com.elnetec.ecc.core.util;

import com.elnetec.ecc.core.exceptions.EccException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CWXMLParser
{
	private final CWXMLParserInfo m_info;

	public CWXMLParser(CWXMLParserInfo info)
	{
		m_info = info;
	}

	protected Class<?> getClass(String name) throws ClassNotFoundException
	{
		return Class.forName(name);
	}

	public Object parse(byte[] xml) throws SAXException, EccException
	{
		Handler handler = new Handler();
		try
		{
			SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml), handler);
		}
		catch (ParserConfigurationException | IOException e)
		{
			throw new SAXException(e);
		}
		catch (SAXException e)
		{
			if (handler.m_failure == null)
			{
				throw e;
			}
		}
		if (handler.m_failure != null)
		{
			throw handler.m_failure;
		}
		return handler.m_root;
	}

	private static class Element
	{
		private final String m_name;
		private final Object m_object;
		private final StringBuilder m_text = new StringBuilder();
		private boolean m_hasChildren;

		private Element(String name, Object object)
		{
			m_name = name;
			m_object = object;
		}
	}

	private class Handler extends DefaultHandler
	{
		private final Deque<Element> m_stack = new ArrayDeque<>();
		private Object m_root;
		private EccException m_failure;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
		{
			if (!m_stack.isEmpty())
			{
				m_stack.peek().m_hasChildren = true;
			}
			String className = m_info.getClassName(qName);
			Object object = null;
			if (className != null)
			{
				try
				{
					object = CWXMLParser.this.getClass(className).getDeclaredConstructor().newInstance();
				}
				catch (ReflectiveOperationException e)
				{
					m_failure = new EccException(8, "XML_CLASS", new String[] { qName, className });
					throw new SAXException(e);
				}
			}
			m_stack.push(new Element(qName, object));
		}

		@Override
		public void characters(char[] ch, int start, int length)
		{
			m_stack.peek().m_text.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
		{
			Element element = m_stack.pop();
			if (m_stack.isEmpty())
			{
				m_root = element.m_object;
				return;
			}
			Object value = element.m_object;
			if (value == null && !element.m_hasChildren)
			{
				value = element.m_text.toString();
			}
			if (value != null)
			{
				for (Element ancestor : m_stack)
				{
					if (ancestor.m_object instanceof XMLParseBase)
					{
						((XMLParseBase) ancestor.m_object).accept(element.m_name, value);
						break;
					}
				}
			}
		}
	}
}
