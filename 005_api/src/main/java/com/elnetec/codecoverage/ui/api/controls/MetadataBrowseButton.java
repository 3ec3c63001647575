package com.elnetec.codecoverage.ui.api.controls;

import com.elnetec.codecoverage.api.exceptions.RepositoryAccessException;
import com.elnetec.codecoverage.api.exceptions.RepositoryAllocationException;
import com.elnetec.codecoverage.api.exceptions.RepositoryInvalidException;
import com.elnetec.codecoverage.api.exceptions.RepositoryNotFoundException;
import com.elnetec.codecoverage.api.resources.CodeCoverageServicesMessages;
import com.elnetec.codecoverage.ui.api.dialogs.MetadataBrowseDialog;
import com.elnetec.codecoverage.ui.api.metadata.IMetadataContentProvider;
import com.elnetec.codecoverage.ui.api.resources.CodeCoverageUiApiMessages;
import com.elnetec.ecc.core.exceptions.EccException;
import com.elnetec.frameworks.hostservices.client.HostServicesException;
import com.elnetec.frameworks.hostservices.client.UserCancelledException;
import com.elnetec.frameworks.hostservices.common.exceptions.HostException;
import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;
import com.elnetec.frameworks.hostservices.hostexplorer.utils.Console;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Composite;

/**
 * Base class for browse button controls for working with metadata on the host connected to the
 * code coverage report.
 */
public abstract class MetadataBrowseButton extends BaseBrowseButton
{
    /** Logger */
    private static final HostServicesLogger m_logger = new HostServicesLogger(
            MetadataBrowseButton.class);

    /** Provider of content for metadata */
    private IMetadataContentProvider m_contentProvider;

    /**
     * Gets the list of metadata values to display from the browse dialog.
     * 
     * @return a list of metadata items to show in the browse dialog
     * @throws EccException
     * @throws HostServicesException
     * @throws IOException
     * @throws RepositoryInvalidException
     * @throws RepositoryNotFoundException
     * @throws RepositoryAccessException
     * @throws RepositoryAllocationException
     */
    protected abstract List<String> getMetadata() throws EccException, HostServicesException,
            IOException, RepositoryInvalidException, RepositoryNotFoundException,
            RepositoryAccessException, RepositoryAllocationException;

    /**
     * Gets the metadata browse dialog to open when the browse button is pushed.
     * 
     * @param metadata
     *            the list of metadata items to fill into the browse dialog
     * @return the metadata browse dialog
     */
    protected abstract MetadataBrowseDialog getBrowseDialog(List<String> metadata);

    /**
     * Gets the user visible text label for the metadata.
     * 
     * @return the metadata label
     */
    protected abstract String getMetadataLabel();

    /**
     * Constructs a browse button component.
     *
     * @param parent
     *            the parent composite
     * @param provider
     *            the content provider to provide SVC data for the code coverage report
     */
    public MetadataBrowseButton(Composite parent, IMetadataContentProvider provider)
    {
        super(parent);
        // Assigned after super returns, so it is still null while the base constructor's
        // initialize runs.
        m_contentProvider = provider;
    }

    @Override
    protected void browsePressed()
    {
        try
        {
            // The list is sorted in place below, so getMetadata must return a modifiable list.
            List<String> metadata = getMetadata();
            // An empty result shows an information message instead of opening an empty dialog.
            if (!metadata.isEmpty())
            {
                Collections.sort(metadata);
                MetadataBrowseDialog dlg = getBrowseDialog(metadata);
                // Listeners are notified only when the dialog closes with OK.
                if (dlg.open() == Window.OK)
                {
                    String selectedMetadata = dlg.getSelectedMetadata();
                    notifyBrowseSelectionListeners(selectedMetadata);
                }
            }
            else
            {
                // The metadata label is lower-cased to fit into the message text.
                String msg = NLS.bind(CodeCoverageUiApiMessages.msg_repository_no_metadata, getMetadataLabel().toLowerCase());
                MessageDialog.openInformation(getShell(), CodeCoverageUiApiMessages.browse_repository_title, msg);
            }
        }
        catch (UserCancelledException e)
        {
            // Cancelling the host login is not treated as an error; it is only logged at debug
            // level.
            m_logger.debug("browsePressed - user cancelled the login dialog."); //$NON-NLS-1$
        }
        catch (IOException | EccException | HostServicesException e)
        {
            // Open failures name the content provider's repository and host:port, then show the
            // exception on the console.
            String msg = NLS.bind(CodeCoverageUiApiMessages.msg_repository_open_error, m_contentProvider.getRepositoryName(), m_contentProvider.getHost().getHostAndPort());
            MessageDialog.openError(getShell(), CodeCoverageUiApiMessages.browse_repository_title, msg);
            Console.getInstance().showException(m_logger, e);
        }
        catch (HostException e)
        {
            // Host errors are shown with the localized message mapped from the exception, without
            // writing to the console.
            String errorMessage = CodeCoverageServicesMessages.getLocalizedMessageForHostException(e);
            MessageDialog.openError(getShell(), CodeCoverageUiApiMessages.browse_repository_title, errorMessage);
        }
    }
}
