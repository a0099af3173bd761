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
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

/**
 * Prints the slides of a presentation, one slide per landscape page, after the print dialog.
 */
public class PrintHelper {

	/** The page chosen in the print options, or null for the printer's landscape default. */
	private static PageFormat pageFormat;

	/** The print options: the page dialog of the print service, whose choice the next print uses. */
	public static void showPageDialog(IShowApplication app) {
		PrinterJob job = job();
		PageFormat format = pageFormat != null ? pageFormat : job.defaultPage();
		if (pageFormat == null) {
			format.setOrientation(PageFormat.LANDSCAPE);
		}
		pageFormat = job.pageDialog(format);
	}

	/** The platform's printer job, or the one whose class the setting tf.printerjob names. */
	private static PrinterJob job() {
		String name = System.getProperty("tf.printerjob");
		try {
			return name == null ? PrinterJob.getPrinterJob() : (PrinterJob) Class.forName(name).getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(name, e);
		}
	}

	public static void print(IShowApplication app) {
		ShowDocument doc = app.getShowDocument();
		SlideImageBuilder builder = app.getApp().getSlideImageBuilder();
		PrinterJob job = job();
		job.setJobName(doc.getFileName());
		PageFormat format = pageFormat;
		if (format == null) {
			format = job.defaultPage();
			format.setOrientation(PageFormat.LANDSCAPE);
		}
		job.setPrintable((g, pf, page) -> {
			if (page >= doc.getSlideCount()) {
				return Printable.NO_SUCH_PAGE;
			}
			Image img = builder.createSlideImage(doc, page);
			int w = img.getWidth(null), h = img.getHeight(null);
			double scale = Math.min(pf.getImageableWidth() / w, pf.getImageableHeight() / h);
			int sw = (int) (w * scale), sh = (int) (h * scale);
			((Graphics2D) g).drawImage(img, (int) (pf.getImageableX() + (pf.getImageableWidth() - sw) / 2),
					(int) (pf.getImageableY() + (pf.getImageableHeight() - sh) / 2), sw, sh, null);
			return Printable.PAGE_EXISTS;
		}, format);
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
