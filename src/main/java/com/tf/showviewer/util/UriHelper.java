package com.tf.showviewer.util;

import java.net.URI;

import com.tf.showviewer.doc.ShowDocument2;

/** Part names for pages added to a presentation package. */
public class UriHelper {
	/** The package part of a page, e.g. "/ppt/slideMasters/slideMaster3.xml" or "/ppt/slides/slide7.xml". */
	public static URI createUri(ShowDocument2 page) {
		String kind = page.isMaster() ? "slideMaster" : page.isLayout() ? "slideLayout" : "slide";
		return URI.create("/ppt/" + kind + "s/" + kind + page.getSlideId() + ".xml");
	}
}
