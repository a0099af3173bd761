package com.tf.common.control.impl;

/**
 * A modal file dialog. Formats are rows {pattern, description}, e.g. {"*.pptx", "PowerPoint Presentation"};
 * getResult() is 0 when a file was chosen, 1 when cancelled. getDirectory() ends with a separator.
 */
public interface IFileDialog {

	void setFormats(String[][] formats, int defaultIndex);

	/** Same as setFormats. */
	void setFilters(String[][] filters, int defaultIndex);

	void setInitialDirectory(String directory);

	/** Same as setInitialDirectory. */
	void setDirectory(String directory);

	void setFile(String file);

	String getFile();

	String getDirectory();

	void setVisible(boolean visible);

	int getResult();

	int getSelectedFormatIndex();
}
