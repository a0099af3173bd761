package com.tf.drawing.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Objects of a document (sounds, pictures) by integer id, in insertion order. */
public class IndexedTable {
	private final Map<Integer, Object> map = new LinkedHashMap<>();
	private int nextId = 1;

	/** Adds the object under a new id and returns the id. */
	public int add(Object value) {
		map.put(nextId, value);
		return nextId++;
	}

	public Object get(Object id) {
		return map.get(id);
	}

	public List<Integer> keyList() {
		return new ArrayList<>(map.keySet());
	}
}
