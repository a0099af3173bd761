package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.tf.show.action.drawing.FormatAutoshapeAction;
import com.tf.show.action.drawing.SaveAsPictureAction;
import com.tf.show.action.edit.UndoAction;
import com.tf.show.action.insert.NewSlideAction;
import com.tf.showviewer.action.ShowAction;

/** The editor starts as its main class does, with menus, toolbars, thumbnails and a title slide. */
class StartTest {

	@Test
	void startsWithANewPresentationWhoseActionsAreAllReachable() throws Exception {
		ShowEditor editor = EditorDriver.start(null);

		assertEquals(1, editor.getShowDocument().getSlideCount());
		EditorDriver.onEdt(() -> {
			JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(editor);
			assertTrue(frame.isShowing());
			assertTrue(frame.getJMenuBar().getMenuCount() >= 8);
			assertTrue(editor.getEditorUI().getStandardToolBar().isShowing());
			assertTrue(editor.getEditorUI().getFormattingToolBar().isShowing());
			return null;
		});

		// Every action class of the program is in the window's action map.
		List<String> missing = new ArrayList<>();
		for (File f : actionSources(new File("src/main/java/com/tf/show/action"))) {
			String name = f.getPath().substring("src/main/java/".length(), f.getPath().length() - 5).replace('/', '.');
			Class<?> c = Class.forName(name);
			if (ShowAction.class.isAssignableFrom(c) && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())
					&& !mapped(editor, c)) {
				missing.add(c.getSimpleName());
			}
		}
		assertTrue(missing.isEmpty(), "not in the action map: " + missing);

		// Nothing is selected at the start, so the commands on selected shapes start off.
		assertFalse(EditorDriver.menuItem(editor, SaveAsPictureAction.class).isEnabled());
		assertFalse(EditorDriver.menuItem(editor, FormatAutoshapeAction.class).isEnabled());

		// Nothing to undo in a new presentation; a new slide from the menu makes Undo available.
		assertFalse(EditorDriver.menuItem(editor, UndoAction.class).isEnabled());
		EditorDriver.choose(editor, NewSlideAction.class);
		assertEquals(2, editor.getShowDocument().getSlideCount());
		assertTrue(EditorDriver.menuItem(editor, UndoAction.class).isEnabled());
	}

	private static boolean mapped(ShowEditor editor, Class<?> c) {
		for (Object key : editor.getInputMapManager().getActionMap().keys()) {
			Action a = editor.getInputMapManager().getActionMap().get(key);
			if (c.isInstance(a)) {
				return true;
			}
		}
		return false;
	}

	private static List<File> actionSources(File dir) {
		List<File> files = new ArrayList<>();
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				files.addAll(actionSources(f));
			} else if (f.getName().endsWith(".java")) {
				files.add(f);
			}
		}
		return files;
	}
}
