package com.tf.showviewer.filter;

import java.util.Locale;

/** The presentation file formats by extension: presentations, slide shows and design templates. */
public enum ShowFileFormat {
	PPT("ppt"), PPTX("pptx"), PPS("pps"), PPSX("ppsx"), POT("pot"), POTX("potx");

	private final String extension;

	ShowFileFormat(String extension) {
		this.extension = extension;
	}

	/** The extension without the dot. */
	public String getExtension() {
		return extension;
	}

	/** The format of a file name by its extension, or null. */
	public static ShowFileFormat fromFileName(String fileName) {
		String ext = fileName == null ? null : FilterUtil.getExtension(fileName);
		if (ext != null)
			for (ShowFileFormat f : values())
				if (f.extension.equals(ext.toLowerCase(Locale.ENGLISH)))
					return f;
		return null;
	}
}
