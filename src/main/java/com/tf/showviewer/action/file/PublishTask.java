/*
 * Publishing runs as run, then doInBackground, then publish, then createBook, then publishBook.
 * createBook turns the open document's slides into a java.awt.print.Book with one Printable per
 * slide. The PDF and SVG subclasses each turn every page into a bitmap through renderPage, then
 * embed it: as an image on a PDFBox page, or as a base64 PNG inside a separate SVG file. Progress
 * is reported after each page. Any exception on the way is logged and becomes result code 105, so
 * the result is always an Integer.
 */
package com.tf.showviewer.action.file;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.io.custom.CustomIOException;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.common.SlideImageBuilder;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.Slide;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * Publishes the presentation to a file: the slides (all, or the given 0-based numbers) become a Book of pages the
 * size of the slide, each drawn as the editor draws it, which the task writes as PDF or SVG. Results: 101 written,
 * 103 not written, 105 failed.
 */
public abstract class PublishTask extends com.tf.showviewer.action.AbstractShowTask {
	/** Pages are rendered at this many pixels per point. */
	private static final int RESOLUTION = 2;

	protected final IShowApplication application;
	/**
	 * A null value means every slide in document order; both factory methods pass null.
	 */
	protected final int[] slideNumbers;
	protected final String filePath;

	protected PublishTask(IShowApplication application, int[] slideNumbers, String filePath) {
		this.application = application;
		this.slideNumbers = slideNumbers;
		this.filePath = filePath;
	}

	/** A task writing the slides to a PDF file at filePath, one page per slide. */
	public static PublishTask createPdfTask(IShowApplication app, String filePath) {
		return new PdfTask(app, filePath);
	}

	/** A task writing each slide to an SVG file: the first to filePath, slide n > 1 to <base>_n.svg. */
	public static PublishTask createSvgTask(IShowApplication app, String filePath) {
		return new SvgTask(app, filePath);
	}

	public String getTaskName() {
		return "Publish " + filePath;
	}

	/**
	 * This also catches the CustomIOException thrown by publishBook or renderPage, so a failure is
	 * never thrown to the task service.
	 */
	protected Object doInBackground() {
		try {
			return publish();
		} catch (Exception e) {
			DebugLog.error(DebugCategory.SHOW, e.getMessage(), e);
			return Integer.valueOf(105);
		}
	}

	/** A document with at least one slide is open. */
	protected boolean isPublishable() {
		ShowDocument doc = application.getShowDocument();
		return doc != null && doc.getSlideCount() > 0;
	}

	protected Integer publish() throws Exception {
		// This check comes before createBook, which dereferences the document and its slide count
		// without checking for null.
		if (!isPublishable()) {
			return Integer.valueOf(103);
		}
		return publishBook(createBook());
	}

	protected abstract Integer publishBook(Book book) throws CustomIOException;

	protected void setProgress(float progress) {
		reportProgress(progress);
	}

	/** One page per published slide, sized to the slide in points (slide sizes are twips). */
	protected Book createBook() {
		final ShowDocument doc = application.getShowDocument();
		// The application's own builder is used when there is one; otherwise a builder is made
		// with no pane.
		SlideImageBuilder viewerBuilder = application.getApp() == null ? null : application.getApp().getSlideImageBuilder();
		final SlideImageBuilder builder = viewerBuilder != null ? viewerBuilder : new SlideImageBuilder(null);
		Book book = new Book();
		int count = slideNumbers == null ? doc.getSlideCount() : slideNumbers.length;
		for (int i = 0; i < count; i++) {
			final Slide slide = doc.getSlide(slideNumbers == null ? i : slideNumbers[i]);
			Dimension size = slide.getSlideSize();
			Paper paper = new Paper();
			// Slide sizes are in twips, at 20 per point; for example 14400 x 10800 twips gives a
			// 720 x 540 pt page, with no margins.
			paper.setSize(size.width / 20.0, size.height / 20.0);
			paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
			PageFormat format = new PageFormat();
			format.setPaper(paper);
			book.append(new Printable() {
				public int print(java.awt.Graphics g, PageFormat pf, int page) {
					// The slide is rendered at RESOLUTION times the page size, so 720 x 540 pt
					// gives a 1440 x 1080 image, then drawn into a page-sized rectangle in points;
					// the page index is ignored.
					int w = (int) Math.ceil(pf.getWidth() * RESOLUTION), h = (int) Math.ceil(pf.getHeight() * RESOLUTION);
					Image img = builder.createSlideImage(slide, w, h);
					g.drawImage(img, 0, 0, (int) Math.ceil(pf.getWidth()), (int) Math.ceil(pf.getHeight()), null);
					return PAGE_EXISTS;
				}
			}, format);
		}
		return book;
	}

