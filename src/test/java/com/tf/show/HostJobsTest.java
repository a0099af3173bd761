/*
 * Tests the jobs that open dialogs, run the slide show or hand work to outside services: show
 * control by keys, custom shows, sound and media, page setup, printing, mail, iPod export, clip
 * art, an image fetched over HTTP, hyperlinks, spelling and the user dictionary. A single editor,
 * started once after system properties point printing, mail and browsing at stub classes and the
 * install folder at a temp folder, is shared by every test. Actions are fired on the event thread
 * without waiting, because many open modal dialogs; the test thread then polls for the resulting
 * window, changes its controls on the event thread and presses its buttons. Tests that change
 * document settings set them back, since later tests see the same document.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;
import com.tf.drawing.DrawingShape;
import com.tf.show.action.file.ExportToIPod;
import com.tf.show.action.file.PageSetupAction;
import com.tf.show.action.file.PrintAction;
import com.tf.show.action.file.PrintOptionAction;
import com.tf.show.action.file.PropertiesAction;
import com.tf.show.action.file.SendToMailAction;
import com.tf.show.action.insert.ClipartAction;
import com.tf.show.action.insert.InsertFlickrImageAction;
import com.tf.show.action.insert.NewSlideAction;
import com.tf.show.action.insert.SoundAction;
import com.tf.show.action.misc.MediaPlayAction;
import com.tf.show.action.misc.MediaSetAction;
import com.tf.show.action.misc.OpenHyperlinkAction;
import com.tf.show.action.slideshow.CustomAnimationAction;
import com.tf.show.action.slideshow.CustomShowsAction;
import com.tf.show.action.slideshow.SetupShowAction;
import com.tf.show.action.tools.SpellAction;
import com.tf.show.action.tools.UserDicAction;
import com.tf.show.ui.taskpane.xslideshow.PlayerPanel;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.doc.ShowOption;
import com.tf.showviewer.doc.drawingmodel.ShowClientData;
import com.tf.showviewer.doc.external.ExternalHyperlink;

/** Slide show, media, printing, links and the jobs that hand work to the host. */
class HostJobsTest {

	/**
	 * Shared by all tests, so any change a test makes to the document carries into the tests after
	 * it.
	 */
	static ShowEditor editor;
	static File dir;
	/**
	 * Filled from the recording stub's RECEIVED field while the class loads, before start runs;
	 * the mail and browser tests poll this list for what the editor handed over.
	 */
	static final List<?> received = recorded();

	/**
	 * The properties are set before EditorDriver.start so they are already in place when the
	 * shared editor is created.
	 */
	@BeforeAll
	static void start() throws Exception {
		dir = Files.createTempDirectory("host").toFile();
		System.setProperty("tf.printerjob", "com.tf.stubs.FilePrinterJob");
		System.setProperty("tf.print.dir", new File(dir, "printed").getPath());
		System.setProperty("tf.mail.client", "com.tf.stubs.RecordingDesktop");
		System.setProperty("tf.browser", "com.tf.stubs.RecordingDesktop");
		System.setProperty("tf.install.dir", dir.getPath());
		editor = EditorDriver.start(null);
	}

