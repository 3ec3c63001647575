/*
 * Part of the stand-in mainframe host (not the maker's code): reads and writes the datasets of its
 * folder. Each dataset is a plain text file named by its dataset name.
 *
 * A repository starts with the line REPOSITORY, then one block per coverage record:
 *   RECORD <system> <test> <user> <loadmod> <program> <MM/dd/yy> <HH:mm:ss> <debug Y|N> <ddio dataset>
 *   EXEC <statement> <count> [<branch 1 executions> <branch 2 executions>]
 * A DDIO dataset starts with the line DDIO, then one block per program listing:
 *   LISTING <program> <MM/dd/yy> <HH:mm:ss> <language>
 *   DIVISIONS <identification> <environment> <data> <procedure>   (statement numbers, optional)
 *   FILE <M|C> <dataset> <member>       (the main file or a copybook, followed by its ranges)
 *   RANGE <N|E|G> <first statement> <last statement>
 *   STMT <statement> <V|C>              (an executable verb, C when it is conditional)
 *   SRC <source line as compiled>       (statement numbers count these lines from 1)
 */
package com.elnetec.standin.host;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Datasets
{
	static final String REPOSITORY = "REPOSITORY";
	static final String DDIO = "DDIO";

	private final Path m_folder;

	Datasets(Path folder)
	{
		m_folder = folder;
	}

	Path path(String dataset)
	{
		return m_folder.resolve(dataset.trim().replace("'", "").toUpperCase());
	}

	boolean exists(String dataset)
	{
		return Files.isRegularFile(path(dataset));
	}

	private List<String> lines(String dataset, String kind) throws IOException
	{
		List<String> lines = Files.readAllLines(path(dataset), StandardCharsets.UTF_8);
		return !lines.isEmpty() && lines.get(0).trim().equals(kind) ? lines : null;
	}

	/** The repository's records, or null when the dataset is not a repository. */
	List<Record> readRepository(String dataset) throws IOException
	{
		List<String> lines = lines(dataset, REPOSITORY);
		if (lines == null)
		{
			return null;
		}
		List<Record> records = new ArrayList<>();
		for (String line : lines.subList(1, lines.size()))
		{
			String[] f = line.trim().split("\\s+");
			if (f[0].equals("RECORD"))
			{
				records.add(new Record(f));
			}
			else if (f[0].equals("EXEC"))
			{
				Record record = records.get(records.size() - 1);
				int[] counts = new int[] { Integer.parseInt(f[2]), f.length > 3 ? Integer.parseInt(f[3]) : 0, f.length > 4 ? Integer.parseInt(f[4]) : 0 };
				record.m_executions.put(Integer.parseInt(f[1]), counts);
			}
		}
		return records;
	}

	void writeRepository(String dataset, List<Record> records) throws IOException
	{
		StringBuilder text = new StringBuilder(REPOSITORY).append('\n');
		for (Record record : records)
		{
			text.append("RECORD ").append(String.join(" ", record.m_fields)).append('\n');
			for (Map.Entry<Integer, int[]> exec : record.m_executions.entrySet())
			{
				int[] c = exec.getValue();
				text.append(String.format("EXEC %d %d %d %d%n", exec.getKey(), c[0], c[1], c[2]));
			}
		}
		Files.writeString(path(dataset), text, StandardCharsets.UTF_8);
	}

	/** The listing of the program compiled at that date and time, or null when the dataset holds none. */
	Listing findListing(String dataset, String program, String date, String time) throws IOException
	{
		if (!exists(dataset))
		{
			return null;
		}
		List<String> lines = lines(dataset, DDIO);
		Listing listing = null;
		for (String line : lines == null ? List.<String> of() : lines)
		{
			String[] f = line.trim().split("\\s+");
			if (f[0].equals("LISTING"))
			{
				if (listing != null)
				{
					return listing;
				}
				if (f[1].equalsIgnoreCase(program) && f[2].equals(date) && f[3].equals(time))
				{
					listing = new Listing(f[4]);
				}
			}
			else if (listing != null)
			{
				listing.add(f, line);
			}
		}
		return listing;
	}

	/** A coverage record: its fields as in the RECORD line and its executions by statement. */
	static final class Record
	{
		final String[] m_fields;
		final Map<Integer, int[]> m_executions = new LinkedHashMap<>();

		private Record(String[] f)
		{
			m_fields = new String[9];
			System.arraycopy(f, 1, m_fields, 0, 9);
		}

		String system()
		{
			return m_fields[0];
		}

		String test()
		{
			return m_fields[1];
		}

		String user()
		{
			return m_fields[2];
		}

		String loadModule()
		{
			return m_fields[3];
		}

		String program()
		{
			return m_fields[4];
		}

		String date()
		{
			return m_fields[5];
		}

		String time()
		{
			return m_fields[6];
		}

		String debug()
		{
			return m_fields[7];
		}

		String ddio()
		{
			return m_fields[8];
		}
	}

	/** A program listing. */
	static final class Listing
	{
		final String m_language;
		final List<String> m_source = new ArrayList<>();
		final Map<Integer, Boolean> m_statements = new LinkedHashMap<>();
		final List<String[]> m_files = new ArrayList<>();
		final Map<String[], List<String[]>> m_ranges = new LinkedHashMap<>();
		String[] m_divisions;

		private Listing(String language)
		{
			m_language = language;
		}

		private void add(String[] f, String line)
		{
			switch (f[0])
			{
				case "DIVISIONS":
					m_divisions = f;
					break;
				case "FILE":
					m_files.add(f);
					m_ranges.put(f, new ArrayList<>());
					break;
				case "RANGE":
					m_ranges.get(m_files.get(m_files.size() - 1)).add(f);
					break;
				case "STMT":
					m_statements.put(Integer.parseInt(f[1]), "C".equals(f[2]));
					break;
				case "SRC":
					m_source.add(line.length() > 4 ? line.substring(line.indexOf("SRC") + 4) : "");
					break;
				default:
					break;
			}
		}
	}
}
