package com.elnetec.codecoverage.commandset.xml.structures;

import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Information describing where the source lines originally came from, including copybooks. Also includes
 * the statement numbers for key sections of the source.
 */
public class SourceLineOrigin implements XMLParseBase {

   private static final HostServicesLogger m_logger = new HostServicesLogger(SourceLineOrigin.class);

   /** Return code */
   private int m_rc = -1;

   /** Reason code */
   private String m_reasonCode;

   /** Identification division statement number */
   private int m_identificationDivisionStatementNumber = -1;

   /** Environment division statement number */
   private int m_environmentDivisionStatementNumber = -1;

   /** Data division statement number */
   private int m_dataDivisionStatementNumber = -1;

   /** Procedure division statement number */
   private int m_procedureDivisionStatementNumber = -1;

   /** List of source files */
   private List<SourceLineOriginFile> m_sourceFiles = new ArrayList<SourceLineOriginFile>();

   /**
    * Stores a parsed XML element; unexpected tags are logged.
    * 
    * @param name
    *           XML tag name
    * @param obj
    *           parsed value
    */
   public void accept(String name, Object obj) {
      switch (name) {
         case "slorc":
            // Numeric tags use Integer.parseInt. Non-numeric text throws NumberFormatException out
            // of accept.
            m_rc = Integer.parseInt(obj.toString());
            break;
         case "sloreasn":
            m_reasonCode = obj.toString();
            break;
         case "sloIDStm":
            m_identificationDivisionStatementNumber = Integer.parseInt(obj.toString());
            break;
         case "sloEDStm":
            m_environmentDivisionStatementNumber = Integer.parseInt(obj.toString());
            break;
         case "sloDDStm":
            m_dataDivisionStatementNumber = Integer.parseInt(obj.toString());
            break;
         case "sloPDStm":
            m_procedureDivisionStatementNumber = Integer.parseInt(obj.toString());
            break;
         case "slofile":
            // The value must be a SourceLineOriginFile, or a ClassCastException is thrown.
            m_sourceFiles.add((SourceLineOriginFile) obj);
            break;
         default:
            m_logger.error(String.format("accept - unexpected xml tag=%s, value=%s", name, obj.toString()));
      }
   }

   /**
    * @return the return code
    */
   public int getRc() {
      return m_rc;
   }

   /**
    * @return the reason code
    */
   public String getReasonCode() {
      return m_reasonCode;
   }

   /**
    * @return the sourceFiles
    */
   public List<SourceLineOriginFile> getSourceFiles() {
      return m_sourceFiles;
   }

   /**
    * Appends the incoming line origin information to this line origin information
    * 
    * @param sourceLineOrigin
    *           the object to be appended
    */
   public void append(SourceLineOrigin sourceLineOrigin) {
      // -1 and null mean "not supplied", so only values the incoming chunk actually carries
      // replace ours. Later chunks win for each field set twice.
      if (sourceLineOrigin != null) {
         if (sourceLineOrigin.m_rc != -1) {
            m_rc = sourceLineOrigin.m_rc;
         }

         if (sourceLineOrigin.m_reasonCode != null) {
            m_reasonCode = sourceLineOrigin.m_reasonCode;
         }

         if (sourceLineOrigin.m_identificationDivisionStatementNumber != -1) {
            m_identificationDivisionStatementNumber = sourceLineOrigin.m_identificationDivisionStatementNumber;
         }

         if (sourceLineOrigin.m_environmentDivisionStatementNumber != -1) {
            m_environmentDivisionStatementNumber = sourceLineOrigin.m_environmentDivisionStatementNumber;
         }

         if (sourceLineOrigin.m_dataDivisionStatementNumber != -1) {
            m_dataDivisionStatementNumber = sourceLineOrigin.m_dataDivisionStatementNumber;
         }

         if (sourceLineOrigin.m_procedureDivisionStatementNumber != -1) {
            m_procedureDivisionStatementNumber = sourceLineOrigin.m_procedureDivisionStatementNumber;
         }

         // Guard is required because appendSourceFiles reads the first incoming element.
         if (!sourceLineOrigin.m_sourceFiles.isEmpty()) {
            appendSourceFiles(sourceLineOrigin.m_sourceFiles);
         }
      }
   }

   /**
    * Appends the incoming source file list to this instance
    * 
    * @param sourceFiles
    *           the list of source files to be appended
    */
   private void appendSourceFiles(List<SourceLineOriginFile> sourceFiles) {

      if (!m_sourceFiles.isEmpty()) {
         //
         // Check the last element in the existing list and first element in the incoming list
         // to see if these elements were originally one element that was split; resolve the split here
         //
         SourceLineOriginFile lastSourceFile = m_sourceFiles.get(m_sourceFiles.size() - 1);
         // A null dataset name marks a file entry split across two chunks. Only this last/first
         // pair is checked. A trailing fragment here is dropped. Otherwise a leading fragment in
         // the incoming list is merged into the last file and removed from the caller's list.
         if (lastSourceFile.getDatasetName() == null) {
            m_sourceFiles.remove(m_sourceFiles.size() - 1);
         } else if (sourceFiles.get(0).getDatasetName() == null) {
            lastSourceFile.append(sourceFiles.get(0));
            sourceFiles.remove(0);
         }
      }

      // The remaining incoming file objects are shared, not copied.
      m_sourceFiles.addAll(sourceFiles);
   }

   /**
    * @return the identificationDivisionStatementNumber
    */
   public int getIdentificationDivisionStatementNumber() {
      return m_identificationDivisionStatementNumber;
   }

   /**
    * @return the environmentDivisionStatementNumber
    */
   public int getEnvironmentDivisionStatementNumber() {
      return m_environmentDivisionStatementNumber;
   }

   /**
    * @return the dataDivisionStatementNumber
    */
   public int getDataDivisionStatementNumber() {
      return m_dataDivisionStatementNumber;
   }

   /**
    * @return the procedureDivisionStatementNumber
    */
   public int getProcedureDivisionStatementNumber() {
      return m_procedureDivisionStatementNumber;
   }

}
