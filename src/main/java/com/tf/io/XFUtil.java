package com.tf.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.tf.common.util.SystemSettings;

/** File operations on documents on the local disk. */
public final class XFUtil {

	private XFUtil() {
	}

	public static InputStream getInputStream(XFile file) throws IOException {
		return new FileInputStream(file);
	}

	public static DocumentInputStream openInputStream(XFile file) throws IOException {
		return new DocumentInputStream(new FileInputStream(file));
	}

	/** A buffered stream writing the file, creating its folder when missing. */
	public static OutputStream getOutputStream(XFile file) throws IOException {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		return new BufferedOutputStream(new FileOutputStream(file));
	}

	public static XFPackage openPackage(InputStream in) throws IOException {
		return new XFPackage(in);
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		in.transferTo(out);
	}

	public static void copy(byte[] data, OutputStream out) throws IOException {
		out.write(data);
	}

	/** True when the path names an existing file or folder; false for null. */
	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	/** The folder of path (path itself when it is a folder), ending with a separator. */
	public static String getDirectory(String path) {
		File f = new File(path).getAbsoluteFile();
		File dir = f.isDirectory() ? f : f.getParentFile();
		return dir.getPath() + File.separator;
	}

	/** Names of the entries in the folder of path that filter accepts; null when it cannot be read. */
	public static String[] list(String path, FilenameFilter filter) {
		return new File(getDirectory(path)).list(filter);
	}

	/**
	 * The folder (ending with a separator) for the backup of the document docPath: the document's
	 * own folder when backups go beside documents and docPath has one, else the backup folder.
	 */
	public static String getBackupDirectory(String docPath) {
		if (SystemSettings.useDocumentFolderForBackup() && docPath != null) {
			File parent = new File(docPath).getAbsoluteFile().getParentFile();
			if (parent != null && new File(docPath).getParent() != null && parent.isDirectory()) {
				return parent.getPath() + File.separator;
			}
		}
		return SystemSettings.getBackupDirectory();
	}
}
