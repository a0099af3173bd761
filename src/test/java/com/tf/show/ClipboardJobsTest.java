/*
 * Tests shape cut, copy, paste, delete, select all and duplicate, and a picture pasted from the
 * clipboard, on one editor started in @BeforeAll and shared by all tests. Shapes made by earlier
 * tests stay on the slide, so each test counts relative to the number of shapes it found (n) and
 * draws at its own y. choose runs a menu action and then lets the editor finish before anything is
 * counted.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.PictureShape;
import com.tf.show.action.edit.ClearAction;
import com.tf.show.action.edit.CopyAction;
import com.tf.show.action.edit.CutAction;
import com.tf.show.action.edit.DuplicateAction;
import com.tf.show.action.edit.PasteAction;
import com.tf.show.action.edit.SelectAllAction;
import com.tf.show.action.edit.UndoAction;

/** Cut, copy, paste, delete, select all and duplicate of shapes, and a picture pasted from a file. */
class ClipboardJobsTest {

	private static ShowEditor editor;

	@BeforeAll
	static void start() throws Exception {
		editor = EditorDriver.start(null);
	}

	/** Chooses the menu item and lets the editor's background job and its finish on the event thread run. */
	static void choose(ShowEditor editor, Class<?> action) throws Exception {
		EditorDriver.choose(editor, action);
		// Three rounds of a 100 ms sleep and an empty event-thread call, so at least 300 ms,
		// before counting.
		for (int i = 0; i < 3; i++) {
			Thread.sleep(100);
			EditorDriver.onEdt(() -> null);
		}
	}

	static int count(ShowEditor editor) {
		return DrawingJobsTest.shapes(editor).size();
	}

	/** Draws a rectangle at (20, y) and returns the number of shapes then. */
	static int drawn(int y) throws Exception {
		DrawingJobsTest.draw(editor, 20, y);
		return count(editor);
	}

	@Test
	void copiesAndPastesAShape() throws Exception {
		int n = drawn(20);
		choose(editor, CopyAction.class);
		choose(editor, PasteAction.class);
		assertEquals(n + 1, count(editor));
		DrawingShape copy = DrawingJobsTest.shapes(editor).get(n);
		com.tf.show.slideview.SlideView view = DrawingJobsTest.canvas(editor).getSlideView();
		// The pasted copy must be as wide on the slide view as its source, within 1.
		assertEquals(view.getShapeRect(DrawingJobsTest.shapes(editor).get(n - 1)).width, view.getShapeRect(copy).width, 1);
	}

	@Test
	void cutsAShapeAndPastesItBack() throws Exception {
		int n = drawn(80);
		choose(editor, CutAction.class);
		assertEquals(n - 1, count(editor));
		choose(editor, PasteAction.class);
		assertEquals(n, count(editor));
	}

	@Test
	void deletesAShapeAndUndoesIt() throws Exception {
		DrawingShape s = DrawingJobsTest.draw(editor, 20, 140);
		int n = count(editor);
		choose(editor, ClearAction.class);
		assertEquals(n - 1, count(editor));
		choose(editor, UndoAction.class);
		assertEquals(n, count(editor));
		// Undo must bring back the same shape object, not a copy.
		assertTrue(DrawingJobsTest.shapes(editor).indexOf(s) >= 0);
	}

	@Test
	void selectsAllShapes() throws Exception {
		DrawingJobsTest.draw(editor, 20, 200);
		choose(editor, SelectAllAction.class);
		assertEquals(count(editor), DrawingJobsTest.canvas(editor).getSelection().size());
	}

	@Test
	void duplicatesAShapeOffset() throws Exception {
		DrawingShape s = DrawingJobsTest.draw(editor, 20, 260);
		int n = count(editor);
		choose(editor, DuplicateAction.class);
		assertEquals(n + 1, count(editor));
		DrawingShape copy = DrawingJobsTest.shapes(editor).get(n);
		// The duplicate must sit both to the right of and below the original.
		assertTrue(copy.getBounds().x > s.getBounds().x && copy.getBounds().y > s.getBounds().y);
	}

	@Test
	void pastesAPictureFromAFile(@org.junit.jupiter.api.io.TempDir File dir) throws Exception {
		File png = new File(dir, "red.png");
		BufferedImage img = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		img.getGraphics().fillRect(0, 0, 20, 10);
		ImageIO.write(img, "png", png);
		// The PNG is read back, so the clipboard holds an image decoded from a file.
		BufferedImage read = ImageIO.read(png);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.imageFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor f) {
				return DataFlavor.imageFlavor.equals(f);
			}

			// Returns the same image whatever flavor is asked for.
			public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
				return read;
			}
		}, null);
		int n = count(editor);
		choose(editor, PasteAction.class);
		assertEquals(n + 1, count(editor));
		// The paste must add its picture as a PictureShape at index n.
		assertInstanceOf(PictureShape.class, DrawingJobsTest.shapes(editor).get(n));
	}
}
