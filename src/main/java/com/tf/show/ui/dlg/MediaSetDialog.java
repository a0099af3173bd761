/*
 * Loads a media shape's volume, hide and zoom settings into controls, shows the dialog from the
 * constructor itself, and writes the values back to the shape on OK.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.drawingmodel.MediaShape;

import javax.swing.JCheckBox;
import javax.swing.JSlider;

/** Play options of a sound or movie shape (volume, hide while not playing, full screen); opens when created. */
public class MediaSetDialog extends ShowDialog {
	private final MediaShape shape;
	private final JSlider volume = new JSlider(0, 100);
	private final JCheckBox hide = new JCheckBox("Hide while not playing"), zoom = new JCheckBox("Zoom to full screen");

	public MediaSetDialog(ShowEditorContext context, ShowDocument document, MediaShape shape) {
		super(context, shape.isVideo() ? "Movie Settings" : "Sound Settings");
		this.shape = shape;
		// A shape with no volume set is shown at the full value of 100.
		volume.setValue(shape.getVolume() == null ? 100 : shape.getVolume());
		hide.setSelected(shape.isHideEnabled());
		zoom.setSelected(shape.isZoomEnabled());
		// Zoom is offered only for video, and apply() also stores false for a sound even if the
		// box was ticked.
		zoom.setEnabled(shape.isVideo());
		row("Volume:", volume);
		row(null, hide);
		row(null, zoom);
		finish();
		// The dialog is shown from inside the constructor, after every control has been set up and
		// laid out.
		setVisible(true);
	}

	@Override
	protected boolean apply() {
		shape.setVolume(volume.getValue());
		shape.setHideEnabled(hide.isSelected());
		shape.setZoomEnabled(zoom.isSelected() && shape.isVideo());
		changed(currentSlide());
		return true;
	}
}
