/*
 * Stand-in for the maker's AllocVSAM: the CSS request that allocates a VSAM cluster.
 */
package com.elnetec.ecc.css.api.services;

import com.elnetec.ecc.core.util.XMLUtilities;

public class AllocVSAM
{
	private String m_clusterName;
	private String m_clusterUnits;
	private String m_clusterPrimary;
	private String m_mngClass;
	private String m_stgClass;
	private String m_clusterVolume;
	private String m_dataName;
	private String m_idxName;

	public void setClusterName(String clusterName)
	{
		m_clusterName = clusterName;
	}

	public String getClusterName()
	{
		return m_clusterName;
	}

	public void setClusterUnits(String clusterUnits)
	{
		m_clusterUnits = clusterUnits;
	}

	public void setClusterPrimary(String clusterPrimary)
	{
		m_clusterPrimary = clusterPrimary;
	}

	public void setMngClass(String mngClass)
	{
		m_mngClass = mngClass;
	}

	public void setStgClass(String stgClass)
	{
		m_stgClass = stgClass;
	}

	public void setClusterVolume(String clusterVolume)
	{
		m_clusterVolume = clusterVolume;
	}

	public void setDataName(String dataName)
	{
		m_dataName = dataName;
	}

	public void setIdxName(String idxName)
	{
		m_idxName = idxName;
	}

	/** The type of cluster the host formats. */
	protected String getClusterType()
	{
		return "VSAM";
	}

	public String genXML()
	{
		StringBuffer bfr = new StringBuffer();
		XMLUtilities.addBeginTag("CSS", bfr);
		XMLUtilities.addBeginTag("allocVSAM", bfr);
		XMLUtilities.addTag("type", getClusterType(), bfr);
		XMLUtilities.addTag("clustname", m_clusterName, bfr);
		XMLUtilities.addTag("dataname", m_dataName, bfr);
		XMLUtilities.addTag("idxname", m_idxName, bfr);
		XMLUtilities.addTag("units", m_clusterUnits, bfr);
		XMLUtilities.addTag("primary", m_clusterPrimary, bfr);
		XMLUtilities.addTag("mgmtclas", m_mngClass, bfr);
		XMLUtilities.addTag("storclas", m_stgClass, bfr);
		XMLUtilities.addTag("volumes", m_clusterVolume, bfr);
		XMLUtilities.addEndTag("allocVSAM", bfr);
		XMLUtilities.addEndTag("CSS", bfr);
		return bfr.toString();
	}
}
