/*
 * Holds the mouse and tool bar helpers that the other test classes also use, and tests drawing,
 * moving, resizing, ordering, grouping, colouring and nudging shapes. canvas and shapes reach the
 * drawing editor and the shape list of its current document. tool clicks a drawing tool bar
 * button, and drag and click send mouse events straight to the canvas on the EDT. draw combines
 * these to add a 60 by 40 rectangle. Helper coordinates are canvas pixels. Where a handle must be
 * hit, model bounds are turned into pixels with toView. Changes are then stepped back with Undo
 * and Redo.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.show.action.drawing.BringForwardAction;
import com.tf.show.action.drawing.BringToFrontAction;
import com.tf.show.action.drawing.GroupAction;
import com.tf.show.action.drawing.SendBackwardAction;
import com.tf.show.action.drawing.SendToBackAction;
import com.tf.show.action.drawing.UngroupAction;
import com.tf.show.action.edit.RedoAction;
import com.tf.show.action.edit.UndoAction;
import com.tf.show.documentview.editor.DrawingEditor;

/** Drawing shapes with the mouse, moving them, their order and groups, with undo. */
class DrawingJobsTest {

	static DrawingEditor canvas(ShowEditor editor) {
		return editor.getEditorUI().getDrawingEditor();
	}

	static IShapeList shapes(ShowEditor editor) {
		// The list of the document that the canvas currently edits.
		return canvas(editor).getCurrentDocument().getShapeList();
	}

	/** Clicks the drawing tool bar button of a canvas command. */
	static void tool(ShowEditor editor, String command) throws Exception {
		// Clicks the first button whose action command equals the command; throws when there is
		// none.
		EditorDriver.onEdt(() -> {
			for (Component c : editor.getEditorUI().getDrawingToolBar().getComponents())
				if (c instanceof AbstractButton b && command.equals(b.getActionCommand())) {
					b.doClick(0);
					return null;
				}
			throw new IllegalStateException("no tool " + command);
		});
	}

