package com.tf.show.filter.xml.relation;

import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_TargetMode;

import java.net.URI;

/**
 * The relationships of one part, built while the part is written. Targets are given as package
 * part names and stored relative to the source part; ids run rId1, rId2, ...
 */
public class Relationships {
	private final CT_Relationships relationships;
	private final String sourceFolder;

	/** @param relsUri the relationships part name, e.g. ppt/slides/_rels/slide1.xml.rels */
	public Relationships(URI relsUri) {
		relationships = new CT_Relationships(relsUri);
		String path = relsUri.getPath();
		sourceFolder = path.substring(0, path.lastIndexOf("/_rels/") + 1);
	}

	/** Adds a relationship to an internal part and returns its id; an equal one already added is reused. */
	public String addRelationship(URI type, URI target) {
		URI relative = URI.create(relativize(target.getPath()));
		for (CT_Relationship r : relationships.toArray()) {
			if (r.getTargetMode() == null && r.getType().equals(type) && r.getTarget().equals(relative)) {
				return r.getId();
			}
		}
		return add(type, relative, null);
	}

	public void add(URI type, URI target) {
		addRelationship(type, target);
	}

	/** Adds a relationship to an outside resource (TargetMode External) and returns its id. */
	public String addExternalRelationship(URI type, String target) {
		return add(type, URI.create(target), ST_TargetMode.EXTERNAL);
	}

	private String add(URI type, URI target, ST_TargetMode mode) {
		String id = "rId" + (relationships.size() + 1);
		relationships.add(new CT_Relationship(id, type, target, mode));
		return id;
	}

	/** The path of the part target relative to the source part's folder, e.g. ../media/image1.png. */
	private String relativize(String target) {
		String base = sourceFolder;
		String up = "";
		while (!target.startsWith(base)) {
			base = base.substring(0, base.lastIndexOf('/', base.length() - 2) + 1);
			up += "../";
		}
		return up + target.substring(base.length());
	}

	public CT_Relationships getRelationships() {
		return relationships;
	}

	public CT_Relationships build() {
		return relationships;
	}
}
