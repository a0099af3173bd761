/*
 * Renders every slide at the chosen size with SlideImageBuilder, draws each result onto an RGB
 * image and writes it as Slide1.jpg, Slide2.jpg and so on into the chosen folder, creating the
 * folder when it is missing. Browse only changes the folder field. An IOException stops the loop,
 * shows its message and makes the result false.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.common.SlideImageBuilder;
import com.tf.showviewer.doc.ShowDocument2;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Exports the slides as photos for a portable player: one JPEG per slide in a chosen folder (the device's photo folder). */
public class IPodExportDialog extends ShowDialog {
	/**
	 * Each entry is a width and height pair, in the same order as the entries of the size combo
	 * box.
	 */
	private static final int[][] SIZES = { { 320, 240 }, { 640, 480 } };
	private final JTextField folder = new JTextField(new File(System.getProperty("user.home"), "Slides").getPath(), 28);
	private final JComboBox<String> size = new JComboBox<>(new String[] { "320 x 240", "640 x 480" });

	public IPodExportDialog(ShowEditorContext context) {
		super(context, "Export to iPod");
		row("Folder:", folder);
		row("Picture size:", size);
		finish(button("Browse...", () -> {
			JFileChooser fc = new JFileChooser(folder.getText());
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (fc.showDialog(this, "Select") == JFileChooser.APPROVE_OPTION)
				folder.setText(fc.getSelectedFile().getPath());
		}));
	}

	@Override
	protected boolean apply() {
		File dir = new File(folder.getText().trim());
		int[] wh = SIZES[size.getSelectedIndex()];
		List<? extends ShowDocument2> slides = context().getShowDocument().getSlides();
		SlideImageBuilder builder = new SlideImageBuilder(context().getEditorUI());
		try {
			if (!dir.isDirectory() && !dir.mkdirs())
				throw new IOException("Cannot create " + dir);
			for (int i = 0; i < slides.size(); i++) {
				Image img = builder.createSlideImage(slides.get(i), wh[0], wh[1]);
				// An opaque RGB image is written because the standard ImageIO JPEG writer does not
				// take images with alpha; drawImage also stretches the rendered slide to exactly
				// the chosen size.
				BufferedImage out = new BufferedImage(wh[0], wh[1], BufferedImage.TYPE_INT_RGB);
				Graphics2D g = out.createGraphics();
				g.drawImage(img, 0, 0, wh[0], wh[1], null);
				g.dispose();
				// ImageIO.write replaces any existing file of the same name; if a later slide
				// fails, the files already written stay in the folder.
				ImageIO.write(out, "jpg", new File(dir, "Slide" + (i + 1) + ".jpg"));
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
			// Returns false after showing the error, instead of the success report, for example
			// with Cannot create and the path when mkdirs fails.
			return false;
		}
		JOptionPane.showMessageDialog(this, slides.size() + " slide(s) exported to " + dir, getTitle(), JOptionPane.INFORMATION_MESSAGE);
		return true;
	}
}
