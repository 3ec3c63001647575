package com.elnetec.codecoverage.api.exceptions;

import org.apache.commons.lang.ArrayUtils;

public class RepositoryAllocationException extends RepositoryException
{
    private static final long serialVersionUID = 520548340371384948L;

    private static final String MESSAGE_FORMAT = "Allocation failed for the following Code Coverage repositories: %s.";

    /**
     * Arguments of the allocation job; may be null or empty.
     */
    private final String[] m_jobArgs;

    /**
     * @param v_jobArgs arguments of the allocation job
     * @param returnCode return code -- see {@link CodeCoverageApiResponseCodes} for mf specific
     * @param reasonCode reason code -- see {@link CodeCoverageApiResponseCodes} for mf specific
     * @param v_astrRepositories names of the affected repositories
     */
    public RepositoryAllocationException(String[] v_jobArgs, int returnCode, String reasonCode,
            String... v_astrRepositories)
    {
        super(MESSAGE_FORMAT, returnCode, reasonCode, v_astrRepositories);

        m_jobArgs = v_jobArgs;
    }

    /**
     * Returns the array given to the constructor itself, so callers share it.
     */
    public String[] getJobArgs()
    {
        return m_jobArgs;
    }

    public boolean hasJobArgs()
    {
        // True only when the array is non-null and holds at least one element.
        return ArrayUtils.isNotEmpty(m_jobArgs);
    }
}
