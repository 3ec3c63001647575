package com.elnetec.codecoverage.ui.api.events;

/**
 * A listener used for listening for browse selection events 
 *   
 */
public interface IBrowseSelectionListener
{
	/**
	 * Indicates when a button has been pressed and a selection
	 * has been made.
	 * 
	 * @param event
	 */
	public void componentSelected(BrowseSelectionEvent event);
}
