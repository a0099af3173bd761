/*
 * Runs a JFileChooser behind the IFileDialog calls. setFormats turns each format row into an
 * extension filter, the setters store the starting directory and file name, and setVisible shows
 * the chooser and records the outcome. The getters report only the last showing. In save mode, a
 * name with no known extension gets one added, and an existing file must be confirmed before it is
 * accepted.
 */
package com.tf.common.control.impl;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import com.tf.common.dlg.DialogStrings;

/** IFileDialog on a JFileChooser; in save mode the chosen format's extension is added when the name ends in none of the formats' extensions. */
public class SwingFileDialog implements IFileDialog {
	/**
	 * Matches an optional star, a dot and then letters or digits: "*.pptx" yields pptx, and a cell
	 * holding several patterns yields each of them.
	 */
	private static final Pattern EXT = Pattern.compile("\\*?\\.([A-Za-z0-9]+)");

	private final Component parent;
	private final int mode;
	private final JFileChooser chooser = new JFileChooser();
	private FileNameExtensionFilter[] filters = new FileNameExtensionFilter[0];
	private String initialDirectory;
	private String file;
	private String directory;
	private File selectedFile;
	/**
	 * Starts at 1 (cancelled), so a dialog that was never shown reads as cancelled.
	 */
	private int result = 1;

	public SwingFileDialog(Component parent, String title, int mode) {
		this.parent = parent;
		this.mode = mode;
		chooser.setDialogTitle(title);
		chooser.setDialogType(mode == 1 ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
	}

	public void setFormats(String[][] formats, int defaultIndex) {
		chooser.resetChoosableFileFilters();
		// Saving offers no all-files filter, so the user has to pick one of the formats.
		chooser.setAcceptAllFileFilterUsed(mode != 1);
		filters = new FileNameExtensionFilter[formats.length];
		for (int i = 0; i < formats.length; i++) {
			List<String> exts = new ArrayList<>();
			// Cells are searched in order, and the first cell that yields an extension ends the
			// search: for {"*.pptx", "PowerPoint Presentation"} the filter gets pptx.
			for (String cell : formats[i]) {
				Matcher m = EXT.matcher(cell == null ? "" : cell);
				while (m.find()) {
					exts.add(m.group(1));
				}
				if (!exts.isEmpty()) {
					break;
				}
			}
			if (exts.isEmpty()) {
				// If no cell matches, the first cell with its stars and dots removed becomes the
				// only extension.
				exts.add(formats[i][0].replace("*", "").replace(".", ""));
			}
			String desc = formats[i].length > 1 ? formats[i][1] : formats[i][0];
			filters[i] = new FileNameExtensionFilter(desc, exts.toArray(new String[0]));
			chooser.addChoosableFileFilter(filters[i]);
		}
		if (defaultIndex >= 0 && defaultIndex < filters.length) {
			chooser.setFileFilter(filters[defaultIndex]);
		}
	}

	public void setFilters(String[][] filters, int defaultIndex) {
		setFormats(filters, defaultIndex);
	}

	public void setInitialDirectory(String directory) {
		initialDirectory = directory;
	}

	public void setDirectory(String directory) {
		setInitialDirectory(directory);
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getFile() {
		return file;
	}

	public String getDirectory() {
		return directory;
	}

	/** The file chosen by the user, or null. */
	public File getSelectedFile() {
		return selectedFile;
	}

	public int getResult() {
		return result;
	}

	public int getSelectedFormatIndex() {
		FileFilter f = chooser.getFileFilter();
		for (int i = 0; i < filters.length; i++) {
			if (filters[i] == f) {
				return i;
			}
		}
		return -1;
	}

	/** Shows the dialog modally when visible is true. */
	public void setVisible(boolean visible) {
		if (!visible) {
			return;
		}
		if (initialDirectory != null && initialDirectory.length() > 0) {
			chooser.setCurrentDirectory(new File(initialDirectory));
		}
		if (file != null && file.length() > 0) {
			// Uses the current directory set just above, keeping only the name part of the stored
			// file.
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), new File(file).getName()));
		}
		// Cleared before showing, so after a cancel getFile, getDirectory and getSelectedFile are
		// null and the result is 1.
		result = 1;
		selectedFile = null;
		file = directory = null;
		// Loops so that declining to replace an existing file shows the chooser again instead of
		// ending the dialog.
		while (true) {
			int r = mode == 1 ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
			if (r != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
				return;
			}
			File f = chooser.getSelectedFile();
			if (mode == 1) {
				f = withExtension(f);
				if (f.exists() && JOptionPane.showConfirmDialog(parent,
						DialogStrings.getString("IDMS_FD_REPLACE", f.getName()), chooser.getDialogTitle(),
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
					continue;
				}
			}
			selectedFile = f;
			file = f.getName();
			// The trailing separator matches the IFileDialog contract.
			directory = f.getParent() == null ? null : f.getParent() + File.separator;
			result = 0;
			return;
		}
	}

	private File withExtension(File f) {
		if (!(chooser.getFileFilter() instanceof FileNameExtensionFilter)) {
			return f;
		}
		String name = f.getName().toLowerCase();
		// Checks the extensions of every format, not only the selected one, and ignores case:
		// "deck.PPTX" stays as it is, while "deck" with the pptx filter selected becomes
		// "deck.pptx".
		for (FileNameExtensionFilter filter : filters) {
			for (String ext : filter.getExtensions()) {
				if (name.endsWith("." + ext.toLowerCase())) {
					return f;
				}
			}
		}
		String[] exts = ((FileNameExtensionFilter) chooser.getFileFilter()).getExtensions();
		return new File(f.getParentFile(), f.getName() + "." + exts[0]);
	}
}
