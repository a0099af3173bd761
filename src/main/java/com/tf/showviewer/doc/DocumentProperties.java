package com.tf.showviewer.doc;

import java.util.LinkedHashMap;
import java.util.Map;

/** The document properties of a presentation (title, author, ...), by name. */
public class DocumentProperties {
	private final Map<String, String> values = new LinkedHashMap<>();

	public String getProperty(String name) {
		return values.get(name);
	}

	public void setProperty(String name, String value) {
		values.put(name, value);
	}

	public Map<String, String> getProperties() {
		return values;
	}
}
