/*
 * Holds the string literals shared across the command set's XML code: the tag names Criteria
 * writes for count and list elements, the tag names SourceLineOriginRange switches on while
 * accepting parsed values, the values wrapped by SummaryType, and the Y/N flags behind DebugFlag.
 * Keeping each literal in one place makes the writer and the reader of an element use the same
 * text. Every field is a static final String with a literal initializer, and the private
 * constructor stops instances being made.
 */
package com.elnetec.codecoverage.commandset.xml.util;

/**
 * Simple constants class for use in generating and parsing xml.
 */
public final class XmlConstants
{
	public static final String API_LEVEL = "apiLevel";
	public static final String BEGIN_MASK = "beginMask";
	public static final String BEGIN_MASK_START_COL = "begStCol";
	public static final String BEGIN_MASK_END_COL = "begEndCol";
	public static final String BR = "br";
	public static final String BR_EXCLUDE = "brExclude";
	public static final String BR_EXCLUDE_EXEC = "brExcludeExec";
	public static final String BR_EXEC = "brExec";
	public static final String BR_FILT = "brFilt";
	public static final String BR_FILT_EXEC = "brFiltExec";
	public static final String CC_DATA = "ccData";
    public static final String CC_VERSION = "ccVersion";
    public static final String CLOSE_REPOS = "closeRepos";
    public static final String COMP_DATE = "compDate";
    public static final String COMP_TIME = "compTime";
    public static final String CONFIG_IMPORTER = "configImporter";
    public static final String COUNT = "count";

	public static final String DATA = "data";
	public static final String DDIO = "ddio";
	public static final String DDIO_UPPER = "DDIO";
	public static final String DDIO_COUNT = "ddioCount";
	public static final String DDIO_LIST = "ddioList";
	public static final String DEBUG = "debug";
	public static final String DEL_STATS = "delStats";
	public static final String DSN = "dsn";
	public static final String DSN_ERROR = "dsnError";

	//Drill down criteria
	public static final String D_DATE = "Ddate";
	public static final String D_DEBUG = "Ddebug";
	public static final String D_LOADMOD = "DloadMod";
	public static final String D_PROGRAM = "Dprogram";
	public static final String D_REPOS = "Drepos";
	public static final String D_SYSTEM = "Dsystem";
	public static final String D_TEST = "Dtest";
	public static final String D_TIME = "Dtime";
	public static final String D_USER = "Duser";

	public static final String END_MASK = "endMask";
	public static final String END_MASK_START_COL = "endStCol";
	public static final String END_MASK_END_COL = "endEndCol";
	public static final String EXT_LINE = "extLine";

    public static final String FILTER = "filter";
    public static final String FILTER_CONFIG = "filterConfig";
	public static final String FILTER_COUNT = "filtCount";
	public static final String FILTER_LIST = "filterList";
	public static final String FILTER_NAME = "filterName";

	public static final String GET_SRC_RPT = "getSrcRep";
	public static final String GET_STATS = "getStats";

	public static final String HAND_SHAKE = "handShake";
	/**
	 * The language used for collecting the data.
	 */
	public static final String LANG = "lang";
	public static final String LASTREC = "lastrec";
	public static final String LINE_INFO = "lineInfo";
	public static final String LIST_TYPE = "listType";
	/**
	 * Criteria.genSizeXml writes loadCount holding the size of its load module list, even when
	 * that size is zero.
	 */
	public static final String LOAD_COUNT = "loadCount";
	public static final String LOAD_LIST = "loadList";
	/**
	 * Renaming this changes two things: the item tag inside loadList in Criteria.genListXml, and
	 * the value of SummaryType.LOAD_MODULE, which addWildcardForSummaryType compares against.
	 */
	public static final String LOAD_MOD = "loadMod";

	public static final String MATCH = "match";
	public static final String MERGE_DEBUG = "mergeDebug";
	public static final String NAME = "name";
	/**
	 * DebugFlag.NON_DEBUG carries this value, DebugFlag.DEBUG carries YES, and DebugFlag.BOTH
	 * carries an empty string.
	 */
	public static final String NO = "N";

	public static final String OPEN_REPOS = "openRepos";
	public static final String OPTIMIZE = "optimize";
	public static final String OPTION = "option";

