/*
 * Holds string constants for the Code Coverage product code, two version strings and two API
 * levels, and CURRENT_API_LEVEL points at API_LEVEL_02_00_00. The private constructor blocks
 * instances.
 */
package com.elnetec.codecoverage.api.constants;

public class CodeCoverageApiConstants
{
    public static final String PRODUCT_CODE = "XV";
    public static final String VERSION_03_01_00 = "03.01.00";
    public static final String VERSION_17_02_00 = "17.02.00";
    public static final String API_LEVEL_001_000_000 = "001.000.000"; 
    public static final String API_LEVEL_02_00_00 = "02.00.00";
    
    /**
     * Current API level.
     */
    public static final String CURRENT_API_LEVEL = API_LEVEL_02_00_00;
    
    private CodeCoverageApiConstants()
    {
    }
}
