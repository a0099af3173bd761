package com.tf.show;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.text.GlyphView;
import javax.swing.text.Position;
import javax.swing.text.View;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.tf.common.dlg.HyperlinkDialog;
import com.tf.common.dlg.LocaleDialog;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeTextView;
import com.tf.show.action.edit.ClearAction;
import com.tf.show.action.edit.CopyAction;
import com.tf.show.action.edit.CutAction;
import com.tf.show.action.edit.SelectAllAction;
import com.tf.show.action.edit.UndoAction;
import com.tf.show.action.file.PageSetupAction;
import com.tf.show.action.format.FontAction;
import com.tf.show.action.format.ParaDirRTLAction;
import com.tf.show.action.insert.DateAndTimeAction;
import com.tf.show.action.insert.HyperlinkAction;
import com.tf.show.action.insert.SlideNumberAction;
import com.tf.show.action.insert.SymbolAction;
import com.tf.show.action.ribbon.CharBoldAction;
import com.tf.show.action.view.HeaderFooterAction;
import com.tf.show.ui.dlg.FontDialog;
import com.tf.show.ui.dlg.HeaderFooterDialog;
import com.tf.show.ui.dlg.PageSetupDialog;
import com.tf.show.ui.dlg.SymbolDialog;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextDataUtil;
import com.tf.showviewer.text.TextDocumentView;
import com.tf.showviewer.util.PlaceholderUtil;

/** Cut and select all of shapes, text formats kept on save, and leaving text editing. */
@TestMethodOrder(OrderAnnotation.class)
class EditTextJobsTest {
	static ShowEditor editor;

	@BeforeAll
	static void start() throws Exception {
		editor = EditorDriver.start(null);
		TextFormatJobsTest.editor = editor;
	}

	/** Starts editing the text of the shape (ending any other text edit) and types over it. */
	static void typeIn(DrawingShape shape, String text) throws Exception {
		EditorDriver.onEdt(() -> {
			DrawingJobsTest.canvas(editor).endTextEdit();
			return null;
		});
		TextJobsTest.editor = editor;
		TextJobsTest.box = shape;
		new TextJobsTest().typeHello();
		EditorDriver.onEdt(() -> {
			TextJobsTest.pane().selectAll();
			return null;
		});
		TextJobsTest.type(text);
	}

	/** The first placeholder of the slide: its title. */
	static DrawingShape title() {
		for (DrawingShape s : DrawingJobsTest.shapes(editor))
			if (PlaceholderUtil.isPlaceholder(s))
				return s;
		throw new IllegalStateException("no title");
	}

	/** The file savedSlide wrote last. */
	static File file;

	/** Saves the presentation as .pptx and returns the XML of its first slide. */
	static String savedSlide() throws Exception {
		file = new File(Files.createTempDirectory("edit-text").toFile(), "saved.pptx");
		EditorDriver.onEdt(() -> {
			((com.tf.show.api.ShowDocumentApi) editor.getDocument()).saveAs(file.getPath(), 0);
			return null;
		});
		try (ZipFile zip = new ZipFile(file)) {
			return new String(zip.getInputStream(zip.getEntry("ppt/slides/slide1.xml")).readAllBytes(), "UTF-8");
		}
	}

	@Test
	void cutsAShapeOffTheScreenAndUndoesTheCut() throws Exception {
		DrawingShape s = DrawingJobsTest.draw(editor, 400, 300);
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
		DrawingJobsTest.draw(editor, 400, 360);
		DrawingJobsTest.click(editor, 5, 5, 0);
		assertFalse(EditorDriver.menuItem(editor, CopyAction.class).isEnabled());
		ClipboardJobsTest.choose(editor, SelectAllAction.class);
		for (Class<?> action : new Class<?>[] { CutAction.class, CopyAction.class, ClearAction.class })
			assertTrue(EditorDriver.menuItem(editor, action).isEnabled(), action.getSimpleName());
	}

