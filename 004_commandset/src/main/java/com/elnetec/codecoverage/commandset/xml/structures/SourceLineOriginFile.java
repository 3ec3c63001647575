package com.elnetec.codecoverage.commandset.xml.structures;

import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;
import com.elnetec.java.utilities.AssertionUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Information describing the source files used to build a given Cobol program.
 */
public class SourceLineOriginFile implements XMLParseBase {

   public enum FileType {
      /**
       * Copybook
       */
      COPYBOOK("C"),
      /**
       * Main Cobol program
       */
      MAIN("M");

      /**
       * Indicator
       */
      private String m_indicator;

      /**
       * Constructor
       * 
       * @param indicator
       *           the indicator that defines the type
       */
      private FileType(String indicator) {
         m_indicator = indicator;
      }

      /**
       * @return the indicator
       */
      public String getIndicator() {
         return m_indicator;
      }

      /**
       * Matches indicators ignoring case, so "c" gives COPYBOOK. Unknown or null input returns
       * null rather than throwing.
       */
      public static FileType getFileType(String indicator) {

         FileType rtnFileType = null;

         for (FileType fileType : FileType.values()) {
            String description = fileType.getIndicator();

            if (description.equalsIgnoreCase(indicator)) {
               rtnFileType = fileType;
               break;
            }
         }
         return rtnFileType;
      }
   }

   private static final HostServicesLogger m_logger = new HostServicesLogger(SourceLineOriginFile.class);

   /** Dataset name */
   private String m_datasetName;

   /** Member name */
   private String m_memberName;

   /** File type */
   private FileType m_fileType;

   /** The ranges in the source the file represents */
   private List<SourceLineOriginRange> m_lineRanges = new ArrayList<SourceLineOriginRange>();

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
         case "slodsn":
            m_datasetName = obj.toString();
            break;
         case "slomem":
            m_memberName = obj.toString();
            break;
         case "slotype":
            // An unrecognised slotype leaves the file type null.
            m_fileType = FileType.getFileType(obj.toString());
            break;
         case "slorange":
            m_lineRanges.add((SourceLineOriginRange) obj);
            break;
         default:
            m_logger.error(String.format("accept - unexpected xml tag=%s, value=%s", name, obj.toString()));
      }
   }

   /**
    * @return the datasetName
    */
   public String getDatasetName() {
      return m_datasetName;
   }

   /**
    * @return the memberName
    */
   public String getMemberName() {
      return m_memberName;
   }

   /**
    * @return the fileType
    */
   public FileType getFileType() {
      return m_fileType;
   }

   /**
    * @return the lineRanges
    */
   public List<SourceLineOriginRange> getLineRanges() {
      return m_lineRanges;
   }

   /**
    * Appends the incoming source line origin file information to this source file information
    * 
    * @param sourceLineOriginFile
    *           the contents of this object to append
    */
   public void append(SourceLineOriginFile sourceLineOriginFile) {

      // The incoming object must be a continuation fragment without its own dataset name. This is
      // checked before any field changes.
      AssertionUtilities.assertParameterStateIsNull(sourceLineOriginFile.m_datasetName, "sourceLineOriginFile", "m_datasetName");

      // Member and type are overwritten only when the fragment supplies them; otherwise this
      // file's values stay.
      if (sourceLineOriginFile.m_memberName != null) {
         m_memberName = sourceLineOriginFile.m_memberName;
      }

      if (sourceLineOriginFile.m_fileType != null) {
         m_fileType = sourceLineOriginFile.m_fileType;
      }

      // Guard is required because appendLineRanges reads the first incoming range.
      if (!sourceLineOriginFile.m_lineRanges.isEmpty()) {
         appendLineRanges(sourceLineOriginFile.m_lineRanges);
      }
   }

   /**
    * Appends the incoming line range list to this instance
    * 
    * @param lineRanges
    *           the line range list to be appended
    */
   private void appendLineRanges(List<SourceLineOriginRange> lineRanges) {

      if (!m_lineRanges.isEmpty()) {
         //
         // Check the last element in the existing list and first element in the incoming list
         // to see if these elements were originally one element that was split; resolve the split here
         //
         SourceLineOriginRange lastLineRange = m_lineRanges.get(m_lineRanges.size() - 1);
         // Start line -1 marks a range split across two chunks. Only this last/first pair is
         // checked. A trailing fragment here is dropped. Otherwise a leading fragment in the
         // incoming list is merged into the last range and removed from the caller's list.
         if (lastLineRange.getStartLine() == -1) {
            m_lineRanges.remove(m_lineRanges.size() - 1);
         } else if (lineRanges.get(0).getStartLine() == -1) {
            lastLineRange.append(lineRanges.get(0));
            lineRanges.remove(0);
         }
      }

      // The remaining range objects are shared, not copied.
      m_lineRanges.addAll(lineRanges);

   }

   @Override
   public String toString() {

      StringBuilder text = new StringBuilder(256);
      // Unset fields print as "null". Each range follows on its own tab-indented line.
      text.append(String.format("sloFile: dsn(%s), member(%s), type(%s)", m_datasetName, m_memberName, m_fileType));
      text.append(System.lineSeparator());
      for (SourceLineOriginRange range : m_lineRanges) {
         text.append("\t");
         text.append(range.toString());
         text.append(System.lineSeparator());
      }

      return text.toString();
   }

}
