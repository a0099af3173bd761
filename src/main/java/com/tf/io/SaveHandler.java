package com.tf.io;

import java.io.IOException;

/** Writes an application's document to a file for {@link FileIOManager}. */
public interface SaveHandler {

	/** True when the file is open in another window of the application. */
	boolean isFileOpened(String filePath, String fileName);

	/** Writes the document to file (filePath + fileName); returns true on success. */
	boolean saveFile(XFile file, String filePath, String fileName) throws IOException;
}
