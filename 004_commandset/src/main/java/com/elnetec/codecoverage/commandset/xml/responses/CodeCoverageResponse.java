package com.elnetec.codecoverage.commandset.xml.responses;

import com.elnetec.codecoverage.commandset.util.Constants;
import com.elnetec.codecoverage.commandset.xml.structures.DSNError;
import com.elnetec.ecc.core.util.XMLParseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for code coverage responses.
 */
public abstract class CodeCoverageResponse implements XMLParseBase, Serializable {
    private static final long serialVersionUID = -5368244006683191490L;

    /**
     * Errors are keyed by their exact, case-sensitive type text. A DSNError without a type is
     * stored under the null key.
     */
    private Map<String, List<DSNError>> m_dsnErrors = new HashMap<String, List<DSNError>>();

    public CodeCoverageResponse() {
    }

    @Override
    public void accept(String xmlName, Object object) {
        // add any dsn error, grouped by its type
        if (xmlName.equals("dsnError")) {
            // The cast expects the parser to hand over a DSNError for every dsnError element.
            DSNError error = (DSNError)object;
            List<DSNError> list = m_dsnErrors.get(error.getType());
            if (list == null) {
                list = new ArrayList<DSNError>();
                m_dsnErrors.put(error.getType(), list);
            }
            list.add(error);
        }
    }

    /**
     * Joins the dataset names of one type with line separators, with none after the last. For
     * example, "A.X" and "B.Y" give "A.X", a separator, then "B.Y". A type with no errors gives
     * the empty string.
     */
    private String getErrorText(String type) {
        StringBuilder text = new StringBuilder(256);
        List<DSNError> errorList = m_dsnErrors.get(type);
        if (errorList != null) {
            int size = errorList.size();
            for (int i = 0; i < size; i++) {
                DSNError dsnError = errorList.get(i);
                text.append(dsnError.getDataset());
                if (i < size - 1) {
                    text.append(Constants.LINE_SEPARATOR);
                }
            }
        }
        return text.toString();
    }

    /**
     * Get any repository error text.
     *
     * @return repository error text
     */
    public String getRepositoryErrorText() {
        return getErrorText("Repository");
    }

    /**
     * Get any DDIO error text.
     *
     * @return DDIO error text
     */
    public String getDDIOErrorText() {
        return getErrorText("DDIO");
    }

    /**
     * Check if there is a repository error.
     *
     * @return true if there is a repository error, false otherwise
     */
    public boolean containsRepositoryError() {
        return m_dsnErrors.containsKey("Repository");
    }

    /**
     * Check if there is a DDIO error.
     *
     * @return true if there is a DDIO error, false otherwise
     */
    public boolean containsDDIOError() {
        return m_dsnErrors.containsKey("DDIO");
    }

    /**
     * @return the data set errors mapped by error type
     */
    public Map<String, List<DSNError>> getDsnErrors() {
        // This returns the live map, so changes made by a caller show up in the contains and text
        // methods.
        return m_dsnErrors;
    }
}
