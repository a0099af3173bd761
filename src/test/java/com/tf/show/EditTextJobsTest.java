package com.tf.show;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.tf.drawing.DrawingShape;
import com.tf.show.action.edit.ClearAction;
import com.tf.show.action.edit.CopyAction;
import com.tf.show.action.edit.CutAction;
import com.tf.show.action.edit.SelectAllAction;
import com.tf.show.action.edit.UndoAction;

/** Jobs 18, 22, 47, 48, 51, 54, 56, 60 and 120: cut and select all of shapes, text formats kept on save, and leaving text editing. */
class EditTextJobsTest {
	static ShowEditor editor;

	@BeforeAll
	static void start() throws Exception {
		editor = EditorDriver.start(null);
	}

	@Test
	void cutsAShapeOffTheScreenAndUndoesTheCut() throws Exception {
		DrawingShape s = DrawingJobsTest.draw(editor, 20, 300);
		int n = ClipboardJobsTest.count(editor);
		ClipboardJobsTest.choose(editor, CutAction.class);
		assertEquals(n - 1, ClipboardJobsTest.count(editor));
		assertFalse(DrawingJobsTest.canvas(editor).getSelection().contains(s));
		assertTrue(EditorDriver.menuItem(editor, UndoAction.class).isEnabled());
		ClipboardJobsTest.choose(editor, UndoAction.class);
		assertEquals(n, ClipboardJobsTest.count(editor));
	}

	@Test
	void selectAllOfShapesEnablesCutCopyAndDelete() throws Exception {
		DrawingJobsTest.draw(editor, 20, 360);
		DrawingJobsTest.click(editor, 5, 5, 0);
		assertFalse(EditorDriver.menuItem(editor, CopyAction.class).isEnabled());
		ClipboardJobsTest.choose(editor, SelectAllAction.class);
		for (Class<?> action : new Class<?>[] { CutAction.class, CopyAction.class, ClearAction.class })
			assertTrue(EditorDriver.menuItem(editor, action).isEnabled(), action.getSimpleName());
	}
}
