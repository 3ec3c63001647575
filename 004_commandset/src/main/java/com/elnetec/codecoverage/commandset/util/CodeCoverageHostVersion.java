package com.elnetec.codecoverage.commandset.util;

import com.elnetec.codecoverage.api.constants.CodeCoverageApiConstants;
import com.elnetec.codecoverage.api.exceptions.DeleteStatisticsNotSupportedException;
import com.elnetec.codecoverage.api.exceptions.MetadataOptionsNotSupportedException;
import com.elnetec.codecoverage.api.exceptions.SourceLineOriginNotSupportedException;
import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;

/**
 * Class that is used to compare different Code Coverage host versions.
 */
public class CodeCoverageHostVersion
{
	/**
	 * All state is static and shared by every caller. It holds the values from the most recent
	 * setCompatibility call.
	 */
	private static final HostServicesLogger m_logger = new HostServicesLogger(CodeCoverageHostVersion.class);
	private static String m_ccHostApiLevel;
	private static String m_ccHostVersion;
	/**
	 * The flags start false, so before setCompatibility runs every feature reports unsupported and
	 * the getters return null.
	 */
	private static boolean m_canHandleMetadataOptions = false;
	private static boolean m_canHandleSourceLineOrigin = false;
	private static boolean m_canDeleteStatistics = false;

	/**
	 * Private constructor. This class can never be instantiated because it is intended to be used to store version compatibility
	 * information for Code Coverage.
	 */
	private CodeCoverageHostVersion()
	{
		// Throwing here also blocks instantiation through reflection.
		throw new IllegalAccessError("Construction of this utility class is not allowed.");
	}

	/**
	 * Sets the compatibility information based on the given host API level and Code Coverage version.
	 * @param ccHostApiLevel A String representing the Code Coverage API level (nn.nn.nn).
	 * @param ccHostVersion A String representing the Code Coverage host version (yy.vv.rr).
	 */
	public static void setCompatibility(String ccHostApiLevel, String ccHostVersion)
	{
		m_logger.debug(String.format("setCompatibility - hostVersion=%s, apiLevel=%s", ccHostVersion, ccHostApiLevel));
		
		// The fields must be stored before the set* calls, because those methods read
		// m_ccHostApiLevel. In the other order the flags would be computed from the previous value
		// or from null.
		m_ccHostApiLevel = ccHostApiLevel;
		m_ccHostVersion = ccHostVersion;

		setMetadataOptionsCompatibility();
		setDeleteStatisticsCompatibility();
		setSourceLineOriginCompatibility();
	}
	
	/**
	 * Gets the cached Code Coverage host API level.
	 * @return A string representing the Code Coverage host API level (nn.nn.nn).
	 */
	public static String getCodeCoverageHostApiLevel()
	{
		return m_ccHostApiLevel;
	}

	/**
	 * Gets the cached Code Coverage host version.
	 * @return A string representing the Code Coverage host version (yy.vv.rr).
	 */
	public static String getCodeCoverageHostVersion()
	{
		return m_ccHostVersion;
	}

	/**
	 * Sets a flag indicating whether or not the Code Coverage host supports the metadata option.
	 */
	private static void setMetadataOptionsCompatibility()
	{
		// This is a lexicographic String comparison, so the parts must be two-digit zero-padded.
		// "02.00.00" gives 0, which means supported; "01.09.99" gives a positive result, which
		// means unsupported. A null API level throws NullPointerException.
		if (CodeCoverageApiConstants.API_LEVEL_02_00_00.compareTo(m_ccHostApiLevel) <= 0)
		{
			m_canHandleMetadataOptions = true;

			String msg = String.format("setMetadataOptionsCompatibility - setting m_canhandleMetadataOptions=true for version %s, api level %s.", 
					m_ccHostVersion, m_ccHostApiLevel);

			m_logger.debug(msg);
		}
		else
		{
			m_canHandleMetadataOptions = false;

			String msg = String.format("The Code Coverage host version %s, api level %s does not support metadata options.", 
					m_ccHostVersion, m_ccHostApiLevel);

			m_logger.debug(msg);
		}
	}

	/**
	 * Sets a flag indicating whether or not the Code Coverage host supports the source line origin API.
	 */
	private static void setSourceLineOriginCompatibility()
	{
		// The threshold is the same as for metadata options, so all three flags always change
		// together.
		if (CodeCoverageApiConstants.API_LEVEL_02_00_00.compareTo(m_ccHostApiLevel) <= 0)
		{
			m_canHandleSourceLineOrigin = true;

			String msg = String.format("setSourceLineOriginCompatibility - setting m_canHandleSourceLineOrigin=true for version %s, api level %s.", 
					m_ccHostVersion, m_ccHostApiLevel);

			m_logger.debug(msg);
		}
		else
		{
			m_canHandleSourceLineOrigin = false;

			String msg = String.format("The Code Coverage host version %s, api level %s does not support the source line origin API.", 
					m_ccHostVersion, m_ccHostApiLevel);

			m_logger.debug(msg);
		}
	}

