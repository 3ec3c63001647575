package com.elnetec.codecoverage.ui.api.reporting;

/**
 * Defines the different languages supported by the reporting mechanism.
 */
public enum LanguageType
{
    /**
     * Stored on ProgramData, where null means no language was set.
     */
    COBOL,
    PLI,
    ASSEMBLER;
}
