package com.elnetec.codecoverage.commandset.xml.responses;

/**
 * Interface for code coverage service responses that can have multiple responses.
 *
 */
public interface MultiResponseService
{
    /**
     * Append the <code>nextResponse</code> responses to the current response.
     *
     * @param nextResponse the response to append
     */
    void append(MultiResponseService nextResponse);
}
