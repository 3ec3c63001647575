/*
 * Repository error for datasets that are not valid repositories. The base class fills the format
 * with the comma-joined names and keeps the return and reason codes.
 */
package com.elnetec.codecoverage.api.exceptions;

public class RepositoryInvalidException extends RepositoryException
{
    private static final long serialVersionUID = 1572359120247849537L;

    private static final String MESSAGE_FORMAT = "The following are invalid Code Coverage repositories: %s.";

    public RepositoryInvalidException(int returnCode, String reasonCode, String... v_astrRepositories)
    {
        super(MESSAGE_FORMAT, returnCode, reasonCode, v_astrRepositories);
    }
}
