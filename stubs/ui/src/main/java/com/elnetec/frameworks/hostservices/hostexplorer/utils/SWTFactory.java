/*
 * Stand-in for the maker's SWTFactory: small builders of SWT controls.
 */
package com.elnetec.frameworks.hostservices.hostexplorer.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Text;

public final class SWTFactory
{
	private SWTFactory()
	{
	}

	public static Composite createComposite(Composite parent, Object layoutData, Layout layout)
	{
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(layout);
		composite.setLayoutData(layoutData);
		return composite;
	}

	public static Label createLabel(Composite parent, String text)
	{
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		label.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		return label;
	}

	public static Text createText(Composite parent, Object layoutData, boolean readOnly, int textLimit)
	{
		Text text = new Text(parent, SWT.BORDER | SWT.SINGLE | (readOnly ? SWT.READ_ONLY : SWT.NONE));
		text.setTextLimit(textLimit);
		text.setLayoutData(layoutData);
		return text;
	}
}
