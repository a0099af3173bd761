/*
 * Builds a three-slide deck in the editor with a text box, a rectangle, a table and a picture,
 * saves it as .pptx through Save As, and reloads it with DocumentLoader to compare it shape by
 * shape with the editor. The static deck written by the first test is reused by every later test,
 * so the tests run in @Order order. The later tests save over deck, open a locked copy, or rewrite
 * its zip entries into sibling files. Modal dialogs are answered from another thread: the menu
 * action runs on its own thread, shown polls for the dialog's component, the test works it on the
 * event thread, then joins.
 */
package com.tf.show;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.StandardOpenOption;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.PictureShape;
import com.tf.show.action.file.SaveAction;
import com.tf.show.action.file.SaveAsAction;
import com.tf.show.action.insert.ImageAction;
import com.tf.show.action.insert.NewSlideAction;
import com.tf.show.action.insert.TableAction;
import com.tf.show.action.insert.TextBoxHorizontalAction;
import com.tf.show.api.DocumentLoader;
import com.tf.show.common.AutoRecoverManager;
import com.tf.showviewer.ShowDocumentManager;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.beltran.Beltran;

/** A presentation built in the editor is saved as .pptx from Save As, opened again, saved in place. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PptxJobsTest {
	/**
	 * The first test sets this to the Save As target and all later tests read it. The later copies
	 * and rewritten decks are placed in the same temporary directory beside it.
	 */
	static File deck;

	@Test
	@Order(1)
	void savesAsPptxAndOpensTheSameContent() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		EditorDriver.choose(editor, NewSlideAction.class);
		EditorDriver.choose(editor, NewSlideAction.class);
		// Shapes added later through the UI appear in this list, and its last element is taken as
		// the shape just inserted.
		IShapeList shapes = DrawingJobsTest.shapes(editor);
		// Index of the slide being edited, read on the event thread. The reload expects three
		// slides, and this index picks the same slide from the reloaded document.
		int slide = EditorDriver.onEdt(() -> editor.getShowDocument().indexOf(editor.getEditorUI().getCurrentDocument()));

		EditorDriver.choose(editor, TextBoxHorizontalAction.class);
		DrawingJobsTest.drag(editor, 20, 380, 200, 420);
		DrawingShape box = shapes.get(shapes.size() - 1);
		// Up to 20 tries 100 ms apart, each double-clicking the box. The loop ends once the canvas
		// reports an active text block, or after about two seconds.
		for (int i = 0; i < 20 && EditorDriver.onEdt(() -> DrawingJobsTest.canvas(editor).getActiveTextBlock() == null); i++) {
			Thread.sleep(100);
			EditorDriver.onEdt(() -> { // a double click starts editing its text
				java.awt.Rectangle r = DrawingJobsTest.canvas(editor).getSlideView().toView(box.getBounds().toRectangle());
				Component c = DrawingJobsTest.canvas(editor);
				// Two rounds of press, release and click, with click counts 1 then 2, make a
				// double click. It lands 10 pixels inside the box's left edge at its vertical
				// middle, in the view coordinates given by toView.
				for (int n = 1; n <= 2; n++)
					for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
						c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, r.x + 10, r.y + r.height / 2, n, false, MouseEvent.BUTTON1));
				return null;
			});
		}
		EditorDriver.onEdt(() -> {
			// The KEY_TYPED events go straight to the editing pane, one per character; "Typed" is
			// checked again after the reload.
			JTextPane p = (JTextPane) DrawingJobsTest.canvas(editor).getActiveTextBlock().getTextComponent();
			for (char ch : "Typed".toCharArray())
				p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
			return null;
		});
		// A click at 5,5, away from the box, comes before the rectangle is drawn. The rectangle's
		// bounds are kept here to compare after the reload.
		DrawingJobsTest.click(editor, 5, 5, 0);
		DrawingShape rect = DrawingJobsTest.draw(editor, 300, 100);
		BoundsRectangle rectBounds = rect.getBounds();

		// TableAction opens a modal dialog, so a thread started before the choice waits for a
		// dialog with at least two spinners and answers it. The reload expects 3 columns and 2
		// rows, so spinner 0 gives columns and spinner 1 rows.
		Thread answer = new Thread(() -> {
			try {
				JDialog d = ShapeFormatJobsTest.shown(JDialog.class, x -> TableJobsTest.all(x, JSpinner.class).length >= 2);
				EditorDriver.onEdt(() -> {
					JSpinner[] sp = TableJobsTest.all(d, JSpinner.class);
					sp[0].setValue(3);
					sp[1].setValue(2);
					for (javax.swing.JButton b : TableJobsTest.all(d, javax.swing.JButton.class))
						if ("OK".equals(b.getText()))
							b.doClick(0);
					return null;
				});
			} catch (Exception e) {
				// The rethrown exception ends only this thread; the test sees it through the table
				// checks below.
				throw new IllegalStateException(e);
			}
		});
		answer.start();
		EditorDriver.choose(editor, TableAction.class);
		// Waits at most 10 s; the inserted table is then the last shape in the list.
		answer.join(10000);
		Beltran table = (Beltran) shapes.get(shapes.size() - 1);
		EditorDriver.onEdt(() -> {
			// Row 1, cell 2 is the third cell of the second row, the last cell of the 2 by 3
			// table. Its text is read back at the end.
			table.getTableRowList().get(1).getTableCellList().get(2).getTextBody().getDefaultStyledDocument().insertString(0, "Cell", null);
			return null;
		});

		// An all-black 40 by 20 PNG in its own temporary directory. Its ext is null, so the
		// picture dialog's filter stays as it is.
		File png = new File(Files.createTempDirectory("pic").toFile(), "pic.png");
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		approve(ShapeFormatJobsTest.chooseLater(editor, ImageAction.class), png, null);
		assertInstanceOf(PictureShape.class, shapes.get(shapes.size() - 1));

		deck = new File(Files.createTempDirectory("pptx").toFile(), "deck.pptx");
		// Passing "pptx" makes approve select the filter whose description contains "(*.pptx)"
		// before approving.
		approve(ShapeFormatJobsTest.chooseLater(editor, SaveAsAction.class), deck, "pptx");
		// After Save As the document carries the new name, is no longer modified, and the window
		// title starts with that name.
		assertEquals("deck.pptx", editor.getShowDocument().getFileName());
		assertFalse(editor.getDocumentController().isModified());
		assertTrue(title(editor).startsWith("deck.pptx"), title(editor));

		// Reads the written file through DocumentLoader, apart from the editor, so each check
		// compares the editor's shapes with what was saved.
		ShowDocument read = DocumentLoader.loadFile(deck.getPath());
		assertEquals(3, read.getSlideCount());
		IShapeList back = read.getSlide(slide).getShapeList();
		// Equal counts let one index serve both lists: the shape at index i in the editor is
		// compared with the one at i in the reloaded slide.
		assertEquals(shapes.size(), back.size());
		int i = shapes.indexOf(box);
		assertEquals("Typed", back.get(i).getClientTextbox().getContent().trim());
		// Reads the font size from the attributes of the first character in the shape's styled
		// text model.
		java.util.function.Function<DrawingShape, Integer> size = x -> javax.swing.text.StyleConstants.getFontSize(((javax.swing.text.StyledDocument) x.getClientTextbox().getTextModel()).getCharacterElement(0).getAttributes());
		assertEquals(size.apply(box), size.apply(back.get(i)), "unformatted text keeps the presentation's default size");
		DrawingShape r = back.get(shapes.indexOf(rect));
		assertEquals(rect.getShapeType(), r.getShapeType());
		assertEquals(rectBounds, r.getBounds());
		Beltran t = (Beltran) back.get(shapes.indexOf(table));
		assertEquals(2, t.getTableRowList().size());
		assertEquals(3, t.getTableGrid().getGridColumnList().size());
		assertEquals("Cell", t.getTableRowList().get(1).getTableCellList().get(2).getTextBody().getDefaultStyledDocument().getString().trim());
		// The picture was inserted last, so it is expected last in the reloaded list too.
		assertInstanceOf(PictureShape.class, back.get(back.size() - 1));
	}

	@Test
	@Order(2)
	void savesInPlaceAfterAChange() throws Exception {
		// The test expects this editor to hold the deck written by the first test, since Save must
		// write to deck without showing a file dialog.
		ShowEditor editor = EditorDriver.start(null);
		DrawingJobsTest.draw(editor, 400, 300);
		assertTrue(editor.getDocumentController().isModified());
		// Setting the time to 0 lets the nonzero check below show that Save rewrote the file.
		deck.setLastModified(0);
		Thread user = ShapeFormatJobsTest.chooseLater(editor, SaveAction.class);
		// If the thread is still alive after 20 s, Save stopped in a dialog, which the message
		// reads as asking for a file.
		user.join(20000);
		assertFalse(user.isAlive(), "Save asked for a file");
		assertNotEquals(0, deck.lastModified());
		assertFalse(editor.getDocumentController().isModified());
		// The saved path must head the document history.
		assertEquals(deck.getPath(), ShowDocumentManager.getInstance().getHistory().get(0));
		// The editor's shape list is compared with the shapes on the last slide of the reloaded
		// file.
		assertEquals(DrawingJobsTest.shapes(editor).size(),
				DocumentLoader.loadFile(deck.getPath()).getSlide(editor.getShowDocument().getSlideCount() - 1).getShapeList().size());
	}

	/** Save As onto the document's own file asks to replace it and writes it there. */
	@Test
	@Order(3)
	void savesAsOverItsOwnFile() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingJobsTest.draw(editor, 450, 350);
		Thread user = ShapeFormatJobsTest.chooseLater(editor, SaveAsAction.class);
		// The dialog must already propose deck. Selecting it again and approving confirms it.
		JFileChooser fc = ShapeFormatJobsTest.shown(JFileChooser.class, c -> true);
		EditorDriver.onEdt(() -> {
			assertEquals(deck, fc.getSelectedFile()); // the dialog proposes the document's own file
			fc.setSelectedFile(deck);
			fc.approveSelection();
			return null;
		});
		// Choosing the existing file brings up a replace question. Setting Yes on the option pane
		// answers it and closes its dialog.
		JOptionPane replace = ShapeFormatJobsTest.shown(JOptionPane.class, c -> true);
		EditorDriver.onEdt(() -> {
			replace.setValue(JOptionPane.YES_OPTION);
			return null;
		});
		user.join(20000);
		assertFalse(user.isAlive(), "Save As did not finish");
		assertEquals(DrawingJobsTest.shapes(editor).size(),
				DocumentLoader.loadFile(deck.getPath()).getSlide(editor.getShowDocument().getSlideCount() - 1).getShapeList().size());
	}

	/** A file another window holds opens read-only; Save asks to save it under another name and shows the Save As dialog. */
	@Test
	@Order(4)
	void savingAReadOnlyFileAsksForAnotherName() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		// Files.copy refuses an existing target, so held.pptx must not exist yet in the temporary
		// directory made by the first test.
		File copy = new File(deck.getParentFile(), "held.pptx");
		Files.copy(deck.toPath(), copy.toPath());
		// An exclusive lock on the copy is held only while open runs. It is released as the try
		// block ends, after the editor has opened the file read-only.
		try (FileChannel ch = FileChannel.open(copy.toPath(), StandardOpenOption.WRITE); FileLock lock = ch.lock()) {
			EditorDriver.onEdt(() -> editor.open(copy.getPath()));
		}
		assertTrue(editor.getShowDocument().isReadOnly());
		assertEquals(3, editor.getShowDocument().getSlideCount());
		// The window title must carry the read-only marker string.
		assertTrue(title(editor).contains(ResourceStrings.getString("IDS_ETC_READONLY")), title(editor));
		// The time is set to 0, so the final check shows the copy was never written.
		copy.setLastModified(0);
		Thread user = ShapeFormatJobsTest.chooseLater(editor, SaveAction.class);
		JOptionPane ask = ShapeFormatJobsTest.shown(JOptionPane.class, c -> true);
		assertTrue(String.valueOf(ask.getMessage()).contains("read-only"));
		EditorDriver.onEdt(() -> {
			ask.setValue(JOptionPane.YES_OPTION);
			return null;
		});
		// Answering Yes leads to the Save As file dialog. Cancelling it must leave the copy
		// untouched, with its time still 0.
		JFileChooser fc = ShapeFormatJobsTest.shown(JFileChooser.class, c -> true);
		EditorDriver.onEdt(() -> {
			fc.cancelSelection();
			return null;
		});
		user.join(20000);
		assertFalse(user.isAlive());
		assertEquals(0, copy.lastModified());
	}

	/** An opened file the program wrote raises no import warning; flagged parts give their messages in a fixed order. */
	@Test
	@Order(5)
	void listsImportWarningsOfTheOpenedFile() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		// The controller is cast to AutoRecoverManager to reach the import flags.
		AutoRecoverManager controller = (AutoRecoverManager) editor.getDocumentController();
		assertNull(controller.getImportMessages());
		// Three bits are set together (32 | 4 | 1 = 37), and exactly two messages are expected, in
		// this order.
		controller.addImportFlags(32 | 4 | 1);
		assertArrayEquals(new String[] { ResourceStrings.getString("IDS_IMPORTMSG_ANIMATION2003"), ResourceStrings.getString("IDS_IMPORTMSG_MEMO") },
				controller.getImportMessages());
		// Clears the flags set above.
		controller.setImportFlags(0);
	}

	/** A file holding comments, which the editor does not keep, opens with one warning that names them. */
	@Test
	@Order(6)
	void warnsOfContentItDoesNotKeep() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		File commented = new File(deck.getParentFile(), "commented.pptx");
		// Copies every entry of deck into commented.pptx unchanged, except slide 1's relationships
		// part. That part gains a comments relationship before its closing tag, and the comment
		// part it targets is added after the loop.
		try (ZipFile in = new ZipFile(deck); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(commented))) {
			for (ZipEntry e : Collections.list(in.entries())) {
				byte[] b = in.getInputStream(e).readAllBytes();
				if (e.getName().equals("ppt/slides/_rels/slide1.xml.rels"))
					b = new String(b, UTF_8).replace("</Relationships>", "<Relationship Id=\"rIdC\" Type=\"http://schemas.openxmlformats.org/"
							+ "officeDocument/2006/relationships/comments\" Target=\"../comments/comment1.xml\"/></Relationships>").getBytes(UTF_8);
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(b);
			}
			out.putNextEntry(new ZipEntry("ppt/comments/comment1.xml"));
			// An empty comment list, just the root element with its namespace.
			out.write("<p:cmLst xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"/>".getBytes(UTF_8));
		}
		// Opening shows a modal warning, so open runs on its own thread while this thread waits
		// for the option pane.
		Thread user = new Thread(() -> {
			try {
				EditorDriver.onEdt(() -> editor.open(commented.getPath()));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		user.start();
		JOptionPane warning = ShapeFormatJobsTest.shown(JOptionPane.class, c -> true);
		EditorDriver.onEdt(() -> {
			// The message is the header and the single warning, joined by a newline.
			assertEquals(ResourceStrings.getString("IDS_IMPORTMSG_HEADER") + "\n" + ResourceStrings.getString("IDS_IMPORTMSG_MEMO"), warning.getMessage());
			warning.setValue(JOptionPane.OK_OPTION);
			return null;
		});
		user.join(20000);
		assertFalse(user.isAlive(), "opening did not finish");
		// Dismissing the warning lets opening finish, with the new file as the editor's document.
		assertEquals("commented.pptx", editor.getShowDocument().getFileName());
	}

	/** A file whose animation timing carries an attribute of a newer version's namespace is saved and opens again. */
	@Test
	@Order(7)
	void savesATimingWithANewerVersionsAttribute() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		File newer = new File(deck.getParentFile(), "newer.pptx"), saved = new File(deck.getParentFile(), "resaved.pptx");
		// Copies deck into newer.pptx, appending to slide 1 a timing element whose root time node
		// carries an attribute in the p14 namespace declared on p:timing.
		try (ZipFile in = new ZipFile(deck); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(newer))) {
			for (ZipEntry e : Collections.list(in.entries())) {
				byte[] b = in.getInputStream(e).readAllBytes();
				if (e.getName().equals("ppt/slides/slide1.xml"))
					b = new String(b, UTF_8).replace("</p:sld>", "<p:timing xmlns:p14=\"http://schemas.microsoft.com/office/powerpoint/2010/main\"><p:tnLst><p:par>"
							+ "<p:cTn id=\"1\" dur=\"indefinite\" nodeType=\"tmRoot\" p14:presetBounceEnd=\"0\"/></p:par></p:tnLst></p:timing></p:sld>").getBytes(UTF_8);
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(b);
			}
		}
		EditorDriver.onEdt(() -> editor.open(newer.getPath()));
		// Saves through ShowFileHandler directly, with no dialog. The directory argument ends with
		// the file separator and the name is passed apart; saveFile must return true.
		assertTrue(EditorDriver.onEdt(() -> new com.tf.show.common.ShowFileHandler(editor).saveFile(new com.tf.io.XFile(saved.getPath()),
				saved.getParent() + File.separator, saved.getName())));
		// The first slide of the resaved file must still have its timing after reloading.
		assertNotNull(DocumentLoader.loadFile(saved.getPath()).getSlide(0).getSlideTiming());
	}

	/** Picks the file (and the filter whose description names the extension) in the file dialog the user thread opens. */
	static void approve(Thread user, File file, String ext) throws Exception {
		JFileChooser fc = ShapeFormatJobsTest.shown(JFileChooser.class, c -> true);
		EditorDriver.onEdt(() -> {
			// Every filter whose description contains "(*.ext)" is set in turn, so the last match
			// wins.
			if (ext != null)
				for (FileFilter f : fc.getChoosableFileFilters())
					if (f.getDescription().contains("(*." + ext + ")"))
						fc.setFileFilter(f);
			fc.setSelectedFile(file);
			fc.approveSelection();
			return null;
		});
		// Waits up to 20 s for the user thread; callers check the outcome themselves.
		user.join(20000);
	}

	private static String title(ShowEditor editor) throws Exception {
		// Casts the editor's window ancestor to Frame and reads its title on the event thread.
		return EditorDriver.onEdt(() -> ((java.awt.Frame) SwingUtilities.getWindowAncestor(editor)).getTitle());
	}
}
