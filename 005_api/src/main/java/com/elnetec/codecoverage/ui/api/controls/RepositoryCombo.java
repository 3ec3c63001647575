package com.elnetec.codecoverage.ui.api.controls;

import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;

import java.util.Collections;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * A widget which provides a drop-down combo box for selecting a Code Coverage repository on the active
 * zOS host perspective.
 */
public class RepositoryCombo extends BaseCombo
{
    /** The zOS host on which to browse for a repository */
    private IZOSHostEx m_zosHost;

    /**
     * Constructs the repository combo.
     * 
     * @param parent
     *            the parent composite
     * @param readOnly
     *            flag indicating whether or not the combo is read only or editable. A value of
     *            <code>true</code> indicates the combo is read only. A value of <code>false</code>
     *            indicates that the text field is editable.
     */
    public RepositoryCombo(Composite parent, boolean readOnly)
    {
        this(parent, null, readOnly);
    }

    /**
     * Constructs the repository combo.
     * 
     * @param parent
     *            the parent composite
     * @param initialRepositoryText
     *            the text to pre-populate into the combo box or <code>null</code>
     * @param readOnly
     *            flag indicating whether or not the combo is read only or editable. A value of
     *            <code>true</code> indicates the combo is read only. A value of <code>false</code>
     *            indicates that the text field is editable.
     */
    public RepositoryCombo(Composite parent, String initialRepositoryText, boolean readOnly)
    {
        this(parent, initialRepositoryText, null, readOnly);
    }

    /**
     * Constructs the repository combo.
     * 
     * @param parent
     *            the parent composite
     * @param initialRepositoryText
     *            the text to pre-populate into the combo box or <code>null</code>
     * @param zosHost
     *            the zOS host to search for repositories
     * @param readOnly
     *            flag indicating whether or not the combo is read only or editable. A value of
     *            <code>true</code> indicates the combo is read only. A value of <code>false</code>
     *            indicates that the text field is editable.
     */
    public RepositoryCombo(Composite parent, String initialRepositoryText, IZOSHostEx zosHost, boolean readOnly)
    {
        super(parent, initialRepositoryText, readOnly);
        m_zosHost = zosHost;
        // The super constructor initialized the combo before the host was known
        refresh();
    }

    /**
     * Initializes the repository combo.
     */
    @Override
    protected void initialize()
    {
        // Called from the BaseCombo constructor while m_zosHost is still null. This first refresh
        // therefore disables and empties the combo, and the constructor refreshes again once the
        // host is set.
        refresh();
        if (m_initialComponentText != null)
        {
            m_componentCombo.setText(m_initialComponentText);
        }
    }

    /**
     * Refreshes the list of repositories and display of the combo.
     */
    private void refresh()
    {
        // The current text is saved before the items are replaced and put back afterwards, so a
        // refresh keeps what the user typed.
        String componentText = m_componentCombo.getText();
        if (m_zosHost != null)
        {
            // The combo is re-enabled only when the containing composite is enabled, so a refresh
            // cannot turn on a combo inside a disabled container.
            if (getParent().isEnabled())
            {
                m_componentCombo.setEnabled(true);
            }
            List<String> componentList = getComponentList();
            m_componentCombo.setItems(componentList.toArray(new String[0]));
        }
        else
        {
            // Without a host there is nothing to list, so the combo is disabled and emptied.
            m_componentCombo.setEnabled(false);
            m_componentCombo.setItems(new String[0]);
        }
        m_componentCombo.setText(componentText);
    }

    /**
     * Gets the repository list to populate the combo box of repositories with.
     * 
     * @return the sorted list of zOS repositories
     */
    @Override
    protected List<String> getComponentList()
    {
        if (m_codeCoverageListServices != null)
        {
            // Reached from refresh only when a host is set.
            return m_codeCoverageListServices.getRepositories(m_zosHost);
        }
        else
        {
            return Collections.<String> emptyList();
        }
    }

    @Override
    protected int getTextLimit()
    {
        // Typed text is capped at this many characters. It is read during the base constructor, so
        // it must stay a constant.
        return 44;
    }

    /**
     * A convenience method to set the host and refresh the repository list.
     * 
     * @param zosHost
     *            the zos host
     */
    public void setZosHost(IZOSHostEx zosHost)
    {
        checkWidget();
        // && binds tighter than ||. The host is replaced and the list refreshed when a different
        // non-null host is given, or when no host is set yet. Passing null while a host is set is
        // ignored, as is passing the same host.
        if (zosHost != null && !zosHost.equals(m_zosHost) || m_zosHost == null)
        {
            m_zosHost = zosHost;
            refresh();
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
