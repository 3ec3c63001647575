/*
 * Checked error for a failed source line match, with a fixed message, carrying the source text and
 * the index the search used. It extends Exception directly, so it has no host return or reason
 * codes.
 */
package com.elnetec.codecoverage.api.exceptions;

public class SourceMatchingException extends Exception
{
    private static final long serialVersionUID = 2360825177488266468L;
    
    private final String sourceText;
    private final int searchIndex;
    
    public SourceMatchingException(String sourceText, int searchIndex)
    {
        super("Could not find a matching source line.");
        
        this.sourceText = sourceText;
        this.searchIndex = searchIndex;
    }
    
    public String getSourceText()
    {
        return sourceText;
    }
    
    public int getSearchIndex()
    {
        return searchIndex;
    }
}
