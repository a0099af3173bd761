package com.tf.show.documentview.editor.htmlparser;

import java.util.ArrayList;
import java.util.List;

/** A table row of pasted HTML: its cells and its height (0 when not given). */
public class HtmlParagraphState {
	private final List<HtmlRunState> cells = new ArrayList<>();
	private final float height;

	public HtmlParagraphState(float height) {
		this.height = height;
	}

	public int getCellCount() {
		return cells.size();
	}

	public HtmlRunState getCell(int i) {
		return cells.get(i);
	}

	void addCell(HtmlRunState cell) {
		cells.add(cell);
	}

	public float getHeight() {
		return height;
	}
}
