/*
 * Sets up a live editor with one horizontal text box drawn through the Insert menu and a mouse
 * drag, and checks typing, undo, caret placement, clipboard, autocorrection, find and replace,
 * character and paragraph formatting, and how bullets are drawn. Tests reach the box through
 * static fields that TextFormatJobsTest also reuses. Before each test, edit enters text editing by
 * a synthetic double click unless a text block is already active, and the whole text is replaced
 * by "Hello". Reads and writes of the text pane go through EditorDriver.onEdt so they run on the
 * event thread.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.tf.drawing.DrawingShape;
import com.tf.show.action.edit.UndoAction;
import com.tf.show.action.format.AlignCenterAction;
import com.tf.show.action.insert.TextBoxHorizontalAction;
import com.tf.show.action.ribbon.BulletListAction;
import com.tf.show.action.ribbon.CharBoldAction;
import com.tf.show.action.ribbon.CharItalicAction;
import com.tf.show.action.ribbon.CharUnderlineAction;
import com.tf.show.action.ribbon.IncreaseFontAction;

/** A text box drawn from the Insert menu, typing in it and formatting its text. */
class TextJobsTest {
	static ShowEditor editor;
	static DrawingShape box;

	/** Draws a text box with the menu item and the mouse and types a word into it. */
	@BeforeAll
	static void typeInANewTextBox() throws Exception {
		// Each call starts a new editor, so the box and editor fields always point at the latest
		// one.
		editor = EditorDriver.start(null);
		int n = DrawingJobsTest.shapes(editor).size();
		EditorDriver.choose(editor, TextBoxHorizontalAction.class);
		DrawingJobsTest.drag(editor, 20, 380, 200, 420);
		// The new shape is appended to the shape list, so it is found at the old count n.
		assertEquals(n + 1, DrawingJobsTest.shapes(editor).size());
		box = DrawingJobsTest.shapes(editor).get(n);
		assertEquals(202, box.getShapeType());
	}

	/** A double click in the box starts editing its text (unless it is being edited). */
	static void edit() throws Exception {
		// Double clicking an already edited box could move the caret or change the selection, so
		// an active text block skips it.
		if (EditorDriver.onEdt(() -> DrawingJobsTest.canvas(editor).getActiveTextBlock() != null))
			return;
		doubleClick(box, 10);
	}

	/** A double click in the shape, the x from its left edge (view pixels), halfway down. */
	static void doubleClick(DrawingShape shape, int x) throws Exception {
		// Shape bounds are in slide units; the slide view converts them to canvas pixels so the
		// synthetic clicks land inside the shape.
		java.awt.Rectangle r = DrawingJobsTest.canvas(editor).getSlideView().toView(shape.getBounds().toRectangle());
		EditorDriver.onEdt(() -> {
			java.awt.Component c = DrawingJobsTest.canvas(editor);
			// Sends press, release and click first with click count 1 and then with 2, which is
			// how a double click reaches listeners.
			for (int i = 1; i <= 2; i++)
				for (int id : new int[] { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED, java.awt.event.MouseEvent.MOUSE_CLICKED })
					c.dispatchEvent(new java.awt.event.MouseEvent(c, id, System.currentTimeMillis(), 0, r.x + x, r.y + r.height / 2, i, false, java.awt.event.MouseEvent.BUTTON1));
			return null;
		});
	}

	@BeforeEach
	void typeHello() throws Exception {
		edit();
		EditorDriver.onEdt(() -> {
			pane().selectAll();
			return null;
		});
		type("Hello");
	}

	/** The text component being edited (call on the event thread). */
	static JTextPane pane() {
		return (JTextPane) DrawingJobsTest.canvas(editor).getActiveTextBlock().getTextComponent();
	}

	static void type(String s) throws Exception {
		EditorDriver.onEdt(() -> {
			JTextPane p = pane();
			for (char c : s.toCharArray())
				p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
			return null;
		});
	}

	/** Selects the whole text and fires the program's action of the class, as its toolbar button does. */
	static void format(Class<?> actionClass) throws Exception {
		EditorDriver.onEdt(() -> {
			JTextPane p = pane();
			p.selectAll();
			// The first action in the editor's action map that is an instance of the class is
			// fired; ACTION_COMMAND_KEY is passed through String.valueOf, so a missing command
			// arrives as "null".
			for (Object key : editor.getInputMapManager().getActionMap().keys()) {
				Action a = editor.getInputMapManager().getActionMap().get(key);
				if (actionClass.isInstance(a)) {
					a.actionPerformed(new ActionEvent(p, ActionEvent.ACTION_PERFORMED, String.valueOf(a.getValue(Action.ACTION_COMMAND_KEY))));
					return null;
				}
			}
			throw new IllegalStateException("no action " + actionClass);
		});
	}

