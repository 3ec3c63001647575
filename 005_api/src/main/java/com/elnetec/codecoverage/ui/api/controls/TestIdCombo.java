package com.elnetec.codecoverage.ui.api.controls;

import java.util.Collections;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * A widget which provides a drop-down combo box for selecting test case identifiers or names in the
 * repository.
 */
public class TestIdCombo extends BaseCombo
{
    /**
     * Constructs the test ID or name combo.
     * 
     * @param parent
     *            the parent composite
     */
    public TestIdCombo(Composite parent)
    {
        this(parent, null);
    }

    /**
     * Constructs the test ID or name combo.
     * 
     * @param parent
     *            the parent composite
     * @param initialTestText
     *            the text to pre-populate into the combo box or <code>null</code>
     */
    public TestIdCombo(Composite parent, String initialTestText)
    {
        // Uses the editable form of the base constructor.
        super(parent, initialTestText);
    }

    @Override
    protected List<String> getComponentList()
    {
        if (m_codeCoverageListServices != null)
        {
            // Read once during initialize, so later changes in the services are not shown.
            return m_codeCoverageListServices.getTestIds();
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
        return 15;
    }
}
