package com.tf.showviewer.filter.binary.record;

import java.util.ArrayList;
import java.util.List;

/** The fonts a presentation's text refers to by id (the index in this table). */
public class FontTable {
	private final List<String> names = new ArrayList<>();

	/** The font name of the id, or null for an unknown id. */
	public String getFontName(int id) {
		return id >= 0 && id < names.size() ? names.get(id) : null;
	}

	/** The id of the font name, adding the name when it is new. */
	public int getFontId(String name) {
		int id = names.indexOf(name);
		if (id < 0) {
			names.add(name);
			id = names.size() - 1;
		}
		return id;
	}
}
