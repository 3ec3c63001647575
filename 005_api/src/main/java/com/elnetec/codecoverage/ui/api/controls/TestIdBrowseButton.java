package com.elnetec.codecoverage.ui.api.controls;

import com.elnetec.codecoverage.api.exceptions.RepositoryAccessException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAllocationException;
import com.elnetec.codecoverage.api.exceptions.RepositoryInvalidException;
import com.elnetec.codecoverage.api.exceptions.RepositoryNotFoundException;
import com.elnetec.codecoverage.ui.api.dialogs.MetadataBrowseDialog;
import com.elnetec.codecoverage.ui.api.dialogs.TestIdBrowseDialog;
import com.elnetec.codecoverage.ui.api.metadata.ITestIdContentProvider;
import com.elnetec.codecoverage.ui.api.resources.CodeCoverageUiApiMessages;
import com.elnetec.ecc.core.exceptions.EccException;
import com.elnetec.frameworks.hostservices.client.HostServicesException;

import java.io.IOException;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * Browse button for finding test case identifiers available in the repository on the active zOS
 * host perspective.
 */
public class TestIdBrowseButton extends MetadataBrowseButton
{
    /** Provider of test identifier or name content for code coverage reports */
    private ITestIdContentProvider m_testIdContentProvider;

    /**
     * Constructs the test case identifier or name browse button.
     *
     * @param parent
     *            the parent composite
     * @param contentProvider
     *            the provider of test data for code coverage reports
     */
    public TestIdBrowseButton(Composite parent, ITestIdContentProvider contentProvider)
    {
        // The same provider goes to the base class for the error messages and is kept here under
        // its test ID type for getMetadata.
        super(parent, contentProvider);
        m_testIdContentProvider = contentProvider;
    }

    @Override
    protected List<String> getMetadata() throws EccException, HostServicesException, IOException,
            RepositoryInvalidException, RepositoryNotFoundException, RepositoryAccessException,
            RepositoryAllocationException
    {
        // browsePressed sorts this list in place, and shows a message instead of the dialog when
        // it is empty.
        return m_testIdContentProvider.getTestIds();
    }

    @Override
    protected MetadataBrowseDialog getBrowseDialog(List<String> metadata)
    {
        // The dialog receives the list already sorted by browsePressed.
        return new TestIdBrowseDialog(getShell(), metadata);
    }

    @Override
    protected String getMetadataLabel()
    {
        // Lower-cased into the message shown when the list is empty.
        return CodeCoverageUiApiMessages.metadata_test_label;
    }

}
