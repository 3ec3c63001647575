package com.elnetec.codecoverage.commandset.xml.structures;

import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds a report configuration.
 */
public class ReportConfiguration implements XMLParseBase, XMLGenBase {

   /** The name of the report */
   private String m_reportName;

   /** The summary type of the report */
   private String m_summaryType;

   /** The type of items in the data list (program, system, test, etc) */
   private String m_dataListType;

   /** Criteria for the report */
   private ReportCriteria m_reportCriteria;

   /** List of filtered data */
   private List<Object> m_dataList = new ArrayList<>();

   /** Merge debug records flag */
   private boolean m_mergeDebug;

   /** Filter names */
   private Set<String> m_filterNames = new HashSet<>();

   /**
    * Stores a parsed XML element.
    * 
    * @param name
    *           XML tag name
    * @param obj
    *           parsed value
    */
   public void accept(String name, Object obj) {
      // Name must be non-null. The tag checks come before the Program check, so a value under one
      // of these tags is stored by tag and not as a Program.
      if (name.equals("name")) {
         m_reportName = obj.toString();
      } else if (name.equals("summaryType")) {
         m_summaryType = obj.toString();
      } else if (name.equals("listType")) {
         m_dataListType = obj.toString();
      } else if (name.equals("reportCriteria")) {
         m_reportCriteria = (ReportCriteria) obj;
      } else if (name.equals("data")) {
         m_dataList.add(obj.toString());
      } else if (name.equals("filterName")) {
         m_filterNames.add(obj.toString());
      } else if (obj instanceof Program) {
         m_dataList.add(obj);
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.elnetec.ecc.core.util.XMLGenBase#genXML(java.lang.StringBuffer)
    */
   @Override
   public void genXML(StringBuffer bfr) throws MissingRequiredData {

      XMLUtilities.addBeginTag("report", bfr);
      // Output order is name, summaryType, listType, data list, criteria, then filters. The
      // merge-debug flag is neither written here nor read by accept.
      XMLUtilities.addTag("name", m_reportName, bfr);
      XMLUtilities.addTag("summaryType", m_summaryType, bfr);
      XMLUtilities.addTag("listType", m_dataListType, bfr);

      // marshall the data list
      addDataListToXML(bfr);

      // marshall the report criteria
      if (m_reportCriteria != null) {
         // The criteria element is written only when criteria exist. Calling getReportCriteria
         // beforehand creates them, so the element then appears.
         m_reportCriteria.genXML(bfr);
      }

      // write out any filters
      for (String filterName : m_filterNames) {
         // Filters come from a HashSet, so their output order is not fixed.
         XMLUtilities.addTag("filterName", filterName, bfr);
      }

      XMLUtilities.addEndTag("report", bfr);

   }

   /**
    * Adds data list to generated XML.
    * 
    * @param bfr
    *           the generated XML
    * @throws MissingRequiredData
    *            XML marshalling error occurred
    */
   private void addDataListToXML(StringBuffer bfr) throws MissingRequiredData {

      // setDataList may have stored null, so a null list is treated as empty.
      if (m_dataList != null) {
         for (Object obj : m_dataList) {
            // Program entries write their own program element. Plain strings are written as data
            // tags, which accept reads back as strings.
            if (obj instanceof XMLGenBase) {
               ((XMLGenBase) obj).genXML(bfr);
            } else {
               XMLUtilities.addTag("data", obj.toString(), bfr);
            }
         }
      }
   }

   /**
    * @return the reportName
    */
   public String getReportName() {
      return m_reportName;
   }

   /**
    * @return the summaryType
    */
   public String getSummaryType() {
      return m_summaryType;
   }

   /**
    * @return the reportCriteria
    */
   public ReportCriteria getReportCriteria() {
      if (m_reportCriteria == null) {
         // Creates empty criteria on first use, so this getter never returns null.
         m_reportCriteria = new ReportCriteria();
      }
      return m_reportCriteria;
   }

   /**
    * @param rptCriteria
    *           the value to set
    */
   public void setReportCriteria(ReportCriteria rptCriteria) {
      m_reportCriteria = rptCriteria;
   }

   /**
    * @return the list of filtered data
    */
   public List<Object> getDataList() {
      return m_dataList;
   }

   /**
    * @param list
    *           the data list
    */
   public void setDataList(List<Object> list) {
      // Stores the given list itself and accepts null; hasDataList and genXML both allow for null.
      m_dataList = list;
   }

   /**
    * @return the dataListType
    */
   public String getDataListType() {
      return m_dataListType;
   }

   /**
    * @param listType
    *           the data list type
    */
   public void setDataListType(String listType) {
      m_dataListType = listType;
   }

   /**
    * @return <code>true</code> if the data list contains elements; otherwise <code>false</code>
    */
   public boolean hasDataList() {
      boolean hasDataList = false;

      if (m_dataList != null) {
         if (!m_dataList.isEmpty()) {
            hasDataList = true;
         }
      }

      return hasDataList;
   }

   /**
    * @return <code>true</code> if debug tests records are to be merged; <code>false</code> if debug test records are not to be merged.
    */
   public boolean isMergeDebug() {
      return m_mergeDebug;
   }

   /**
    * Sets the merge debug indicator.
    * 
    * @param mergeDebug
    *           merge debug flag
    */
   public void setMergeDebug(boolean mergeDebug) {
      m_mergeDebug = mergeDebug;
   }

   /**
    * @return the filter names
    */
   public Set<String> getFilters() {
      return m_filterNames;
   }

   /**
    * @param name
    *           text name to use
    */
   public void setReportName(String name) {
      m_reportName = name;
   }

   /**
    * @param type
    *           the value to set
    */
   public void setSummaryType(String type) {
      m_summaryType = type;
   }

   /**
    * @param filterNames
    *           the filterNames to set
    */
   public void setFilters(Set<String> filterNames) {
      // Stores the given set itself, so later changes by the caller show up here.
      m_filterNames = filterNames;
   }

}
