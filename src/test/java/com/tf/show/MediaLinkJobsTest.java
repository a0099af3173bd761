package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.tf.drawing.DrawingShape;
import com.tf.show.action.edit.RedoAction;
import com.tf.show.action.edit.UndoAction;
import com.tf.show.action.file.PropertiesAction;
import com.tf.show.action.file.SaveAsAction;
import com.tf.show.action.insert.ClipartAction;
import com.tf.show.action.insert.NewSlideAction;
import com.tf.show.action.insert.SoundAction;
import com.tf.show.action.misc.MediaPlayAction;
import com.tf.show.action.misc.MediaSetAction;
import com.tf.show.action.misc.OpenHyperlinkAction;
import com.tf.show.action.misc.RemoveHyperlinkAction;
import com.tf.show.action.slideshow.CustomAnimationAction;
import com.tf.show.api.DocumentLoader;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.ui.taskpane.xslideshow.PlayerPanel;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.anim.CTHyperlink;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.drawingmodel.ShowClientData;
import com.tf.showviewer.doc.external.ExternalHyperlink;
import com.tf.showviewer.doc.external.ExternalMedia;
import com.tf.showviewer.filter.slidetiming.EffectTiming;
import com.tf.showviewer.filter.slidetiming.SlideEffect;
import com.tf.showviewer.filter.slidetiming.type.EffectClass;
import com.tf.showviewer.filter.slidetiming.type.SpeedType;

/** Properties, clip art and media, slide links and effects, driven as HostJobsTest does. */
class MediaLinkJobsTest {

	static ShowEditor editor;

	@BeforeAll
	static void start() throws Exception {
		HostJobsTest.start();
		editor = HostJobsTest.editor;
	}

	/** Author, category and comments entered in File > Properties are saved and read back under the dialog's keys. */
	@Test
	void propertiesAreSavedAndReadBack() throws Exception {
		Window p = HostJobsTest.open(PropertiesAction.class, "Presentation");
		EditorDriver.onEdt(() -> {
			List<JTextField> fields = new ArrayList<>();
			HostJobsTest.collect(p, JTextField.class, fields);
			fields.get(2).setText("Ann Lee");
			fields.get(4).setText("Reports");
			fields.get(5).setText("Draft");
			return null;
		});
		HostJobsTest.close(p);
		DocumentProperties read = DocumentLoader.loadFile(saveAs("props.pptx").getPath()).getDocumentProperties();
		assertEquals(List.of("Ann Lee", "Reports", "Draft"),
				List.of(read.getProperty("creator"), read.getProperty("category"), read.getProperty("description")));
	}

	/** Saves the presentation as .pptx with File > Save As under the name. */
	static File saveAs(String name) throws Exception {
		File file = new File(HostJobsTest.dir, name);
		PptxJobsTest.approve(ShapeFormatJobsTest.chooseLater(editor, SaveAsAction.class), file, "pptx");
		return file;
	}

	/** Clip art goes in at its size: 80 x 60 pixels are 1200 x 900 twips. */
	@Test
	void clipArtIsInsertedAtItsSize() throws Exception {
		new File(HostJobsTest.dir, "clipart").mkdir();
		ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", new File(HostJobsTest.dir, "clipart/box.png"));
		Window d = HostJobsTest.open(ClipartAction.class, "Clip Art");
		EditorDriver.onEdt(() -> {
			EditorDriver.find(d, JList.class).setSelectedIndex(0);
			return null;
		});
		HostJobsTest.press(d, "Insert");
		EditorDriver.onEdt(() -> {
			d.dispose();
			return null;
		});
		assertEquals(new Dimension(1200, 900), EditorDriver.onEdt(() -> HostJobsTest.slide().getShapes().get(HostJobsTest.slide().getShapes().size() - 1).getBounds().toRectangle().getSize()));
	}

