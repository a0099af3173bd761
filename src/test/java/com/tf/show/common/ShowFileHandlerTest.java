/*
 * Saves a freshly started editor's presentation through ShowFileHandler into a temporary folder.
 * It then checks that the written file is a zip package with a presentation part, and that a file
 * name never saved reports as not open.
 */
package com.tf.show.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;

import com.tf.io.XFile;
import com.tf.show.ShowEditor;

/** The host's save handler writes the window's presentation to the local disk and knows which files are open. */
class ShowFileHandlerTest {

	@Test
	void savesThePresentationAsAPackageOnTheLocalDisk() throws Exception {
		ShowEditor editor = com.tf.show.EditorDriverAccess.start();
		File dir = Files.createTempDirectory("save").toFile();
		String path = dir.getPath() + File.separator;
		ShowFileHandler handler = new ShowFileHandler(editor);

		boolean[] saved = new boolean[1];
		// The one-element array carries the result out of the lambda, which cannot assign a local
		// variable.
		com.tf.show.EditorDriverAccess.onEdt(() -> saved[0] = handler.saveFile(new XFile(path + "talk.pptx"), path, "talk.pptx"));

		assertTrue(saved[0]);
		// A saved .pptx is a zip archive, and its presence of ppt/presentation.xml marks it as a
		// presentation package.
		try (ZipFile zip = new ZipFile(new File(dir, "talk.pptx"))) {
			assertTrue(zip.getEntry("ppt/presentation.xml") != null);
		}
		assertFalse(handler.isFileOpened(path, "other.pptx"));
	}
}
