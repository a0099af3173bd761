/*
 * Drives the editor's format and insert dialogs, toolbar controls and menu actions against the
 * text box that TextJobsTest draws, then checks the resulting attributes of the styled document,
 * the slide's placeholders or the drawn pixels. Setup reuses TextJobsTest's editor and box, and
 * before each test the box is refilled with "Hello". Dialogs are opened by choosing the action on
 * a separate thread, found by polling the open windows, filled on the event thread, and closed
 * with press, which waits for the dialog to disappear. Dialog controls are picked by their index
 * among components of one type, so a change to a dialog's layout shifts which control a test sets.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.tf.common.dlg.HyperlinkDialog;
import com.tf.common.dlg.LocaleDialog;
import com.tf.show.action.edit.UndoAction;
import com.tf.show.action.format.FontAction;
import com.tf.show.action.format.LineSpacingAction;
import com.tf.show.action.format.ParaDirRTLAction;
import com.tf.show.action.insert.DateAndTimeAction;
import com.tf.show.action.insert.HyperlinkAction;
import com.tf.show.action.insert.SlideNumberAction;
import com.tf.show.action.insert.SymbolAction;
import com.tf.show.action.misc.RemoveHyperlinkAction;
import com.tf.show.action.view.HeaderFooterAction;
import com.tf.show.ui.dlg.FontDialog;
import com.tf.show.ui.dlg.HeaderFooterDialog;
import com.tf.show.ui.dlg.LineSpacingDialog;
import com.tf.show.ui.dlg.SymbolDialog;
import com.tf.showviewer.text.AlignmentConstants;

/** Symbols, hyperlinks, fields, header and footer, and the font and paragraph formats of typed text. */
class TextFormatJobsTest {
	static ShowEditor editor;

	@BeforeAll
	static void typeInANewTextBox() throws Exception {
		// Starts a fresh editor with its own box and shares it through the static field, so every
		// test in this class edits the same box.
		TextJobsTest.typeInANewTextBox();
		editor = TextJobsTest.editor;
	}

	@BeforeEach
	void typeHello() throws Exception {
		// A throwaway TextJobsTest instance runs its per-test step, which starts editing if needed
		// and replaces the whole text with "Hello".
		new TextJobsTest().typeHello();
	}

	static String text() throws Exception {
		return EditorDriver.onEdt(() -> TextJobsTest.pane().getText().trim());
	}

	static AttributeSet chars(int i) throws Exception {
		// Offsets count from 0 in "Hello", so offset 1 lands inside the first typed run and offset
		// 5 lands just after the word.
		return EditorDriver.onEdt(() -> ((StyledDocument) TextJobsTest.pane().getDocument()).getCharacterElement(i).getAttributes());
	}

	static AttributeSet para() throws Exception {
		return EditorDriver.onEdt(() -> ((StyledDocument) TextJobsTest.pane().getDocument()).getParagraphElement(0).getAttributes());
	}

	static void select(int start, int end) throws Exception {
		EditorDriver.onEdt(() -> {
			TextJobsTest.pane().select(start, end);
			return null;
		});
	}

