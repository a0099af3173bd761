package com.tf.show.ui;

import com.tf.common.control.TFComboBox;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.IShowApplication;

/** Editable zoom combo of the standard toolbar: percentages; choosing or typing one zooms the slide editor. */
public class SZoomComboBox extends TFComboBox {

	private static final String[] ZOOMS = { "400%", "300%", "200%", "150%", "100%", "75%", "66%", "50%", "33%", "25%" };

	private final IShowApplication context;
	private boolean showing;

	public SZoomComboBox(IShowApplication context) {
		super();
		this.context = context;
		for (String z : ZOOMS) {
			addItem(z);
		}
		setEditable(true);
		DrawingEditor editor = context.getEditorPane().getDrawingEditor();
		showZoom(editor.getActualZoomFactor());
		editor.addPropertyChangeListener("zoom", e -> showZoom((Integer) e.getNewValue()));
	}

	/** Shows the zoom in force (the fitted page's after a resize) without zooming. */
	private void showZoom(int percent) {
		showing = true;
		setSelectedItem(percent + "%");
		showing = false;
	}

	@Override
	protected void fireActionEvent() {
		if (!showing)
			super.fireActionEvent();
	}

	/** Zooms the slide editor to the chosen percentage (10 to 400); anything else shows the current zoom again. */
	public void applyZoom() {
		DrawingEditor editor = context.getEditorPane().getDrawingEditor();
		try {
			int zoom = Integer.parseInt(String.valueOf(getSelectedItem()).replace("%", "").trim());
			if (zoom >= 10 && zoom <= 400) {
				editor.setZoomFactor(zoom);
			}
		} catch (NumberFormatException e) {
			// not a number: fall through and show the zoom in force
		}
		editor.requestFocus();
		setSelectedItem(Math.round(editor.getActualZoomFactor()) + "%");
	}
}
