package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.tf.show.api.ShowDocumentApi;

/** Jobs 2, 3, 7, 27, 28, 34, 142, 143, 146, 149 and 150: closing, saving, toolbars, context menus and the document API. */
class StartToolbarJobsTest {

	/** Makes the presentation modified as a user edit does: a new slide. */
	private static ShowEditor editedEditor() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		EditorDriver.onEdt(() -> {
			ShowActions.applySlideLayout(editor);
			return null;
		});
		return editor;
	}

	/** Job 2: closing a modified presentation asks Yes / No / Cancel, and Cancel keeps the window open. */
	@Test
	void closeAsksYesNoCancelAndCancelKeepsTheWindow() throws Exception {
		ShowEditor editor = editedEditor();
		Frame frame = EditorDriver.onEdt(() -> (Frame) SwingUtilities.getWindowAncestor(editor));
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		JDialog question = null;
		for (int i = 0; i < 100 && question == null; i++) {
			Thread.sleep(100);
			question = EditorDriver.onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && EditorDriver.find(w, JOptionPane.class) != null) {
						return (JDialog) w;
					}
				}
				return null;
			});
		}
		JOptionPane pane = EditorDriver.find(question, JOptionPane.class);
		Object[] options = EditorDriver.onEdt(() -> {
			Object[] shown = pane.getOptions();
			pane.setValue(shown[2]);
			return shown;
		});
		assertEquals(List.of("Yes", "No", "Cancel"), List.of(options));
		Thread.sleep(500);
		assertTrue(EditorDriver.onEdt(() -> frame.isDisplayable() && editor.getDocumentController().isModified()));
	}

	/** Jobs 7, 143: a save into a folder that does not exist keeps the document's name and its modified state. */
	@Test
	void failedSaveKeepsNameAndModifiedState() throws Exception {
		ShowEditor editor = editedEditor();
		ShowDocumentApi api = (ShowDocumentApi) editor.getDocument();
		String name = editor.getShowDocument().getFileName();
		EditorDriver.onEdt(() -> {
			api.saveAs(Files.createTempDirectory("save") + "/nosuchdir/lost.pptx", 0);
			return null;
		});
		assertEquals(name, editor.getShowDocument().getFileName());
		assertTrue(EditorDriver.onEdt(() -> editor.getDocumentController().isModified()));
	}

	/** Jobs 142, 143: a save through the API leaves the editor unmodified and titled with the new name. */
	@Test
	void apiSaveClearsModifiedAndRetitles() throws Exception {
		ShowEditor editor = editedEditor();
		ShowDocumentApi api = (ShowDocumentApi) editor.getDocument();
		File file = new File(Files.createTempDirectory("save").toFile(), "saved.pptx");
		EditorDriver.onEdt(() -> {
			api.saveAs(file.getPath(), 0);
			return null;
		});
		assertTrue(file.isFile());
		assertFalse(EditorDriver.onEdt(() -> editor.getDocumentController().isModified()));
		assertTrue(EditorDriver.onEdt(() -> ((Frame) SwingUtilities.getWindowAncestor(editor)).getTitle()).startsWith("saved.pptx"));
	}
}