	/** Select All marks the shapes selected without a click on the canvas: the canvas must be redrawn to show their handles. */
	@Test
	void selectAllOfShapesRedrawsTheCanvas() throws Exception {
		DrawingJobsTest.draw(editor, 400, 480);
		DrawingJobsTest.click(editor, 5, 5, 0);
		javax.swing.JMenuItem item = EditorDriver.menuItem(editor, SelectAllAction.class);
		javax.swing.JComponent c = DrawingJobsTest.canvas(editor);
		javax.swing.RepaintManager rm = javax.swing.RepaintManager.currentManager(c);
		assertTrue(EditorDriver.await(() -> rm.getDirtyRegion(c).isEmpty()));
		assertFalse(EditorDriver.onEdt(() -> {
			item.doClick(0);
			return rm.getDirtyRegion(c).isEmpty();
		}));
	}

	@Test
	void savesAShapeWithAHyperlink() throws Exception {
		DrawingJobsTest.draw(editor, 400, 420);
		JDialog d = TextFormatJobsTest.open(HyperlinkAction.class, HyperlinkDialog.class);
		EditorDriver.onEdt(() -> {
			TextFormatJobsTest.all(d, JTextField.class).get(2).setText("http://example.org/");
			return null;
		});
		TextFormatJobsTest.press(d, "OK");
		assertTrue(savedSlide().contains("hlinkClick"));
	}

	@Test
	void savesTheRunFormatsOfATitle() throws Exception {
		typeIn(title(), "Title");
		TextJobsTest.format(CharBoldAction.class);
		String xml = savedSlide();
		xml = xml.substring(xml.indexOf("type=\"ctrTitle\""));
		assertTrue(xml.substring(0, xml.indexOf("</p:sp>")).contains("b=\"1\""));
	}

	@Test
	void savesARightToLeftParagraph() throws Exception {
		TextJobsTest.typeInANewTextBox();
		typeIn(TextJobsTest.box, "rtl");
		EditorDriver.choose(editor, ParaDirRTLAction.class);
		assertTrue(EditorDriver.onEdt(() -> TextJobsTest.pane().modelToView2D(0).getX() > TextJobsTest.pane().getWidth() / 2), "edited from the right edge");
		assertTrue(savedSlide().contains("rtl=\"1\""));
	}

	@Test
	void headerAndFooterNumbersTheSlide() throws Exception {
		JDialog d = TextFormatJobsTest.open(HeaderFooterAction.class, HeaderFooterDialog.class);
		EditorDriver.onEdt(() -> {
			TextFormatJobsTest.all(d, JCheckBox.class).get(1).setSelected(true);
			return null;
		});
		TextFormatJobsTest.press(d, "OK");
		DrawingShape number = PlaceholderUtil.findPagePlaceholder(editor.getEditorUI().getCurrentSlide(), 4);
		assertEquals(4056, AlignmentConstants.getFieldType(TextDataUtil.getTextData(number).getCharacterElement(0).getAttributes()));
	}

	/** Text typed right after an inserted slide number is ordinary text, kept on save. */
	@Test
	void textTypedAfterASlideNumberIsKept() throws Exception {
		typeIn(title(), "Page");
		EditorDriver.choose(editor, SlideNumberAction.class);
		TextJobsTest.type("after");
		assertTrue(savedSlide().contains("<a:t>after</a:t>"));
	}

	/** A saved slide number opens again as the one field character that was inserted, so the slide can be laid out. */
	@Test
	void aSavedSlideNumberOpensAsTheFieldCharacter() throws Exception {
		typeIn(title(), "No");
		EditorDriver.choose(editor, SlideNumberAction.class);
		savedSlide();
		int i = DrawingJobsTest.shapes(editor).indexOf(title());
		assertEquals("No*", com.tf.show.api.DocumentLoader.loadFile(file.getPath()).getSlide(0).getShapeList().get(i).getClientTextbox().getContent().trim());
	}

