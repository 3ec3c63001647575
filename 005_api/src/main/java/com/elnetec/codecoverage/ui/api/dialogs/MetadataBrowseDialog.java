package com.elnetec.codecoverage.ui.api.dialogs;

import com.elnetec.codecoverage.ui.api.resources.CodeCoverageUiApiMessages;
import com.elnetec.frameworks.hostservices.hostexplorer.utils.SWTFactory;
import com.elnetec.frameworks.imagerepository.ElnetecImages;
import com.elnetec.frameworks.workbench.utils.ui.ElnetecTitleAreaDialog;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * This abstract class provides the common functionality used to filter and 
 * display available metadata contained in a Code Coverage repository such as System IDs or Test IDs. 
 *  
 */
public abstract class MetadataBrowseDialog extends ElnetecTitleAreaDialog implements ISelectionChangedListener
{
	protected Text m_metadataFilterText;
	protected TableViewer m_metadataViewer;
	protected Table m_metadataTable;
	protected List<String> m_metadataList;
	protected String m_selectedMetadata;
	
	protected final ModifyListener m_filterModifyListener = new ModifyListener() {
		
		@Override
		public void modifyText(ModifyEvent e)
		{
			if (e.widget.equals(m_metadataFilterText))
			{
				// Re-runs MetadataViewerFilter on every keystroke so the table always shows only
				// entries matching the current filter text. The false argument leaves the labels
				// of existing rows as they are.
				m_metadataViewer.refresh(false);
			}
			
		}};
		
	// Double click listener for the viewer
	protected final IDoubleClickListener m_doubleClickListener = new IDoubleClickListener() {

		@Override
		public void doubleClick(DoubleClickEvent event)
		{
			// Captures the clicked row into m_selectedMetadata before okPressed closes the dialog,
			// so getSelectedMetadata reports the row that was double-clicked.
			setSelection();
			okPressed();
		}
		
	};
	
	/**
	 * This viewer filter excludes non-matching entries.
	 *
	 */
	protected class MetadataViewerFilter extends ViewerFilter
	{
		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element)
		{
			boolean display = false;
			
			// Filter the descriptive text on any element
			String value = (String)element;
			// Prefix match that ignores case: filter "ab" shows "ABC1" and "abx", but not "XAB".
			// Every element is cast to String, so the input list may hold only strings.
			if (value.toUpperCase().startsWith(m_metadataFilterText.getText().toUpperCase()))
			{
				display = true;
			}
			
			return display;
		}
	}
	
	
	/**
	 * Constructor.
	 * 
	 * @param parentShell
	 * @param metadata
	 */
	protected MetadataBrowseDialog(Shell parentShell, List<String> metadata)
	{
		super(parentShell, CodeCoverageUiApiMessages.browse_repository_title, ElnetecImages.getInstance().getImage("IMG_CODECOVERAGE_ICON")); //$NON-NLS-1$
		// No selection until the user picks a row; cancelPressed resets to this same value.
		m_selectedMetadata = "";//$NON-NLS-1$
		m_metadataList = metadata;
	}
	
	@Override
	protected Composite createDialogControls(Composite parent)
	{
		setTitle(NLS.bind(CodeCoverageUiApiMessages.browse_metadata_title, getMetadataLabel()));
		setMessage(NLS.bind(CodeCoverageUiApiMessages.browse_metadata_description, getMetadataLabel().toLowerCase()));
		
		GridLayout gridLayout = new GridLayout(2,false);
		
		// Create the main composite
		GridData gridData = new GridData(SWT.FILL, SWT.TOP, true, true);
		Composite metadataBrowseComposite = SWTFactory.createComposite(parent, gridData, gridLayout);
		
		// Filter text
		SWTFactory.createLabel(metadataBrowseComposite, CodeCoverageUiApiMessages.browse_filter_label);
		GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		m_metadataFilterText = SWTFactory.createText(metadataBrowseComposite, layoutData, false, 44);
		m_metadataFilterText.addModifyListener(m_filterModifyListener);
		m_metadataFilterText.setFocus();
		
		// Viewer that displays the data
		TableColumnLayout tableColumnLayout = new TableColumnLayout();
		layoutData = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
		// Keeps the table at least 150 pixels tall even when the dialog is small or the list is
		// short.
		layoutData.heightHint = 150;
		layoutData.minimumHeight = 150;
		Composite tableViewerComposite = SWTFactory.createComposite(metadataBrowseComposite, layoutData, tableColumnLayout);
		
		m_metadataViewer = new TableViewer(tableViewerComposite, SWT.BORDER);
		m_metadataTable = m_metadataViewer.getTable();
		TableColumn column = new TableColumn(m_metadataTable, SWT.LEFT);
		column.setMoveable(false);
		column.setResizable(false);
		// The only column gets all the weight, so it always spans the full table width.
		tableColumnLayout.setColumnData(column, new ColumnWeightData(100));
		m_metadataViewer.setContentProvider(new ArrayContentProvider());
		m_metadataViewer.addSelectionChangedListener(this);
		m_metadataViewer.addDoubleClickListener(m_doubleClickListener);
		m_metadataViewer.setInput(m_metadataList);
		// Adding the filter refreshes the viewer, so the full list is shown filtered from the
		// start.
		m_metadataViewer.addFilter(new MetadataViewerFilter());
		
		return metadataBrowseComposite;
	}
	
	@Override
	protected void populateControls()
	{
		super.populateControls();
		// Starts with OK disabled, because no row is selected when the dialog opens.
		setButtonStates();
	}
	
	@Override
    protected void cancelPressed() {
        // A cancelled dialog must not report a row that was highlighted before cancelling.
        m_selectedMetadata = "";//$NON-NLS-1$
        super.cancelPressed();
    }	

    /**
	 * Returns a label based on context indicating what type of metadata
	 *  is being browsed for (System or Test)
	 *  
	 * @return
	 */
	public abstract String getMetadataLabel();
	
	/**
	 * @return The selected metadata 
	 */
	public String getSelectedMetadata()
	{
		return m_selectedMetadata;
	}

	/**
	 * Sets the button state after the selection changes. If there is nothing
	 * selected, disable the OK button.
	 */
	protected void setButtonStates()
	{
		// Don't allow empty selections this selection happens the Button is
		// enabled otherwise it is disabled.
		if(getButton(IDialogConstants.OK_ID) != null)
		{
			// setSelection also stores the selected text, so OK is enabled exactly when a value
			// has been captured.
			if(setSelection())
			{
				getButton(IDialogConstants.OK_ID).setEnabled(true);
			}
			else 
			{
				getButton(IDialogConstants.OK_ID).setEnabled(false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event)
	{
		setButtonStates();
	}

	/**
	 * Sets the selection only if a table row is selected.
	 * 
	 * @return true if selected is set, false otherwise.
	 */
	private boolean setSelection()
	{
		boolean selectionSet = false;

		// getSelectionIndex is -1 when no row is selected. The table is created without SWT.MULTI,
		// so at most one row is selected and [0] is that row.
		if (m_metadataTable.getSelectionIndex() >= 0)
		{
			m_selectedMetadata = m_metadataTable.getSelection()[0].getText();
			selectionSet = true;
		}

		return selectionSet;
	}

}
