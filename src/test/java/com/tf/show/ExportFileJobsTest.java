package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hpsf.Thumbnail;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.tf.common.dlg.RecoveryDialog;
import com.tf.common.imageutil.ImageBuffer;
import com.tf.common.imageutil.ImageData;
import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.PictureData;
import com.tf.drawing.ShapeFactory;
import com.tf.drawing.ShapeMover;
import com.tf.show.action.drawing.SaveAsPictureAction;
import com.tf.show.action.file.SaveAsAction;
import com.tf.show.ui.dlg.HtmlSettingsDialog;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.beltran.BeltranFactory;

/** Slide images with tables, Save as Picture, typed names, recovery at start, HTML layouts, VML, thumbnail. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ExportFileJobsTest {
	private static final Path SETTINGS;

	static {
		try {
			SETTINGS = Files.createTempDirectory("show-settings");
			Files.createDirectories(SETTINGS.resolve("backup"));
			Files.write(SETTINGS.resolve("backup").resolve("Crashed1.ppt.sbf"), new byte[] { 1 });
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("tf.settings.dir", SETTINGS.toString());
	}

	/**
	 * Chooses the action from the menu; in its file dialog picks the type whose label holds {@code type} and the
	 * target, then answers the HTML setting dialog (when {@code settings} are given) with its layout and export type.
	 */
	private static void save(ShowEditor editor, Class<?> action, File target, String type, String... settings) throws Exception {
		Thread user = ShapeFormatJobsTest.chooseLater(editor, action);
		JFileChooser fc = ShapeFormatJobsTest.shown(JFileChooser.class, c -> true);
		EditorDriver.onEdt(() -> {
			for (FileFilter f : fc.getChoosableFileFilters())
				if (f.getDescription().contains(type))
					fc.setFileFilter(f);
			fc.setSelectedFile(target);
			fc.approveSelection();
			return null;
		});
		if (settings.length > 0) {
			HtmlSettingsDialog dialog = ShapeFormatJobsTest.shown(HtmlSettingsDialog.class, d -> true);
			EditorDriver.onEdt(() -> {
				for (int i = 0; i < settings.length; i++)
					ShapeFormatJobsTest.all(dialog, JComboBox.class).get(i).setSelectedItem(settings[i]);
				dialog.getRootPane().getDefaultButton().doClick(0);
				return null;
			});
		}
		user.join(60000);
	}

	/** Selects the shapes and saves them with Insert > Save as Picture as a PNG: the picture read back. */
	private static BufferedImage picture(ShowEditor editor, DrawingShape... shapes) throws Exception {
		EditorDriver.onEdt(() -> {
			editor.getEditorUI().getDrawingEditor().setSelection(new DrawingSelection(java.util.List.of(shapes)));
			return null;
		});
		File png = Files.createTempDirectory("picture").resolve("shapes.png").toFile();
		save(editor, SaveAsPictureAction.class, png, "png");
		return ImageIO.read(png);
	}

	private static DrawingShape add(ShowEditor editor, DrawingShape shape) throws Exception {
		return EditorDriver.onEdt(() -> {
			editor.getShowDocument().getSlide(0).getShapeList().add(shape);
			return shape;
		});
	}

	private static void remove(ShowEditor editor, DrawingShape shape) throws Exception {
		EditorDriver.onEdt(() -> editor.getShowDocument().getSlide(0).getShapeList().remove(shape));
	}

	/** The first editor of a process offers the backup a crash left behind. */
	@Test
	@Order(1)
	void offersCrashBackupAtStart() throws Exception {
		EditorDriver.start(null);
		RecoveryDialog dialog = ShapeFormatJobsTest.shown(RecoveryDialog.class, d -> true);
		String[] files = EditorDriver.onEdt(dialog::getSelectedFiles);
		EditorDriver.onEdt(() -> {
			dialog.dispose();
			return null;
		});
		assertEquals(SETTINGS.resolve("backup").resolve("Crashed1.ppt").toString(), files[0]);
	}

	/** The exported slide images (here a Web Page) draw tables. */
	@Test
	void exportedSlideImageDrawsTable() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		Slide slide = editor.getShowDocument().getSlide(0);
		DrawingShape table = add(editor, BeltranFactory.createBeltran(2, 3, null, slide, false, false));
		File d = Files.createTempDirectory("html").toFile();
		save(editor, SaveAsAction.class, new File(d, "deck.html"), "Web Page", "default", "Image");
		remove(editor, table);
		BufferedImage img = ImageIO.read(new File(d, "deck.files/slide001.png"));
		Rectangle r = table.getBounds().toRectangle();
		double scale = img.getWidth() / (double) slide.getPageSize().width;
		int drawn = 0;
		for (int x = (int) (r.x * scale) + 3; x < (r.x + r.width) * scale - 3; x++)
			for (int y = (int) (r.y * scale) + 3; y < (r.y + r.height) * scale - 3; y++)
				drawn += (img.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF ? 1 : 0;
		assertTrue(drawn > 0);
	}

	/** Save as Picture is off with nothing selected, and its image is cropped to the selected shapes, tables drawn. */
	@Test
	void savesSelectionAsCroppedPicture() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape rect = new ShapeFactory().createShape(1, true, true);
		rect.setBounds(new BoundsRectangle(6000, 6000, 1500, 1500));
		add(editor, rect);
		DrawingShape table = add(editor, BeltranFactory.createBeltran(2, 3, null, editor.getShowDocument().getSlide(0), false, false));
		EditorDriver.onEdt(() -> {
			editor.getEditorUI().getDrawingEditor().setSelection(new DrawingSelection());
			return null;
		});
		assertFalse(EditorDriver.menuItem(editor, SaveAsPictureAction.class).isEnabled());
		EditorDriver.onEdt(() -> {
			editor.getEditorUI().getDrawingEditor().setSelection(new DrawingSelection(java.util.List.of(rect, table)));
			return null;
		});
		File png = Files.createTempDirectory("picture").resolve("rect.png").toFile();
		save(editor, SaveAsPictureAction.class, png, "png");
		remove(editor, rect);
		remove(editor, table);
		BufferedImage img = ImageIO.read(png);
		Rectangle t = table.getBounds().toRectangle(), u = t.union(rect.getBounds().toRectangle());
		assertTrue(img.getWidth() < (u.x + u.width) / 15);
		int drawn = 0;
		for (int x = t.x / 15 - u.x / 15 + 5; x < (t.x + t.width - u.x) / 15; x++)
			for (int y = t.y / 15 - u.y / 15 + 5; y < (t.y + t.height - u.y) / 15; y++)
				drawn += img.getRGB(x, y) >>> 24 != 0 ? 1 : 0;
		assertTrue(drawn > 0);
	}

	/** The picture of a turned shape holds the whole turned shape, not its unturned frame. */
	@Test
	void savesTurnedShapeWhole() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape rect = new ShapeFactory().createShape(1, true, true);
		rect.setBounds(new BoundsRectangle(6000, 6000, 1500, 900));
		rect.setRotation(90);
		add(editor, rect);
		BufferedImage img = picture(editor, rect);
		remove(editor, rect);
		assertTrue(img.getHeight() >= 100 && img.getWidth() < 70, img.getWidth() + "x" + img.getHeight());
	}

	/** The picture of a group holds its turned member whole, as the group is drawn. */
	@Test
	void savesGroupWithTurnedMemberWhole() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape rect = new ShapeFactory().createShape(1, true, true), oval = new ShapeFactory().createShape(3, true, true);
		rect.setBounds(new BoundsRectangle(6000, 6000, 1500, 900));
		rect.setRotation(90);
		oval.setBounds(new BoundsRectangle(6000, 6000, 300, 300));
		add(editor, rect);
		add(editor, oval);
		EditorDriver.onEdt(() -> {
			editor.getEditorUI().getDrawingEditor().setSelection(new DrawingSelection(java.util.List.of(rect, oval)));
			return null;
		});
		EditorDriver.choose(editor, com.tf.show.action.drawing.GroupAction.class);
		DrawingShape group = EditorDriver.onEdt(() -> editor.getEditorUI().getDrawingEditor().getSelection().getShape(0));
		BufferedImage img = picture(editor, group);
		remove(editor, group);
		assertTrue(img.getHeight() >= 100, img.getWidth() + "x" + img.getHeight());
	}

	/** The picture of a shape with a thick line holds the whole line. */
	@Test
	void savesThickLineWhole() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape rect = new ShapeFactory().createShape(1, true, true);
		rect.setBounds(new BoundsRectangle(6000, 6000, 1500, 900));
		rect.getLineFormat().setWidth(12);
		add(editor, rect);
		BufferedImage img = picture(editor, rect);
		remove(editor, rect);
		assertTrue(img.getWidth() >= 100 + 16 && img.getHeight() >= 60 + 16, img.getWidth() + "x" + img.getHeight());
	}

	/** The picture of a level arrow holds its head (40 px across on a 10 pt line) whole, as the editor draws it. */
	@Test
	void savesArrowHeadWhole() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingJobsTest.tool(editor, "ARROW");
		DrawingJobsTest.drag(editor, 100, 200, 300, 200);
		DrawingShape arrow = DrawingJobsTest.canvas(editor).getSelection().getShape(0);
		arrow.getLineFormat().setWidth(10);
		BufferedImage img = picture(editor, arrow);
		remove(editor, arrow);
		assertTrue(img.getHeight() >= 40, img.getWidth() + "x" + img.getHeight());
	}

	/** A typed extension of another of the dialog's types is kept and decides the format. */
	@Test
	void keepsTypedExtensionOfAnotherType() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		File d = Files.createTempDirectory("typed").toFile();
		save(editor, SaveAsAction.class, new File(d, "typed.ppt"), "(*.pptx)");
		assertEquals((byte) 0xD0, Files.readAllBytes(new File(d, "typed.ppt").toPath())[0]); // an OLE2 compound file
		assertEquals("typed.ppt", editor.getShowDocument().getFileName());
	}

	/** A saved name with an inner dot is kept whole. */
	@Test
	void keepsDottedName() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		File file = new File(Files.createTempDirectory("dotted").toFile(), "deck.v2.pptx");
		save(editor, SaveAsAction.class, file, "(*.pptx)");
		assertTrue(file.isFile());
		assertEquals("deck.v2.pptx", editor.getShowDocument().getFileName());
	}

	/** The HTML setting dialog of a Web Page save reaches the outline layout. */
	@Test
	void writesLayoutChosenInHtmlSettings() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		File d = Files.createTempDirectory("outline").toFile();
		save(editor, SaveAsAction.class, new File(d, "deck.html"), "Web Page", "tfoutline", "Image");
		assertTrue(new File(d, "deck.files/MTab.html").isFile());
	}

	/** The blog start page loads the script the blog layout writes. */
	@Test
	void blogStartPageLoadsWrittenScript() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		File d = Files.createTempDirectory("blog").toFile();
		save(editor, SaveAsAction.class, new File(d, "deck.html"), "Web Page", "blog", "Image");
		Matcher m = Pattern.compile("script src=\"([^\"]+)\"").matcher(Files.readString(new File(d, "deck.blog").toPath()));
		assertTrue(m.find());
		assertTrue(new File(d, m.group(1)).isFile(), m.group(1));
	}

	/** With export type VML the slide pages hold the shapes and tables as VML elements, not an image. */
	@Test
	void writesSlideShapesAsVml() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		Slide slide = editor.getShowDocument().getSlide(0);
		DrawingShape oval = new ShapeFactory().createShape(3, true, true);
		oval.setBounds(new BoundsRectangle(1000, 1000, 2000, 1500));
		add(editor, oval);
		DrawingShape table = add(editor, BeltranFactory.createBeltran(2, 3, null, slide, false, false));
		File d = Files.createTempDirectory("vml").toFile();
		save(editor, SaveAsAction.class, new File(d, "deck.html"), "Web Page", "default", "VML");
		remove(editor, oval);
		remove(editor, table);
		String page = Files.readString(new File(d, "deck.files/slide001.htm").toPath());
		assertTrue(page.contains("<v:oval") && page.contains("<v:line") && !page.contains("<img"), page);
	}

	/** With export type VML a picture refers to a copy of its stored image in the files folder. */
	@Test
	void writesSlidePictureAsVmlImageData() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
		DrawingShape picture = ShapeMover.createPictureShape(editor.getShowDocument().getSlide(0));
		picture.setPictureData(new PictureData(editor.getShowDocument().getImageStore().addEntry(new ImageData(new ImageBuffer(png.toByteArray(), 4)))));
		picture.setBounds(new BoundsRectangle(1000, 1000, 1200, 900));
		add(editor, picture);
		File d = Files.createTempDirectory("vml").toFile();
		save(editor, SaveAsAction.class, new File(d, "deck.html"), "Web Page", "default", "VML");
		remove(editor, picture);
		Matcher m = Pattern.compile("<v:imagedata src=\"([^\"]+)\"").matcher(Files.readString(new File(d, "deck.files/slide001.htm").toPath()));
		assertTrue(m.find());
		assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(d, "deck.files/" + m.group(1)).toPath()));
	}

	/** A saved .ppt holds the thumbnail of slide 1 in its SummaryInformation property set. */
	@Test
	void savesPptWithSlideThumbnail() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		File file = new File(Files.createTempDirectory("thumb").toFile(), "deck.ppt");
		save(editor, SaveAsAction.class, file, "(*.ppt)");
		try (POIFSFileSystem fs = new POIFSFileSystem(file)) {
			SummaryInformation info = (SummaryInformation) PropertySetFactory.create(fs.getRoot(), SummaryInformation.DEFAULT_STREAM_NAME);
			assertEquals(Thumbnail.CF_DIB, info.getThumbnailThumbnail().getClipboardFormat());
		}
	}
}
