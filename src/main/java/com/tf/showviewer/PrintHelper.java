/*
 * Prints each slide as an image on its own page. It gets a printer job (the platform's, or a class
 * named by a system property), builds the page format from the document's print settings, and
 * registers a printable that scales each slide image to the imageable area and centres it there.
 * Printing starts only after the user confirms the print dialog; printer errors are logged and
 * shown in a message box.
 */
package com.tf.showviewer;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.showviewer.common.SlideImageBuilder;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JOptionPane;

/**
 * Prints the slides of a presentation, one slide per page of the print options (landscape by default), after the print dialog.
 */
public class PrintHelper {

	/** The platform's printer job, or the one whose class the setting tf.printerjob names. */
	private static PrinterJob job() {
		String name = System.getProperty("tf.printerjob");
		try {
			// A named class needs a public no-argument constructor; if it is not a PrinterJob, the
			// cast throws ClassCastException.
			return name == null ? PrinterJob.getPrinterJob() : (PrinterJob) Class.forName(name).getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			// Any reflection failure becomes an IllegalStateException that carries the class name.
			throw new IllegalStateException(name, e);
		}
	}

	/**
	 * The page of the print options (the presentation's print settings): their paper with half-inch margins, else the
	 * printer's; their orientation, else landscape.
	 */
	private static PageFormat pageFormat(PrinterJob job, PrintRequestAttributeSet settings) {
		PageFormat format = job.defaultPage();
		// Only a MediaSizeName yields a size; with any other media, or none, the printer's default
		// paper is kept.
		MediaSize size = settings.get(Media.class) instanceof MediaSizeName name ? MediaSize.getMediaSizeForName(name) : null;
		if (size != null) {
			Paper paper = new Paper();
			// Inches become points at 72 per inch, and each margin is 36 points: a paper of 8.5 by
			// 11 inches gives 612 by 792 points with a 540 by 720 printable area.
			double w = size.getX(MediaSize.INCH) * 72, h = size.getY(MediaSize.INCH) * 72;
			paper.setSize(w, h);
			paper.setImageableArea(36, 36, w - 72, h - 72);
			format.setPaper(paper);
		}
		// Only an explicit PORTRAIT request prints portrait; an absent value or any other value
		// prints landscape.
		format.setOrientation(OrientationRequested.PORTRAIT.equals(settings.get(OrientationRequested.class)) ? PageFormat.PORTRAIT
				: PageFormat.LANDSCAPE);
		return format;
	}

	public static void print(IShowApplication app) {
		ShowDocument doc = app.getShowDocument();
		SlideImageBuilder builder = app.getApp().getSlideImageBuilder();
		PrinterJob job = job();
		job.setJobName(doc.getFileName());
		PageFormat format = pageFormat(job, app.getDocumentController().getModel().getPrintSettings());
		job.setPrintable((g, pf, page) -> {
			// Pages are numbered from zero, so with 10 slides page 10 ends the job.
			if (page >= doc.getSlideCount()) {
				return Printable.NO_SUCH_PAGE;
			}
			Image img = builder.createSlideImage(doc, page);
			int w = img.getWidth(null), h = img.getHeight(null);
			// The smaller ratio fits the whole slide and keeps its aspect: a 1000 by 500 image in
			// a 720 by 540 area scales by 0.72 to 720 by 360 and sits 90 points down.
			double scale = Math.min(pf.getImageableWidth() / w, pf.getImageableHeight() / h);
			int sw = (int) (w * scale), sh = (int) (h * scale);
			((Graphics2D) g).drawImage(img, (int) (pf.getImageableX() + (pf.getImageableWidth() - sw) / 2),
					(int) (pf.getImageableY() + (pf.getImageableHeight() - sh) / 2), sw, sh, null);
			return Printable.PAGE_EXISTS;
		}, format);
		// If the dialog is cancelled, nothing is printed.
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException e) {
				DebugLog.error(DebugCategory.SHOW, e.getMessage(), e);
				ShowUtil.showMessage((Component) app, ShowUtil.getMessageTitle(), e.getMessage(), JOptionPane.ERROR_MESSAGE, -1);
			}
		}
	}
}
