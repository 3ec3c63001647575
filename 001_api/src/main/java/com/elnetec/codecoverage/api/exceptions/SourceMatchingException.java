package com.elnetec.codecoverage.api.exceptions;

/**
 * A plain checked Exception, with no host return or reason codes.
 */
public class SourceMatchingException extends Exception
{
    private static final long serialVersionUID = 2360825177488266468L;
    
    private final String sourceText;
    private final int searchIndex;
    
    public SourceMatchingException(String text, int lineNumber)
    {
        super("Could not find a matching source line.");
        
        sourceText = text;
        // The lineNumber argument is exposed through getSearchIndex.
        searchIndex = lineNumber;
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
