package com.elnetec.codecoverage.api.exceptions;

/**
 * getFirstRepository returns the first name given, or null when the exception was built with none.
 */
public class RepositoryNotFoundException extends RepositoryException
{
	private static final long serialVersionUID = -7724585241132441356L;

    private static final String MESSAGE_FORMAT = "The following Code Coverage repositories were not found: %s.";

    /**
     * @param returnCode return code -- see {@link CodeCoverageApiResponseCodes} for mf specific 
     * @param reasonCode reason code - see {@link CodeCoverageApiResponseCodes} for mf specific
     * @param v_astrRepositories names of the repositories that were not found
     */
    public RepositoryNotFoundException(int returnCode, String reasonCode, String... v_astrRepositories)
    {
        super(MESSAGE_FORMAT, returnCode, reasonCode, v_astrRepositories);
    }
}
