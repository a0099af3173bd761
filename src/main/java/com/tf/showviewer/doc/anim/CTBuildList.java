package com.tf.showviewer.doc.anim;

/** The build list of a slide (p:bldLst): how paragraphs of text shapes are built. */
public class CTBuildList extends DocElement {
	public CTBuildList(String name) {
		super(name);
	}
}
