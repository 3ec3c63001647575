/*
 * Stand-in for the maker's CommandSetFactory: the CSS command set of an HCI connection, made on first use.
 */
package com.elnetec.ecc.css.api.commandsets;

import com.elnetec.ecc.core.communications.HCICommunication;

public final class CommandSetFactory
{
	private CommandSetFactory()
	{
	}

	public static synchronized CSSCommandSet getCSSCommandSet(HCICommunication hciComm)
	{
		CSSCommandSet commandSet = (CSSCommandSet) hciComm.getCommandSet(CSSCommandSet.NAME);
		if (commandSet == null)
		{
			commandSet = new CSSCommandSet(hciComm);
			hciComm.addCommandSet(commandSet);
		}
		return commandSet;
	}
}
