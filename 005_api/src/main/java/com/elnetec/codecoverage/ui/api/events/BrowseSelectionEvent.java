package com.elnetec.codecoverage.ui.api.events;

import com.elnetec.codecoverage.ui.api.controls.BaseBrowseButton;

/**
 * An event used for indicating when an item has been selected from a browse dialog.
 *
 */
public class BrowseSelectionEvent
{
	/* The button that initiated the browse */
	public BaseBrowseButton browseButton;
	
	/* The selected item, in string form */
	public String componentName;
	
	/**
	 * Constructor.
	 * 
	 * @param browseButton
	 * @param componentName
	 */
	public BrowseSelectionEvent(BaseBrowseButton browseButton,
			                    String componentName)
	{
		// Both fields are public and mutable. Listeners read them directly, and any listener can
		// change them.
		this.browseButton = browseButton;
		this.componentName = componentName;
	}
	
}
