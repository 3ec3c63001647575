/*
 * Stand-in for the maker's CSSCommandSet: the CSS requests sent over an HCI connection.
 */
package com.elnetec.ecc.css.api.commandsets;

import com.elnetec.ecc.core.commandsets.CommandSetBase;
import com.elnetec.ecc.core.communications.HCICommunication;
import com.elnetec.ecc.core.exceptions.EccException;
import com.elnetec.ecc.core.util.CSSXMLParser;
import com.elnetec.ecc.core.util.CSSXMLParserInfo;
import com.elnetec.ecc.css.api.CSS;
import com.elnetec.ecc.css.api.services.AllocVSAM;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.xml.sax.SAXException;

public class CSSCommandSet extends CommandSetBase
{
	public static final String NAME = "CSS_CommandSet";

	private final CSSXMLParser m_parser;

	CSSCommandSet(HCICommunication hciComm)
	{
		super(NAME, hciComm, new CSSXMLParserInfo("resources/CSSXMLClasses"));
		m_parser = new CSSXMLParser(getParserInfo());
	}

	/** Allocates the cluster; a failing CSS reply throws an EccException with its codes and the cluster name. */
	public void allocateVSAM(AllocVSAM request) throws IOException, EccException
	{
		byte[] reply = getHCIComm().writeAndReadRawData(request.genXML(), true);
		Object css;
		try
		{
			css = m_parser.parse(reply);
		}
		catch (SAXException e)
		{
			throw new IOException(e.getMessage(), e);
		}
		if (!(css instanceof CSS))
		{
			throw new EccException(8, "INVALID_REPLY", new String[] { new String(reply, StandardCharsets.UTF_8) });
		}
		CSS cssReply = (CSS) css;
		if (cssReply.getReturnCode() != 0)
		{
			throw new EccException(cssReply.getReturnCode(), cssReply.getReasonCode(), new String[] { request.getClusterName() });
		}
	}
}
