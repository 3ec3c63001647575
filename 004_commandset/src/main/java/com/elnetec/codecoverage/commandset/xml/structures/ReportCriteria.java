package com.elnetec.codecoverage.commandset.xml.structures;

import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

/**
 * Criteria to create a report.
 */
public class ReportCriteria implements XMLParseBase, XMLGenBase {

   /** System name */
   private String m_system;

   /** Test name */
   private String m_test;

   /** Load module name */
   private String m_loadModule;

   /** UserId */
   private String m_user;

   /** Program name */
   private String m_program;

   /**
    * Copies the specified object.
    * 
    * @param rhs
    *           object to copy
    */
   public void clone(ReportCriteria rhs) {
      // Overwrites this instance with rhs's five fields; unrelated to Object.clone. A null rhs
      // throws NullPointerException. The fields are Strings, so sharing them is enough.
      m_system = rhs.getSystem();
      m_test = rhs.getTest();
      m_user = rhs.getUser();
      m_loadModule = rhs.getLoadModule();
      m_program = rhs.getProgram();

   }

   /**
    * Stores a parsed XML element.
    * 
    * @param name
    *           XML tag name
    * @param obj
    *           parsed value
    */
   public void accept(String name, Object obj) {
      // Name must be non-null. Unknown tags are ignored without logging.
      if (name.equals("system")) {
         m_system = obj.toString();
      } else if (name.equals("test")) {
         m_test = obj.toString();
      } else if (name.equals("loadMod")) {
         m_loadModule = obj.toString();
      } else if (name.equals("user")) {
         m_user = obj.toString();
      } else if (name.equals("pgm")) {
         m_program = obj.toString();
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.elnetec.ecc.core.util.XMLGenBase#genXML(java.lang.StringBuffer)
    */
   @Override
   public void genXML(StringBuffer bfr) throws MissingRequiredData {

      // All five tags are always written, including null fields. Tag names must stay identical to
      // those in accept ("loadMod", "pgm") so output parses back.
      XMLUtilities.addBeginTag("reportCriteria", bfr);
      XMLUtilities.addTag("system", m_system, bfr);
      XMLUtilities.addTag("test", m_test, bfr);
      XMLUtilities.addTag("loadMod", m_loadModule, bfr);
      XMLUtilities.addTag("user", m_user, bfr);
      XMLUtilities.addTag("pgm", m_program, bfr);
      XMLUtilities.addEndTag("reportCriteria", bfr);
   }

   /**
    * @return the system
    */
   public String getSystem() {
      return m_system;
   }

   /**
    * @param system
    *           the system to set
    */
   public void setSystem(String system) {
      m_system = system;
   }

   /**
    * @return the test
    */
   public String getTest() {
      return m_test;
   }

   /**
    * @param test
    *           the test to set
    */
   public void setTest(String test) {
      m_test = test;
   }

   /**
    * @return the loadModule
    */
   public String getLoadModule() {
      return m_loadModule;
   }

   /**
    * @param loadModule
    *           the loadModule to set
    */
   public void setLoadModule(String loadModule) {
      m_loadModule = loadModule;
   }

   /**
    * @return the user
    */
   public String getUser() {
      return m_user;
   }

   /**
    * @param user
    *           the user to set
    */
   public void setUser(String user) {
      m_user = user;
   }

   /**
    * @return the program
    */
   public String getProgram() {
      return m_program;
   }

   /**
    * @param program
    *           the program to set
    */
   public void setProgram(String program) {
      m_program = program;
   }

}
