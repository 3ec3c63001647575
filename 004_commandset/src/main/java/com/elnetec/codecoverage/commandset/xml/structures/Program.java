package com.elnetec.codecoverage.commandset.xml.structures;

import com.elnetec.codecoverage.commandset.util.DateTimeUtilities;
import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds properties that describe individual programs.
 */
public class Program implements XMLGenBase, XMLParseBase, Serializable {

   /**
    * The serialized form is the property map, so the field layout and this ID must stay unchanged
    * for saved objects to read back.
    */
   private static final long serialVersionUID = 8936581306179658483L;

   /** Program properties. */
   private Map<String, String> m_properties = new HashMap<>();

   /**
    * Stores the text value of a parsed XML element as a property.
    * 
    * @param name
    *           XML tag name
    * @param obj
    *           parsed value
    */
   public void accept(final String name, final Object obj) {
      // Keeps only the text form of the value, so a null value throws NullPointerException. A
      // repeated tag replaces the earlier value.
      m_properties.put(name, obj.toString());
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.elnetec.ecc.core.util.XMLGenBase#genXML(java.lang.StringBuffer)
    */
   @Override
   public void genXML(StringBuffer bfr) {

      XMLUtilities.addBeginTag("program", bfr);
      XMLUtilities.addTag("pgmName", getName(), bfr);

      // Date and time are written as a pair, and only when a compile date was stored. If only the
      // date is present, compTime is written as an empty string.
      if (m_properties.containsKey("compDate")) {
         XMLUtilities.addTag("compDate", getCompileDate(), bfr);
         XMLUtilities.addTag("compTime", getCompileTime(), bfr);
      }

      String debug = getDebug();
      // The debug tag is left out when no flag was set, because an absent property reads back as
      // an empty string.
      if ((debug != null) && (!debug.isEmpty())) {
         XMLUtilities.addTag("debug", getDebug(), bfr);
      }

      XMLUtilities.addEndTag("program", bfr);

   }

   /**
    * @return the program name
    */
   public String getName() {
      return getStringValue("pgmName");
   }

   /**
    * @return the compile date
    */
   public String getCompileDate() {
      return getStringValue("compDate");
   }

   /**
    * @return the compile time
    */
   public String getCompileTime() {
      return getStringValue("compTime");
   }

   /**
    * @return the debug flag "Y" or "N"
    */
   public String getDebug() {
      return getStringValue("debug");
   }

   /**
    * @return compile date and time
    */
   public String getCompileDateTime() {
      // The stored compile date must match the pattern MM/dd/yy, for example "03/15/21".
      String compDate = DateTimeUtilities.convertToISODate(getCompileDate(), DateTimeUtilities.DATE_FORMAT_MM_DD_YY);
      String compTime = DateTimeUtilities.getDisplayTime(getCompileTime());
      return String.format("%s %s", compDate, compTime);
   }

   /**
    * @return String representation of the specified property
    * 
    * @param key
    *           XML tag name associated with the property
    */
   private String getStringValue(String key) {
      // An absent property gives an empty string instead of null, so every public getter returns
      // non-null text.
      String value = "";
      Object obj = m_properties.get(key);
      if (obj != null) {
         value = obj.toString();
      }
      return value;
   }

   /**
    * @return the key which is the program name and compile date time
    */
   public String getKey() {
      // %S upper-cases the compile date and time part, while the program name keeps its case.
      return String.format("%s - %S", getName(), getCompileDateTime());
   }

   /**
    * Sets the program compile date.
    * 
    * @param date
    *           the text value to use
    */
   public void setCompileDate(String date) {
      m_properties.put("compDate", date);
   }

   /**
    * Sets the program compile time.
    * 
    * @param time
    *           the text value to use
    */
   public void setCompileTime(String time) {
      m_properties.put("compTime", time);
   }

   /**
    * Sets the program name.
    * 
    * @param name
    *           the program name
    */
   public void setName(String name) {
      m_properties.put("pgmName", name);
   }

   /**
    * Sets the "program built with debug" flag.
    * 
    * @param isDebug
    *           <code>true</code> if the program has debug symbols; otherwise <code>false</code>
    */
   public void setDebug(boolean isDebug) {
      // Stored as "Y" or "N" so it reads back through getDebug in the same form that parsing
      // produces.
      String value = "N";
      if (isDebug) {
         value = "Y";
      }
      m_properties.put("debug", value);
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString() {

      StringBuilder bfr = new StringBuilder(256);
      bfr.append(Program.class.getSimpleName());
      bfr.append(":");
      bfr.append(getName());
      bfr.append(",");
      bfr.append(" ");
      bfr.append("compDate");
      bfr.append(":");
      bfr.append(getCompileDate());
      bfr.append(",");
      bfr.append(" ");
      bfr.append("compTime");
      bfr.append(":");
      bfr.append(getCompileTime());
      bfr.trimToSize();
      return bfr.toString();
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public boolean equals(Object rhs) {

      boolean isEqual = false;
      if (rhs instanceof Program) {

         Map<String, String> rhsProperties = ((Program) rhs).getProperties();
         // Every property is compared, including debug. Two programs with the same name and
         // compile stamp are unequal if only one has a debug flag.
         isEqual = m_properties.equals(rhsProperties);
      }

      return isEqual;
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 17;
      // The hash comes from the mutable property map. Changing a property while the object sits in
      // a hash-based collection makes it unreachable there.
      result = prime * result + ((m_properties == null) ? 0 : m_properties.hashCode());
      return result;
   }

   /**
    * @return the properties
    */
   public Map<String, String> getProperties() {
      // Returns the live map, not a copy. Edits through it change equals, hashCode and the
      // generated XML.
      return m_properties;
   }

}