	/** Inserts an automatic date of the Date and Time dialog's row and returns what the row showed. */
	static String insertDate(int row) throws Exception {
		JDialog d = TextFormatJobsTest.open(DateAndTimeAction.class, LocaleDialog.class);
		String shown = EditorDriver.onEdt(() -> {
			JList<?> list = TextFormatJobsTest.all(d, JList.class).get(0);
			list.setSelectedIndex(row);
			TextFormatJobsTest.all(d, JCheckBox.class).get(0).setSelected(true);
			return (String) list.getSelectedValue();
		});
		TextFormatJobsTest.press(d, "OK");
		return shown;
	}

	/** Ends editing, draws the title as the slide does and returns the pane it was drawn through. */
	static TextDocumentView drawnTitle() throws Exception {
		return drawnText(title());
	}

	/** Ends editing, draws the shape as the slide does and returns the pane its text was drawn through. */
	static TextDocumentView drawnText(DrawingShape shape) throws Exception {
		TextJobsTest.box = shape;
		TextJobsTest.drawn();
		return (TextDocumentView) TextDataUtil.getTextData(shape).getProperty(ShapeTextView.class);
	}

	/** The window File > Open opens on the saved file draws the slide as this window does, the title on its lines. */
	@Test
	void aWindowFileOpenOpensDrawsTheSlideAsThisOne() throws Exception {
		typeIn(title(), "Harbor 4:19:51 AM review");
		double end = lastLineTop(drawnTitle());
		savedSlide();
		File copy = new File(file.getParentFile(), "copy.pptx"); // a file no window holds
		Files.copy(file.toPath(), copy.toPath());
		ShowEditor first = editor;
		java.awt.Rectangle slide = EditorDriver.onEdt(() -> DrawingJobsTest.canvas(first).getSlideView().getSlideBounds());
		javax.swing.JMenuItem open = EditorDriver.onEdt(() -> ((javax.swing.JFrame) javax.swing.SwingUtilities.getWindowAncestor(first)).getJMenuBar().getMenu(0).getItem(1)); // File > Open...
		javax.swing.SwingUtilities.invokeLater(() -> open.doClick(0));
		PptxJobsTest.approve(new Thread(), copy, null); // in the dialog the click opens
		assertTrue(EditorDriver.await(() -> java.util.Arrays.stream(java.awt.Frame.getFrames()).anyMatch(f -> f.isShowing() && (editor = EditorDriver.find(f, ShowEditor.class)) != first)));
		TextJobsTest.editor = editor;
		java.awt.Rectangle opened = EditorDriver.onEdt(() -> DrawingJobsTest.canvas(editor).getSlideView().getSlideBounds());
		double openedEnd = lastLineTop(drawnTitle());
		java.awt.Window w = javax.swing.SwingUtilities.getWindowAncestor(editor);
		editor = TextJobsTest.editor = first;
		javax.swing.SwingUtilities.invokeLater(() -> w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		assertEquals(slide, opened);
		assertEquals(end, openedEnd, "top of the title's last line");
	}

	private static double lastLineTop(TextDocumentView pane) throws Exception {
		return EditorDriver.onEdt(() -> pane.modelToView2D(pane.getDocument().getLength()).getY());
	}

	/** Insert > Date and Time opens its dialog in a text box whose text carries a language id, as text read from a file does. */
	@Test
	void dateAndTimeOpensOnTextWithALanguage() throws Exception {
		TextJobsTest.typeInANewTextBox();
		typeIn(TextJobsTest.box, "Oats");
		EditorDriver.onEdt(() -> {
			javax.swing.text.SimpleAttributeSet lang = new javax.swing.text.SimpleAttributeSet();
			lang.addAttribute(AlignmentConstants.LANGUAGE, 1033); // en-US, as ShapeReader reads lang="en-US"
			((javax.swing.text.StyledDocument) TextJobsTest.pane().getDocument()).setCharacterAttributes(0, 4, lang, false);
			return null;
		});
		TextFormatJobsTest.press(TextFormatJobsTest.open(DateAndTimeAction.class, LocaleDialog.class), "Cancel");
	}

	/** An automatic date of the dialog's second row is saved as format 2 and shows what the row showed. */
	@Test
	void automaticDateKeepsTheRowPicked() throws Exception {
		typeIn(title(), "At");
		String row = insertDate(1);
		String xml = savedSlide();
		assertTrue(xml.contains("type=\"datetime2\""), xml);
		assertTrue(xml.contains("<a:t>" + row + "</a:t>"), row);
	}

	/** A click in the notes disables Insert > Slide Number and Date and Time, which insert nothing there. */
	@Test
	void fieldsAreDisabledInTheNotes() throws Exception {
		javax.swing.JTextArea notes = EditorDriver.find(editor.getEditorUI().getNotePane(), javax.swing.JTextArea.class);
		EditorDriver.onEdt(() -> {
			notes.dispatchEvent(new java.awt.event.MouseEvent(notes, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
			return null;
		});
		boolean number = EditorDriver.menuItem(editor, SlideNumberAction.class).isEnabled(), date = EditorDriver.menuItem(editor, DateAndTimeAction.class).isEnabled();
		typeIn(title(), "back");
		assertFalse(number || date, number + " " + date);
	}

	/** Insert > Hyperlink lists the slides of the document by their titles. */
	@Test
	void hyperlinkDialogListsTheSlideTitles() throws Exception {
		DrawingJobsTest.click(editor, 5, 5, 0);
		typeIn(title(), "Amber");
		JDialog d = TextFormatJobsTest.open(HyperlinkAction.class, HyperlinkDialog.class);
		String rows = EditorDriver.onEdt(() -> {
			javax.swing.JTree tree = TextFormatJobsTest.all(d, javax.swing.JTree.class).get(0);
			String all = "";
			for (int i = 0; i < tree.getRowCount(); i++)
				all += tree.getPathForRow(i).getLastPathComponent() + "|";
			return all;
		});
		TextFormatJobsTest.press(d, "Cancel");
		assertTrue(rows.contains(". Amber|"), rows);
	}

	/** A file whose date field has a format past the 13 (datetime14) opens. */
	@Test
	void aDateOfAFormatPastTheLastOpens() throws Exception {
		typeIn(title(), "On");
		insertDate(0);
		savedSlide();
		try (FileSystem zip = FileSystems.newFileSystem(file.toPath())) {
			Path slide = zip.getPath("ppt/slides/slide1.xml");
			Files.writeString(slide, Files.readString(slide).replace("\"datetime1\"", "\"datetime14\""));
		}
		EditorDriver.onEdt(() -> editor.open(file.getPath()));
		assertTrue(drawnTitle().getText().startsWith("On"));
	}

	/** Titles the slide "Datedxxxxxxxxx " + an automatic date too long for the rest of that line + the text, and draws it. */
	static TextDocumentView datedTitle(String after) throws Exception {
		typeIn(title(), "Datedxxxxxxxxx ");
		insertDate(2);
		TextJobsTest.type(after);
		return drawnTitle();
	}

	/** A date too long for the rest of its line goes whole to the next one, as a word does: nothing is laid out past the box. */
	@Test
	void aLongDateMovesToTheNextLine() throws Exception {
		TextDocumentView pane = datedTitle(" ok");
		for (int i = 0; i <= pane.getDocument().getLength(); i++) {
			int at = i;
			assertTrue(EditorDriver.onEdt(() -> pane.modelToView2D(at).getX() <= pane.getWidth()), "offset " + i);
		}
	}

	/** A word typed right after a field is not cut in two at the line's end: it moves whole to the next line. */
	@Test
	void aWordTypedAfterAFieldStaysWhole() throws Exception {
		TextDocumentView pane = datedTitle("xxxxxxxxxxxxxxxxxx");
		int end = pane.getDocument().getLength() - 1;
		assertTrue(EditorDriver.onEdt(() -> pane.modelToView2D(end - 17).getY() == pane.modelToView2D(end).getY()));
	}

	/**
	 * After Page Setup renumbers the slides, a slide number's line is laid out again for the longer number, in the title
	 * and in a text box grouped with a rectangle: the text after it moves on.
	 */
	@Test
	void aRenumberedSlideNumberIsLaidOutAgain() throws Exception {
		DrawingShape box = DrawingFormatJobsTest.textBox(editor, com.tf.show.action.insert.TextBoxHorizontalAction.class, 240, 470, 420, 500);
		TextDocumentView[] panes = new TextDocumentView[2];
		double[] before = new double[2];
		for (int i = 0; i < 2; i++) {
			typeIn(i == 0 ? title() : box, "No");
			EditorDriver.choose(editor, SlideNumberAction.class);
			TextJobsTest.type("w");
			TextDocumentView pane = panes[i] = drawnText(i == 0 ? title() : box);
			before[i] = EditorDriver.onEdt(() -> pane.modelToView2D(3).getX() / pane.getWidth());
		}
		java.awt.Point a = DrawingFormatJobsTest.centre(editor, box), b = DrawingFormatJobsTest.centre(editor, DrawingJobsTest.draw(editor, 440, 470));
		DrawingJobsTest.click(editor, a.x, a.y, 0);
		DrawingJobsTest.click(editor, b.x, b.y, java.awt.event.InputEvent.SHIFT_DOWN_MASK);
		EditorDriver.choose(editor, com.tf.show.action.drawing.GroupAction.class);
		assertNotNull(box.getParent());
		JDialog d = TextFormatJobsTest.open(PageSetupAction.class, PageSetupDialog.class);
		double[] after = EditorDriver.onEdt(() -> { // measured before a thumbnail drawn at its own scale lays the text out anew
			TextFormatJobsTest.all(d, JSpinner.class).get(2).setValue(100);
			TextFormatJobsTest.all(d, javax.swing.AbstractButton.class).stream().filter(o -> "OK".equals(o.getText())).findFirst().get().doClick(0);
			return new double[] { panes[0].modelToView2D(3).getX() / panes[0].getWidth(), panes[1].modelToView2D(3).getX() / panes[1].getWidth() };
		});
		for (int i = 0; i < 2; i++)
			assertTrue(after[i] > before[i] * 1.3, i + ": " + before[i] + " " + after[i]);
	}

	/** Slides are numbered from Page Setup's "Number slides from". */
	@Test
	void slideNumberCountsFromThePageSetup() throws Exception {
		JDialog d = TextFormatJobsTest.open(PageSetupAction.class, PageSetupDialog.class);
		EditorDriver.onEdt(() -> {
			TextFormatJobsTest.all(d, JSpinner.class).get(2).setValue(3);
			return null;
		});
		TextFormatJobsTest.press(d, "OK");
		typeIn(title(), "No");
		EditorDriver.choose(editor, SlideNumberAction.class);
		TextDocumentView pane = drawnTitle();
		String shown = EditorDriver.onEdt(() -> {
			View v = pane.getUI().getRootView(pane);
			while (v.getViewCount() > 0)
				v = v.getView(v.getViewIndex(2, Position.Bias.Forward));
			return ((GlyphView) v).getText(2, 3).toString();
		});
		assertEquals(String.valueOf(editor.getEditorUI().getCurrentSlide().getSlideNumber() + 3), shown);
	}

	@Test
	void fontDialogAppliesTheFontNameAndNoColourUnpicked() throws Exception {
		TextJobsTest.typeInANewTextBox();
		typeIn(TextJobsTest.box, "font");
		TextFormatJobsTest.select(0, 4);
		JDialog d = TextFormatJobsTest.open(FontAction.class, FontDialog.class);
		EditorDriver.onEdt(() -> {
			TextFormatJobsTest.all(d, JComboBox.class).get(0).setSelectedItem("Serif");
			return null;
		});
		TextFormatJobsTest.press(d, "OK");
		javax.swing.text.AttributeSet a = TextFormatJobsTest.chars(1);
		assertEquals("Serif", editor.getShowDocument().getFontTable().getFontName(AlignmentConstants.getLatinFontId(a)));
		assertFalse(a.isDefined(AlignmentConstants.COLOR));
	}

	@Test
	void symbolDialogFitsTheScreen() throws Exception {
		TextJobsTest.typeInANewTextBox();
		typeIn(TextJobsTest.box, "sym");
		JDialog d = TextFormatJobsTest.open(SymbolAction.class, SymbolDialog.class);
		assertTrue(d.getWidth() < 1024, "width " + d.getWidth());
		TextFormatJobsTest.press(d, "Cancel");
	}

	/** First, as a user does from the start: no drawing tool has been used yet. */
	@Test
	@Order(1)
	void aClickOnEmptySlideAreaEndsTextEditing() throws Exception {
		java.util.function.Predicate<java.awt.Color> ink = c -> c.getRed() < 220 && c.getRed() == c.getGreen() && c.getGreen() == c.getBlue(); // grey text on white
		assertFalse(DrawingFormatJobsTest.thumbnailShows(editor, ink));
		typeIn(title(), "end");
		DrawingJobsTest.click(editor, 5, 5, 0);
		assertEquals(1, (int) EditorDriver.onEdt(() -> DrawingJobsTest.canvas(editor).getShapeMode()));
		assertEquals("end", title().getText().trim());
		assertEquals(44, javax.swing.text.StyleConstants.getFontSize(((javax.swing.text.StyledDocument) title().getClientTextbox().getTextModel()).getCharacterElement(0).getAttributes()),
				"unformatted title text has the master's title size");
		assertTrue(DrawingFormatJobsTest.thumbnailShows(editor, ink), "the thumbnail shows the typed title");
	}

	/** The toolbar's size box shows the size at the caret, which the master's body style gives by level (32, 28). Second, while the slide holds only its placeholders. */
	@Test
	@Order(2)
	void sizeBoxFollowsTheCaretBetweenLevels() throws Exception {
		typeIn(PlaceholderUtil.findPagePlaceholder(editor.getEditorUI().getCurrentSlide(), 8), "big");
		TextFormatJobsTest.key(EditorDriver.onEdt(TextJobsTest::pane), java.awt.event.KeyEvent.VK_ENTER);
		SlidesJobsTest.editor = editor;
		SlidesJobsTest.act(com.tf.show.action.ribbon.DemoteAction.class);
		TextJobsTest.type("small");
		javax.swing.JComboBox<?> box = EditorDriver.find(editor.getEditorUI().getFormattingToolBar(), com.tf.show.ui.SFontSizeComboBox.class);
		for (int[] caret : new int[][] { { 1, 32 }, { 7, 28 }, { 2, 32 } })
			assertEquals(caret[1] + "", EditorDriver.onEdt(() -> {
				TextJobsTest.pane().setCaretPosition(caret[0]);
				return box.getEditor().getItem();
			}), "caret at " + caret[0]);
	}

	/** A middle-anchored title being edited shows its text where the slide draws it, not at the top of its box. */
	@Test
	void middleAnchoredTitleIsEditedWhereItIsDrawn() throws Exception {
		com.tf.drawing.CellFormatSpec f = new com.tf.drawing.CellFormatSpec();
		f.setAnchor(1);
		title().setTextFormat(f);
		typeIn(title(), "mid");
		int top = EditorDriver.onEdt(() -> DrawingJobsTest.canvas(editor).getActiveTextBlock().getTextComponent().getY());
		int boxTop = EditorDriver.onEdt(() -> DrawingJobsTest.canvas(editor).getSlideView().toView(title().getContentBounds(title().getBounds().toRectangle(), true)).y);
		assertTrue(top > boxTop + 5, top + " " + boxTop);
	}
}
