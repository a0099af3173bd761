// Stand-in for a printer: a PrinterJob (chosen with -Dtf.printerjob) that renders each page to a PNG in tf.print.dir.
package com.tf.stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.*;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Unlike a real PrinterJob, printDialog shows nothing and returns true, cancel has no effect,
 * copies are never used, and setPageable keeps only the first page's Printable and format.
 */
public class FilePrinterJob extends PrinterJob {
	private Printable printable;
	private PageFormat format = defaultPage(new PageFormat());
	private String name = "print";
	private int copies = 1;

	public void setPrintable(Printable p) { printable = p; }
	public void setPrintable(Printable p, PageFormat f) { printable = p; format = f; }
	public void setPageable(Pageable d) { printable = d.getPrintable(0); format = d.getPageFormat(0); }
	public boolean printDialog() { return true; }
	public PageFormat pageDialog(PageFormat f) { return f; }
	public PageFormat defaultPage(PageFormat f) { return (PageFormat) f.clone(); }
	public PageFormat validatePage(PageFormat f) { return f; }
	public void setCopies(int c) { copies = c; }
	public int getCopies() { return copies; }
	public String getUserName() { return System.getProperty("user.name"); }
	public void setJobName(String n) { name = n; }
	public String getJobName() { return name; }
	public void cancel() { }
	public boolean isCancelled() { return false; }

	public void print() throws PrinterException {
		File dir = new File(System.getProperty("tf.print.dir", System.getProperty("java.io.tmpdir")));
		dir.mkdirs();
		for (int i = 0;; i++) {
			BufferedImage img = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			int r = printable.print(g, format, i);
			g.dispose();
			if (r == Printable.NO_SUCH_PAGE) return;
			try {
				ImageIO.write(img, "png", new File(dir, "page" + (i + 1) + ".png"));
			} catch (IOException e) {
				throw new PrinterException(e.getMessage());
			}
		}
	}
}
