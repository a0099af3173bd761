/*
 * Turns on the debug properties, collects every message logged under the package's logger into a
 * shared list, and then starts one editor that both tests share. The tests drive the Debug menu
 * and the slide ids button, then check the logged text or the editor's state. Each test takes back
 * what it changes, through Undo, a second toggle, re-enabling or blanking texts, so the shared
 * editor keeps one slide with two empty placeholders.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.show.action.edit.UndoAction;
import com.tf.show.action.insert.NewSlideAction;
import com.tf.show.action.insert.TextBoxHorizontalAction;
import com.tf.showviewer.ViewerSettings;
import com.tf.showviewer.doc.drawingmodel.TextboxData;
import com.tf.showviewer.slideshow.xshow.XShowSettings;

/** The developer menu and button (tf.show.debug) log memory, styles and slides, and switch and merge. */
class DebugJobsTest {
	/**
	 * Held in a static field so the logger, with its level and handler, stays reachable for the
	 * whole run.
	 */
	static final Logger LOG = Logger.getLogger("com.tf.show");
	/**
	 * Copy-on-write because the handler may add from whichever thread logs while logs() streams
	 * the list on the test thread.
	 */
	static final List<String> logged = new CopyOnWriteArrayList<>();
	static ShowEditor editor;

	@BeforeAll
	static void start() throws Exception {
		// Set before EditorDriver.start further down, because the tests expect that editor to have
		// the Debug menu and the slide ids button.
		System.setProperty("tf.show.debug", "true");
		System.setProperty("tf.show.debugButtonEnabled", "true");
		// FINE lets fine messages through; a new Handler's own level is ALL, so the logger's level
		// is the only filter.
		LOG.setLevel(Level.FINE);
		LOG.addHandler(new Handler() {
			public void publish(LogRecord r) {
				// Keeps only the raw message, with no formatting, so any {0}-style parameters stay
				// unsubstituted in what logs() matches.
				logged.add(r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		editor = EditorDriver.start(null);
	}

	/** The item of the debug menu (or its submenu) with the text, as the menu shows it. */
	static JMenuItem item(String text) throws Exception {
		// Runs on the EDT. It takes the menu bar's last menu, checks it is Debug, and scans only
		// its direct components. A JMenu is a JMenuItem, so a submenu such as Slides is found the
		// same way.
		return EditorDriver.onEdt(() -> {
			javax.swing.JMenuBar bar = ((JFrame) SwingUtilities.getWindowAncestor(editor)).getJMenuBar();
			JMenu m = bar.getMenu(bar.getMenuCount() - 1);
			assertEquals("Debug", m.getText());
			for (Component c : m.getMenuComponents())
				if (c instanceof JMenuItem i && text.equals(i.getText()))
					return i;
			throw new IllegalStateException("no debug item " + text);
		});
	}

	static void click(AbstractButton b) throws Exception {
		EditorDriver.onEdt(() -> {
			// A press time of 0 fires the action at once, with no visible pressed delay.
			b.doClick(0);
			return null;
		});
	}

	static boolean logs(String regex) {
		// String.matches needs the whole message to match, so patterns add .* where the text is
		// only part of it; null messages are skipped.
		return logged.stream().anyMatch(s -> s != null && s.matches(regex));
	}

	@Test
	void diagnosticsLogMemoryStylesAndSlides() throws Exception {
		click(item("Memory Usage"));
		assertTrue(logs("Used memory: \\d+ MB"), logged.toString());
		click(item("Dump Styles"));
		assertTrue(logs(".*master style end.*") && logs(" ------ layout : .*"), logged.toString());
		// (?s) lets . cross line breaks, so TITLE 0 is found anywhere inside a message of many
		// lines.
		assertTrue(logs("(?s).*TITLE 0.*"), "the master's styles are logged");

		// Adds a second slide at index 1; its id is what the log line and the Slides item must
		// show.
		EditorDriver.choose(editor, NewSlideAction.class);
		int id = editor.getShowDocument().getSlide(1).getSlideId();
		click(EditorDriver.onEdt(() -> {
			for (Component c : editor.getEditorUI().getFormattingToolBar().getComponents())
				if (c instanceof AbstractButton b && "~(-- )~".equals(b.getText()))
					return b;
			throw new IllegalStateException("no slide ids button");
		}));
		// The expected line starts with the slide's index, 1, and ends with its id.
		assertTrue(logs("1\\] slide Id is ::: " + id), logged.toString());

		JMenu slides = (JMenu) item("Slides");
		JMenuItem second = EditorDriver.onEdt(() -> {
			// The submenu is selected before its items are read; the check expects one item per
			// slide, two here.
			slides.setSelected(true);
			assertEquals(2, slides.getItemCount());
			return slides.getItem(1);
		});
		assertTrue(second.getText().startsWith("[" + id + "] "), second.getText());
		EditorDriver.onEdt(() -> {
			// Slide 0 is shown first, so the move to index 1 below is the item's own doing.
			editor.getEditorUI().getSlideNavigator().select(0);
			return null;
		});
		click(second);
		assertEquals(1, editor.getEditorUI().getCurrentPageIndex());
		// Removes the added slide, so the shared editor is back to one slide.
		EditorDriver.choose(editor, UndoAction.class);
		assertEquals(1, editor.getShowDocument().getSlideCount());
	}

	@Test
	void mutationsSwitchSettingsAndMergeText() throws Exception {
		// The flag is read first and toggled twice, so it ends as it began.
		boolean fade = XShowSettings.enabled;
		click(item("Toggle XShow"));
		assertEquals(!fade, XShowSettings.enabled);
		click(item("Toggle XShow"));
		assertEquals(fade, XShowSettings.enabled);
		click(item("Table Setup Off"));
		assertFalse(ViewerSettings.isEnabled(editor));
		// Re-enabled straight away for the other test, since the editor is shared.
		ViewerSettings.setEnabled(editor, true);

		// On the one remaining slide the two shapes are its placeholders, given texts so that
		// Merge Text has something to join.
		IShapeList shapes = DrawingJobsTest.shapes(editor);
		assertEquals(2, shapes.size());
		text(shapes.get(0)).setContent("Title");
		text(shapes.get(1)).setContent("Subtitle");
		// The new text box becomes shape 2; Merge Text puts the two texts into it, joined by a
		// line break.
		EditorDriver.choose(editor, TextBoxHorizontalAction.class);
		DrawingJobsTest.drag(editor, 20, 380, 200, 420);
		click(item("Merge Text"));
		assertEquals("Title\nSubtitle", text(shapes.get(2)).getContent());
		// Undo removes the text box and the texts are blanked, leaving the slide as it was found.
		EditorDriver.choose(editor, UndoAction.class);
		text(shapes.get(0)).setContent("");
		text(shapes.get(1)).setContent("");
		assertEquals(2, shapes.size());
	}

	static TextboxData text(DrawingShape s) {
		// Throws ClassCastException when the shape's text is not TextboxData.
		return (TextboxData) s.getClientTextbox();
	}
}
