package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.tf.show.action.edit.CopyAction;
import com.tf.show.action.edit.DeleteSlideAction;
import com.tf.show.action.edit.PasteAction;
import com.tf.show.action.edit.UndoAction;
import com.tf.show.action.insert.NewSlideAction;
import com.tf.show.action.view.NormalViewAction;
import com.tf.show.action.view.SlideSorterAction;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;

/** Jobs of the Slides pane, Slide Sorter, outline, notes, masters and options, from the program's start. */
class SlidesPaneJobsTest {

	static ShowEditor editor;

	@BeforeAll
	static void start() throws Exception {
		editor = EditorDriver.start(null);
	}

	static ShowDocument doc() {
		return editor.getShowDocument();
	}

	static EditorBasePane ui() {
		return editor.getEditorUI();
	}

	/** Makes sure there are at least n slides. */
	static void slides(int n) throws Exception {
		while (doc().getSlideCount() < n)
			EditorDriver.choose(editor, NewSlideAction.class);
	}

	/** Right-clicks the page at index in the list (the Slides pane or the sorter's) and closes the menu it opens. */
	static void rightClick(JList<?> list, int index) throws Exception {
		EditorDriver.onEdt(() -> {
			Rectangle r = list.getCellBounds(index, index);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
					r.x + r.width / 2, r.y + r.height / 2, 1, true, MouseEvent.BUTTON3));
			MenuSelectionManager.defaultManager().clearSelectedPath();
			return null;
		});
	}

	@Test
	void deleteSlideFromTheSlidesPane() throws Exception {
		slides(3);
		int count = doc().getSlideCount();
		ShowDocument2 third = doc().getSlide(2);
		rightClick(ui().getThumbnailPane().getJList(), 2);
		assertTrue(EditorDriver.menuItem(editor, DeleteSlideAction.class).isEnabled());
		EditorDriver.choose(editor, DeleteSlideAction.class);
		assertEquals(count - 1, doc().getSlideCount());
		assertFalse(doc().getSlides().contains(third));
		EditorDriver.choose(editor, UndoAction.class);
		assertSame(third, doc().getSlide(2));
	}

	@Test
	void copyAndPasteSlidesInTheSorter() throws Exception {
		slides(2);
		int count = doc().getSlideCount();
		ShowDocument2 first = doc().getSlide(0);
		EditorDriver.choose(editor, SlideSorterAction.class);
		JList<?> sorter = EditorDriver.find(ui().getPrimaryView(), JList.class);
		rightClick(sorter, 0);
		EditorDriver.onEdt(() -> {
			sorter.setSelectedIndex(0);
			return null;
		});
		EditorDriver.choose(editor, CopyAction.class);
		assertTrue(EditorDriver.menuItem(editor, PasteAction.class).isEnabled());
		EditorDriver.choose(editor, PasteAction.class);
		EditorDriver.choose(editor, NormalViewAction.class);
		assertEquals(count + 1, doc().getSlideCount());
		assertEquals(first.getShapes().getShapeCount(), doc().getSlide(1).getShapes().getShapeCount());
		assertSame(first, doc().getSlide(0));
		EditorDriver.choose(editor, UndoAction.class);
		assertEquals(count, doc().getSlideCount());
	}

	@Test
	void dragASlideAboveTheFirstInTheSlidesPane() throws Exception {
		slides(3);
		ShowDocument2 third = doc().getSlide(2);
		JList<?> list = ui().getThumbnailPane().getJList();
		Point[] ends = EditorDriver.onEdt(() -> {
			Rectangle from = list.getCellBounds(2, 2), to = list.getCellBounds(0, 0);
			Point a = new Point(from.x + from.width / 2, from.y + from.height / 2), b = new Point(to.x + to.width / 2, to.y + 4);
			SwingUtilities.convertPointToScreen(a, list);
			SwingUtilities.convertPointToScreen(b, list);
			return new Point[] { a, b };
		});
		Robot robot = new Robot();
		robot.setAutoDelay(30);
		robot.mouseMove(ends[0].x, ends[0].y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		for (int i = 1; i <= 10; i++)
			robot.mouseMove(ends[0].x + (ends[1].x - ends[0].x) * i / 10, ends[0].y + (ends[1].y - ends[0].y) * i / 10);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		Thread.sleep(500);
		EditorDriver.onEdt(() -> null);
		assertSame(third, doc().getSlide(0));
		EditorDriver.choose(editor, UndoAction.class);
		assertSame(third, doc().getSlide(2));
	}
}
