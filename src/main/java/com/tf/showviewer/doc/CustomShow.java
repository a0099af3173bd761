/*
 * A custom show keeps a fixed id, a name that can be changed, and an ordered list of slide ids.
 */
package com.tf.showviewer.doc;

import java.util.ArrayList;
import java.util.List;

/** A custom show: a named list of slide ids. */
public class CustomShow implements DocumentItem {
	private final int id;
	private String name;
	private final List<Integer> slideIds = new ArrayList<>();

	public CustomShow(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the list itself, so callers change the show's slides through it.
	 */
	public List<Integer> getSlideIds() {
		return slideIds;
	}
}
