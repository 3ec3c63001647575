/*
 * Supplies the localized UI strings for the code coverage views; Eclipse NLS assigns each public
 * static field its text from the named properties bundle once, when the class is first loaded.
 */
package com.elnetec.codecoverage.ui.api.resources;

import org.eclipse.osgi.util.NLS;

public class CodeCoverageUiApiMessages extends NLS
{
	/**
	 * Base name of the properties bundle, whose keys must match the field names below exactly.
	 */
	private static final String BUNDLE_NAME = "com.elnetec.codecoverage.ui.api.resources.CodeCoverageUiApiMessages"; //$NON-NLS-1$

	public static String browse_button;
	public static String browse_filter_label;
	public static String browse_metadata_description;
	public static String browse_metadata_title;
	public static String browse_repository_dialog_title;
	public static String browse_repository_selection_label;
	public static String browse_repository_title;
	public static String code_coverage_title;
	public static String metadata_system_label;
	public static String metadata_test_label;
	public static String repository_label;
	
	public static String msg_repository_no_metadata;
	public static String msg_repository_open_error;
	public static String msg_repository_selection_dialog_search_repository;

	/**
	 * Runs before any field is read, so callers never see unset labels.
	 */
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, CodeCoverageUiApiMessages.class);
	}

}
