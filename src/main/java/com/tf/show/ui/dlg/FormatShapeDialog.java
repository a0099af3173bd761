/*
 * Reads the first shape of the group-expanded selection into the controls. On OK it works out, per
 * property, whether the user changed it from that shape. Each changed property is written to every
 * expanded shape that can take it, using copies of the fill and line formats set back on the
 * shape, all inside one begin/end of the editor's edit context. An update and a handler event then
 * refresh the view.
 */
package com.tf.show.ui.dlg;

import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillSource;
import com.tf.drawing.LineFormat;
import com.tf.drawing.handler.DrawingHandlerEvent;
import com.tf.drawing.util.SelectionUtils;
import com.tf.drawing.util.ShapeUtil;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Format AutoShape: fill and line colour and line weight of the selected shapes, as one undo step. The dialog shows the
 * first shape's values (a group's first member's); what is changed from them goes to every selected shape, and on a group
 * to its members that take it.
 */
public class FormatShapeDialog extends ShowDialog {
	private final JCheckBox filled = new JCheckBox("Fill");
	private final JButton fillColor = new JButton(" ");
	private final JCheckBox lined = new JCheckBox("Line");
	private final JButton lineColor = new JButton(" ");
	private final JSpinner weight = new JSpinner(new SpinnerNumberModel(0.75, 0.0, 1584.0, 0.25));
	/** The shape whose values the dialog shows. */
	private final DrawingShape first;

	public FormatShapeDialog(ShowEditorContext context) {
		super(context, "Format AutoShape");
		// get(0) needs at least one shape in the selection after groups are expanded.
		DrawingShape s = first = SelectionUtils.expandGroups(editor().getSelection(), true).get(0);
		filled.setSelected(s.getFillFormat().isFilled());
		fillColor.setBackground(s.getFillFormat().getColor().getColor(s));
		lined.setSelected(s.getLineFormat().isVisible());
		lineColor.setBackground(s.getLineFormat().getColor().getColor(s));
		weight.setValue(s.getLineFormat().getWidth());
		fillColor.addActionListener(e -> choose(fillColor));
		lineColor.addActionListener(e -> choose(lineColor));
		row(null, filled);
		row("Fill color:", fillColor);
		row(null, lined);
		row("Line color:", lineColor);
		row("Line weight (pt):", weight);
		finish();
	}

	private void choose(JButton b) {
		Color c = JColorChooser.showDialog(this, getTitle(), b.getBackground());
		if (c != null)
			b.setBackground(c);
	}

	@Override
	protected boolean apply() {
		DrawingEditor editor = editor();
		DrawingSelection sel = editor.getSelection();
		// There are five flags, one per control, and each is true only when its control differs
		// from first. An untouched control changes nothing, so shapes with other values keep them.
		boolean fillOn = filled.isSelected() != first.getFillFormat().isFilled();
		boolean fillNew = !fillColor.getBackground().equals(first.getFillFormat().getColor().getColor(first));
		boolean lineOn = lined.isSelected() != first.getLineFormat().isVisible();
		boolean lineNew = !lineColor.getBackground().equals(first.getLineFormat().getColor().getColor(first));
		// The spinner's Double is unboxed, so this compares values, not objects: 0.75 against a
		// width of 0.75 counts as unchanged.
		boolean widthNew = (Double) weight.getValue() != first.getLineFormat().getWidth();
		editor.getEditContext().begin();
		for (DrawingShape s : SelectionUtils.expandGroups(sel, true)) {
			// Shapes that cannot be filled or lined are skipped for that part only, so a shape
			// that can only be lined still gets the line changes.
			if ((fillOn || fillNew) && ShapeUtil.isFillable(s)) {
				// A copy is edited and then set back, rather than changing the shape's own format.
				FillSource fill = s.getFillFormat().copy();
				if (fillOn)
					fill.setVisible(filled.isSelected());
				if (fillNew)
					fill.setColor(new DrawingColor(fillColor.getBackground()));
				s.setFillFormat(fill);
			}
			if ((lineOn || lineNew || widthNew) && ShapeUtil.isLineable(s)) {
				LineFormat line = s.getLineFormat().copy();
				if (lineOn)
					line.setVisible(lined.isSelected());
				if (lineNew)
					line.setColor(new DrawingColor(lineColor.getBackground()));
				if (widthNew)
					line.setWidth((Double) weight.getValue());
				s.setLineFormat(line);
			}
		}
		editor.getEditContext().end();
		editor.getEditContext().update();
		editor.getEventDispatcher().dispatch(new DrawingHandlerEvent(editor, editor.getCurrentDocument(), sel, 2));
		return true;
	}
}