	/** Puts a picture on the current slide and links it with the action and target, as Insert > Hyperlink links a shape. */
	static DrawingShape linkedPicture(String action, String target) throws Exception {
		return EditorDriver.onEdt(() -> {
			ShowActions.insertPicture(editor.getEditorUI().getDrawingEditor(), new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), false, true);
			DrawingShape s = editor.getEditorUI().getDrawingEditor().getSelection().get(0);
			CTHyperlink link = new CTHyperlink("hlinkClick");
			link.setAction(action);
			link.setUri(target == null ? null : URI.create(target));
			s.setClientData(new ShowClientData());
			((ShowClientData) s.getClientData()).setHyperlinkId(editor.getShowDocument().addHyperlink(new ExternalHyperlink(link)));
			return s;
		});
	}

	/** Open Hyperlink on a shape linked to a slide, as Insert > Hyperlink makes the link, shows that slide. */
	@Test
	void slideLinkShowsItsSlide() throws Exception {
		EditorDriver.choose(editor, NewSlideAction.class);
		ShowDocument2 first = editor.getShowDocument().getSlide(0);
		DrawingShape linked = linkedPicture("ppaction://hlinksldjump", "presentation://slide?id=" + first.getSlideId());
		HostJobsTest.fire(OpenHyperlinkAction.class);
		assertTrue(EditorDriver.await(() -> HostJobsTest.slide() == first));
		EditorDriver.onEdt(() -> editor.getShowDocument().getSlide(1).getShapeList().remove(linked));
	}

	/** The shape of the reopened presentation read from shape s of the current slide (the same id on the same slide). */
	static DrawingShape reopened(ShowDocument read, DrawingShape s) {
		for (DrawingShape r : read.getSlide(editor.getShowDocument().getSlides().indexOf(HostJobsTest.slide())).getShapeList())
			if (r.getShapeId() == s.getShapeId())
				return r;
		return null;
	}

	/** Shapes linked to a web address and to a slide keep their links when saved as .pptx and opened again. */
	@Test
	void linksSurviveReopening() throws Exception {
		DrawingShape web = linkedPicture(null, "https://example.com/a");
		DrawingShape jump = linkedPicture("ppaction://hlinksldjump", "presentation://slide?id=" + editor.getShowDocument().getSlide(0).getSlideId());
		ShowDocument read = DocumentLoader.loadFile(saveAs("links.pptx").getPath());
		List<String> links = new ArrayList<>();
		for (DrawingShape s : List.of(reopened(read, web), reopened(read, jump))) {
			ExternalHyperlink h = (ExternalHyperlink) read.getHyperlink(((ShowClientData) s.getClientData()).getHyperlinkId());
			links.add(h.getHyperlink().getAction() + " " + h.getUri());
		}
		assertEquals(List.of("null https://example.com/a", "ppaction://hlinksldjump presentation://slide?id=" + read.getSlide(0).getSlideId()), links);
	}

	/** Shows slide 1 and puts a red picture on it whose Fly In entrance (very slow) starts on a click. */
	static DrawingShape animatedPicture() throws Exception {
		return EditorDriver.onEdt(() -> {
			ShowDocument2 first = editor.getShowDocument().getSlide(0);
			editor.getEditorUI().getSlideNavigator().showSlide(first);
			BufferedImage red = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
			Graphics g = red.getGraphics();
			g.setColor(Color.RED);
			g.fillRect(0, 0, 40, 40);
			ShowActions.insertPicture(editor.getEditorUI().getDrawingEditor(), red, false, true);
			DrawingShape s = editor.getEditorUI().getDrawingEditor().getSelection().get(0);
			EffectTiming t = new EffectTiming(SlideEffect.presetOf(EffectClass.Entrance, 2), s.getShapeId());
			t.setSpeed(SpeedType.VerySlow);
			first.setSlideTiming(EffectTiming.build(List.of(t)));
			return s;
		});
	}

	static int count(BufferedImage image, IntPredicate rgb) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				n += rgb.test(image.getRGB(x, y) & 0xffffff) ? 1 : 0;
			}
		}
		return n;
	}

	/** Play in the Custom Animation pane outlines the shapes of the slide's effects in the editor; no show opens. */
	@Test
	void playPreviewsTheEffectsInTheEditor() throws Exception {
		DrawingShape pic = animatedPicture();
		HostJobsTest.fire(CustomAnimationAction.class);
		Thread.sleep(500);
		Rectangle r = EditorDriver.onEdt(() -> {
			PlayerPanel panel = EditorDriver.find(SwingUtilities.getWindowAncestor(editor), PlayerPanel.class);
			List<JButton> buttons = new ArrayList<>();
			HostJobsTest.collect(panel, JButton.class, buttons);
			buttons.stream().filter(b -> List.of(b.getActionListeners()).contains(panel)).findFirst().orElseThrow().doClick(0);
			DrawingEditor canvas = editor.getEditorUI().getDrawingEditor();
			Rectangle v = canvas.getSlideView().getViewBounds(pic);
			v.grow(4, 4);
			v.translate(canvas.getLocationOnScreen().x, canvas.getLocationOnScreen().y);
			return v;
		});
		assertTrue(EditorDriver.await(() -> count(new Robot().createScreenCapture(r), c -> c >> 16 > 200 && (c >> 8 & 255) > 90 && (c >> 8 & 255) < 200 && (c & 255) < 120) > 0));
		assertTrue(EditorDriver.onEdt(() -> List.of(Window.getWindows()).stream().noneMatch(w -> w.isShowing() && w instanceof JFrame f && f.isUndecorated())));
		EditorDriver.onEdt(() -> editor.getShowDocument().getSlide(0).getShapeList().remove(pic));
	}

	/** In the show a shape with an entrance effect is hidden until its click step, and that click does not leave the slide. */
	@Test
	void showRevealsAnEntranceShapeOnItsClick() throws Exception {
		DrawingShape pic = animatedPicture();
		HostJobsTest.fire(editor.getInputMapManager().getAction(196));
		Window show = HostJobsTest.showWindow();
		Thread.sleep(300);
		assertEquals(0, count(shown(show), c -> c == 0xff0000));
		HostJobsTest.key(show, KeyEvent.VK_SPACE);
		assertTrue(count(shown(show), c -> c == 0xff0000) > 0);
		HostJobsTest.key(show, KeyEvent.VK_ESCAPE);
		HostJobsTest.gone(show);
		EditorDriver.onEdt(() -> editor.getShowDocument().getSlide(0).getShapeList().remove(pic));
	}

	static BufferedImage shown(Window show) throws Exception {
		return EditorDriver.onEdt(() -> {
			BufferedImage b = new BufferedImage(show.getWidth(), show.getHeight(), BufferedImage.TYPE_INT_RGB);
			((JFrame) show).getContentPane().paint(b.getGraphics());
			return b;
		});
	}

	/** Inserts the wave file through Insert > Sound from File and returns the media shape, selected. */
	static MediaShape insertSound() throws Exception {
		File wav = new File(HostJobsTest.dir, "beep.wav");
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[800]), new AudioFormat(8000, 8, 1, true, false), 800),
				AudioFileFormat.Type.WAVE, wav);
		ShapeFormatJobsTest.chooseFile(editor, SoundAction.class, wav);
		return EditorDriver.onEdt(() -> (MediaShape) HostJobsTest.slide().getShapeList().getSelection().get(0));
	}

	/** An inserted sound is drawn on screen (its icon, 32 pixels at 96 dpi) and saved as a picture linked to its file. */
	@Test
	void soundIsDrawnAndSaved() throws Exception {
		MediaShape sound = insertSound();
		assertEquals(480, sound.getBounds().toRectangle().width);
		Rectangle r = EditorDriver.onEdt(() -> {
			DrawingEditor canvas = editor.getEditorUI().getDrawingEditor();
			Rectangle v = canvas.getSlideView().getViewBounds(sound);
			v.setLocation(v.getLocation().x + canvas.getLocationOnScreen().x, v.getLocation().y + canvas.getLocationOnScreen().y);
			return v;
		});
		assertTrue(EditorDriver.await(() -> count(new Robot().createScreenCapture(r), c -> c == 0x404040) > r.width * r.height / 3));
		try (ZipFile zip = new ZipFile(saveAs("sound.pptx"))) {
			assertTrue(new String(zip.getInputStream(zip.getEntry("ppt/slides/slide1.xml")).readAllBytes()).contains("<a:audioFile r:link="));
		}
	}

	/** A sound saved as .pptx is read back as a sound linked to its file, not as a plain picture. */
	@Test
	void soundSurvivesReopening() throws Exception {
		MediaShape sound = insertSound();
		ShowDocument read = DocumentLoader.loadFile(saveAs("sound-again.pptx").getPath());
		MediaShape back = (MediaShape) reopened(read, sound);
		assertTrue(back.isSound());
		assertEquals(new File(HostJobsTest.dir, "beep.wav").getAbsoluteFile(), new File(((ExternalMedia) read.getExternalObject(back.getMediaId())).getLocation()));
	}

	/** A shape linked to the next slide offers Edit and Remove Hyperlink in its menu, but not Open. */
	@Test
	void nextSlideLinkOffersItsHyperlinkItems() throws Exception {
		DrawingShape linked = linkedPicture("ppaction://hlinkshowjump?jump=nextslide", null);
		List<JMenuItem> items = EditorDriver.onEdt(() -> {
			List<JMenuItem> all = new ArrayList<>();
			HostJobsTest.collect(editor.getEditorUI().getPopupMenu(10, editor.getEditorUI().getDrawingEditor()), JMenuItem.class, all);
			HostJobsTest.slide().getShapeList().remove(linked);
			return all;
		});
		assertTrue(items.stream().anyMatch(i -> i.getAction() instanceof RemoveHyperlinkAction));
		assertFalse(items.stream().anyMatch(i -> i.getAction() instanceof OpenHyperlinkAction && i.isEnabled()));
	}

	/** Remove Hyperlink on a linked shape is undone (the link is back) and redone (gone again), one step each. */
	@Test
	void removedShapeLinkIsUndoneAndRedone() throws Exception {
		DrawingShape linked = linkedPicture(null, "https://example.com/one");
		ShowClientData data = (ShowClientData) linked.getClientData();
		Integer id = data.getHyperlinkId();
		EditorDriver.onEdt(() -> {
			List<JMenuItem> all = new ArrayList<>();
			HostJobsTest.collect(editor.getEditorUI().getPopupMenu(10, editor.getEditorUI().getDrawingEditor()), JMenuItem.class, all);
			all.stream().filter(i -> i.getAction() instanceof RemoveHyperlinkAction).findFirst().orElseThrow().doClick(0);
			return null;
		});
		EditorDriver.choose(editor, UndoAction.class);
		Integer undone = data.getHyperlinkId();
		EditorDriver.choose(editor, RedoAction.class);
		assertEquals(Arrays.asList(id, null), Arrays.asList(undone, data.getHyperlinkId()));
		EditorDriver.onEdt(() -> HostJobsTest.slide().getShapeList().remove(linked));
	}

	/** The program's own sounds and shape links opened again raise no warning of content the editor does not keep. */
	@Test
	void ownMediaAndLinksOpenWithoutWarning() throws Exception {
		insertSound();
		linkedPicture(null, "https://example.com/a");
		assertEquals(0, DocumentLoader.loadFile(saveAs("own.pptx").getPath()).getImportFlags());
	}

	/** A sound's context menu offers its settings, and its Play plays it through its view or, with no audio line, says it cannot. */
	@Test
	void soundMenuPlaysItOrSaysItCannot() throws Exception {
		MediaShape sound = insertSound();
		List<JMenuItem> items = EditorDriver.onEdt(() -> {
			DrawingEditor canvas = editor.getEditorUI().getDrawingEditor();
			Rectangle r = canvas.getSlideView().getViewBounds(sound);
			int x = (int) r.getCenterX(), y = (int) r.getCenterY();
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3));
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON3));
			JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			List<JMenuItem> all = new ArrayList<>();
			HostJobsTest.collect(menu, JMenuItem.class, all);
			menu.setVisible(false);
			return all;
		});
		assertTrue(items.stream().anyMatch(i -> i.getAction() instanceof MediaSetAction));
		JMenuItem play = items.stream().filter(i -> i.getAction() instanceof MediaPlayAction).findFirst().orElseThrow();
		SwingUtilities.invokeLater(() -> play.doClick(0));
		assumeFalse(AudioSystem.isLineSupported(new Line.Info(Clip.class)));
		Window says = HostJobsTest.window(w -> w instanceof Dialog && EditorDriver.find(w, JOptionPane.class) != null);
		assertEquals(ResourceStrings.getString("IDS_MSG_MEDIA_CANNOT_PLAY"), EditorDriver.onEdt(() -> EditorDriver.find(says, JOptionPane.class).getMessage()));
		HostJobsTest.press(says, "OK");
	}
}
