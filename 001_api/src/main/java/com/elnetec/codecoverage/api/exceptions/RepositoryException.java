/*
 * Base for host errors about one or more named repositories. Subclasses pass a format with one
 * placeholder, and the constructor fills it with the comma-joined names before handing the text,
 * return code and reason code to HostException. The name array itself is kept for
 * getRepositoryNames and getFirstRepository.
 */
package com.elnetec.codecoverage.api.exceptions;

import com.elnetec.frameworks.hostservices.common.exceptions.HostException;

import org.apache.commons.lang.ArrayUtils;

public abstract class RepositoryException extends HostException
{
    private static final long serialVersionUID = -3384668945426171866L;

    private final String[] m_repositoryNames;

    protected RepositoryException(String messageFormat, int returnCode, String reasonCode,
            String... repositoryNames)
    {
        super(buildMessage(messageFormat, repositoryNames), returnCode, reasonCode);

        m_repositoryNames = repositoryNames;
    }

    public String[] getRepositoryNames()
    {
        return m_repositoryNames;
    }

    /**
     * Returns null when no names were given, otherwise the first name.
     */
    public String getFirstRepository()
    {
        String repositoryName = null;

        if (ArrayUtils.isNotEmpty(m_repositoryNames))
        {
            repositoryName = m_repositoryNames[0];
        }

        return repositoryName;
    }

    /**
     * Formats the message with a comma separated list of the repository names.
     */
    protected static String buildMessage(String messageFormat, String... v_astrRepositories)
    {
        // The separator goes only before the second and later names, so ["A","B"] gives "A, B" and
        // an empty array leaves the list blank.
        StringBuilder builder = new StringBuilder();

        for (String repositoryName : v_astrRepositories)
        {
            if (builder.length() > 0)
            {
                builder.append(", ");
            }

            builder.append(repositoryName);
        }

        return String.format(messageFormat, builder.toString());
    }
}
