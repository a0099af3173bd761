/*
 * Tests the save and export jobs: PDF, SVG and HTML through the real menu actions and file
 * dialogs, HtmlWriter run directly for the blog and outline layouts, the VML exporters on single
 * shapes, and the slide thumbnail painter. The helper saveAs drives a menu action from a
 * background thread while the test thread finds the dialogs on the event thread and approves them,
 * and checkPages then validates what the export wrote. Each test starts its own editor and writes
 * into a fresh temporary folder, so no test reads another's output.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.jupiter.api.Test;
import org.w3c.tidy.Tidy;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeFactory;
import com.tf.show.action.file.SaveAsAction;
import com.tf.show.action.file.SaveAsPDFAction;
import com.tf.show.filter.htmlwriter.HtmlImageExporter;
import com.tf.show.filter.htmlwriter.HtmlWriter;
import com.tf.show.filter.htmlwriter.HtmlWriterSettings;
import com.tf.show.filter.htmlwriter.vmlexporter.EllipseShapeExporter;
import com.tf.show.filter.htmlwriter.vmlexporter.LineShapeExporter;
import com.tf.show.filter.htmlwriter.vmlexporter.RectShapeExporter;
import com.tf.show.filter.htmlwriter.vmlexporter.StyledShapeExporter;
import com.tf.show.filter.htmlwriter.vmlexporter.TableShapeExporter;
import com.tf.show.slideview.SlideThumbnailView;
import com.tf.show.ui.dlg.HtmlSettingsDialog;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.beltran.BeltranFactory;

/** Save As PDF, SVG and HTML (each frame layout, blog, outline), VML shapes, the slide thumbnail. */
class ExportJobsTest {

	/**
	 * Ends in a separator so callers can append file or folder names by plain concatenation, as
	 * the PDF test does with "missing".
	 */
	private static String dir() throws Exception {
		return Files.createTempDirectory("export") + File.separator;
	}

	/** Every page written parses as HTML and every image reads. */
	private static void checkPages(String d) throws Exception {
		// Walks the whole tree, including the files folder an HTML export writes beside its main
		// page; try-with-resources closes the directory stream.
		try (Stream<Path> files = Files.walk(Path.of(d))) {
			// The cast of the stream's iterator method turns the stream into an Iterable so a
			// for-each loop can run over it.
			for (Path f : (Iterable<Path>) files::iterator) {
				String n = f.toString().toLowerCase();
				if (n.endsWith(".htm") || n.endsWith(".html")) {
					Tidy tidy = new Tidy();
					tidy.setQuiet(true);
					// Tidy's error output goes to a null writer so its messages stay out of the
					// test log; the count of parse errors is still checked below.
					tidy.setErrout(new PrintWriter(Writer.nullWriter()));
					try (var in = Files.newInputStream(f)) {
						// A null output stream makes Tidy parse and count errors without writing a
						// cleaned page.
						tidy.parse(in, (OutputStream) null);
					}
					assertEquals(0, tidy.getParseErrors(), f.toString());
				} else if (n.endsWith(".png") || n.endsWith(".gif") || n.endsWith(".jpg")) {
					assertTrue(ImageIO.read(f.toFile()) != null, f.toString());
				}
			}
		}
	}

