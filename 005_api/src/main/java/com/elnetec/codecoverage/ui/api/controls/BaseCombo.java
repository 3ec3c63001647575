package com.elnetec.codecoverage.ui.api.controls;

import com.elnetec.codecoverage.ui.api.CodeCoverageUiServicesProvider;
import com.elnetec.codecoverage.ui.api.repository.ICodeCoverageListServices;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * Abstract base class for metadata combo.
 */
public abstract class BaseCombo extends Composite implements ModifyListener
{
    /** The combo box with the list of metadata */
    protected Combo m_componentCombo;

    /** The list of modify listeners */
    private List<ModifyListener> m_modifyListenerList;

    /** The initial metadata text or <code>null</code> */
    protected String m_initialComponentText;

    /** The provider of code coverage list services */
    protected ICodeCoverageListServices m_codeCoverageListServices;

    /**
     * Constructs the metadata combo composite.
     * 
     * @param parent
     *            the parent composite
     */
    protected BaseCombo(Composite parent)
    {
        this(parent, null);
    }

    /**
     * Constructs the metadata combo composite.
     * 
     * @param parent
     *            the parent composite
     * @param initialComponentText
     *            the text to pre-populate into the combo box or <code>null</code>
     */
    protected BaseCombo(Composite parent, String initialComponentText)
    {
        this(parent, initialComponentText, false);
    }

    /**
     * Constructs the metadata combo composite.
     * 
     * @param parent
     *            the parent composite
     * @param initialComponentText
     *            the text to pre-populate into the combo box or <code>null</code>
     * @param readOnly
     *            flag indicating whether or not the combo is read only or editable. A value of
     *            <code>true</code> indicates the combo is read only. A value of <code>false</code>
     *            indicates that the text field is editable.
     */
    protected BaseCombo(Composite parent, String initialComponentText, boolean readOnly)
    {
        super(parent, SWT.NONE);

        GridLayout gridLayout = new GridLayout(1, true);
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        this.setLayout(gridLayout);

        // READ_ONLY is added only when requested, so the two shorter constructors always build an
        // editable combo.
        int styleFlags = SWT.DROP_DOWN;
        if (readOnly)
        {
            styleFlags |= SWT.READ_ONLY;
        }
        m_componentCombo = new Combo(this, styleFlags);
        m_componentCombo.setVisibleItemCount(15);
        // Called from this constructor before subclass fields are assigned, so implementations
        // must return a value that does not depend on them.
        m_componentCombo.setTextLimit(getTextLimit());
        // Inserted text is upper-cased before it reaches the combo, so getText never returns
        // lower-case letters from typing or pasting.
        m_componentCombo.addVerifyListener(new VerifyListener()
        {
            public void verifyText(VerifyEvent e)
            {
                // Ensure the text is all upper case
                e.text = StringUtils.upperCase(e.text);
            }
        });

        // The list and the forwarding listener must exist before initialize. Setting the initial
        // text raises modify events, and modifyText forwards them through this list.
        m_modifyListenerList = new ArrayList<ModifyListener>();
        m_componentCombo.addModifyListener(this);

        m_initialComponentText = initialComponentText;

        // The services are looked up once here. If none are registered yet the field stays null,
        // and subclasses fall back to an empty list.
        if (CodeCoverageUiServicesProvider.hasCodeCoverageUiServices())
        {
            m_codeCoverageListServices = CodeCoverageUiServicesProvider.getCodeCoverageUiServices().getCodeCoverageListServices();
        }

        // Runs after the list services are resolved because getComponentList uses them. Subclass
        // fields are still unset at this point.
        initialize();
    }

    /**
     * Initializes the metadata combo composite.
     */
    protected void initialize()
    {
        m_componentCombo.setEnabled(true);

        List<String> componentList = getComponentList();
        m_componentCombo.setItems(componentList.toArray(new String[0]));

        if (m_initialComponentText != null)
        {
            // The initial text is set after the items are replaced, so it does not have to be one
            // of the listed items.
            m_componentCombo.setText(m_initialComponentText);
        }
    }

    @Override
    public void setLayoutData(Object layoutData)
    {
        // Layout data lives on the inner combo. getLayoutData reads it back, so the parent layout
        // sizes the composite with the same data.
        m_componentCombo.setLayoutData(layoutData);
    }

    @Override
    public Object getLayoutData()
    {
        return m_componentCombo.getLayoutData();
    }

    /**
     * Gets the resource list to populate the combo box of metadata with.
     * 
     * @return the sorted list of metadata
     */
    protected abstract List<String> getComponentList();

    /**
     * Returns the maximum number of text characters allowed for the metadata.
     * 
     * @return the maximum number of text characters
     */
    protected abstract int getTextLimit();

    /**
     * Adds a modify listener to the metadata combo widget.  That is a listener for when the
     * combo's metadata text has been changed.
     * 
     * @param listener
     *            the modify listener to add
     */
    public void addModifyListener(ModifyListener listener)
    {
        checkWidget();
        // Duplicates are kept and are notified once per registration.
        m_modifyListenerList.add(listener);
    }

    /**
     * Removes a modify listener to the metadata combo widget.
     * 
     * @param listener
     *            the modify listener to remove
     */
    public void removeModifyListener(ModifyListener listener)
    {
        checkWidget();
        m_modifyListenerList.remove(listener);
    }

    /**
     * Sets the text of the metadata combo widget.
     * 
     * @param text
     *            the metadata text to set
     */
    public void setText(String text)
    {
        checkWidget();
        m_componentCombo.setText(text);
    }

    /**
     * Gets the text of the metadata combo.
     * 
     * @return the metadata text
     */
    public String getText()
    {
        checkWidget();
        return m_componentCombo.getText();
    }

    /**
     * Gets the metadata combo widget.
     * 
     * @return the metadata combo widget
     */
    public Combo getCombo()
    {
        return m_componentCombo;
    }

    /**
     * Processes metadata text modifications by notifying the registered modification listeners.
     * 
     * @param e
     *            the modification event
     */
    @Override
    public void modifyText(ModifyEvent e)
    {
        // Listeners see this composite as the event source instead of the inner Combo. The event
        // object is changed in place before it is forwarded.
        e.widget = this;
        for (ModifyListener listener : m_modifyListenerList)
        {
            listener.modifyText(e);
        }
    }
}
