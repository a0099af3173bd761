package com.tf.io;

import java.io.File;

/** A file of a document, on the local disk. */
public class XFile extends File {

	private static final long serialVersionUID = 1L;

	public XFile(String path) {
		super(path);
	}

	public XFile(File parent, String name) {
		super(parent, name);
	}

	/** The entries of this folder, or an empty array when it is not a readable folder. */
	public XFile[] listXFiles() {
		String[] names = list();
		if (names == null) {
			return new XFile[0];
		}
		XFile[] files = new XFile[names.length];
		for (int i = 0; i < names.length; i++) {
			files[i] = new XFile(this, names[i]);
		}
		return files;
	}
}
