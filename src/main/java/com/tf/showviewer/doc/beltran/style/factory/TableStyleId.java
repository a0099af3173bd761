/*
 * Builds the fixed set of built-in table styles once, at class load, in gallery order: the static
 * block fills ALL through add and addSeries, and forId and forName scan that list. Every entry is
 * created as a TableStyle, which the casts in Theme_1 and DEFAULT rely on. Names listed in KNOWN
 * get the paired GUID; every other name gets a UUID made from the name, so it is the same on every
 * run.
 */
package com.tf.showviewer.doc.beltran.style.factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A built-in table style: its GUID (without braces), name and gallery category. The styles not
 * given a GUID here get a fixed one derived from their name. The instances are TableStyle objects.
 */
public class TableStyleId implements TableStyleKey {
	/**
	 * Registration order is the gallery order, and index 0 is what Theme_1 reads.
	 */
	private static final List<TableStyleId> ALL = new ArrayList<>();
	/**
	 * Only the first 14 rows become Theme styles; the last two just supply GUIDs to Medium entries
	 * that addSeries creates.
	 */
	private static final String[][] KNOWN = {
			{ "No Style, No Grid", "2D5ABB26-0587-4C30-8999-92F81FD0307C" },
			{ "Themed Style 1 - Accent 1", "3C2FFA5D-87B4-456A-9821-1D502468CF0F" },
			{ "Themed Style 1 - Accent 2", "284E427A-3D55-4303-BF80-6455036E1DE7" },
			{ "Themed Style 1 - Accent 3", "69C7853C-536D-4A76-A0AE-DD22124D55A5" },
			{ "Themed Style 1 - Accent 4", "775DCB02-9BB8-47FD-8907-85C794F793BA" },
			{ "Themed Style 1 - Accent 5", "35758FB7-9AC5-4552-8A53-C91805E547FA" },
			{ "Themed Style 1 - Accent 6", "08FB837D-C827-4EFA-A057-4D05807E0F7C" },
			{ "No Style, Table Grid", "5940675A-B579-460E-94D1-54222C63F5DA" },
			{ "Themed Style 2 - Accent 1", "D113A9D2-9D6B-4929-AA2D-F23B5EE8CBE7" },
			{ "Themed Style 2 - Accent 2", "18603FDC-E32A-4AB5-989C-0864C3EAD2B8" },
			{ "Themed Style 2 - Accent 3", "306799F8-075E-4A3A-A7F6-7FBC6576F1A4" },
			{ "Themed Style 2 - Accent 4", "E269D01E-BC32-4049-B463-5C60D7B0CCD2" },
			{ "Themed Style 2 - Accent 5", "327F97BB-C833-4FB7-BDE5-3F7075034690" },
			{ "Themed Style 2 - Accent 6", "638B1855-1B75-4FBE-930C-398BA8C253C6" },
			{ "Medium Style 2", "073A0DAA-6AF3-43AB-8588-CEC1D06C72B9" },
			{ "Medium Style 2 - Accent 1", "5C22544A-7EE6-4342-B048-85BDC9FD1C3A" } };

	static {
		// This block must stay above Theme_1 and DEFAULT: static initializers run in text order,
		// and ALL.get(0) on a still-empty list would throw.
		for (int i = 0; i < 14; i++)
			add(KNOWN[i][0], TableStyleCategory.Theme);
		// Each series s adds the plain style and then six accents, e.g. Light Style 1, then Light
		// Style 1 - Accent 1 to 6, so three Light series make 21 styles.
		addSeries("Light Style ", 3, TableStyleCategory.Light);
		addSeries("Medium Style ", 4, TableStyleCategory.Medium);
		addSeries("Dark Style ", 1, TableStyleCategory.Dark);
		for (String s : new String[] { "Accent 1/Accent 2", "Accent 3/Accent 4", "Accent 5/Accent 6" })
			add("Dark Style 2 - " + s, TableStyleCategory.Dark);
		add("Dark Style 2", TableStyleCategory.Dark);
	}

	/** "No Style, No Grid": the style that clearing a table's style applies. */
	public static final TableStyle Theme_1 = (TableStyle) ALL.get(0);
	/** The style of new tables: Medium Style 2 - Accent 1. */
	public static final TableStyle DEFAULT = (TableStyle) forName("Medium Style 2 - Accent 1");

	private final String id, name;
	private final TableStyleCategory category;

	TableStyleId(String id, String name, TableStyleCategory category) {
		this.id = id;
		this.name = name;
		this.category = category;
	}

	private static void add(String name, TableStyleCategory category) {
		String id = null;
		for (String[] k : KNOWN)
			if (k[0].equals(name))
				id = k[1];
		// For names not in KNOWN, nameUUIDFromBytes hashes the name's bytes, so the GUID repeats
		// across runs; the uppercase form matches how KNOWN writes GUIDs.
		if (id == null)
			id = UUID.nameUUIDFromBytes(name.getBytes()).toString().toUpperCase();
		ALL.add(new TableStyle(id, name, category));
	}

	private static void addSeries(String prefix, int count, TableStyleCategory category) {
		for (int s = 1; s <= count; s++) {
			add(prefix + s, category);
			for (int a = 1; a <= 6; a++)
				add(prefix + s + " - Accent " + a, category);
		}
	}

	/**
	 * A read-only view of ALL, not a copy.
	 */
	public static List<TableStyleId> values() {
		return Collections.unmodifiableList(ALL);
	}

	/** The built-in style with this GUID (braces and case ignored), or null. */
	public static TableStyleId forId(String id) {
		// Null becomes an empty string, which matches no entry because every id is non-empty, so
		// the result is null; braces and case never block a match.
		String k = id == null ? "" : id.replace("{", "").replace("}", "");
		for (TableStyleId t : ALL)
			if (t.id.equalsIgnoreCase(k))
				return t;
		return null;
	}

	/**
	 * Exact, case-sensitive comparison over all 74 entries.
	 */
	public static TableStyleId forName(String name) {
		for (TableStyleId t : ALL)
			if (t.name.equals(name))
				return t;
		return null;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public TableStyleCategory getCategory() {
		return category;
	}

	public String toString() {
		return name;
	}
}
