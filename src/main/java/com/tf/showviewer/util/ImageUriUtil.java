package com.tf.showviewer.util;

import java.net.URI;

import com.tf.showviewer.doc.ShowDocument2;

/** Keys under which a page's picture part (background or linked image) is stored in the presentation. */
public class ImageUriUtil {
	/** The page's picture key: its link if it has one, else the key made for it. */
	public static URI getImageUri(ShowDocument2 page) {
		return page.getLinkUri() != null ? page.getLinkUri() : createImageUri(page);
	}

	/** A key for the picture part of the page, unique per page id. */
	public static URI createImageUri(ShowDocument2 page) {
		return URI.create("/ppt/media/page" + page.getSlideId() + ".bin");
	}
}
