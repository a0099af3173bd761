package com.tf.show.filter.xml.relation;

import java.net.URI;

/** Part names of the theme and media folders, as the theme writers use them. */
public final class PackageUris {
	public static final String THEME_DIR = PartNames.THEMES;
	public static final String MEDIA_DIR = PartNames.MEDIA;

	private PackageUris() {
	}

	public static URI partUri(String folder, String name) {
		return PartNames.partName(folder, name);
	}

	public static URI mediaUri(String folder, String fileName) {
		return PartNames.relationshipTarget(folder, fileName);
	}

	public static URI relationshipUri(String folder, String name) {
		return PartNames.relationshipSource(folder, name);
	}
}
