package com.tf.io;

import java.io.IOException;

/** Saves documents through their {@link SaveHandler} to files on the local disk. */
public class FileIOManager {

	private static final FileIOManager INSTANCE = new FileIOManager();

	public static FileIOManager getInstance() {
		return INSTANCE;
	}

	/** Writes the document to filePath + fileName (filePath ends with a separator); false when the save failed. */
	public boolean save(SaveHandler handler, String filePath, String fileName) {
		try {
			return handler.saveFile(new XFile(filePath + fileName), filePath, fileName);
		} catch (IOException e) {
			com.tf.common.debug.DebugLog.log(com.tf.common.debug.DebugCategory.SHOW, e.getMessage(), e);
			return false;
		}
	}
}
