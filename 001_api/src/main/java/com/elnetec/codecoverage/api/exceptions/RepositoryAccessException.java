package com.elnetec.codecoverage.api.exceptions;

public class RepositoryAccessException extends RepositoryException
{
    private static final long serialVersionUID = 2202115032132434907L;

    /**
     * The message does not say whether READ or UPDATE access was missing. Reason codes 5904 and
     * 5908 draw that distinction.
     */
    private static final String MESSAGE_FORMAT = "The user does not have READ and/or UPDATE access to the following Code Coverage repositories: %s.";

    /**
     * @param returnCode return code -- see {@link CodeCoverageApiResponseCodes} for mf specific
     * @param reasonCode reason code -- see {@link CodeCoverageApiResponseCodes} for mf specific
     * @param v_astrRepositories names of the affected repositories
     */
    public RepositoryAccessException(int returnCode, String reasonCode, String... v_astrRepositories)
    {
        super(MESSAGE_FORMAT, returnCode, reasonCode, v_astrRepositories);
    }
}
