/*
 * Drives a single shared editor through printing, page setup, the slide-show menu, show set-up,
 * custom shows and spelling, checking results in printed page images, in saved .pptx parts and in
 * settings read back from a saved file. The editor and temporary folder are made once in start()
 * and shared by every test, and start() also hands the editor to HostJobsTest, whose helpers open,
 * close and key the dialogs and windows. Tests without @Order run in the default order before
 * printIsDisabledOnceTheLastSlideIsDeleted, which has the largest order value and runs last
 * because it deletes every slide.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.tf.show.action.edit.DeleteSlideAction;
import com.tf.show.action.file.PageSetupAction;
import com.tf.show.action.file.PrintAction;
import com.tf.show.action.file.PrintOptionAction;
import com.tf.show.action.file.SaveAsAction;
import com.tf.show.action.insert.NewSlideAction;
import com.tf.show.action.slideshow.CustomShowsAction;
import com.tf.show.action.slideshow.SetupShowAction;
import com.tf.show.action.tools.SpellAction;
import com.tf.show.api.DocumentLoader;
import com.tf.showviewer.doc.ShowOption;
import com.tf.showviewer.doc.ShowType;
import com.tf.showviewer.doc.SlideListChoice;

/** Printing, page setup, starting and setting up the slide show, spelling suggestions. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ShowPrintJobsTest {

	/**
	 * The one editor under test, shared by all tests and by HostJobsTest's helpers.
	 */
	static ShowEditor editor;
	/**
	 * Temporary folder holding the saved presentations and, under printed, the print output.
	 */
	static File dir;

	@BeforeAll
	static void start() throws Exception {
		dir = Files.createTempDirectory("print").toFile();
		// Both properties are set before the editor starts; the print test later looks for its
		// page under dir/printed, the folder named in tf.print.dir.
		System.setProperty("tf.printerjob", "com.tf.stubs.FilePrinterJob");
		System.setProperty("tf.print.dir", new File(dir, "printed").getPath());
		// HostJobsTest's open, close, fire and key helpers work on HostJobsTest.editor, so this
		// class's editor is shared with it.
		HostJobsTest.editor = editor = EditorDriver.start(null);
		// Adds a slide; the From Current Slide test selects slide index 1, which needs this slide.
		EditorDriver.choose(editor, NewSlideAction.class);
	}

	/** Saves the presentation as .pptx from Save As and returns the file. */
	static File save(String name) throws Exception {
		File f = new File(dir, name + ".pptx");
		PptxJobsTest.approve(ShapeFormatJobsTest.chooseLater(editor, SaveAsAction.class), f, "pptx");
		return f;
	}

	/**
	 * Reads the named entry of the saved .pptx, which is a zip archive, as UTF-8 text, so tests
	 * can search its XML for attributes.
	 */
	static String part(File f, String name) throws Exception {
		try (ZipFile z = new ZipFile(f)) {
			return new String(z.getInputStream(z.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * The live show settings of the open document; tests clear this map after saving so their
	 * checks can pass only on values read back from the file.
	 */
	static Map<ShowOption, Object> options() {
		return editor.getShowDocument().getSlideShowSettings().getProperties();
	}

	/** The item of that text in the Slide Show menu. */
	static JMenuItem item(String text) throws Exception {
		return EditorDriver.onEdt(() -> {
			// Menu index 6 of the frame's menu bar is searched on the event thread; getItem gives
			// null for entries that are not menu items, such as separators, hence the null check,
			// and an unknown text throws.
			JMenu menu = ((JFrame) SwingUtilities.getWindowAncestor(editor)).getJMenuBar().getMenu(6);
			for (int i = 0; i < menu.getItemCount(); i++) {
				if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
					return menu.getItem(i);
				}
			}
			throw new IllegalStateException("no menu item " + text);
		});
	}

	static void click(JMenuItem item) {
		// Queued without waiting, so the caller can go on to look for the show window the click
		// opens.
		SwingUtilities.invokeLater(() -> item.doClick(0));
	}

	/** Selects the radio button of that text in the window (on the event thread). */
	static void radio(Window w, String text) {
		// Every radio button in the window is set, selected only where the text matches, so the
		// caller must be on the event thread.
		for (JRadioButton b : ShapeFormatJobsTest.all(w, JRadioButton.class)) {
			b.setSelected(text.equals(b.getText()));
		}
	}

		/**
		 * Finds a frame with no menu bar, which excludes the editor frame; decorated true wants a
		 * decorated frame, as the browsed show uses, and false an undecorated one.
		 */
		static Window showOf(boolean decorated) throws Exception {
		return HostJobsTest.window(w -> w instanceof JFrame && ((JFrame) w).getJMenuBar() == null && ((JFrame) w).isUndecorated() != decorated);
	}

	@Test
	void printOptionsSetThePageOfTheNextPrint() throws Exception {
		Window d = HostJobsTest.open(PrintOptionAction.class, "Print Options");
		EditorDriver.onEdt(() -> {
			radio(d, "Portrait");
			HostJobsTest.in((Container) d, JComboBox.class).setSelectedItem("A4");
			return null;
		});
		HostJobsTest.close(d);
		HostJobsTest.fire(PrintAction.class);
		File page = new File(dir, "printed/page1.png");
		assertTrue(EditorDriver.await(page::isFile)); // asked on the event thread, where the print writes it whole
		BufferedImage img = ImageIO.read(page);
		assertEquals(595, img.getWidth()); // A4 portrait, in points
		assertEquals(841, img.getHeight());
	}

	@Test
	void pageSetupSavesTheTypeOfTheChosenSize() throws Exception {
		Window d = HostJobsTest.open(PageSetupAction.class, "Page Setup");
		EditorDriver.onEdt(() -> {
			HostJobsTest.in((Container) d, JComboBox.class).setSelectedItem("A4 Paper");
			return null;
		});
		HostJobsTest.close(d);
		assertTrue(part(save("setup"), "ppt/presentation.xml").contains("type=\"A4\""));
	}

	@Test
	void aBrowsedShowRunsInAWindowAndItsSetUpIsReadBack() throws Exception {
		Window d = HostJobsTest.open(SetupShowAction.class, "Set Up Show");
		EditorDriver.onEdt(() -> {
			// Show-type index 1 is read back below as BROWSE, and From: as a slide range starting
			// at 1.
			HostJobsTest.in((Container) d, JComboBox.class).setSelectedIndex(1);
			radio(d, "From:");
			return null;
		});
		HostJobsTest.close(d);
		click(item("View Show"));
		// The browsed show is looked for as a decorated window; Escape must close it before
		// saving.
		Window show = showOf(true);
		HostJobsTest.key(show, KeyEvent.VK_ESCAPE);
		HostJobsTest.gone(show);

		File f = save("browse");
		// Clearing the live settings makes the following checks depend only on what loadFile reads
		// from the saved file.
		options().clear();
		Map<ShowOption, Object> read = DocumentLoader.loadFile(f.getPath()).getSlideShowSettings().getProperties();
		assertEquals(ShowType.BROWSE, read.get(ShowOption.SHOW_TYPE));
		assertEquals(SlideListChoice.RANGE, read.get(ShowOption.SLIDE_LIST_CHOICE));
		assertEquals(1, read.get(ShowOption.SLIDE_LIST_CHOICE_RANGE_START));
	}

	@Test
	void theFirstCustomShowChosenIsSavedWithItsIdAndReadBack() throws Exception {
		Window d = HostJobsTest.open(CustomShowsAction.class, "Custom Shows");
		HostJobsTest.press(d, "New...");
		Window define = HostJobsTest.dialog("Define Custom Show");
		EditorDriver.onEdt(() -> {
			HostJobsTest.in((Container) define, JTextField.class).setText("Second only");
			// Adds the list's second entry to the new custom show named Second only.
			HostJobsTest.in((Container) define, JList.class).setSelectedIndex(1);
			return null;
		});
		HostJobsTest.press(define, "Add >>");
		HostJobsTest.close(define);
		HostJobsTest.close(d);
		Window setup = HostJobsTest.open(SetupShowAction.class, "Set Up Show");
		EditorDriver.onEdt(() -> {
			// Chooses the custom show just defined as the slide list of the show, saved as id 0.
			radio(setup, "Custom show:");
			return null;
		});
		HostJobsTest.close(setup);

		File f = save("custom");
		options().clear();
		assertTrue(part(f, "ppt/presProps.xml").contains("<p:custShow id=\"0\""));
		Map<ShowOption, Object> read = DocumentLoader.loadFile(f.getPath()).getSlideShowSettings().getProperties();
		assertEquals(SlideListChoice.CUSTOMSHOW, read.get(ShowOption.SLIDE_LIST_CHOICE));
		assertEquals(0, read.get(ShowOption.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID));
	}

	@Test
	void afterTheShowTheEditorHasTheKeyboard() throws Exception {
		click(item("View Show"));
		Window show = showOf(false);
		HostJobsTest.key(show, KeyEvent.VK_ESCAPE);
		HostJobsTest.gone(show);
		Window frame = SwingUtilities.getWindowAncestor(editor);
		// Polls until the focus owner sits in the editor's frame, since focus comes back only some
		// time after the show window is gone.
		assertTrue(EditorDriver.await(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != null
				&& SwingUtilities.getWindowAncestor(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()) == frame));
	}

	@Test
	void theSlideShowMenuStartsFromTheCurrentSlideWithNarrationAndResets() throws Exception {
		JMenuItem current = item("From Current Slide");
		// The menu item carries Shift+F5 as its shortcut.
		assertEquals(KeyStroke.getKeyStroke("shift F5"), current.getAccelerator());
		EditorDriver.onEdt(() -> {
			editor.getEditorUI().getThumbnailPane().setSelectedSlide(editor.getShowDocument().getSlide(1));
			return null;
		});
		// From the second (last) slide, one step goes past the end and ends the show.
		click(current);
		Window show = showOf(false);
		HostJobsTest.key(show, KeyEvent.VK_SPACE);
		HostJobsTest.gone(show);

		click(item("View Show with Narration"));
		show = showOf(false);
		// Reset Show, chosen while the narrated show is up, must close that show window.
		click(item("Reset Show"));
		HostJobsTest.gone(show);
	}

	@Test
	void spellingSuggestionsKeepTheCapitalInAListOfRows() throws Exception {
		// Puts a misspelt title on the slide so the spelling check has a word to offer Slide for.
		HostJobsTest.titleWith("Slde");
		Window check = HostJobsTest.open(SpellAction.class, "Spelling");
		EditorDriver.onEdt(() -> {
			JList<?> list = HostJobsTest.in((Container) check, JList.class);
			assertTrue(java.util.Collections.list(((javax.swing.DefaultListModel<?>) list.getModel()).elements()).contains("Slide"));
			JScrollPane pane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
			// The suggestion list's scroll pane must be taller than three rows, so several
			// suggestions are visible.
			assertTrue(pane.getHeight() > 3 * list.getCellBounds(0, 0).height, pane.getHeight() + " px");
			return null;
		});
		HostJobsTest.press(check, "Cancel");
		HostJobsTest.gone(check);
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void printIsDisabledOnceTheLastSlideIsDeleted() throws Exception {
		// The slide count is read on the event thread each round, and slides are deleted until
		// none are left.
		while (EditorDriver.onEdt(() -> editor.getShowDocument().getSlideCount()) > 0) {
			EditorDriver.choose(editor, DeleteSlideAction.class);
		}
		JMenuItem print = EditorDriver.menuItem(editor, PrintAction.class);
		// With no slides left the Print menu item must be disabled.
		assertFalse(EditorDriver.onEdt(print::isEnabled));
	}
}