	/** Chooses the action from the menu and saves to the target in its file dialog, with the target's format (HTML with the set layout). */
	private static void saveAs(ShowEditor editor, Class<?> action, File target) throws Exception {
		// The action runs on its own thread because its file dialog is modal and would block; this
		// thread then looks for the dialog and answers it.
		Thread user = ShapeFormatJobsTest.chooseLater(editor, action);
		boolean approved = false;
		// Polls up to 100 times at 100 ms, about ten seconds, until some showing window holds a
		// file chooser.
		for (int i = 0; i < 100 && !approved; i++) {
			Thread.sleep(100);
			approved = EditorDriver.onEdt(() -> {
				for (Window w : Window.getWindows()) {
					JFileChooser fc = w.isShowing() ? EditorDriver.find(w, JFileChooser.class) : null;
					if (fc != null) {
						for (FileFilter f : fc.getChoosableFileFilters()) {
							// Only extension filters that accept the target are chosen; if several
							// accept it, the last one in the list stays selected, so the format
							// follows the target's extension.
							if (f instanceof FileNameExtensionFilter && f.accept(target)) {
								fc.setFileFilter(f);
							}
						}
						fc.setSelectedFile(target);
						fc.approveSelection();
						return true;
					}
				}
				return false;
			});
		}
		// An HTML save opens the settings dialog after the file dialog; its default button takes
		// the settings as they stand, so the layout comes from htmlwriter.ini.
		if (target.getName().endsWith(".html")) {
			JDialog settings = ShapeFormatJobsTest.shown(JDialog.class, d -> d instanceof HtmlSettingsDialog);
			EditorDriver.onEdt(() -> {
				settings.getRootPane().getDefaultButton().doClick(0);
				return null;
			});
		}
		// Joins before asserting, so the save has finished or 60 seconds have passed before the
		// files are read.
		user.join(60000);
		assertTrue(approved, "no file dialog");
	}

