package com.tf.showviewer.doc;

import com.tf.showviewer.doc.anim.CTBuildList;
import com.tf.showviewer.doc.anim.CTTimeNodeList;
import com.tf.showviewer.doc.anim.DocElement;

/** The animation timing of a slide (p:timing): its time node tree and build list. */
public class SlideTiming extends DocElement {
	public SlideTiming(String name) {
		super(name);
	}

	public CTTimeNodeList getTimeNodeList() {
		return (CTTimeNodeList) getChild("tnLst");
	}

	public CTBuildList getBuildList() {
		return (CTBuildList) getChild("bldLst");
	}
}
