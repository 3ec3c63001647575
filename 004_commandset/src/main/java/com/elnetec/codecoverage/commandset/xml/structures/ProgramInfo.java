package com.elnetec.codecoverage.commandset.xml.structures;

import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Compile listing information for a program: statement information, source lines and information about which files the source lines came from.
 */
public class ProgramInfo implements XMLParseBase, Serializable {

   private static final long serialVersionUID = -5255490994810905677L;

   private static final HostServicesLogger m_logger = new HostServicesLogger(ProgramInfo.class);

   /** Statement information */
   private List<LineInfo> m_lineInfoList = new ArrayList<LineInfo>();

   /** Program source code */
   private List<String> m_srcLines = new ArrayList<String>();

   /**
    * Indexes the same LineInfo objects as m_lineInfoList by statement number. When a statement
    * number repeats, the map keeps the last one and the list keeps both.
    */
   private Map<Integer, LineInfo> m_lineInfoMap = new HashMap<Integer, LineInfo>(512);

   /** Listing source file information */
   private SourceLineOrigin m_sourceLineOrigin;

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
         case "lineInfo":
            // The value must be a LineInfo, or a ClassCastException is thrown. It goes through
            // addLineInfo so the list and map stay in step.
            addLineInfo((LineInfo) obj);
            break;
         // Accepted and discarded so this tag is not logged as unexpected.
         case "sourcehex":
            break;
         case "srcLine":
            m_srcLines.add(obj.toString());
            break;
         case "slo":
            m_sourceLineOrigin = (SourceLineOrigin) obj;
            break;
         default:
            m_logger.error(String.format("accept - unexpected xml tag=%s, value=%s", name, obj.toString()));
      }
   }

   /**
    * The only path that adds line info, so list and map always receive the same elements.
    */
   private void addLineInfo(LineInfo info) {
      m_lineInfoList.add(info);
      m_lineInfoMap.put(info.getStatementNumber(), info);
   }

   /**
    * @return the lineInfoList
    */
   public List<LineInfo> getLineInfoList() {
      return m_lineInfoList;
   }

   /**
    * @return the srcLines
    */
   public List<String> getSrcLines() {
      return m_srcLines;
   }

   /**
    * Provide the replacement flags for the requested statement number
    * 
    * @param stmtNum
    *           the requested statement number
    * @return the replacement flags for the requested statement number; four blanks if there is no information for it
    */
   public String getRepFlags(int stmtNum) {

      // Four blanks stand in for a statement with no line info, so callers always get four
      // columns.
      String repFlags = "    ";
      LineInfo info = m_lineInfoMap.get(stmtNum);
      if (info != null) {
         repFlags = info.getRepFlags();
      }

      return repFlags;
   }

   /**
    * Returns the LineInfo for the requested statement number
    * 
    * @param stmtNum
    *           the requested statement number
    * @return LineInfo if there is information for the requested statement number; <code>null</code> if the requested statement number has no information
    */
   public LineInfo getLineInfo(int stmtNum) {

      return m_lineInfoMap.get(stmtNum);
   }

   /**
    * Appends the incoming program info to this program info
    * 
    * @param pgmInfo
    *           the program info to be appended
    */
   public void append(ProgramInfo pgmInfo) {

      // A null argument is ignored. Line info is merged first, then the source origin, then the
      // source lines.
      if (pgmInfo != null) {
         if (!pgmInfo.getLineInfoList().isEmpty()) {
            appendLineInfoList(pgmInfo.getLineInfoList());
         }

         // Called even when the incoming origin is null. Either this object keeps null, or
         // SourceLineOrigin.append ignores the null.
         appendSourceLineOrigin(pgmInfo.getSourceLineOrigin());

         // Source lines are simply concatenated; unlike line info, no split handling is done.
         m_srcLines.addAll(pgmInfo.getSrcLines());
      }
   }

   /**
    * Appends the incoming list of line information elements to this object
    * 
    * @param lineInfoList
    *           the list of line information to append
    */
   private void appendLineInfoList(List<LineInfo> lineInfoList) {

      if (!m_lineInfoList.isEmpty()) {
         //
         // Check the last element in the existing list and first element in the incoming list
         // to see if these elements were originally one element that was split; resolve the split here
         //
         LineInfo lastLineInfo = m_lineInfoList.get(m_lineInfoList.size() - 1);
         // Statement number -1 marks a fragment of a LineInfo split across two chunks. Only this
         // last/first pair is checked. A trailing fragment here is dropped. A leading fragment in
         // the incoming list is merged into the last element and removed from the caller's list.
         // The caller guarantees the incoming list is non-empty.
         if (lastLineInfo.getStatementNumber() == -1) {
            m_lineInfoList.remove(m_lineInfoList.size() - 1);
         } else if (lineInfoList.get(0).getStatementNumber() == -1) {
            lastLineInfo.append(lineInfoList.get(0));
            lineInfoList.remove(0);
         }
      }

      for (LineInfo lineInfo : lineInfoList) {
         addLineInfo(lineInfo);
      }
   }

   /**
    * Appends the incoming source line origin information to this object
    * 
    * @param sourceLineOrigin
    *           the line origin information to be appended
    */
   private void appendSourceLineOrigin(SourceLineOrigin sourceLineOrigin) {

      if (m_sourceLineOrigin == null) {
         m_sourceLineOrigin = sourceLineOrigin;
      } else {
         m_sourceLineOrigin.append(sourceLineOrigin);
      }
   }

   /**
    * @return the sourceLineOrigin
    */
   public SourceLineOrigin getSourceLineOrigin() {
      return m_sourceLineOrigin;
   }

}
