package com.tf.show.filter.xml.relation;

import java.net.URI;

/** Part name folders of a presentation package and the part names built from them. */
public final class PartNames {
	public static final String PPT = "ppt";
	public static final String MEDIA = PPT + "/media";
	public static final String SLIDES = PPT + "/slides";
	public static final String SLIDE_LAYOUTS = PPT + "/slideLayouts";
	public static final String SLIDE_MASTERS = PPT + "/slideMasters";
	public static final String THEMES = PPT + "/theme";
	public static final String NOTES_SLIDES = PPT + "/notesSlides";
	public static final String NOTES_MASTERS = PPT + "/notesMasters";

	private PartNames() {
	}

	/** The XML part "name" in folder, e.g. ppt/slides/slide1.xml; a name with an extension is kept. */
	public static URI partName(String folder, String name) {
		return relationshipTarget(folder, name.indexOf('.') < 0 ? name + ".xml" : name);
	}

	/** The relationships part of the XML part "name" in folder, e.g. ppt/slides/_rels/slide1.xml.rels. */
	public static URI relationshipSource(String folder, String name) {
		return URI.create(folder + "/_rels/" + name + ".xml.rels");
	}

	/** The part named fileName in folder, e.g. ppt/media/image1.png. */
	public static URI relationshipTarget(String folder, String fileName) {
		return URI.create(folder + "/" + fileName);
	}
}
