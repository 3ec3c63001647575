package com.elnetec.codecoverage.commandset.xml.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Information for all repository list types.
 *
 * A repository list is a list of available entity elements (like "Program", "System", "Test", etc).
 */
public class RepositoryLists implements XMLParseBase, Serializable {

	private static final long serialVersionUID = -7720943654129731845L;

	/** A repository list element */
	private Map<String, List<Object>> m_lists = new HashMap<String, List<Object>>();

	/**
	 * Adds a parsed XML element to the list for its tag name.
	 *
	 * @param name
	 *            XML tag name
	 * @param obj
	 *            parsed value
	 */
	public void accept(String name, Object obj) {

		// A list is created for a tag on its first element. Tags never seen have no entry.
		List<Object> list = m_lists.get(name);
		if (list == null) {
			list = new ArrayList<Object>();
			m_lists.put(name, list);
		}

		// Program values keep their object form; every other value is stored as its text.
		if (obj instanceof Program) {
			list.add(obj);
		} else {
			list.add(obj.toString());
		}
	}

	/**
	 * Provides the data list associated with the key type.
	 *
	 * @param type
	 *            the type of list to fetch
	 * @return list of Strings or Program objects associated with the requested
	 *         type
	 */
	public List<Object> getList(String type) {
		// Returns null for a type that has no elements.
		return m_lists.get(type);
	}

	/**
	 * @return the map that holds all of the information derived from query
	 *         action
	 */
	public Map<String, List<Object>> getMap() {
		return m_lists;
	}

	/**
	 * Merges the incoming repository list data into this repository list data.
	 *
	 * @param nextData
	 *            incoming data list to be appended to the current list
	 */
	public void appendData(RepositoryLists nextData) {

		if (nextData != null) {
			Map<String, List<Object>> nextDataMap = nextData.getMap();

			for (String key : nextDataMap.keySet()) {
				List<Object> nextList = nextDataMap.get(key);
				List<Object> existingList = m_lists.get(key);
				if (existingList != null) {
					// Lists for the same tag are concatenated in arrival order.
					existingList.addAll(nextList);
				} else {
					// The incoming list is stored by reference, so later appends here also change
					// nextData's list.
					m_lists.put(key, nextList);
				}
			}
		}
	}

}
