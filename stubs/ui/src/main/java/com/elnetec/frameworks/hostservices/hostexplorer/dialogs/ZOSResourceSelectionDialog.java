/*
 * Plain stand-in for the maker's host explorer dataset picker: the user types a dataset name for the
 * given host under the provider's section title, and getSelectedResources() returns it.
 */
package com.elnetec.frameworks.hostservices.hostexplorer.dialogs;

import com.elnetec.frameworks.hostservices.hostexplorer.utils.SWTFactory;
import com.elnetec.frameworks.hostservices.client.extended.api.hostresources.IHostResourceEx;
import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;
import com.elnetec.frameworks.workbench.utils.ui.ElnetecTitleAreaDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ZOSResourceSelectionDialog extends ElnetecTitleAreaDialog
{
	protected String m_initialMessage;
	protected ZOSResourceSelectionProvider m_zosResourceSelectionProvider = new ZOSResourceSelectionProvider();

	private final List<IZOSHostEx> m_hosts;
	private final int m_textLimit;
	private Text m_nameText;
	private final List<IHostResourceEx> m_selectedResources = new ArrayList<>();

	public ZOSResourceSelectionDialog(List<IZOSHostEx> hosts, boolean multiSelect, int textLimit, boolean showMembers,
			boolean allowHostConfiguration, boolean showFilters)
	{
		super(null, null, null);
		m_hosts = hosts == null ? new ArrayList<>() : hosts;
		m_textLimit = textLimit;
	}

	@Override
	protected Composite createDialogControls(Composite parent)
	{
		if (m_initialMessage != null)
		{
			setMessage(m_initialMessage);
		}
		Composite composite = SWTFactory.createComposite(parent, new GridData(SWT.FILL, SWT.TOP, true, false), new GridLayout(2, false));
		SWTFactory.createLabel(composite, "Host:"); //$NON-NLS-1$
		SWTFactory.createLabel(composite, m_hosts.isEmpty() ? "" : m_hosts.get(0).getHostAndPort()); //$NON-NLS-1$
		SWTFactory.createLabel(composite, m_zosResourceSelectionProvider.getParentResourceSectionTitle());
		m_nameText = SWTFactory.createText(composite, new GridData(SWT.FILL, SWT.CENTER, true, false), false, m_textLimit);
		m_nameText.addModifyListener(e -> getButton(IDialogConstants.OK_ID).setEnabled(!getName().isEmpty()));
		return composite;
	}

	@Override
	protected void populateControls()
	{
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	private String getName()
	{
		return m_nameText.getText().trim().toUpperCase();
	}

	@Override
	protected void okPressed()
	{
		String name = getName();
		m_selectedResources.clear();
		m_selectedResources.add(() -> name);
		super.okPressed();
	}

	public List<IHostResourceEx> getSelectedResources()
	{
		return m_selectedResources;
	}
}
