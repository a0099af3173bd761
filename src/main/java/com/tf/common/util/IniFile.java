/*
 * Keeps settings in memory as ordered maps of section name to key/value pairs, filled from disk by
 * load and written back by saveFile. The getters and setters only touch the in-memory copy, so
 * changes reach the file only when saveFile runs. Keys that come before any section header belong
 * to the section named "", which is written without a header line. Linked maps keep first-seen
 * order, so a saved file lists sections and keys in the order they were read or added.
 */
package com.tf.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** A settings file of "[section]" headers and "key=value" lines, with a "#" comment header. */
public class IniFile {

	private final String path;
	private final String header;
	private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

	public IniFile(String path, String header) {
		this.path = path;
		this.header = header;
	}

	/** Reads the file; a missing or unreadable file leaves the settings empty. */
	public void load() {
		// Clearing first makes load replace the settings rather than merge into them, so setter
		// changes not yet saved are lost.
		sections.clear();
		File f = new File(path);
		if (!f.isFile()) {
			return;
		}
		try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
			Map<String, String> sec = section("");
			for (String line; (line = r.readLine()) != null;) {
				line = line.trim();
				if (line.startsWith("[") && line.endsWith("]")) {
					sec = section(line.substring(1, line.length() - 1).trim());
				} else if (!line.startsWith("#") && !line.startsWith(";") && line.indexOf('=') > 0) {
					int i = line.indexOf('=');
					sec.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
				}
			}
		} catch (IOException e) {
			com.tf.common.debug.DebugLog.log(com.tf.common.debug.DebugCategory.SHOW, e.getMessage(), e);
		}
	}

	/** Writes the header and all sections; failures are logged. */
	public void saveFile() {
		File f = new File(path);
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
		try (PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8))) {
			if (header != null) {
				w.println(header);
			}
			for (Map.Entry<String, Map<String, String>> s : sections.entrySet()) {
				// Sections with no keys are skipped. This includes the "" section that load always
				// creates.
				if (s.getValue().isEmpty()) {
					continue;
				}
				if (!s.getKey().isEmpty()) {
					w.println("[" + s.getKey() + "]");
				}
				for (Map.Entry<String, String> e : s.getValue().entrySet()) {
					w.println(e.getKey() + "=" + e.getValue());
				}
			}
		} catch (IOException e) {
			com.tf.common.debug.DebugLog.log(com.tf.common.debug.DebugCategory.SHOW, e.getMessage(), e);
		}
	}

	/**
	 * Creates the section on first use, which fixes its place in the saved order.
	 */
	private Map<String, String> section(String name) {
		return sections.computeIfAbsent(name, k -> new LinkedHashMap<>());
	}

	/** The value, or null when the key is not set. */
	public String getString(String section, String key) {
		Map<String, String> s = sections.get(section);
		return s == null ? null : s.get(key);
	}

	public String getString(String section, String key, String def) {
		String v = getString(section, key);
		return v == null ? def : v;
	}

	public int getInt(String section, String key, int def) {
		try {
			// A missing key passes null to parseInt, which throws NumberFormatException, so both a
			// missing key and a non-number return def.
			return Integer.parseInt(getString(section, key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public boolean getBoolean(String section, String key, boolean def) {
		String v = getString(section, key);
		// Only a missing key gives def; any value except "true" (ignoring case) reads as false.
		return v == null ? def : Boolean.parseBoolean(v);
	}

	public void setString(String section, String key, String value) {
		// A null value is stored as "", so saveFile writes "key=" and a later load reads it back
		// as "" rather than null.
		section(section).put(key, value == null ? "" : value);
	}

	public void setInt(String section, String key, int value) {
		setString(section, key, String.valueOf(value));
	}

	public void setBoolean(String section, String key, boolean value) {
		setString(section, key, String.valueOf(value));
	}
}