	public static final String PGM = "pgm";
	public static final String PGM_COUNT = "pgmCount";
	public static final String PGM_DDIO = "pgmDDIO";
	public static final String PGM_INFO = "pgmInfo";
	/**
	 * Criteria writes pgmList only when it holds at least one program, and each program inside it
	 * writes its own XML through Program.genXML.
	 */
	public static final String PGM_LIST = "pgmList";
	public static final String PGM_NAME = "pgmName";
	public static final String PGM_RC = "pgmRc";
	public static final String PGM_REASON = "pgmReason";
	/**
	 * SummaryType.PROGRAM carries this value, and Criteria.addWildcardForSummaryType uses it to
	 * add a program named "*".
	 */
	public static final String PROGRAM = "program";

	public static final String RANGE = "range";
	public static final String RC = "rc";
	public static final String REASON = "reason";


	public static final String REP_FLAGS = "repFlags";
	public static final String REPORT = "report";
	public static final String REPORT_CRITERIA = "reportCriteria";
	public static final String REPOS = "repos";
	public static final String REPOSITORY = "Repository";
	public static final String REPOS_COUNT = "reposCount";
	public static final String REPOS_LIST = "reposList";
	public static final String REPOS_LISTS = "reposLists";
	public static final String REQUEST = "request";
	public static final String RESPONSE = "response";
	public static final String SCOPE = "scope";
	public static final String SLO = "slo";
	/**
	 * SourceLineOriginRange.accept uses SLO_DESC, SLO_LO_STMT and SLO_HIGH_STMT as switch case
	 * labels. They must therefore stay compile-time constant strings with distinct values, or that
	 * switch will not compile. The value of the slodesc tag is matched case-insensitively against
	 * E, G or N, and any other text leaves the description null.
	 */
	public static final String SLO_DESC = "slodesc";
	public static final String SLO_DSN = "slodsn";
	public static final String SLO_FILE = "slofile";
	/**
	 * The values of sloHiStm and sloLoStm go through Integer.parseInt, so text that is not a
	 * number throws NumberFormatException from accept. If the tag is absent, the line stays at -1.
	 */
	public static final String SLO_HIGH_STMT = "sloHiStm";
	public static final String SLO_LO_STMT = "sloLoStm";
	public static final String SLO_MEM = "slomem";
	public static final String SLO_RANGE = "slorange";
	public static final String SLO_RC = "slorc";
	public static final String SLO_REASON = "sloreasn";
	public static final String SLO_TYPE = "slotype";

	public static final String SLO_IDENTIFICATION_DIVISION = "sloIDStm";
	public static final String SLO_ENVIRONMENT_DIVISION    = "sloEDStm";
	public static final String SLO_DATA_DIVISION           = "sloDDStm";
	public static final String SLO_PROCEDURE_DIVISION      = "sloPDStm";

	public static final String SOURCE_HEX = "sourcehex";
	public static final String SRC_LINE = "srcLine";

	public static final String STAT_TYPE = "statType";
	public static final String STMT_NUM = "stmtNum";
	public static final String SUMMARY_TYPE = "summaryType";
    /**
     * Criteria.genSizeXml writes all five count tags, each holding its list's size. For example,
     * two systems and nothing else give sysCount 2, and the test, user, load and program counts
     * each 0.
     */
    public static final String SYSTEM_COUNT = "sysCount";
    /**
     * This is both the item tag inside systemList and the value of SummaryType.SYSTEM.
     * addWildcardForSummaryType chooses its list by equals on these values, so SYSTEM, TEST, USER,
     * LOAD_MOD and PROGRAM must stay distinct.
     */
    public static final String SYSTEM = "system";
    public static final String SYSTEM_LIST = "systemList";

    public static final String TEST = "test";
    public static final String TEST_COUNT = "testCount";
    public static final String TEST_LIST = "testList";
    public static final String TYPE = "type";

    public static final String USER = "user";
    public static final String USER_COUNT = "userCount";
    public static final String USER_LIST = "userList";

    public static final String VBS = "vbs";
    public static final String VBS_EXCLUDE = "vbsExclude";
    public static final String VBS_EXCLUDE_EXEC = "vbsExcludeExec";
    public static final String VBS_EXEC = "vbsExec";
    public static final String VBS_FILT = "vbsFilt";
    public static final String VBS_FILT_EXEC = "vbsFiltExec";
    public static final String VERSION = "version";

    public static final String WITHIN = "WITHIN";

    public static final String XV = "XV";
    /**
     * Only DebugFlag.DEBUG uses YES among the code here.
     */
    public static final String YES = "Y";

	/**
	 * Private CTOR for utility class
	 */
	private XmlConstants()
	{
	}
}
