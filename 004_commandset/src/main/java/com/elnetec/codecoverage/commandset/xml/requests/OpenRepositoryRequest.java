package com.elnetec.codecoverage.commandset.xml.requests;

import com.elnetec.codecoverage.api.structures.MetadataOption;
import com.elnetec.codecoverage.commandset.util.CodeCoverageHostVersion;
import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Associates a &lt;request&gt; tag with a &lt;openRepos&gt; tag. Defined in Common Code Coverage as a request in a &lt;XV&gt; XML message received by the cuSerialize program.
 * Opens a previously-closed repository for analysis, display, processing, or report generation.
 */
public class OpenRepositoryRequest extends CodeCoverageRequest
	{
	/**
	 * Minimum width of each quoted data set name. Longer names are not truncated.
	 */
	public static final int PADDED_LENGTH = 45;

	private List<String> m_repositories = new ArrayList<>();
	private List<String> m_ddioOverrides = new ArrayList<>();

	private boolean m_mergeDebug;

	/**
	 * Defaults to NONE, and setMetadataOption maps null back to NONE, so this is never null.
	 */
	private MetadataOption m_metadataOption = MetadataOption.NONE;
	
	@Override
	public void genXML(final StringBuffer bfr) throws MissingRequiredData
		{
		// At least one repository is required. The DDIO override list may be empty.
		if (m_repositories.isEmpty())
			{
			throw new MissingRequiredData("repos", OpenRepositoryRequest.class.getSimpleName()); //$NON-NLS-1$
			}

		XMLUtilities.addBeginTag(getRequestTag(), bfr);

		XMLUtilities.addTag("mergeDebug", String.valueOf(m_mergeDebug), bfr); //$NON-NLS-1$
		// The counts go before the lists. ddioCount is written as 0 when there are no overrides.
		XMLUtilities.addTag("reposCount", m_repositories.size(), bfr); //$NON-NLS-1$
		XMLUtilities.addTag("ddioCount", m_ddioOverrides.size(), bfr); //$NON-NLS-1$
		XMLUtilities.addStringListTag("reposList","repos", m_repositories, bfr); //$NON-NLS-1$ //$NON-NLS-2$
		XMLUtilities.addStringListTag("ddioList","ddio", m_ddioOverrides, bfr); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Add the <option> tag only if the cuSerialize program is at the 
		// minimum version that supports this feature
		if (CodeCoverageHostVersion.canHandleMetadataOptions())
			{
			XMLUtilities.addTag("option", m_metadataOption.getXmlValue(), bfr); //$NON-NLS-1$
			}

		XMLUtilities.addEndTag(getRequestTag(), bfr);
		}

	@Override
	protected String getRequestTag()
		{
		return "openRepos"; //$NON-NLS-1$
		}

	/**
	 * This sets the flag to merge Debug datasets or not
	 * 
	 * @param merge
	 *            true to merge the debug datasets
	 */
	public void setMergeDebug(boolean merge)
		{
		m_mergeDebug = merge;
		}

	public void addRepository(final String repos)
		{
		final String formatted = formatDataset(repos, PADDED_LENGTH);
		m_repositories.add(formatted);
		}

	public void addDDIOOverride(final String ddio)
		{
		final String formattedDDIO = formatDataset(ddio, PADDED_LENGTH);
		m_ddioOverrides.add(formattedDDIO);
		}

	/**
	 * Packages the data set name such that it is surrounded by single quotes and a minimum length.
	 * 
	 * @param dataset
	 *            the dataset value to send to the cuSerialize host program
	 * @param paddedLength
	 *            minimum length of the returned data set string
	 * @return formatted data set name for sending to the cuSerialize host program
	 */
	private String formatDataset(final String dataset, final int paddedLength)
		{
		// Quotes are always added, even if already present. Example: A.B becomes 'A.B' (5
		// characters) followed by 40 spaces, 45 in all. A null name becomes 'null'.
		final String quotedDataset = String.format("%s%s%s", "'", dataset, "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		final StringBuilder paddedValue = new StringBuilder(paddedLength);

		paddedValue.append(quotedDataset);
		for (int i = quotedDataset.length(); i < paddedLength; i++)
			{
			paddedValue.append(" "); //$NON-NLS-1$
			}
		return paddedValue.toString();
		}
	
	/**
	 * Returns the live list of padded, quoted names, so changes made through it alter what genXML
	 * sends.
	 */
	public List<String> getRepositories()
	    {
	    return m_repositories;
	    }

	public void setMetadataOption(MetadataOption metadataOption)
		{
		if (metadataOption!=null)
			{
			m_metadataOption = metadataOption;
			}
		else
			{
			m_metadataOption = MetadataOption.NONE;
			}
		}
	}
