package com.elnetec.codecoverage.cli;

import com.elnetec.frameworks.hostservices.cli.AbstractOptionProcessor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.Options;

/**
 * The options of the Code Coverage CLI: the common options and cc.repos, cc.system, cc.test,
 * cc.ddio.overrides and cc.sources (the last two comma-separated lists).
 */
public class OptionProcessorCc extends AbstractOptionProcessor {
	public static final String REPOSITORY = "cc.repos"; //$NON-NLS-1$
	public static final String SYSTEM = "cc.system"; //$NON-NLS-1$
	public static final String TEST = "cc.test"; //$NON-NLS-1$
	public static final String DDIO_OVERRIDES = "cc.ddio.overrides"; //$NON-NLS-1$
	public static final String SOURCES = "cc.sources"; //$NON-NLS-1$

	public OptionProcessorCc(String[] args) {
		super(args);
	}

	@Override
	protected void addOptions(Options options) {
		options.addOption(createOption(REPOSITORY, "Code Coverage repository")); //$NON-NLS-1$
		options.addOption(createOption(SYSTEM, "system of the coverage")); //$NON-NLS-1$
		options.addOption(createOption(TEST, "test of the coverage")); //$NON-NLS-1$
		options.addOption(createOption(DDIO_OVERRIDES, "comma-separated DDIO datasets searched first for listings")); //$NON-NLS-1$
		options.addOption(createOption(SOURCES, "comma-separated folders of the local source files")); //$NON-NLS-1$
	}

	public String getRepository() {
		return getOptionValue(REPOSITORY);
	}

	public String getSystemName() {
		return getOptionValue(SYSTEM);
	}

	public String getTestName() {
		return getOptionValue(TEST);
	}

	public List<String> getDDIOOverrides() {
		return getListValue(DDIO_OVERRIDES);
	}

	public List<String> getSources() {
		return getListValue(SOURCES);
	}

	/** The option's comma-separated values, trimmed, without empty ones. */
	private List<String> getListValue(String name) {
		List<String> values = new ArrayList<>();
		String value = getOptionValue(name);
		if (value != null) {
			for (String item : value.split(",")) { //$NON-NLS-1$
				if (!item.trim().isEmpty()) {
					values.add(item.trim());
				}
			}
		}
		return values;
	}
}