	private static List<?> recorded() {
		try {
			// Looked up by reflection, so this class refers to the stub only by its name; a
			// missing class or field stops the class from loading.
			return (List<?>) Class.forName("com.tf.stubs.RecordingDesktop").getField("RECEIVED").get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the action from its menu item, else from the action map, without waiting (it may open a modal dialog). */
	static void fire(Class<?> type) throws Exception {
		// EditorDriver.menuItem throws IllegalStateException when the action has no menu item;
		// that case falls through to the action map search.
		try {
			JMenuItem item = EditorDriver.menuItem(editor, type);
			// The click is queued rather than run, because a modal dialog it opens would block
			// this thread.
			SwingUtilities.invokeLater(() -> item.doClick(0));
			return;
		} catch (IllegalStateException noMenu) {
		}
		Action action = EditorDriver.onEdt(() -> {
			// Takes the first action in the editor's action map that is an instance of the type;
			// if none is, the exception below ends the test.
			for (Object key : editor.getInputMapManager().getActionMap().allKeys()) {
				Action a = editor.getInputMapManager().getActionMap().get(key);
				if (type.isInstance(a)) {
					return a;
				}
			}
			throw new IllegalStateException("no action " + type.getSimpleName());
		});
		fire(action);
	}

	static void fire(Action a) {
		// The event's source is the editor UI; it is queued with invokeLater for the same reason
		// as the menu click.
		SwingUtilities.invokeLater(() -> a.actionPerformed(new ActionEvent(editor.getEditorUI(), ActionEvent.ACTION_PERFORMED, "")));
	}

	/** Waits for a shown window that passes the test. */
	static Window window(Predicate<Window> test) throws Exception {
		// Checks all windows on the event thread up to 100 times with 100 ms sleeps, about ten
		// seconds, before the test fails.
		for (int i = 0; i < 100; i++) {
			Window w = EditorDriver.onEdt(() -> {
				for (Window x : Window.getWindows()) {
					if (x.isShowing() && test.test(x)) {
						return x;
					}
				}
				return null;
			});
			if (w != null) {
				return w;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window");
	}

	static Window dialog(String title) throws Exception {
		// Matches on the start of the title, so a title that carries a suffix still matches.
		return window(w -> w instanceof Dialog && ((Dialog) w).getTitle().startsWith(title));
	}

	/** Fires the action and waits for its dialog of that title. */
	static Window open(Class<?> action, String title) throws Exception {
		fire(action);
		return dialog(title);
	}

	static <T> T in(Container c, Class<T> type) {
		return EditorDriver.find(c, type);
	}

	static void press(Window w, String text) throws Exception {
		// The button is looked up on the event thread but clicked later, and the 300 ms sleep
		// gives the click and whatever it opens time to happen.
		AbstractButton b = EditorDriver.onEdt(() -> button(w, text));
		SwingUtilities.invokeLater(() -> b.doClick(0));
		Thread.sleep(300);
	}

	/** Presses OK in the window and waits until it has gone. */
	static void close(Window w) throws Exception {
		press(w, "OK");
		gone(w);
	}

	private static AbstractButton button(Component c, String text) {
		// Returns the first button whose text matches exactly, in the order the recursive search
		// yields them.
		for (AbstractButton b : ShapeFormatJobsTest.all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		return null;
	}

	static void gone(Window w) throws Exception {
		// Waits up to 50 times 100 ms for the window to hide, then asserts that it has.
		for (int i = 0; i < 50 && EditorDriver.onEdt(w::isShowing); i++) {
			Thread.sleep(100);
		}
		assertFalse(EditorDriver.onEdt(w::isShowing));
	}

	static ShowDocument2 slide() {
		return editor.getEditorUI().getCurrentSlide();
	}

	static int shapes() throws Exception {
		return EditorDriver.onEdt(() -> slide().getShapes().size());
	}

	static Window showWindow() throws Exception {
		// The show window is told apart from the editor frames because it is an undecorated
		// JFrame.
		return window(w -> w instanceof JFrame && ((JFrame) w).isUndecorated());
	}

	static void key(Window w, int code) throws Exception {
		EditorDriver.onEdt(() -> {
			Component c = ((JFrame) w).getContentPane();
			// The key is dispatched straight to the show's content pane, so it arrives without the
			// window holding keyboard focus.
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	@Test
	void slideShowRunsFromTheStartOrTheCurrentSlideAndKeysDriveIt() throws Exception {
		// Adding a slide makes at least two, so the right-arrow loop below steps through slides
		// before the show ends.
		EditorDriver.choose(editor, NewSlideAction.class);
		int n = editor.getShowDocument().getSlideCount();
		fire(editor.getInputMapManager().getAction(196));
		Window show = showWindow();
		// n minus 1 presses reach the last slide; the show must still be running there, and Escape
		// then closes it.
		for (int i = 1; i < n; i++) {
			key(show, KeyEvent.VK_RIGHT);
		}
		assertTrue(EditorDriver.onEdt(show::isShowing));
		key(show, KeyEvent.VK_ESCAPE);
		gone(show);

		// From the current (last) slide, one step goes past the end and ends the show.
		EditorDriver.onEdt(() -> {
			ShowActions.startScreenShowFromCurrent(editor);
			return null;
		});
		show = showWindow();
		key(show, KeyEvent.VK_SPACE);
		gone(show);

		// Reset ends a running show.
		fire(editor.getInputMapManager().getAction(196));
		show = showWindow();
		EditorDriver.onEdt(() -> {
			ShowActions.resetScreenShow(editor);
			return null;
		});
		gone(show);
	}

	/** Closing an editor window whose show runs ends the show too, while another window keeps the program going. */
	@Test
	void closingAnEditorWindowEndsItsShow() throws Exception {
		// NewAction opens a second editor window; the predicate below finds it as a frame other
		// than the shared editor's that holds a ShowEditor.
		EditorDriver.choose(editor, com.tf.show.action.file.NewAction.class);
		Window other = window(w -> w instanceof JFrame && w != SwingUtilities.getWindowAncestor(editor) && in((Container) w, ShowEditor.class) != null);
		EditorDriver.onEdt(() -> {
			ShowActions.startScreenShowFromCurrent(in((Container) other, ShowEditor.class));
			return null;
		});
		Window show = showWindow();
		// Sends WINDOW_CLOSING as if the user closed the window; the other editor's window and its
		// show must both go.
		SwingUtilities.invokeLater(() -> other.dispatchEvent(new java.awt.event.WindowEvent(other, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		gone(other);
		gone(show);
	}

	@Test
	void customAnimationPaneStartsTheShowAndPlaysOnlyWithEffects() throws Exception {
		fire(CustomAnimationAction.class);
		// Gives the task pane half a second to appear before its player panel is looked up.
		Thread.sleep(500);
		List<JButton> buttons = new java.util.ArrayList<>();
		PlayerPanel panel = EditorDriver.onEdt(() -> EditorDriver.find(SwingUtilities.getWindowAncestor(editor), PlayerPanel.class));
		EditorDriver.onEdt(() -> {
			collect(panel, JButton.class, buttons);
			return null;
		});
		// A slide without effects has nothing to play.
		assertFalse(buttons.stream().filter(b -> List.of(b.getActionListeners()).contains(panel)).findFirst().orElseThrow().isEnabled());
		// The show button is found as the one bound to the same action the first test fires to
		// start the show.
		JButton show = buttons.stream().filter(b -> b.getAction() == editor.getInputMapManager().getAction(196)).findFirst().orElseThrow();
		SwingUtilities.invokeLater(() -> show.doClick(0));
		Window w = showWindow();
		key(w, KeyEvent.VK_ESCAPE);
		gone(w);
	}

	@Test
	void theDocumentHasTheKeysAgainWhenADialogCloses() throws Exception {
		KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Focus is first put on the drawing editor so that returning to it after the dialog can be
		// checked.
		EditorDriver.onEdt(() -> editor.getEditorUI().getDrawingEditor().requestFocusInWindow());
		Window d = open(SetupShowAction.class, "Set Up Show");
		// The dialog must first take focus, so the check after it closes shows focus coming back,
		// not focus that never left.
		assertTrue(EditorDriver.await(() -> focus.getFocusOwner() != null && SwingUtilities.getWindowAncestor(focus.getFocusOwner()) == d));
		press(d, "Cancel");
		gone(d);
		assertTrue(EditorDriver.await(() -> editor.getEditorUI().isAncestorOf(focus.getFocusOwner())));
	}

	@Test
	void setUpShowStoresTheLoopOption() throws Exception {
		Window d = open(SetupShowAction.class, "Set Up Show");
		EditorDriver.onEdt(() -> {
			// The check box is found by its exact label text.
			button(d, "Loop continuously until 'Esc'").setSelected(true);
			return null;
		});
		close(d);
		assertEquals(Boolean.TRUE, editor.getShowDocument().getSlideShowSettings().getProperties().get(ShowOption.LOOP));
		// Set back so later tests with the shared document do not run a looping show.
		editor.getShowDocument().getSlideShowSettings().getProperties().put(ShowOption.LOOP, false);
	}

	@Test
	void customShowsDialogMakesAShowOfChosenSlides() throws Exception {
		int before = editor.getShowDocument().getSlideGroups().getShows().size();
		Window d = open(CustomShowsAction.class, "Custom Shows");
		// New... opens the Define Custom Show dialog, which the custom show is built in.
		press(d, "New...");
		Window define = dialog("Define Custom Show");
		EditorDriver.onEdt(() -> {
			in((Container) define, JTextField.class).setText("Short");
			// Selects the first slide in the list so Add >> puts it into the new show.
			in((Container) define, JList.class).setSelectedIndex(0);
			return null;
		});
		press(define, "Add >>");
		close(define);
		close(d);
		// Exactly one show more than before is expected, so earlier tests' shows do not disturb
		// the check.
		assertEquals(before + 1, editor.getShowDocument().getSlideGroups().getShows().size());
	}

	@Test
	void soundFromAFileBecomesAMediaShapeWhoseSettingsOpen() throws Exception {
		File wav = new File(dir, "beep.wav");
		AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
		// Writes 800 zero bytes as 8 kHz, 8-bit mono, a tenth of a second of silence.
		AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(new byte[800]), format, 800), AudioFileFormat.Type.WAVE, wav);
		int before = shapes();
		fire(SoundAction.class);
		// The file dialog is recognized by the JFileChooser it contains, not by its title.
		Window d = window(w -> w instanceof Dialog && in((Container) w, JFileChooser.class) != null);
		EditorDriver.onEdt(() -> {
			JFileChooser fc = in((Container) d, JFileChooser.class);
			fc.setSelectedFile(wav);
			fc.approveSelection();
			return null;
		});
		gone(d);
		// The inserted media shape may appear after the dialog closes, so the count is taken half
		// a second later.
		Thread.sleep(500);
		assertEquals(before + 1, shapes());

		// Playing a sound in the editor either plays it or says it cannot (no sound device here).
		fire(MediaPlayAction.class);
		Thread.sleep(500);
		// Any message dialog the play attempt showed is closed so it cannot cover the media
		// settings dialog.
		EditorDriver.onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof Dialog && in((Container) w, JOptionPane.class) != null) {
					w.dispose();
				}
			}
			return null;
		});

		fire(MediaSetAction.class);
		// The media settings dialog is recognized as a dialog that holds a check box.
		Window settings = window(w -> w instanceof Dialog && in((Container) w, JCheckBox.class) != null);
		close(settings);
	}

	@Test
	void pageSetupAndPropertiesAreStoredInTheDocument() throws Exception {
		Window d = open(PageSetupAction.class, "Page Setup");
		EditorDriver.onEdt(() -> {
			List<JSpinner> spinners = new java.util.ArrayList<>();
			collect(d, JSpinner.class, spinners);
			// The third spinner in component order is the one whose value has to become the
			// document's first slide number.
			spinners.get(2).setValue(5);
			return null;
		});
		close(d);
		assertEquals(5, editor.getShowDocument().getPageSetup().getFirstSlideNumber());
		// Set back to 1 for the later tests.
		editor.getShowDocument().getPageSetup().setFirstSlideNumber(1);

		Window p = open(PropertiesAction.class, "Presentation");
		EditorDriver.onEdt(() -> {
			in((Container) p, JTextField.class).setText("Quarterly");
			return null;
		});
		close(p);
		// The first text field in the Presentation dialog must end up as the title property.
		assertEquals("Quarterly", editor.getShowDocument().getDocumentProperties().getProperty("title"));
	}

	static <T> void collect(Component c, Class<T> type, List<T> into) {
		// Depth-first; a matching component is collected but not searched further, so components
		// nested inside a match are not collected.
		if (type.isInstance(c)) {
			into.add(type.cast(c));
		} else if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collect(child, type, into);
			}
		}
	}

	@Test
	void printRendersEverySlideThroughThePrintService() throws Exception {
		close(open(PrintOptionAction.class, "Print Options"));
		fire(PrintAction.class);
		File out = new File(dir, "printed");
		// Waits up to five seconds for the first page file, then 300 ms more so the remaining
		// pages are written before counting.
		for (int i = 0; i < 50 && !new File(out, "page1.png").isFile(); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(300);
		// Expects exactly one file per slide in the print folder, so nothing else may be written
		// there.
		assertEquals(editor.getShowDocument().getSlideCount(), out.list().length);
	}

	@Test
	void sendAsMailHandsTheSavedPresentationToTheMailClient() throws Exception {
		fire(SendToMailAction.class);
		// Polls up to five seconds until the recording stub holds a File.
		for (int i = 0; i < 50 && received.stream().noneMatch(File.class::isInstance); i++) {
			Thread.sleep(100);
		}
		File f = (File) received.stream().filter(File.class::isInstance).findFirst().orElseThrow();
		// The handed-over file must be a non-empty .ppt.
		assertTrue(f.getName().endsWith(".ppt") && f.length() > 0, f.getPath());
	}

	@Test
	void iPodExportWritesAJpegPerSlideToTheDevice() throws Exception {
		File device = new File(dir, "ipod");
		Window d = open(ExportToIPod.class, "Export to iPod");
		EditorDriver.onEdt(() -> {
			in((Container) d, JTextField.class).setText(device.getPath());
			return null;
		});
		press(d, "OK");
		// The second OK goes to the window owned by the export dialog, the message that follows
		// the export.
		press(window(w -> w.getOwner() == d), "OK");
		// One file per slide is expected in the device folder, with Slide1.jpg readable as an
		// image.
		assertEquals(editor.getShowDocument().getSlideCount(), device.list().length);
		assertNotNull(ImageIO.read(new File(device, "Slide1.jpg")));
	}

	@Test
	void clipArtFromTheInstallFolderAndAFlickrImageBecomePictures() throws Exception {
		// The install folder was set to dir at start, so the Clip Art dialog finds the image in
		// this clipart folder.
		new File(dir, "clipart").mkdir();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "clipart/dot.png"));
		int before = shapes();
		Window d = open(ClipartAction.class, "Clip Art");
		EditorDriver.onEdt(() -> {
			in((Container) d, JList.class).setSelectedIndex(0);
			return null;
		});
		press(d, "Insert");
		EditorDriver.onEdt(() -> {
			d.dispose();
			return null;
		});
		// Insert adds one picture shape to the current slide.
		assertEquals(before + 1, shapes());

		// Port 0 lets the system choose a free port on the loopback address; the URL typed below
		// reads that port back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
		server.createContext("/photo.png", x -> {
			// The length is sent in the header and the exchange closed after the body, so the
			// client sees a complete response.
			x.sendResponseHeaders(200, png.size());
			x.getResponseBody().write(png.toByteArray());
			x.close();
		});
		server.start();
		try {
			Window ask = open(InsertFlickrImageAction.class, "Input");
			EditorDriver.onEdt(() -> {
				in((Container) ask, JTextField.class).setText("http://127.0.0.1:" + server.getAddress().getPort() + "/photo.png");
				return null;
			});
			close(ask);
			Thread.sleep(500);
			// Counted against the count before the clip art, so the fetched image must add the
			// second shape.
			assertEquals(before + 2, shapes());
		} finally {
			// Stopped in finally so the server does not outlive a failed assertion.
			server.stop(0);
		}
	}

	@Test
	void openHyperlinkHandsTheAddressToTheBrowser() throws Exception {
		URI uri = URI.create("http://example.org/page");
		EditorDriver.onEdt(() -> {
			// Inserting the picture leaves it selected, which is how the next line finds the shape
			// to give the hyperlink.
			ShowActions.insertPicture(editor.getEditorUI().getDrawingEditor(), new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), false, true);
			DrawingShape s = editor.getEditorUI().getDrawingEditor().getSelection().get(0);
			s.setClientData(new ShowClientData());
			((ShowClientData) s.getClientData()).setHyperlinkId(editor.getShowDocument().addHyperlink(new ExternalHyperlink(uri, null)));
			return null;
		});
		fire(OpenHyperlinkAction.class);
		// Polls up to five seconds until the stub has received the exact URI.
		for (int i = 0; i < 50 && !received.contains(uri); i++) {
			Thread.sleep(100);
		}
		assertTrue(received.contains(uri), received.toString());
	}

	/** Puts the text at the start of the first slide's title and returns the title's text. */
	static TextTransferData titleWith(String text) throws Exception {
		// Takes the first shape of slide 1 as the title; its text model must be a
		// TextTransferData, or the cast fails.
		TextTransferData title = EditorDriver.onEdt(() -> (TextTransferData) editor.getShowDocument().getSlide(0).getShapeList().getShape(0).getTextModel());
		EditorDriver.onEdt(() -> {
			title.insertString(0, text, null);
			return null;
		});
		return title;
	}

	@Test
	void spellingFindsAWordNotInTheListAndTheUserDictionaryAcceptsIt() throws Exception {
		TextTransferData title = titleWith("Zorblax slide");
		Window check = open(SpellAction.class, "Spelling");
		assertNotNull(EditorDriver.onEdt(() -> button(check, "Ignore All")));
		// Asserting the word against itself keeps the check simple, and when it is missing the
		// failure message lists every label in the dialog.
		assertEquals("Zorblax", EditorDriver.onEdt(() -> labels(check).contains("Zorblax") ? "Zorblax" : labels(check).toString()));
		press(check, "Cancel");
		gone(check);

		Window dic = open(UserDicAction.class, "User Dictionary");
		EditorDriver.onEdt(() -> {
			in((Container) dic, JTextField.class).setText("Zorblax");
			return null;
		});
		close(dic);

		// With the word in the user dictionary, the second check finds nothing and shows only its
		// completion message.
		Window d = open(SpellAction.class, "Spelling");
		assertEquals("The spelling check is complete.", EditorDriver.onEdt(() -> in((Container) d, JOptionPane.class).getMessage()));
		press(d, "OK");
		EditorDriver.onEdt(() -> {
			// Removes exactly the inserted text so the shared title is as it was.
			title.remove(0, "Zorblax slide".length());
			return null;
		});
	}

	static List<String> labels(Window w) {
		List<JLabel> all = new java.util.ArrayList<>();
		collect(w, JLabel.class, all);
		// Gathers the text of every label in the window, in component order, for the spelling
		// assertions.
		return all.stream().map(JLabel::getText).toList();
	}
}
