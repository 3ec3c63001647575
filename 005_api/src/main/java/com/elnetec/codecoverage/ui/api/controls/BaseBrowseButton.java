package com.elnetec.codecoverage.ui.api.controls;

import com.elnetec.codecoverage.ui.api.events.BrowseSelectionEvent;
import com.elnetec.codecoverage.ui.api.events.IBrowseSelectionListener;
import com.elnetec.codecoverage.ui.api.resources.CodeCoverageUiApiMessages;
import com.elnetec.java.utilities.AssertionUtilities;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Abstract base class for browse button UI controls.
 */
public abstract class BaseBrowseButton extends Composite
{
    /** Selection button to open the component browse dialog */
    protected Button m_browseButton;

    /** List of browse selection listeners */
    protected List<IBrowseSelectionListener> m_browseSelectionListenerList;

    /**
     * Constructs a browse button component.
     * 
     * @param parent
     *            the parent composite
     */
    protected BaseBrowseButton(Composite parent)
    {
        super(parent, SWT.NONE);

        // Zero margins keep the composite the same size as the single button it wraps.
        GridLayout gridLayout = new GridLayout(1, true);
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        this.setLayout(gridLayout);

        m_browseButton = new Button(this, SWT.PUSH);
        m_browseButton.setText(CodeCoverageUiApiMessages.browse_button);
        m_browseButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                browsePressed();
            }
        });
        m_browseSelectionListenerList = new ArrayList<IBrowseSelectionListener>();
        // initialize runs here, before subclass constructors assign their own fields, so overrides
        // must not depend on them. The listener list is created first so initialize may already
        // use it.
        initialize();
    }

    /**
     * Initializes the browse button control.
     */
    protected void initialize()
    {
        this.setEnabled(true);
    }

    @Override
    public void setLayoutData(Object layoutData)
    {
        if (layoutData instanceof GridData)
        {
            GridData gridData = (GridData) layoutData;

            // The GC holds a native resource, so it is disposed as soon as the font metrics have
            // been read.
            GC gc = new GC(this);
            gc.setFont(JFaceResources.getDialogFont());
            FontMetrics fontMetrics = gc.getFontMetrics();
            gc.dispose();

            // Standard dialog button width in dialog units, converted with the dialog font. For
            // example, a 6-pixel average character width gives (6 * 61 + 2) / 4 = 92 pixels. The
            // button's own preferred width wins when its text is wider.
            int widthHint = Dialog.convertHorizontalDLUsToPixels(fontMetrics, IDialogConstants.BUTTON_WIDTH);
            Point minSize = m_browseButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
            gridData.widthHint = Math.max(widthHint, minSize.x);

            // The GridData goes to the inner button. The parent's layout reads it back through
            // getLayoutData, so the composite is laid out with the same data.
            m_browseButton.setLayoutData(gridData);
        }
        else
        {
            m_browseButton.setLayoutData(layoutData);
        }
    }

    @Override
    public Object getLayoutData()
    {
        return m_browseButton.getLayoutData();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        m_browseButton.setEnabled(enabled);
    }

    @Override
    public boolean getEnabled()
    {
        return m_browseButton.getEnabled();
    }

    /**
     * Handles actions for when the browse button is pushed.
     */
    protected abstract void browsePressed();

    /**
     * Convenience method to invoke all the browse selection listeners.
     * 
     * @param componentName
     *            the selected component name
     */
    protected void notifyBrowseSelectionListeners(String componentName)
    {
        BrowseSelectionEvent event = new BrowseSelectionEvent(this, componentName);
        // Listeners run in registration order over the live list, so a listener must not add or
        // remove listeners while being notified.
        for (IBrowseSelectionListener listener : m_browseSelectionListenerList)
        {
            listener.componentSelected(event);
        }
    }

    /**
     * Registers a listener for browse selection events to the component.  This be any object who
     * wants when there is a component selected using the browse dialog.
     * 
     * @param listener
     *            an object implementing {@link IBrowseSelectionListener}
     */
    public void addBrowseSelectionListener(IBrowseSelectionListener listener)
    {
        checkWidget();
        AssertionUtilities.assertParameterNotNull(listener, "listener"); //$NON-NLS-1$
        // Duplicates are kept, so a listener added twice is notified twice.
        m_browseSelectionListenerList.add(listener);
    }

    /**
     * Removes a previously registered listener for browse selection events.
     * 
     * @param listener
     *            an object implementing {@link IBrowseSelectionListener} and previously registered
     *            to this component.
     */
    public void removeBrowseSelectionListener(IBrowseSelectionListener listener)
    {
        checkWidget();
        AssertionUtilities.assertParameterNotNull(listener, "listener"); //$NON-NLS-1$
        // Removes only the first matching registration; a listener that was never added is
        // ignored.
        m_browseSelectionListenerList.remove(listener);
    }
}