	@Test
	void savesPdfWithOnePagePerSlide() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		String d = dir();
		saveAs(editor, SaveAsPDFAction.class, new File(d, "deck.pdf"));
		try (PDDocument pdf = PDDocument.load(new File(d, "deck.pdf"))) {
			assertEquals(editor.getShowDocument().getSlideCount(), pdf.getNumberOfPages());
		}
		// Publishing into a folder that does not exist must return 105, not the result of a
		// successful save.
		assertEquals(105, ShowActions.publishShowFile(editor, d + "missing" + File.separator, "deck.pdf"));
	}

	@Test
	void exportsSvg() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		String d = dir();
		saveAs(editor, SaveAsAction.class, new File(d, "deck.svg"));
		assertEquals("svg", DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(d, "deck.svg"))
				.getDocumentElement().getNodeName());
	}

	@Test
	void exportsHtmlInEachFrameLayout() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		for (int layout = 1; layout <= 3; layout++) {
			// Writes the frame layout into htmlwriter.ini in the folder named by tf.settings.dir
			// before each save, so each pass exports with layouts 1, 2 and 3 in turn.
			Files.writeString(Path.of(System.getProperty("tf.settings.dir"), "htmlwriter.ini"), "[Html]\nFrameLayout=" + layout + "\n");
			String d = dir();
			saveAs(editor, SaveAsAction.class, new File(d, "deck.html"));
			// Layout 3 writes a deck.blog start page; layouts 1 and 2 write deck.html.
			assertTrue(new File(d, layout == 3 ? "deck.blog" : "deck.html").isFile(), "layout " + layout);
			checkPages(d);
		}
	}

	@Test
	void exportsBlogAndOutlineHtml() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		for (String layout : new String[] { "tfblog", "tfoutline" }) {
			String d = dir();
			// Runs HtmlWriter directly with the layout set by name, bypassing the dialogs and the
			// ini file.
			HtmlWriter writer = new HtmlWriter(editor, d, "deck.html");
			writer.getSettings().setFrameLayout(layout);
			assertTrue(writer.write(), layout);
			assertTrue(new File(d, "deck.html").isFile(), layout);
			checkPages(d);
			// a folder stands where the main page goes: the export fails instead of reporting success
			String taken = dir();
			// The folder is made under the main page's own name, so writing that page must fail.
			new File(taken, "deck.html").mkdir();
			HtmlWriter failing = new HtmlWriter(editor, taken, "deck.html");
			failing.getSettings().setFrameLayout(layout);
			assertThrows(java.io.IOException.class, failing::write, layout);
		}
	}

	@Test
	void htmlToBadTargetShowsFailure() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		Files.writeString(Path.of(System.getProperty("tf.settings.dir"), "htmlwriter.ini"), "[Html]\nFrameLayout=1\n");
		// The target folder is a regular file with a separator appended, so the export cannot
		// create anything inside it.
		File file = File.createTempFile("export", ".txt");
		assertEquals(105, ShowActions.publishShowAsHtml(editor, file + File.separator, "deck.html"));
		String message = null;
		// Polls up to 50 times at 100 ms for a showing option pane dialog, disposes it and keeps
		// its message.
		for (int i = 0; i < 50 && message == null; i++) {
			Thread.sleep(100);
			message = EditorDriver.onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
						w.dispose();
						return String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
					}
				}
				return null;
			});
		}
		assertEquals(ResourceStrings.getString("IDS_EXPORTMSG_FAILTOSAVEHTML"), message);
	}

	@Test
	void writesShapesAndTablesAsVml() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		Slide slide = editor.getShowDocument().getSlide(0);
		HtmlImageExporter images = new HtmlImageExporter(editor.getShowDocument(), dir(), "", editor);
		HtmlWriterSettings settings = new HtmlWriterSettings(false);
		StringBuilder vml = new StringBuilder();
		ShapeFactory factory = new ShapeFactory();
		// Each shape type goes to its own exporter: 1 to the rectangle, 3 to the ellipse, 20 to
		// the line, and 5 to the styled exporter.
		for (int type : new int[] { 1, 3, 20, 5 }) {
			DrawingShape s = factory.createShape(type, true, true);
			s.setBounds(new BoundsRectangle(1000, 1000, 2000, 1500));
			vml.append(type == 1 ? new RectShapeExporter(s, slide, images, settings).toVml(true)
					: type == 3 ? new EllipseShapeExporter(s, slide, images, settings).toVml(true)
					: type == 20 ? new LineShapeExporter(s, slide, images, settings).toVml(true)
					: new StyledShapeExporter(s, slide, images, settings).toVml(true));
		}
		vml.append(new TableShapeExporter(BeltranFactory.createBeltran(2, 3, null, slide, false, false), slide, images, settings).toXml());
		// The fragments are wrapped in one root that declares the v and o prefixes, so a
		// namespace-aware parser accepts the prefixed elements.
		String xml = "<r xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\">" + vml + "</r>";
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		org.w3c.dom.Document doc = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml.getBytes("UTF-8")));
		org.w3c.dom.Element oval = (org.w3c.dom.Element) doc.getElementsByTagNameNS("urn:schemas-microsoft-com:vml", "oval").item(0);
		// A left bound of 1000 must come out as 50.0pt, that is 1000 divided by 20.
		assertTrue(oval.getAttribute("style").contains("left:50.0pt"), oval.getAttribute("style"));
		// The whole output must hold exactly eight v:line elements.
		assertEquals(1 + 3 + 4, doc.getElementsByTagNameNS("urn:schemas-microsoft-com:vml", "line").getLength());
	}

	@Test
	void drawsSlideThumbnail() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		// Builds the view and paints on the event thread, and removes the added rectangle
		// afterwards so the shared first slide is left as it was.
		BufferedImage img = EditorDriver.onEdt(() -> {
			Slide slide = editor.getShowDocument().getSlide(0);
			DrawingShape rect = new ShapeFactory().createShape(1, true, true);
			// The rectangle covers the whole page, so the middle of the thumbnail has to be
			// painted.
			rect.setBounds(new BoundsRectangle(0, 0, slide.getPageSize().width, slide.getPageSize().height));
			slide.getShapeList().add(rect);
			SlideThumbnailView view = new SlideThumbnailView(slide, editor.getEditorUI().getDocumentView());
			BufferedImage i = new BufferedImage(view.getThumbnailSize().width, view.getThumbnailSize().height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = i.createGraphics();
			view.paintThumbnail(g);
			g.dispose();
			slide.getShapeList().remove(rect);
			return i;
		});
		// A new ARGB image is fully transparent, so a nonzero alpha at the centre shows that the
		// thumbnail painter drew there.
		assertNotEquals(0, img.getRGB(img.getWidth() / 2, img.getHeight() / 2) >>> 24);
	}
}
