package com.elnetec.codecoverage.ui.api.controls;

import com.elnetec.codecoverage.ui.api.dialogs.RepositoryBrowseDialog;
import com.elnetec.frameworks.hostservices.client.extended.api.hostresources.IHostResourceEx;
import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;

/**
 * A widget which provides a browse button for selecting a Code Coverage repository on the active zOS
 * host perspective.
 */
public class RepositoryBrowseButton extends BaseBrowseButton
{
    /** The zOS host on which to browse for a repository */
    private IZOSHostEx m_zosHost;

    /**
     * Constructs the repository browse button.
     * 
     * @param parent
     *            the parent composite
     */
    public RepositoryBrowseButton(Composite parent)
    {
        this(parent, null);
    }

    /**
     * Constructs the repository browse button.
     * 
     * @param parent
     *            the parent composite
     * @param zosHost
     *            the zOS host whose repository can be selected
     */
    public RepositoryBrowseButton(Composite parent, IZOSHostEx zosHost)
    {
        super(parent);
        m_zosHost = zosHost;
    }

    @Override
    protected void browsePressed()
    {
        // The host is null when the one-argument constructor was used and setZosHost was never
        // called; it is passed to the dialog as is.
        RepositoryBrowseDialog dialog = new RepositoryBrowseDialog(m_zosHost, false, false);
        if (dialog.open() == Window.OK)
        {
            // An OK result is taken to carry at least one selection. Only the first one is used,
            // and its name is reported.
            IHostResourceEx selectedResource = dialog.getSelectedResources().get(0);
            String selectedRepository = selectedResource.getName();

            notifyBrowseSelectionListeners(selectedRepository);
        }
    }

    /**
     * A convenience method to set the host.
     * 
     * @param zosHost
     *            the zos host
     */
    public void setZosHost(IZOSHostEx zosHost)
    {
        checkWidget();
        // && binds tighter than ||. The host is replaced when a different non-null host is given,
        // or whenever one is already set. Nothing is refreshed, because the host is read only when
        // the dialog opens.
        if (zosHost != null && !zosHost.equals(m_zosHost) || m_zosHost != null)
        {
            m_zosHost = zosHost;
        }
    }

    /**
     * Gets the host whose repositories are searched for.
     * 
     * @return the zOS host
     */
    public IZOSHostEx getZosHost()
    {
        checkWidget();
        return m_zosHost;
    }
}