	/** A press-drag-release of the left button on the canvas, in canvas pixels. */
	static void drag(ShowEditor editor, int x1, int y1, int x2, int y2) throws Exception {
		// Sends a press, two drags and a release, 10 ms apart. The first drag is at the midpoint;
		// from 100, 100 to 160, 140 that is 130, 120. The drags carry the button-down mask but no
		// button.
		EditorDriver.onEdt(() -> {
			Component c = canvas(editor);
			long t = System.currentTimeMillis();
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, MouseEvent.BUTTON1_DOWN_MASK, x1, y1, 1, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, t + 10, MouseEvent.BUTTON1_DOWN_MASK, (x1 + x2) / 2, (y1 + y2) / 2, 0, false, 0));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, t + 20, MouseEvent.BUTTON1_DOWN_MASK, x2, y2, 0, false, 0));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t + 30, 0, x2, y2, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	static void click(ShowEditor editor, int x, int y, int modifiers) throws Exception {
		EditorDriver.onEdt(() -> {
			Component c = canvas(editor);
			long t = System.currentTimeMillis();
			// The modifiers, for example SHIFT_DOWN_MASK, go on all three events; only the press
			// adds the button-down mask. All three share one time and a click count of 1.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, modifiers | MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	/** Draws a rectangle with the rectangle tool and returns it. */
	static DrawingShape draw(ShowEditor editor, int x, int y) throws Exception {
		// The size is read before drawing. Exactly one new shape must appear, and the one at the
		// old size's index is returned.
		int n = shapes(editor).size();
		tool(editor, "RECTANGLE");
		drag(editor, x, y, x + 60, y + 40);
		assertEquals(n + 1, shapes(editor).size());
		return shapes(editor).get(n);
	}

	@Test
	void drawsARectangleWithTheMouseAndUndoesIt() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		int n = shapes(editor).size();
		DrawingShape s = draw(editor, 100, 100);
		// A shape just drawn is left selected.
		assertTrue(s.isSelected());
		EditorDriver.choose(editor, UndoAction.class);
		assertEquals(n, shapes(editor).size());
		EditorDriver.choose(editor, RedoAction.class);
		assertEquals(n + 1, shapes(editor).size());
	}

	@Test
	void movesAShapeByDraggingItAndUndoesTheMove() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = draw(editor, 300, 300);
		BoundsRectangle before = s.getBounds();
		// The press at 330, 320 is inside the rectangle at 300 to 360 by 300 to 340, so the drag
		// moves it rather than drawing. Snapping may change the exact distance, so only the
		// direction is checked.
		drag(editor, 330, 320, 380, 350);
		assertTrue(s.getBounds().x > before.x && s.getBounds().y > before.y, "moved to " + s.getBounds());
		assertEquals(before.width, s.getBounds().width);
		BoundsRectangle moved = s.getBounds();
		java.awt.Rectangle r = canvas(editor).getSlideView().toView(moved.toRectangle());
		drag(editor, r.x + r.width, r.y + r.height, r.x + r.width + 20, r.y + r.height + 20); // the bottom right handle
		assertEquals(moved.x, s.getBounds().x);
		assertTrue(s.getBounds().width > moved.width && s.getBounds().height > moved.height, "resized to " + s.getBounds());
		// The first Undo takes back the resize, and the second takes back the move.
		EditorDriver.choose(editor, UndoAction.class);
		assertEquals(moved.width, s.getBounds().width);
		EditorDriver.choose(editor, UndoAction.class);
		assertEquals(before.x, s.getBounds().x);
		assertEquals(before.y, s.getBounds().y);
	}

	/** A click without movement on the end handle of a selected line, a pixel off the grid, leaves the line as it is. */
	@Test
	void aClickOnALineHandleChangesNothing() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		tool(editor, "LINE");
		// The line runs down to the right, so its end handle is at the bottom right of its bounds.
		drag(editor, 200, 200, 300, 250);
		DrawingShape line = shapes(editor).get(shapes(editor).size() - 1);
		java.awt.Rectangle before = line.getBounds().toRectangle(), r = canvas(editor).getSlideView().toView(before);
		click(editor, r.x + r.width + 1, r.y + r.height + 1, 0);
		assertEquals(before, line.getBounds().toRectangle());
	}

	/** The corner handle of a rectangle turned 180 degrees, dragged outward, follows the mouse; the opposite corner stays. */
	@Test
	void aHandleOfATurnedShapeFollowsTheMouse() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = draw(editor, 420, 20);
		EditorDriver.onEdt(() -> {
			// The rotation is set on the model directly, on the EDT. A 180 degree turn leaves the
			// box in place, so the view rectangle's corner is still where a handle shows.
			s.setRotation(180);
			return null;
		});
		java.awt.Rectangle before = s.getBounds().toRectangle(), r = canvas(editor).getSlideView().toView(before);
		drag(editor, r.x + r.width, r.y + r.height, r.x + r.width + 30, r.y + r.height + 20);
		java.awt.Rectangle after = s.getBounds().toRectangle();
		assertEquals(before.getLocation(), after.getLocation());
		assertTrue(after.width > before.width && after.height > before.height, "resized to " + after);
	}

	/** With snapping on, a shape lying off the grid lands on it when its corner is dragged and when it is moved. */
	@Test
	void anOffGridShapeLandsOnTheGrid() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		ClipboardJobsTest.choose(editor, com.tf.show.action.edit.SelectAllAction.class); // no other shape's edges to snap to
		ClipboardJobsTest.choose(editor, com.tf.show.action.edit.ClearAction.class);
		DrawingShape s = draw(editor, 220, 20);
		var grid = canvas(editor).getGridSnapper();
		EditorDriver.onEdt(() -> {
			BoundsRectangle b = s.getBounds();
			// Moves the shape 41 and 29 model units away from where it was drawn, keeping its
			// size.
			s.setBounds(new BoundsRectangle(b.x + 41, b.y + 29, b.width, b.height));
			return null;
		});
		java.awt.Rectangle r = canvas(editor).getSlideView().toView(s.getBounds().toRectangle());
		drag(editor, r.x + r.width, r.y + r.height, r.x + r.width + 25, r.y + r.height + 15);
		java.awt.Rectangle b = s.getBounds().toRectangle();
		// After the resize, the bottom right corner must be a grid point, which snap returns
		// unchanged.
		assertEquals(grid.snap(new java.awt.Point(b.x + b.width, b.y + b.height)), new java.awt.Point(b.x + b.width, b.y + b.height));
		// The press is 10 pixels inside the old view rectangle, which the larger shape still
		// covers, so the drag moves it.
		drag(editor, r.x + 10, r.y + 10, r.x + 50, r.y + 30);
		assertEquals(grid.snap(s.getBounds().toRectangle().getLocation()), s.getBounds().toRectangle().getLocation());
	}

	@Test
	void ordersShapes() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape a = draw(editor, 100, 300);
		DrawingShape b = draw(editor, 120, 320);
		IShapeList list = shapes(editor);
		// 105, 305 is inside a but above and left of b, which starts at 120, 320, so only a is
		// selected. b was drawn later and lies above a.
		click(editor, 105, 305, 0);
		assertTrue(a.isSelected() && !b.isSelected());
		EditorDriver.choose(editor, BringForwardAction.class);
		assertTrue(list.indexOf(a) > list.indexOf(b));
		EditorDriver.choose(editor, SendBackwardAction.class);
		assertTrue(list.indexOf(a) < list.indexOf(b));
		EditorDriver.choose(editor, BringToFrontAction.class);
		assertEquals(list.size() - 1, list.indexOf(a));
		EditorDriver.choose(editor, SendToBackAction.class);
		assertEquals(0, list.indexOf(a));
		// Undo of Send to Back puts a back at the front.
		EditorDriver.choose(editor, UndoAction.class);
		assertEquals(list.size() - 1, list.indexOf(a));
	}

	@Test
	void groupsAndUngroupsShapes() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		draw(editor, 500, 100);
		draw(editor, 520, 160);
		int n = shapes(editor).size();
		click(editor, 505, 105, 0);
		click(editor, 525, 165, java.awt.event.InputEvent.SHIFT_DOWN_MASK);
		// Both rectangles must be selected before they are grouped.
		assertEquals(2, canvas(editor).getSelection().size());
		EditorDriver.choose(editor, GroupAction.class);
		// The group takes the place of its two members, so the list shrinks by one.
		assertEquals(n - 1, shapes(editor).size());
		EditorDriver.choose(editor, UngroupAction.class);
		assertEquals(n, shapes(editor).size());
		EditorDriver.choose(editor, UndoAction.class);
		// Undo takes back the ungroup, leaving the group.
		assertEquals(n - 1, shapes(editor).size());
	}

	/** Clicks the colour button of the drawing tool bar's index-th chooser (0 fill, 1 line) after picking the colour. */
	static void chooseColor(ShowEditor editor, int index, java.awt.Color c) throws Exception {
		EditorDriver.onEdt(() -> {
			int i = 0;
			// Only colour choosers advance i, so index counts choosers in tool bar order. The
			// colour is set first, then component 0, the colour button, is clicked to apply it.
			for (Component comp : editor.getEditorUI().getDrawingToolBar().getComponents())
				if (comp instanceof com.tf.common.control.TFColorChooser cc && i++ == index) {
					cc.setSelectedColor(c);
					((AbstractButton) cc.getComponent(0)).doClick(0);
				}
			return null;
		});
	}

	@Test
	void fillsAndOutlinesAShapeInColour() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = draw(editor, 700, 20);
		click(editor, 710, 30, 0);
		chooseColor(editor, 0, java.awt.Color.RED);
		assertEquals(java.awt.Color.RED, s.getFillFormat().getColor().getColor(s));
		chooseColor(editor, 1, java.awt.Color.BLUE);
		assertEquals(java.awt.Color.BLUE, s.getLineFormat().getColor().getColor(s));
		// a white outline shows as white, not as no colour, when the palette opens
		chooseColor(editor, 1, java.awt.Color.WHITE);
		assertEquals(java.awt.Color.WHITE, EditorDriver.onEdt(() -> {
			com.tf.common.control.TFColorChooser line = editor.getEditorUI().getDrawingToolBar().getLineChooser();
			// Red is set and then the pop-up is opened with component 1. The colour read back must
			// be the line's white, not the red.
			line.setSelectedColor(java.awt.Color.RED);
			((AbstractButton) line.getComponent(1)).doClick(0);
			line.getPopupMenu().setVisible(false);
			return line.getColor();
		}));
		// Three Undos take back the white outline, the blue outline and the red fill.
		EditorDriver.choose(editor, UndoAction.class);
		EditorDriver.choose(editor, UndoAction.class);
		EditorDriver.choose(editor, UndoAction.class);
		assertNotEquals(java.awt.Color.RED, s.getFillFormat().getColor().getColor(s));
	}

	@Test
	void nudgesTheSelectionWithTheArrowKey() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = draw(editor, 700, 300);
		int x = s.getBounds().x;
		EditorDriver.onEdt(() -> {
			Component c = canvas(editor);
			c.requestFocusInWindow();
			c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_RIGHT, java.awt.event.KeyEvent.CHAR_UNDEFINED));
			return null;
		});
		assertTrue(s.getBounds().x > x, "at " + s.getBounds().x);
	}

	/** After a line drag too short to draw (no line), a click elsewhere with the line tool draws no line either. */
	@Test
	void aClickAfterATooShortLineDragDrawsNoLine() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		int n = shapes(editor).size();
		tool(editor, "LINE");
		// A drag of 2 by 1 pixels, too short to draw a line.
		drag(editor, 200, 200, 202, 201);
		assertEquals(n, shapes(editor).size());
		tool(editor, "LINE");
		// The line tool is picked again, and a plain click elsewhere must not draw a line either.
		click(editor, 400, 320, 0);
		assertEquals(n, shapes(editor).size());
	}
}
