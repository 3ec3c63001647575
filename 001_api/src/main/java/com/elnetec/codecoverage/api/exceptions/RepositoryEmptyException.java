/*
 * Repository error for empty repositories. RepositoryException joins the given names with commas
 * into this format, so the names A and B read "empty: A, B."
 */
package com.elnetec.codecoverage.api.exceptions;

public class RepositoryEmptyException extends RepositoryException
{
    private static final long serialVersionUID = -3080896047814501801L;

    private static final String MESSAGE_FORMAT = "The following Code Coverage repositories are empty: %s.";

    public RepositoryEmptyException(int returnCode, String reasonCode, String... v_astrRepositories)
    {
        super(MESSAGE_FORMAT, returnCode, reasonCode, v_astrRepositories);
    }
}