	static AttributeSet chars() throws Exception {
		// Offset 1 is inside "Hello", so the attributes are those of the run formatted by format,
		// which selects all text first.
		return EditorDriver.onEdt(() -> ((StyledDocument) pane().getDocument()).getCharacterElement(1).getAttributes());
	}

	@Test
	void typesTextIntoTheBoxAndUndoesIt() throws Exception {
		assertEquals("Hello", EditorDriver.onEdt(() -> pane().getText().trim()));
		EditorDriver.onEdt(() -> {
			// Offset 5 puts the caret after "Hello" so "!" is appended.
			pane().setCaretPosition(5);
			return null;
		});
		type("!");
		assertEquals("Hello!", EditorDriver.onEdt(() -> pane().getText().trim()));
		EditorDriver.choose(editor, UndoAction.class);
		assertEquals("Hello", EditorDriver.onEdt(() -> pane().getText().trim()));
	}

	/** A double click right of the text starts its editing with the caret at the end of the line, where typing goes. */
	@Test
	void aDoubleClickPutsTheCaretWhereItIsClicked() throws Exception {
		EditorDriver.onEdt(() -> {
			DrawingJobsTest.canvas(editor).endTextEdit();
			return null;
		});
		// 170 view pixels from the left edge is right of the word "Hello" in the box dragged 180
		// pixels wide, so the caret goes to the end of the line.
		doubleClick(box, 170);
		type("!");
		assertEquals("Hello!", EditorDriver.onEdt(() -> pane().getText().trim()));
	}

	/** A double click on a line, which holds no text, starts no text editing and leaves the line selected. */
	@Test
	void aDoubleClickOnALineEditsNoText() throws Exception {
		DrawingJobsTest.tool(editor, "LINE");
		DrawingJobsTest.drag(editor, 300, 100, 400, 100);
		// The line is the last shape added.
		DrawingShape line = DrawingJobsTest.shapes(editor).get(DrawingJobsTest.shapes(editor).size() - 1);
		doubleClick(line, 50);
		assertTrue(EditorDriver.onEdt(() -> DrawingJobsTest.canvas(editor).getActiveTextBlock() == null
				&& DrawingJobsTest.canvas(editor).getSelection().contains(line)));
	}

	@Test
	void boldItalicUnderline() throws Exception {
		format(CharBoldAction.class);
		assertTrue(StyleConstants.isBold(chars()));
		format(CharItalicAction.class);
		assertTrue(StyleConstants.isItalic(chars()));
		format(CharUnderlineAction.class);
		assertTrue(StyleConstants.isUnderline(chars()));
		// Bold toggles, so a second press turns it off again.
		format(CharBoldAction.class);
		assertFalse(StyleConstants.isBold(chars()));
	}

	@Test
	void growsTheFont() throws Exception {
		int size = StyleConstants.getFontSize(chars());
		format(IncreaseFontAction.class);
		assertTrue(StyleConstants.getFontSize(chars()) > size);
	}

	@Test
	void centersTheParagraph() throws Exception {
		format(AlignCenterAction.class);
		assertEquals(StyleConstants.ALIGN_CENTER, EditorDriver.onEdt(() -> StyleConstants.getAlignment(((StyledDocument) pane().getDocument()).getParagraphElement(0).getAttributes())));
	}

	static Object bullet() throws Exception {
		return EditorDriver.onEdt(() -> ((StyledDocument) pane().getDocument()).getParagraphElement(0).getAttributes().getAttribute(com.tf.showviewer.text.AlignmentConstants.HAS_BULLET));
	}

	@Test
	void turnsBulletsOn() throws Exception {
		// The attribute may be null, TRUE or FALSE; comparing before and after works whichever
		// state the shared box is in.
		Object before = bullet();
		format(BulletListAction.class);
		assertNotEquals(before, bullet());
	}

	/** Ends editing and paints the box's shape view, as the slide draws it, on white. */
	static java.awt.image.BufferedImage drawn() throws Exception {
		return EditorDriver.onEdt(() -> {
			DrawingJobsTest.canvas(editor).endTextEdit();
			com.tf.drawing.ShapeView v = DrawingJobsTest.canvas(editor).getSlideView().getShapeView(box);
			// The image reaches the view's right and bottom edges so a view painted at its canvas
			// position fits; 1 is TYPE_INT_RGB.
			java.awt.image.BufferedImage i = new java.awt.image.BufferedImage(v.getBounds().x + v.getBounds().width, v.getBounds().y + v.getBounds().height, 1);
			i.getGraphics().fillRect(0, 0, i.getWidth(), i.getHeight());
			v.paint(i.getGraphics());
			return i;
		});
	}

