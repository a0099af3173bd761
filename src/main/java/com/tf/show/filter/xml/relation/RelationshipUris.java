package com.tf.show.filter.xml.relation;

import java.net.URI;

/** Part names of the presentation-level parts and their relationships part. */
public final class RelationshipUris {
	public static final URI PRESENTATION = URI.create(PartNames.PPT + "/presentation.xml");
	public static final URI PRESENTATION_RELS = URI.create(PartNames.PPT + "/_rels/presentation.xml.rels");
	public static final URI PRES_PROPS = URI.create(PartNames.PPT + "/presProps.xml");
	public static final URI VIEW_PROPS = URI.create(PartNames.PPT + "/viewProps.xml");
	public static final URI TABLE_STYLES = URI.create(PartNames.PPT + "/tableStyles.xml");
	public static final String THEMES = PartNames.THEMES;
	public static final String MEDIA = PartNames.MEDIA;

	private RelationshipUris() {
	}

	/** The part "name" in folder; ".xml" is added to a name without an extension. */
	public static URI resolve(String folder, String name) {
		return PartNames.partName(folder, name);
	}

	/** The relationships part of the XML part "name" in folder. */
	public static URI createRelsUri(String folder, String name) {
		return PartNames.relationshipSource(folder, name);
	}
}