	/** Page {@code i} of the book drawn into an image of RESOLUTION pixels per point. */
	protected static BufferedImage renderPage(Book book, int i) throws CustomIOException {
		PageFormat pf = book.getPageFormat(i);
		BufferedImage img = new BufferedImage((int) Math.ceil(pf.getWidth() * RESOLUTION),
				(int) Math.ceil(pf.getHeight() * RESOLUTION), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		// The Printable draws in points, so scaling by RESOLUTION makes the 720-point-wide image
		// it draws fill all 1440 pixels of this image.
		g.scale(RESOLUTION, RESOLUTION);
		try {
			book.getPrintable(i).print(g, pf, i);
		} catch (PrinterException e) {
			// Wrapping the PrinterException keeps CustomIOException as the only checked exception
			// of publishBook.
			throw new CustomIOException(e.getMessage());
		} finally {
			g.dispose();
		}
		return img;
	}

	private static class PdfTask extends PublishTask {
		PdfTask(IShowApplication app, String filePath) {
			super(app, null, filePath);
		}

		protected Integer publishBook(Book book) throws CustomIOException {
			// Try-with-resources closes the PDF document whether saving succeeds or a page fails.
			try (PDDocument pdf = new PDDocument()) {
				int n = book.getNumberOfPages();
				for (int i = 0; i < n; i++) {
					PageFormat pf = book.getPageFormat(i);
					// PDF user units are points, the same as PageFormat, so the image spans the
					// whole page from the origin.
					PDPage page = new PDPage(new PDRectangle((float) pf.getWidth(), (float) pf.getHeight()));
					pdf.addPage(page);
					PDImageXObject image = LosslessFactory.createFromImage(pdf, renderPage(book, i));
					try (PDPageContentStream out = new PDPageContentStream(pdf, page)) {
						out.drawImage(image, 0, 0, (float) pf.getWidth(), (float) pf.getHeight());
					}
					// The float addition avoids integer division; with 3 pages progress goes 0.33,
					// 0.67, 1.0.
					setProgress((i + 1f) / n);
				}
				pdf.save(filePath);
			} catch (CustomIOException e) {
				// A CustomIOException passes through unchanged, while other I/O failures are
				// wrapped below.
				throw e;
			} catch (IOException e) {
				throw new CustomIOException(e.getMessage());
			}
			return Integer.valueOf(101);
		}
	}

	private static class SvgTask extends PublishTask {
		SvgTask(IShowApplication app, String filePath) {
			super(app, null, filePath);
		}

		protected Integer publishBook(Book book) throws CustomIOException {
			int n = book.getNumberOfPages();
			// The base name drops a trailing ".svg" in any case: "deck.SVG" gives "deck_2.svg" for
			// slide 2, while "deck" with no extension keeps "deck" as the first file.
			int dot = filePath.toLowerCase().endsWith(".svg") ? filePath.length() - 4 : filePath.length();
			for (int i = 0; i < n; i++) {
				PageFormat pf = book.getPageFormat(i);
				String path = i == 0 ? filePath : filePath.substring(0, dot) + "_" + (i + 1) + ".svg";
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				// Each slide opens its own file, so files written before a failing slide stay on
				// disk.
				try (Writer out = new OutputStreamWriter(Files.newOutputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
					ImageIO.write(renderPage(book, i), "png", png);
					// Width and height are given in pt, and the viewBox uses the same numbers, so
					// one SVG unit is one point and the double-resolution PNG is scaled down into
					// it.
					String w = String.valueOf((float) pf.getWidth()), h = String.valueOf((float) pf.getHeight());
					out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<svg xmlns=\"http://www.w3.org/2000/svg\""
							+ " xmlns:xlink=\"http://www.w3.org/1999/xlink\" version=\"1.1\" width=\"" + w + "pt\" height=\""
							+ h + "pt\" viewBox=\"0 0 " + w + " " + h + "\">\n<image x=\"0\" y=\"0\" width=\"" + w
							+ "\" height=\"" + h + "\" xlink:href=\"data:image/png;base64,"
							+ Base64.getEncoder().encodeToString(png.toByteArray()) + "\"/>\n</svg>\n");
				} catch (CustomIOException e) {
					throw e;
				} catch (IOException e) {
					throw new CustomIOException(e.getMessage());
				}
				setProgress((i + 1f) / n);
			}
			return Integer.valueOf(101);
		}
	}
}