	/**
	 * Sets a flag indicating whether or not the Code Coverage host supports deleting statistics.
	 */
	private static void setDeleteStatisticsCompatibility()
	{
		// The threshold is the same as the other two checks and uses the same lexicographic
		// comparison.
		if (CodeCoverageApiConstants.API_LEVEL_02_00_00.compareTo(m_ccHostApiLevel) <= 0)
		{
			m_canDeleteStatistics = true;

			String msg = String.format("setDeleteStatisticsCompatibility - setting m_canDeleteStatistics=true for version %s, api level %s.", 
					m_ccHostVersion, m_ccHostApiLevel);

			m_logger.debug(msg);
		}
		else
		{
			m_canDeleteStatistics = false;

			String msg = String.format("The Code Coverage host version %s, api level %s does not support deleting statistics.", 
					m_ccHostVersion, m_ccHostApiLevel);

			m_logger.debug(msg);
		}
	}
	
	/**
	 * Determines if metadata options are supported. If not, a <code>MetadataOptionsNotSupportedException</code> is thrown.
	 * @param host The host name or IP address of the host to which the request was submitted.
	 * @param port The port on the host to which the request was submitted.
	 * @throws MetadataOptionsNotSupportedException exception indicating that metadata options are not supported.
	 */
	public static void assertMetadataOptionsSupported(String host, int port)
            throws MetadataOptionsNotSupportedException
	{
		// host and port are only passed to the exception. The check depends solely on the cached
		// flag.
		if (!m_canHandleMetadataOptions)
		{
			String version = getCodeCoverageHostVersion();
			String apiLevel = getCodeCoverageHostApiLevel();

			throw new MetadataOptionsNotSupportedException(version, apiLevel, host, port);
		}
	}
	
	/**
	 * Determines if the Code Coverage host supports the metadata options.
	 * @return true if the remote Code Coverage host supports metadata options, false if not.
	 */
	public static boolean canHandleMetadataOptions()
	{
		return m_canHandleMetadataOptions;
	}
	
	/**
	 * Gets the version number for the first Code Coverage host release that supports metadata options.
	 * @return A string representing the version number for the first Code Coverage host release that supports metadata options.
	 */
	public static String getMinimumVersionForMetadataOptionsSupport()
	{
		// This is a host version in yy.vv.rr form. It is never compared here, because support is
		// decided by the API level, so changing it does not change the flag.
		return CodeCoverageApiConstants.VERSION_17_02_00;
	}
	
	/**
	 * Determines if the Code Coverage host supports the source line origin API. If not, a <code>SourceLineOriginNotSupportedException</code> is thrown.
	 * @param host The host name or IP address of the host to which the request was submitted.
	 * @param port The port on the host to which the request was submitted.
	 * @throws SourceLineOriginNotSupportedException exception indicating that the source line origin API is not supported.
	 */
	public static void assertSourceLineOriginSupported(String host, int port)
            throws SourceLineOriginNotSupportedException
	{
		if (!m_canHandleSourceLineOrigin)
		{
			String version = getCodeCoverageHostVersion();
			String apiLevel = getCodeCoverageHostApiLevel();

			throw new SourceLineOriginNotSupportedException(version, apiLevel, host, port);
		}
	}
	
	/**
	 * Determines if the Code Coverage host supports the source line origin API feature.
	 * @return true if the remote Code Coverage host supports the source line origin feature, false if not.
	 */
	public static boolean canHandleSourceLineOrigin()
	{
		return m_canHandleSourceLineOrigin;
	}
	
	/**
	 * Gets the version number for the first Code Coverage host release that supports the source line origin feature.
	 * @return A string representing the version number for the first Code Coverage host release that supports the source line origin API.
	 */
	public static String getMinimumVersionForSourceLineOriginSupport()
	{
		// This is informational only. The flag comes from the API level check, not from this
		// value.
		return CodeCoverageApiConstants.VERSION_17_02_00;
	}

	/**
	 * Determines if deleting statistics is supported. If not, a <code>DeleteStatisticsNotSupportedException</code> is thrown.
	 * @param host The host name or IP address of the host to which the request was submitted.
	 * @param port The port on the host to which the request was submitted.
	 * @throws DeleteStatisticsNotSupportedException exception indicating that deleting statistics is not supported.
	 */
	public static void assertDeleteStatisticsSupported(String host, int port)
            throws DeleteStatisticsNotSupportedException
	{
		if (!m_canDeleteStatistics)
		{
			String version = getCodeCoverageHostVersion();
			String apiLevel = getCodeCoverageHostApiLevel();

			throw new DeleteStatisticsNotSupportedException(version, apiLevel, host, port);
		}
	}
	
	/**
	 * Determines if deleting statistics is supported by the Code Coverage host.
	 * @return true if the remote Code Coverage host supports deleting statistics, false if not.
	 */
	public static boolean canDeleteStatistics()
	{
		return m_canDeleteStatistics;
	}
	
	/**
	 * Gets the version number for the first Code Coverage host release that supports deleting statistics.
	 * @return A string representing the version number for the first Code Coverage host release that supports 
	 * the delete statistics command.
	 */
	public static String getMinimumVersionForDeleteStatisticsSupport()
	{
		// This is informational only. The flag comes from the API level check, not from this
		// value.
		return CodeCoverageApiConstants.VERSION_17_02_00;
	}

}
