/*
 * Part of the stand-in mainframe host (not the maker's code): one connection's state (the opened
 * repositories and DDIO overrides) and the answer to each request, computed from the datasets.
 */
package com.elnetec.standin.host;

import com.elnetec.standin.host.Datasets.Listing;
import com.elnetec.standin.host.Datasets.Record;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class Session
{
	private static final int EXECUTABLE_VERB = 0x0400;
	private static final int VERB_EXECUTED = 0x8000;
	private static final int CONDITIONAL = 0x4000;
	private static final int BRANCH_1_EXECUTED = 0x2000;
	private static final int BRANCH_2_EXECUTED = 0x1000;

	private final Datasets m_datasets;
	private final String m_apiLevel;
	private final String m_version;
	private final int m_split;
	private final List<String> m_openRepositories = new ArrayList<>();
	private final List<String> m_ddioOverrides = new ArrayList<>();

	Session(Datasets datasets, String apiLevel, String version, int split)
	{
		m_datasets = datasets;
		m_apiLevel = apiLevel;
		m_version = version;
		m_split = Math.max(1, split);
	}

	List<String> answer(String xml) throws IOException
	{
		Element root;
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
			root = document.getDocumentElement();
		}
		catch (Exception e)
		{
			return reply("response", 3007, "0012", "", List.of(), "", "");
		}
		if (root.getTagName().equals("CSS"))
		{
			return List.of(allocate(root));
		}
		Element command = first(first(root, "request"), null);
		switch (command == null ? "" : command.getTagName())
		{
			case "handShake":
				return reply("handShake", 0, "0000", tag("apiLevel", m_apiLevel) + tag("ccVersion", m_version), List.of(), "", "");
			case "openRepos":
				return openRepositories(command);
			case "getStats":
				return getStatistics(command);
			case "getSrcRep":
				return getSourceReport(command);
			case "delStats":
				return deleteStatistics(command);
			case "closeRepos":
				m_openRepositories.clear();
				m_ddioOverrides.clear();
				return reply("closeRepos", 0, "0000", "", List.of(), "", "");
			default:
				return reply("response", 3007, "0012", "", List.of(), "", "");
		}
	}

	private List<String> openRepositories(Element command) throws IOException
	{
		m_openRepositories.clear();
		m_ddioOverrides.clear();
		StringBuilder errors = new StringBuilder();
		String reason = null;
		List<Record> records = new ArrayList<>();
		for (String name : texts(command, "repos"))
		{
			String error = repositoryError(name);
			if (error == null)
			{
				List<Record> repositoryRecords = m_datasets.readRepository(name);
				error = repositoryRecords.isEmpty() ? "0008" : null;
				records.addAll(repositoryRecords);
				m_openRepositories.add(name);
			}
			if (error != null)
			{
				errors.append(dsnError("Repository", 3004, error, name));
				reason = reason == null ? error : reason;
			}
		}
		m_ddioOverrides.addAll(texts(command, "ddio"));
		List<String> items = new ArrayList<>();
		NodeList option = command.getElementsByTagName("option");
		if (option.getLength() == 0 || "ALLMETADATA".equals(option.item(0).getTextContent().trim()))
		{
			items.addAll(distinct(records, "system", Record::system));
			items.addAll(distinct(records, "test", Record::test));
			items.addAll(distinct(records, "user", Record::user));
			items.addAll(distinct(records, "loadMod", Record::loadModule));
		}
		return reply("openRepos", reason == null ? 0 : 3004, reason == null ? "0000" : reason, errors.toString(), items, "<reposLists>", "</reposLists>");
	}

	/** The reason code of a dataset that cannot be opened as a repository, or null. */
	private String repositoryError(String name) throws IOException
	{
		if (!m_datasets.exists(name))
		{
			return "5896";
		}
		return m_datasets.readRepository(name) == null ? "5912" : null;
	}

	private static List<String> distinct(List<Record> records, String tag, Function<Record, String> field)
	{
		List<String> items = new ArrayList<>();
		for (String value : new TreeSet<>(records.stream().map(field).toList()))
		{
			items.add(tag(tag, value));
		}
		return items;
	}

	private List<Record> matchingRecords(Element command) throws IOException
	{
		List<String> systems = texts(command, "system");
		List<String> tests = texts(command, "test");
		List<String> users = texts(command, "user");
		List<String> loadModules = texts(command, "loadMod");
		NodeList programs = command.getElementsByTagName("program");
		List<Record> matches = new ArrayList<>();
		for (String repository : m_openRepositories)
		{
			for (Record record : m_datasets.readRepository(repository))
			{
				if (matches(systems, record.system()) && matches(tests, record.test()) && matches(users, record.user())
						&& matches(loadModules, record.loadModule()) && matchesProgram(programs, record))
				{
					matches.add(record);
				}
			}
		}
		return matches;
	}

	private static boolean matches(List<String> wanted, String value)
	{
		for (String w : wanted)
		{
			if (w.equals("*") || w.equalsIgnoreCase(value) || (w.endsWith("*") && value.toUpperCase().startsWith(w.substring(0, w.length() - 1).toUpperCase())))
			{
				return true;
			}
		}
		return wanted.isEmpty();
	}

	private static boolean matchesProgram(NodeList programs, Record record)
	{
		for (int i = 0; i < programs.getLength(); i++)
		{
			Element program = (Element) programs.item(i);
			String date = text(program, "compDate");
			String time = text(program, "compTime");
			String debug = text(program, "debug");
			if (matches(List.of(text(program, "pgmName")), record.program()) && (date.isEmpty() || date.equals(record.date()))
					&& (time.isEmpty() || time.equals(record.time())) && (debug.isEmpty() || debug.equals(record.debug())))
			{
				return true;
			}
		}
		return programs.getLength() == 0;
	}

	private Listing findListing(Record record, List<String> searched) throws IOException
	{
		List<String> ddios = new ArrayList<>(m_ddioOverrides);
		ddios.add(record.ddio());
		for (String ddio : ddios)
		{
			if (!searched.contains(ddio.trim()))
			{
				searched.add(ddio.trim());
			}
			Listing listing = m_datasets.findListing(ddio, record.program(), record.date(), record.time());
			if (listing != null)
			{
				return listing;
			}
		}
		return null;
	}

	/** The executions of the records merged by statement: count, branch 1 and branch 2 executions. */
	private static Map<Integer, int[]> merge(List<Record> records)
	{
		Map<Integer, int[]> merged = new LinkedHashMap<>();
		for (Record record : records)
		{
			record.m_executions.forEach((statement, counts) -> {
				int[] sum = merged.computeIfAbsent(statement, s -> new int[3]);
				for (int i = 0; i < 3; i++)
				{
					sum[i] += counts[i];
				}
			});
		}
		return merged;
	}

	private List<String> getStatistics(Element command) throws IOException
	{
		String type = text(command, "statType");
		Map<String, List<Record>> rows = new LinkedHashMap<>();
		for (Record record : matchingRecords(command))
		{
			String group = groupValue(type, record);
			String key = String.join("|", group, record.program(), record.date(), record.time(), record.debug());
			rows.computeIfAbsent(key, k -> new ArrayList<>()).add(record);
		}
		List<String> items = new ArrayList<>();
		for (List<Record> row : rows.values())
		{
			Record first = row.get(0);
			Listing listing = findListing(first, new ArrayList<>());
			Map<Integer, int[]> executions = merge(row);
			int verbs = 0;
			int verbsExecuted = 0;
			int branches = 0;
			int branchesExecuted = 0;
			for (Map.Entry<Integer, Boolean> statement : listing == null ? List.<Map.Entry<Integer, Boolean>> of() : listing.m_statements.entrySet())
			{
				int[] counts = executions.getOrDefault(statement.getKey(), new int[3]);
				verbs++;
				verbsExecuted += counts[0] > 0 ? 1 : 0;
				if (statement.getValue())
				{
					branches += 2;
					branchesExecuted += (counts[1] > 0 ? 1 : 0) + (counts[2] > 0 ? 1 : 0);
				}
			}
			String groupTag = type.equals("program") ? "" : tag(type, groupValue(type, first));
			items.add("<ccData>" + groupTag + tag("pgmName", first.program()) + tag("compDate", first.date()) + tag("compTime", first.time())
					+ tag("lang", listing == null ? "Unknown" : listing.m_language) + tag("debug", first.debug()) + tag("vbs", String.valueOf(verbs))
					+ tag("vbsExec", String.valueOf(verbsExecuted)) + tag("br", String.valueOf(branches)) + tag("brExec", String.valueOf(branchesExecuted))
					+ "</ccData>");
		}
		boolean none = items.isEmpty();
		return reply("getStats", none ? 3008 : 0, none ? "0008" : "0000", "", items, "", "");
	}

	private static String groupValue(String type, Record record)
	{
		switch (type)
		{
			case "system":
				return record.system();
			case "test":
				return record.test();
			case "user":
				return record.user();
			case "loadMod":
				return record.loadModule();
			default:
				return record.program();
		}
	}

	private List<String> getSourceReport(Element command) throws IOException
	{
		List<Record> records = matchingRecords(command);
		if (records.isEmpty())
		{
			return reply("getSrcRep", 3008, "0008", "", List.of(), "", "");
		}
		List<String> searched = new ArrayList<>();
		Listing listing = findListing(records.get(0), searched);
		if (listing == null)
		{
			StringBuilder errors = new StringBuilder();
			for (String ddio : searched)
			{
				errors.append(dsnError("DDIO", 3006, "0004", ddio));
			}
			return reply("getSrcRep", 3006, "0004", errors.toString(), List.of(), "", "");
		}
		List<String> items = new ArrayList<>();
		for (String line : listing.m_source)
		{
			items.add(tag("srcLine", line));
		}
		Map<Integer, int[]> executions = merge(records);
		for (Map.Entry<Integer, Boolean> statement : listing.m_statements.entrySet())
		{
			int[] counts = executions.getOrDefault(statement.getKey(), new int[3]);
			int flags = EXECUTABLE_VERB | (counts[0] > 0 ? VERB_EXECUTED : 0);
			if (statement.getValue())
			{
				flags |= CONDITIONAL | (counts[1] > 0 ? BRANCH_1_EXECUTED : 0) | (counts[2] > 0 ? BRANCH_2_EXECUTED : 0);
			}
			items.add("<lineInfo>" + tag("stmtNum", String.valueOf(statement.getKey())) + tag("count", String.valueOf(counts[0]))
					+ tag("repFlags", String.format("%04X", flags)) + "</lineInfo>");
		}
		items.add(sourceLineOrigin(listing));
		return reply("getSrcRep", 0, "0000", "", items, "<pgmInfo>", "</pgmInfo>");
	}

	private static String sourceLineOrigin(Listing listing)
	{
		boolean noOrigin = listing.m_files.isEmpty();
		StringBuilder slo = new StringBuilder("<slo>").append(tag("slorc", noOrigin ? "4" : "0")).append(tag("sloreasn", noOrigin ? "0001" : "0000"));
		if (listing.m_divisions != null)
		{
			String[] d = listing.m_divisions;
			slo.append(tag("sloIDStm", d[1])).append(tag("sloEDStm", d[2])).append(tag("sloDDStm", d[3])).append(tag("sloPDStm", d[4]));
		}
		for (String[] file : listing.m_files)
		{
			slo.append("<slofile>").append(tag("slodsn", file[2])).append(tag("slomem", file[3])).append(tag("slotype", file[1]));
			for (String[] range : listing.m_ranges.get(file))
			{
				slo.append("<slorange>").append(tag("slodesc", range[1])).append(tag("sloLoStm", range[2])).append(tag("sloHiStm", range[3])).append("</slorange>");
			}
			slo.append("</slofile>");
		}
		return slo.append("</slo>").toString();
	}

	private List<String> deleteStatistics(Element command) throws IOException
	{
		String repository = text(command, "Drepos");
		String error = repositoryError(repository);
		if (error != null)
		{
			return reply("delStats", 3004, error, dsnError("Repository", 3004, error, repository), List.of(), "", "");
		}
		List<Record> records = m_datasets.readRepository(repository);
		records.removeIf(r -> matchesGiven(command, "Dsystem", r.system()) && matchesGiven(command, "Dtest", r.test())
				&& matchesGiven(command, "Duser", r.user()) && matchesGiven(command, "DloadMod", r.loadModule())
				&& matchesGiven(command, "Dprogram", r.program()));
		m_datasets.writeRepository(repository, records);
		return reply("delStats", 0, "0000", "", List.of(), "", "");
	}

	private static boolean matchesGiven(Element command, String tag, String value)
	{
		String wanted = text(command, tag);
		return wanted.isEmpty() || matches(List.of(wanted), value);
	}

	private String allocate(Element css) throws IOException
	{
		String cluster = text(css, "clustname");
		if (cluster.isEmpty() || m_datasets.exists(cluster))
		{
			return "<CSS>" + tag("rc", "8") + tag("reason", cluster.isEmpty() ? "0008" : "0004") + "</CSS>";
		}
		m_datasets.writeRepository(cluster, List.of());
		return "<CSS>" + tag("rc", "0") + tag("reason", "0000") + "</CSS>";
	}

	/**
	 * The reply messages: the items split into messages of at most m_split items (lastrec N on all
	 * but the last), each inside the wrapper; the header goes into the first message.
	 */
	private List<String> reply(String command, int rc, String reason, String header, List<String> items, String open, String close)
	{
		List<String> messages = new ArrayList<>();
		int count = Math.max(1, (items.size() + m_split - 1) / m_split);
		for (int i = 0; i < count; i++)
		{
			StringBuilder body = new StringBuilder(i == 0 ? header : "").append(open);
			items.subList(i * m_split, Math.min(items.size(), (i + 1) * m_split)).forEach(body::append);
			body.append(close);
			String content = command.equals("response") ? "" : "<" + command + ">" + body + "</" + command + ">";
			messages.add("<XV><response>" + tag("rc", String.valueOf(rc)) + tag("reason", reason) + tag("lastrec", i == count - 1 ? "Y" : "N") + content
					+ "</response></XV>");
		}
		return messages;
	}

	private static String dsnError(String type, int rc, String reason, String dataset)
	{
		return "<dsnError>" + tag("type", type) + tag("rc", String.valueOf(rc)) + tag("reason", reason) + tag("dsn", dataset.trim().replace("'", "")) + "</dsnError>";
	}

	private static String tag(String tag, String value)
	{
		String escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + tag + ">" + escaped + "</" + tag + ">";
	}

	private static Element first(Element parent, String tag)
	{
		if (parent != null)
		{
			for (org.w3c.dom.Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			{
				if (node instanceof Element && (tag == null || ((Element) node).getTagName().equals(tag)))
				{
					return (Element) node;
				}
			}
		}
		return null;
	}

	private static String text(Element parent, String tag)
	{
		NodeList nodes = parent.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	private static List<String> texts(Element parent, String tag)
	{
		List<String> values = new ArrayList<>();
		NodeList nodes = parent.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++)
		{
			values.add(nodes.item(i).getTextContent().trim().replace("'", ""));
		}
		return values;
	}
}
