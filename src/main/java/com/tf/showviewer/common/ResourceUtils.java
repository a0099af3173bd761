package com.tf.showviewer.common;

/** Class path resources for the HTML exporters. */
public class ResourceUtils {
	public static byte[] readBytes(String path) {
		return ResourceLoader.loadBytes(path);
	}
}