	/** Chooses the menu item of the action from a thread of its own and returns the dialog of the type it opens. */
	static <T extends JDialog> T open(Class<?> action, Class<T> dialog) throws Exception {
		// The choice runs off the test thread so the test stays free to find and drive the dialog
		// while the choice has not returned.
		new Thread(() -> {
			try {
				EditorDriver.choose(editor, action);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}).start();
		// TextJobsTest.dialog polls for up to 5 seconds (100 tries of 50 ms) and throws if no
		// showing dialog of the type appears.
		return dialog.cast(TextJobsTest.dialog(dialog));
	}

	/** The dialog's components of a type, in layout order (call on the event thread). */
	static <T> List<T> all(JDialog d, Class<T> type) {
		List<Component> all = new ArrayList<>();
		// collect walks the content pane depth first, parent before children, which gives the
		// order that get(i) indexes into.
		TextJobsTest.collect(d.getContentPane(), all);
		return all.stream().filter(type::isInstance).map(type::cast).toList();
	}

	/** Presses the dialog's button with the text and waits until the dialog has closed. */
	static void press(JDialog d, String button) throws Exception {
		// The click is queued on the event thread; every button whose text matches is clicked, and
		// a dialog with no such button stays open and fails the assertion below.
		javax.swing.SwingUtilities.invokeLater(() -> all(d, AbstractButton.class).stream().filter(b -> button.equals(b.getText())).forEach(b -> b.doClick(0)));
		// Polls for up to 5 seconds.
		for (int i = 0; i < 100 && d.isShowing(); i++)
			Thread.sleep(50);
		assertFalse(d.isShowing());
		// An empty round trip through the event thread lets work already queued by closing the
		// dialog finish before the caller reads the document.
		EditorDriver.onEdt(() -> null);
	}

	@Test
	void insertsASymbol() throws Exception {
		press(open(SymbolAction.class, SymbolDialog.class), "OK");
		// The default symbol adds one character after "Hello", so the trimmed length goes from 5
		// to 6.
		assertEquals(6, text().length());
		assertTrue(text().startsWith("Hello"));
	}

	/** Links the whole text to a web address with the hyperlink dialog and returns the link's id. */
	static int link() throws Exception {
		// Selects all five characters of "Hello".
		select(0, 5);
		JDialog d = open(HyperlinkAction.class, HyperlinkDialog.class);
		EditorDriver.onEdt(() -> {
			// The third text field of the hyperlink dialog holds the address.
			all(d, JTextField.class).get(2).setText("http://example.com/");
			return null;
		});
		press(d, "OK");
		// The id is read from offset 1, inside the linked range.
		return AlignmentConstants.getHyperlinkId(chars(1));
	}

	@Test
	void insertsAHyperlink() throws Exception {
		int id = link();
		assertEquals("http://example.com/", String.valueOf(((com.tf.showviewer.doc.external.ExternalHyperlink) editor.getEditorUI().getHyperlinkTable().getHyperlink(id)).getUri()));
		assertEquals("Hello", text());
		select(1, 1); // the dialog edits the link at the caret
		JDialog d = open(HyperlinkAction.class, HyperlinkDialog.class);
		assertEquals("http://example.com/", EditorDriver.onEdt(() -> all(d, JTextField.class).get(2).getText()));
		press(d, "Cancel");
	}

	@Test
	void removesAHyperlink() throws Exception {
		// The link step must yield a non-negative id for the removal below to mean anything, since
		// -1 is what an unlinked character reports.
		assertTrue(link() >= 0);
		select(0, 5);
		EditorDriver.choose(editor, RemoveHyperlinkAction.class);
		assertEquals(-1, AlignmentConstants.getHyperlinkId(chars(1)));
	}

	@Test
	void showsAFooterOnTheSlide() throws Exception {
		JDialog d = open(HeaderFooterAction.class, HeaderFooterDialog.class);
		EditorDriver.onEdt(() -> {
			// The third check box turns the footer on and the second text field holds its text.
			all(d, JCheckBox.class).get(2).setSelected(true);
			all(d, JTextField.class).get(1).setText("My footer");
			return null;
		});
		press(d, "OK");
		assertEquals("My footer", footer().getText().trim());
		// Undo must take the footer placeholder away again, leaving footer() null.
		EditorDriver.choose(editor, UndoAction.class);
		assertNull(footer());
	}

	/** A fixed date, with text or empty, shows as fixed when the dialog opens again, and OK keeps it. */
	@Test
	void keepsAFixedDate() throws Exception {
		// The empty pass checks that a fixed date with no text stays fixed and does not turn back
		// into an automatic date field.
		for (String fixed : new String[] { "Low tide", "" }) {
			JDialog d = open(HeaderFooterAction.class, HeaderFooterDialog.class);
			EditorDriver.onEdt(() -> {
				// First check box turns the date on, second radio button picks fixed, first text
				// field holds the fixed text.
				all(d, JCheckBox.class).get(0).setSelected(true);
				all(d, javax.swing.JRadioButton.class).get(1).setSelected(true);
				all(d, JTextField.class).get(0).setText(fixed);
				return null;
			});
			press(d, "OK");
			// Reopening and confirming without changes must not reset the fixed choice.
			press(open(HeaderFooterAction.class, HeaderFooterDialog.class), "OK");
			com.tf.showviewer.text.TextTransferData date = com.tf.showviewer.text.TextDataUtil.getTextData(
					com.tf.showviewer.util.PlaceholderUtil.findPagePlaceholder(editor.getEditorUI().getCurrentSlide(), 3));
			assertEquals(fixed, date.getString().trim());
			// The first character of the date placeholder must carry no field attribute.
			assertFalse(AlignmentConstants.isField(date.getCharacterElement(0).getAttributes()));
		}
	}

	static com.tf.drawing.DrawingShape footer() {
		// Null when the slide has no such placeholder, which the footer tests rely on.
		return com.tf.showviewer.util.PlaceholderUtil.findPagePlaceholder(editor.getEditorUI().getCurrentSlide(), 5);
	}

	@Test
	void keepsTheFooterOffATitleSlideWhenAsked() throws Exception {
		JDialog d = open(HeaderFooterAction.class, HeaderFooterDialog.class);
		EditorDriver.onEdt(() -> {
			all(d, JCheckBox.class).get(2).setSelected(true);
			// The fourth check box, set together with the footer box, leaves no footer placeholder
			// on the current slide.
			all(d, JCheckBox.class).get(3).setSelected(true);
			return null;
		});
		press(d, "OK");
		assertNull(footer());
	}

	@Test
	void asksForHeaderAndFooterWhenNoTextIsEdited() throws Exception {
		// A click near the canvas corner, away from the box, ends text editing, so the
		// slide-number action opens the header and footer dialog instead of inserting a field.
		DrawingJobsTest.click(editor, 5, 5, 0);
		press(open(SlideNumberAction.class, HeaderFooterDialog.class), "Cancel");
		// With editing ended the pane is gone, so the shape's own text is read.
		assertEquals("Hello", TextJobsTest.box.getText().trim());
	}

	@Test
	void insertsASlideNumberField() throws Exception {
		EditorDriver.choose(editor, SlideNumberAction.class);
		// The field is inserted at the caret after "Hello", so its type is read at offset 5.
		assertEquals(4056, AlignmentConstants.getFieldType(chars(5)));
	}

	@Test
	void insertsAnAutomaticDate() throws Exception {
		JDialog d = open(DateAndTimeAction.class, LocaleDialog.class);
		EditorDriver.onEdt(() -> {
			// The first check box of the locale dialog asks for a date that updates itself.
			all(d, JCheckBox.class).get(0).setSelected(true);
			return null;
		});
		press(d, "OK");
		assertEquals(4087, AlignmentConstants.getFieldType(chars(5)));
	}

	@Test
	void setsFontStyleAndSizeInTheFontDialog() throws Exception {
		select(0, 5);
		JDialog d = open(FontAction.class, FontDialog.class);
		EditorDriver.onEdt(() -> {
			// First spinner is the size; second check box is italic, as the assertions below show.
			all(d, JSpinner.class).get(0).setValue(44);
			all(d, JCheckBox.class).get(1).setSelected(true);
			return null;
		});
		press(d, "OK");
		assertEquals(44, AlignmentConstants.getFontSize(chars(1)));
		assertTrue(AlignmentConstants.isItalic(chars(1)));
	}

	@Test
	void fontDialogKeepsTheSizeAndStyleOfTheOtherRuns() throws Exception {
		// Offset 3 lies in "lo", which keeps its original run while "He" is changed below.
		int size = AlignmentConstants.getFontSize(chars(3));
		javax.swing.text.SimpleAttributeSet big = new javax.swing.text.SimpleAttributeSet();
		StyleConstants.setBold(big, true);
		AlignmentConstants.setFontSize(big, size + 10);
		EditorDriver.onEdt(() -> {
			((StyledDocument) TextJobsTest.pane().getDocument()).setCharacterAttributes(0, 2, big, false);
			return null;
		});
		select(0, 5);
		JDialog d = open(FontAction.class, FontDialog.class);
		EditorDriver.onEdt(() -> {
			// Only italic is changed; the checks require that the dialog applies the changed
			// setting alone and leaves each run's size and weight as they were.
			all(d, JCheckBox.class).get(1).setSelected(true);
			return null;
		});
		press(d, "OK");
		try {
			assertTrue(AlignmentConstants.isItalic(chars(3)));
			assertFalse(AlignmentConstants.isBold(chars(3)));
			assertEquals(size, AlignmentConstants.getFontSize(chars(3)));
			assertEquals(size + 10, AlignmentConstants.getFontSize(chars(1)));
		} finally {
			// Resets all five characters to plain text of the original size so later tests, which
			// share the box, do not start from bold, italic or enlarged text.
			javax.swing.text.SimpleAttributeSet plain = new javax.swing.text.SimpleAttributeSet();
			StyleConstants.setBold(plain, false);
			StyleConstants.setItalic(plain, false);
			AlignmentConstants.setFontSize(plain, size);
			EditorDriver.onEdt(() -> {
				((StyledDocument) TextJobsTest.pane().getDocument()).setCharacterAttributes(0, 5, plain, false);
				return null;
			});
		}
	}

	@Test
	void setsFontNameAndSizeFromTheToolbar() throws Exception {
		select(0, 5);
		String family = EditorDriver.onEdt(() -> {
			javax.swing.JComboBox<?> names = EditorDriver.find(editor.getEditorUI().getFormattingToolBar(), com.tf.show.ui.FontNameComboBox.class);
			// Picks index 1 when index 0 is selected and index 0 otherwise, so the chosen family
			// always differs from the current one; the list needs at least two fonts.
			Object other = names.getItemAt(names.getSelectedIndex() == 0 ? 1 : 0);
			names.setSelectedItem(other);
			EditorDriver.find(editor.getEditorUI().getFormattingToolBar(), com.tf.show.ui.SFontSizeComboBox.class).setSelectedItem("28");
			return String.valueOf(other);
		});
		assertEquals(family, StyleConstants.getFontFamily(chars(1)));
		assertEquals(28, AlignmentConstants.getFontSize(chars(1)));
	}

	/** Presses a key in the component, as the keyboard does when it has the focus. */
	static void key(Component c, int code) throws Exception {
		EditorDriver.onEdt(() -> {
			c.requestFocusInWindow();
			// A KEY_PRESSED event with no character, as a key that types nothing sends.
			c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, java.awt.event.KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	@Test
	void choosesAFontWithTheKeysAndAppliesItWithEnter() throws Exception {
		select(0, 5);
		javax.swing.JComboBox<?> names = EditorDriver.find(editor.getEditorUI().getFormattingToolBar(), com.tf.show.ui.FontNameComboBox.class);
		String before = StyleConstants.getFontFamily(chars(1));
		key(names, java.awt.event.KeyEvent.VK_DOWN); // opens the list
		key(names, java.awt.event.KeyEvent.VK_DOWN); // chooses the next font
		assertNotEquals(before, EditorDriver.onEdt(() -> String.valueOf(names.getSelectedItem())));
		// Moving through the list must not yet change the text; only Enter applies the choice.
		assertEquals(before, StyleConstants.getFontFamily(chars(1)));
		key(names, java.awt.event.KeyEvent.VK_ENTER);
		assertEquals(EditorDriver.onEdt(() -> String.valueOf(names.getSelectedItem())), StyleConstants.getFontFamily(chars(1)));
		assertNotEquals(before, StyleConstants.getFontFamily(chars(1)));
	}

	@Test
	void colorsTheText() throws Exception {
		select(0, 5);
		EditorDriver.onEdt(() -> {
			com.tf.common.control.TFColorChooser c = editor.getEditorUI().getFormattingToolBar().getFontColorChooser();
			c.setSelectedColor(java.awt.Color.RED);
			((AbstractButton) c.getComponent(0)).doClick(0);
			return null;
		});
		assertEquals(java.awt.Color.RED, AlignmentConstants.getTextColor(chars(1)));
		// The drawing toolbar's color chooser must follow the color just applied.
		assertEquals(java.awt.Color.RED, EditorDriver.onEdt(() -> ((com.tf.drawing.ui.DrawingToolBarBase) editor.getEditorUI().getDrawingToolBar()).getFontColorChooser().getColor()));
		java.awt.image.BufferedImage drawn = TextJobsTest.drawn(); // once editing ends, the slide draws the text
		// More than 20 pixels of the drawn box must pass the reddish test.
		assertTrue(MediaLinkJobsTest.count(drawn, rgb -> rgb >> 16 > 200 && (rgb >> 8 & 0xff) < 80 && (rgb & 0xff) < 80) > 20, "drawn red");
	}

	@Test
	void setsTheParagraphDirection() throws Exception {
		EditorDriver.choose(editor, ParaDirRTLAction.class);
		assertEquals(Boolean.TRUE, para().getAttribute(AlignmentConstants.RIGHT_TO_LEFT));
		EditorDriver.choose(editor, com.tf.show.action.format.ParaDirLTRAction.class);
		assertEquals(Boolean.FALSE, para().getAttribute(AlignmentConstants.RIGHT_TO_LEFT));
	}

	@Test
	void setsLineSpacing() throws Exception {
		JDialog d = open(LineSpacingAction.class, LineSpacingDialog.class);
		EditorDriver.onEdt(() -> {
			all(d, JSpinner.class).get(0).setValue(150.0);
			all(d, JSpinner.class).get(1).setValue(6.0);
			return null;
		});
		press(d, "OK");
		assertEquals(150f, AlignmentConstants.getLineSpacing(para()));
		// The 6 set in the second spinner is stored as 6 x -8 = -48.
		assertEquals(-48f, AlignmentConstants.getSpaceBefore(para())); // -8 x points
	}
}
