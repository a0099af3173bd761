package com.tf.common.openxml.types;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** The relationships of one source part, written to the relationships part at getEntryURI(). */
public class CT_Relationships {
	private final URI entryUri;
	private final List<CT_Relationship> relationships = new ArrayList<CT_Relationship>();

	/** @param entryUri the name of the relationships part, e.g. ppt/_rels/presentation.xml.rels */
	public CT_Relationships(URI entryUri) {
		this.entryUri = entryUri;
	}

	public URI getEntryURI() {
		return entryUri;
	}

	public void add(CT_Relationship relationship) {
		relationships.add(relationship);
	}

	public int size() {
		return relationships.size();
	}

	public CT_Relationship[] toArray() {
		return relationships.toArray(new CT_Relationship[relationships.size()]);
	}
}
