/*
 * Groups the integer return codes and four-digit string reason codes that Code Coverage host
 * errors carry, one block per return code, with module names placed next to the module-not-found
 * reasons. The exception types take a return code and a reason code as a pair, and a reason only
 * has meaning next to its return code. For example, the string "0004" appears under 4, 3001 and
 * 3006 with a different name each time. The class has only static constants, and the private
 * constructor blocks instances.
 */
package com.elnetec.codecoverage.api.constants;

public class CodeCoverageApiResponseCodes
{
    // Record security delete statistics codes
    public static final int RC_DELETE_STATISTICS_RECORD_SECURITY_VIOLATION = 4;
    /**
     * Reason codes for return code 4. RecordSecurityDeleteException carries these, and the names
     * tell apart some deletes being blocked from all of them being blocked, matching that
     * exception's "some or all" message.
     */
    public static final String REASON_PARTIAL_DELETE_PREVENTION = "0000";
    public static final String REASON_TOTAL_DELETE_PREVENTION = "0004";
    
    // Module not found errors
    public static final int RC_MODULE_NOT_FOUND        = 3001;
    /**
     * Each module-not-found reason is followed by the matching module name, in the form
     * ModuleNotFoundException takes as its module argument.
     */
    public static final String REASON_XVTTAOPN_NOT_FOUND = "0004";
    public static final String XVTTAOPN                  = "XVTTAOPN";
    public static final String REASON_XVTTAHSK_NOT_FOUND = "0008";
    public static final String XVTTAHSK = "XVTTAHSK";
    public static final String REASON_XVTTASTA_NOT_FOUND = "0012";
    public static final String XVTTASTA              = "XVTTASTA";
    public static final String REASON_XVTTACLO_NOT_FOUND   = "0016";
    public static final String XVTTACLO                    = "XVTTACLO";
    public static final String REASON_XVTTASRC_NOT_FOUND   = "0020";
    public static final String XVTTASRC                    = "XVTTASRC";
    public static final String REASON_XVTTAXMD_NOT_FOUND   = "0024";
    public static final String XVTTAXMD                    = "XVTTAXMD";
    public static final String REASON_XVTTAXML_NOT_FOUND   = "0028";
    public static final String XVTTAXML                    = "XVTTAXML";
    public static final String REASON_XVTTAREP_NOT_FOUND   = "0032";
    public static final String XVTTAREP                    = "XVTTAREP";
    public static final String REASON_XVTTADLT_NOT_FOUND   = "0036";
    public static final String XVTTADLT                    = "XVTTADLT";
    public static final String REASON_XVTTARIO_NOT_FOUND   = "0040";
    public static final String XVTTARIO                    = "XVTTARIO";

    // REPORT code coverage errors
    public static final int RC_CODE_COVERAGE_ERROR = 3004;
    /**
     * Reasons under return code 3004. The empty, invalid, not-found and access names line up with
     * RepositoryEmptyException, RepositoryInvalidException, RepositoryNotFoundException and
     * RepositoryAccessException.
     */
    public static final String REASON_EMPTY_REPOSITORY        = "0008";
    public static final String REASON_INVALID_REPOSITORY      = "0012";
    public static final String REASON_REPOSITORY_OPEN_ERROR   = "0024";
    public static final String REASON_DATASET_NOT_FOUND       = "5896";
    public static final String REASON_NO_READ_ACCESS_TO_REPOSITORY   = "5904";
    public static final String REASON_NO_UPDATE_ACCESS_TO_REPOSITORY   = "5908";
    public static final String REASON_FILE_NOT_FORMATTED_AS_REPOSITORY   = "5912";
    public static final String REASON_REPOSITORY_FORMAT_NOT_SUPPORTED   = "5916";

    // Code Coverage Statistics Server errors
    public static final int RC_CSS_ERROR           = 3005;
    
    // Source errors
    public static final int RC_NO_SOURCE                   = 3006;
    public static final String REASON_DDIO_SOURCE_NOT_FOUND = "0004";

    // XML parsing errors
    public static final int RC_XML_PARSING_ERROR = 3007;
    public static final String REASON_INVALID_TAG = "0012";
    public static final String REASON_TAG_AT_WRONG_LEVEL = "0016";
    
    // CCPROCS errors
    public static final int RC_INTERNAL_ERROR = 3008;
    public static final String REASON_NO_RESULTS = "0008";
    
    // XMLPI code coverage errors
    public static final int RC_INTERNAL_DELETE_STATISTICS_ERROR = 3016;
       
    // XMLPI errors when allocating/creating a repository
    public static final int RC_REPOSITORY_ALLOCATION_ERROR   = 3099;
    
    private CodeCoverageApiResponseCodes()
    {
    }
}
