package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Closing the editor's window disposes the editor and ends the program. */
class CloseTest {

	/** Runs in a process of its own: starts the editor as Main does, then closes its window as the user does. */
	public static void main(String[] args) throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		SwingUtilities.invokeAndWait(() -> {
			Frame frame = (Frame) SwingUtilities.getWindowAncestor(editor);
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		});
		Thread.sleep(20000);
		System.exit(3);
	}

	@Test
	void closingTheWindowEndsTheProgram() throws Exception {
		File log = Files.createTempFile("close", ".log").toFile();
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"--add-exports", "java.xml/com.sun.org.apache.xalan.internal.xsltc.trax=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"), CloseTest.class.getName())
				.redirectErrorStream(true).redirectOutput(log).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS), "the program did not end");
		assertEquals(0, p.exitValue(), Files.readString(log.toPath()));
	}
}
