/*
 * Drives a started editor through its document API and checks that the slide count tracks each
 * step: two slide-layout actions give three slides, one undo takes one away and one redo restores
 * it. It then moves a slide, saves the deck as a .pptx, reloads that file through DocumentLoader
 * and confirms that a file that is not a presentation package is refused with FilterException.
 */
package com.tf.show.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.tf.show.EditorDriverAccess;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditor;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.filter.exception.FilterException;

/** The document API of the editor window. */
class DocumentApiTest {

	@Test
	void saveAsLoadUndoRedoAndMoveSlides() throws Exception {
		ShowEditor editor = EditorDriverAccess.start();
		ShowDocumentApi api = (ShowDocumentApi) editor.getDocument();
		ShowDocument doc = editor.getShowDocument();

		// Editor calls run on the event dispatch thread through onEdt, which takes a body that
		// returns a value; void actions return null, and the moveSlide checks below read the
		// boolean it hands back.
		EditorDriverAccess.onEdt(() -> {
			ShowActions.applySlideLayout(editor);
			ShowActions.applySlideLayout(editor);
			return null;
		});
		assertEquals(3, doc.getSlideCount());
		assertTrue(api.canUndo());

		// undo takes the last insert back and redo does it again
		EditorDriverAccess.onEdt(() -> {
			api.undo(1);
			return null;
		});
		assertEquals(2, doc.getSlideCount());
		assertTrue(api.canRedo());
		EditorDriverAccess.onEdt(() -> {
			api.redo(1);
			return null;
		});
		assertEquals(3, doc.getSlideCount());

		// a slide moved to the end; out-of-range moves are refused
		Object first = doc.getSlide(0);
		// With three slides, moving from 0 to 3 (one past the last index) puts the first slide at
		// index 2, while a source index of 5 is out of range and gives false.
		assertTrue(EditorDriverAccess.onEdt(() -> api.moveSlide(0, 3)));
		assertEquals(first, doc.getSlide(2));
		assertFalse(EditorDriverAccess.onEdt(() -> api.moveSlide(5, 0)));

		// save as and load back
		File file = new File(Files.createTempDirectory("api").toFile(), "deck.pptx");
		EditorDriverAccess.onEdt(() -> {
			api.saveAs(file.getPath(), 0);
			return null;
		});
		ShowDocument loaded = DocumentLoader.loadFile(file.getPath());
		assertEquals(3, loaded.getSlideCount());

		// The .pptx name alone is not enough: plain text content makes the loader throw.
		File notAPresentation = Files.createTempFile("plain", ".pptx").toFile();
		Files.writeString(notAPresentation.toPath(), "not a package");
		assertThrows(FilterException.class, () -> DocumentLoader.loadFile(notAPresentation.getPath()));
	}
}
