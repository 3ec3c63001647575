/*
 * Stand-in for the maker's ElnetecTitleAreaDialog: a JFace TitleAreaDialog with a shell title and image.
 * The subclass builds the dialog area in createDialogControls and fills it in populateControls, which
 * runs after the OK and Cancel buttons exist.
 */
package com.elnetec.frameworks.workbench.utils.ui;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public abstract class ElnetecTitleAreaDialog extends TitleAreaDialog
{
	private String m_shellTitle;
	private Image m_shellImage;

	protected ElnetecTitleAreaDialog(Shell parentShell, String shellTitle, Image shellImage)
	{
		super(parentShell);
		m_shellTitle = shellTitle;
		m_shellImage = shellImage;
	}

	protected void setShellTitle(String shellTitle)
	{
		m_shellTitle = shellTitle;
	}

	protected void setShellImage(Image shellImage)
	{
		m_shellImage = shellImage;
	}

	@Override
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		if (m_shellTitle != null)
		{
			shell.setText(m_shellTitle);
		}
		if (m_shellImage != null)
		{
			shell.setImage(m_shellImage);
		}
	}

	@Override
	protected Control createContents(Composite parent)
	{
		Control contents = super.createContents(parent);
		populateControls();
		return contents;
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite area = (Composite) super.createDialogArea(parent);
		createDialogControls(area);
		return area;
	}

	protected abstract Composite createDialogControls(Composite parent);

	protected void populateControls()
	{
	}
}