	/** The rightmost column of the image with dark pixels. */
	static int inkEnd(java.awt.image.BufferedImage i) {
		// Scans columns right to left and returns the first column with a pixel whose blue channel
		// is below 100; column 0 is never checked, and 0 means no dark pixel was found.
		for (int x = i.getWidth() - 1; x > 0; x--)
			for (int y = 0; y < i.getHeight(); y++)
				if ((i.getRGB(x, y) & 0xff) < 100)
					return x;
		return 0;
	}

	@Test
	void drawsTheBulletBeforeTheText() throws Exception {
		// Turns bullets off first so the plain image really has none.
		if (Boolean.TRUE.equals(bullet()))
			format(BulletListAction.class);
		java.awt.image.BufferedImage plain = drawn();
		// drawn ended editing, so editing must start again before the bullet is toggled on.
		edit();
		format(BulletListAction.class);
		java.awt.image.BufferedImage bulleted = drawn();
		assertTrue(inkEnd(bulleted) > inkEnd(plain) + 5, "the text moves right of the bullet");
		assertTrue(MediaLinkJobsTest.count(bulleted, rgb -> (rgb & 0xff) < 100) > MediaLinkJobsTest.count(plain, rgb -> (rgb & 0xff) < 100), "the bullet is drawn");
	}

	@Test
	void copiesAndPastesText() throws Exception {
		EditorDriver.onEdt(() -> {
			pane().select(0, 5);
			return null;
		});
		// Copy and paste go through ClipboardJobsTest's own chooser.
		ClipboardJobsTest.choose(editor, com.tf.show.action.edit.CopyAction.class);
		EditorDriver.onEdt(() -> {
			pane().setCaretPosition(5);
			return null;
		});
		ClipboardJobsTest.choose(editor, com.tf.show.action.edit.PasteAction.class);
		assertEquals("HelloHello", EditorDriver.onEdt(() -> pane().getText().trim()));
	}

	@Test
	void correctsATypoWhileTyping() throws Exception {
		// The caret is after "Hello", so " teh " becomes "Hello the " and the trailing space is
		// trimmed.
		type(" teh ");
		assertEquals("Hello the", EditorDriver.onEdt(() -> pane().getText().trim()));
	}

	@Test
	void replacesTextFromTheReplaceDialog() throws Exception {
		// Choosing runs on its own thread so this thread can find and fill the dialog while the
		// choice has not returned.
		Thread user = new Thread(() -> {
			try {
				EditorDriver.choose(editor, com.tf.show.action.edit.ReplaceAction.class);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		user.start();
		javax.swing.JDialog d = dialog(com.tf.show.ui.dlg.FindReplaceDialog.class);
		java.util.List<java.awt.Component> all = new java.util.ArrayList<>();
		EditorDriver.onEdt(() -> {
			collect(d.getContentPane(), all);
			java.util.List<javax.swing.JTextField> fields = all.stream().filter(c -> c instanceof javax.swing.JTextField).map(c -> (javax.swing.JTextField) c).toList();
			// First field is the text to find and second the replacement: "Hello" holds "ell"
			// once, giving "H" + "ELL" + "o" = "HELLo".
			fields.get(0).setText("ell");
			fields.get(1).setText("ELL");
			return null;
		});
		javax.swing.SwingUtilities.invokeLater(() -> all.stream().filter(c -> c instanceof javax.swing.JButton b && "Replace All".equals(b.getText())).forEach(c -> ((javax.swing.JButton) c).doClick(0)));
		// Asking for any JDialog skips the find dialog, so this returns the message shown after
		// Replace All.
		javax.swing.JDialog message = dialog(javax.swing.JDialog.class);
		EditorDriver.onEdt(() -> {
			message.setVisible(false);
			d.setVisible(false);
			return null;
		});
		// Waits up to 5 seconds for the choice to return; the shape's text is checked afterwards.
		user.join(5000);
		assertEquals("HELLo", box.getText().trim());
	}

	/** Waits for a showing dialog of the type (other than the find dialog when asking for any dialog). */
	static javax.swing.JDialog dialog(Class<?> type) throws Exception {
		// Up to 100 polls of 50 ms, about 5 seconds, before giving up.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && (type != javax.swing.JDialog.class || !(w instanceof com.tf.show.ui.dlg.FindReplaceDialog)))
					return (javax.swing.JDialog) w;
		}
		throw new IllegalStateException("no dialog " + type);
	}

	static void collect(java.awt.Container c, java.util.List<java.awt.Component> all) {
		// Pre-order depth-first walk: each component is added before its children, so the list
		// follows layout nesting.
		for (java.awt.Component k : c.getComponents()) {
			all.add(k);
			if (k instanceof java.awt.Container k2)
				collect(k2, all);
		}
	}
}
