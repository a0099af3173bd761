/*
 * Tests drive a started editor through duplicating, drawing, nudging and crop-dragging shapes.
 * They check the resulting bounds against a fixed 340 offset for a duplicate and against the
 * canvas grid size. Helpers turn page fractions into canvas points and check that a coordinate
 * lies on a grid multiple. Each test ends with Undo choices that remove what it added.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeMover;
import com.tf.show.action.drawing.ShowCropAction;
import com.tf.show.action.edit.DuplicateAction;
import com.tf.show.action.edit.UndoAction;

/** The page offsets and snaps that the drawing tools work out in page twips. */
class SnapJobsTest {

	static double grid(ShowEditor editor) {
		return DrawingJobsTest.canvas(editor).getGridSnapper().getGridSize();
	}

	/** A canvas point at the fractions fx, fy of the page. */
	static java.awt.Point onPage(ShowEditor editor, double fx, double fy) throws Exception {
		// The slide bounds are read on the event thread; the point adds the scaled fraction to the
		// slide's origin, e.g. x 100, width 800, fx 0.05 gives 140.
		Rectangle b = EditorDriver.onEdt(() -> DrawingJobsTest.canvas(editor).getSlideView().getSlideBounds());
		return new java.awt.Point(b.x + (int) (b.width * fx), b.y + (int) (b.height * fy));
	}

	static void assertOnGrid(double g, int v) {
		// Rounds v/g to the nearest grid index and compares back, allowing 1 for a fractional
		// grid; with g 56.7, v 567 gives 567 and passes, v 600 gives 623.7 and fails.
		assertEquals(0, v - Math.round(v / g) * g, 1, v + " off the grid " + g);
	}

	@Test
	void duplicateLands340TwipsFromTheOriginal() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		java.awt.Point p = onPage(editor, 0.05, 0.8);
		DrawingShape s = DrawingJobsTest.draw(editor, p.x, p.y);
		// The copy is read at index n, the first slot after the shapes that existed before
		// Duplicate.
		int n = DrawingJobsTest.shapes(editor).size();
		ClipboardJobsTest.choose(editor, DuplicateAction.class);
		DrawingShape copy = DrawingJobsTest.shapes(editor).get(n);
		assertEquals(s.getBounds().x + 340, copy.getBounds().x);
		assertEquals(s.getBounds().y + 340, copy.getBounds().y);
		assertEquals(s.getBounds().width, copy.getBounds().width);
		// This Undo removes only the copy, and the next one removes the drawn shape.
		ClipboardJobsTest.choose(editor, UndoAction.class);
		assertEquals(n, DrawingJobsTest.shapes(editor).size());
		EditorDriver.choose(editor, UndoAction.class);
	}

	@Test
	void drawnShapeSnapsToTheGrid() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		assertTrue(DrawingJobsTest.canvas(editor).getGridSnapper().isSnapToGrid());
		java.awt.Point p = onPage(editor, 0.4, 0.1);
		Rectangle r = DrawingJobsTest.draw(editor, p.x, p.y).getBounds().toRectangle();
		double g = grid(editor);
		assertOnGrid(g, r.x);
		assertOnGrid(g, r.y);
		assertOnGrid(g, r.x + r.width);
		assertOnGrid(g, r.y + r.height);
		EditorDriver.choose(editor, UndoAction.class);
	}

	@Test
	void nudgeMovesTheFacingEdgeToTheNextGridLine() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		java.awt.Point p = onPage(editor, 0.4, 0.83);
		DrawingShape s = DrawingJobsTest.draw(editor, p.x, p.y);
		int right = s.getBounds().x + s.getBounds().width;
		EditorDriver.onEdt(() -> {
			java.awt.Component c = DrawingJobsTest.canvas(editor);
			c.requestFocusInWindow();
			// A plain Right key press with no modifiers, sent straight to the focused canvas on
			// the event thread.
			c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_RIGHT, java.awt.event.KeyEvent.CHAR_UNDEFINED));
			return null;
		});
		int moved = s.getBounds().x + s.getBounds().width;
		assertOnGrid(grid(editor), moved);
		// The edge must move right, but by at most one grid step plus 1 for rounding.
		assertTrue(moved > right && moved - right <= grid(editor) + 1, right + " to " + moved);
		// Two Undos, one for the nudge and one for the drawing.
		EditorDriver.choose(editor, UndoAction.class);
		EditorDriver.choose(editor, UndoAction.class);
	}

	@Test
	void smallCropDragKeepsTheDraggedSize() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape pic = EditorDriver.onEdt(() -> ShapeMover.insertPicture(DrawingJobsTest.canvas(editor), new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), true, true));
		// The action toggles the toolbar, so it runs only while the toolbar is hidden.
		if (!EditorDriver.onEdt(() -> editor.getEditorUI().getPictureToolBar().isShowing()))
			EditorDriver.choose(editor, com.tf.show.action.view.ShowPictureToolbarAction.class);
		EditorDriver.onEdt(() -> {
			// The window is laid out again so the toolbar's crop button has bounds before it is
			// clicked.
			SwingUtilities.getWindowAncestor(editor).validate();
			return null;
		});
		ShapeFormatJobsTest.click(editor.getEditorUI().getPictureToolBar(), ShowCropAction.class);
		Rectangle v = EditorDriver.onEdt(() -> DrawingJobsTest.canvas(editor).getSlideView().getViewBounds(pic));
		int width = pic.getBounds().width, dx = 12;
		DrawingJobsTest.drag(editor, v.x + v.width, v.y + v.height / 2, v.x + v.width - dx, v.y + v.height / 2); // the right handle
		// Converts the 12-pixel drag into model units; at a scale of 0.05 it is 240.
		double dragged = dx / DrawingJobsTest.canvas(editor).getSlideView().getScale();
		// The tolerance is one grid step because the cropped edge may snap.
		assertEquals(width - dragged, pic.getBounds().width, grid(editor), "width " + pic.getBounds().width + " of " + width);
		// Undo restores the width, and the last Undo removes the picture.
		ClipboardJobsTest.choose(editor, UndoAction.class);
		assertEquals(width, pic.getBounds().width);
		EditorDriver.choose(editor, UndoAction.class);
	}
}
