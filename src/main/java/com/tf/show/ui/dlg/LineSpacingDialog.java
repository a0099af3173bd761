package com.tf.show.ui.dlg;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.text.AlignmentConstants;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

/** Sets line spacing (percent of a line) and the space before and after the edited or selected paragraphs. */
public class LineSpacingDialog extends ShowDialog {
	private final JSpinner spacing = new JSpinner(new SpinnerNumberModel(100.0, 0.0, 960.0, 10.0));
	private final JSpinner before = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 1584.0, 1.0));
	private final JSpinner after = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 1584.0, 1.0));

	public LineSpacingDialog(ShowEditorContext context) {
		super(context, "Line Spacing");
		AttributeSet a = targetAttributes(true);
		if (a != null) {
			spacing.setValue((double) AlignmentConstants.getLineSpacing(a));
			before.setValue(points(AlignmentConstants.getSpaceBefore(a)));
			after.setValue(points(AlignmentConstants.getSpaceAfter(a)));
		}
		row("Line spacing (%):", spacing);
		row("Before paragraph (pt):", before);
		row("After paragraph (pt):", after);
		finish();
	}

	@Override
	protected boolean apply() {
		SimpleAttributeSet s = new SimpleAttributeSet();
		s.addAttribute(AlignmentConstants.LINE_SPACING, ((Double) spacing.getValue()).floatValue());
		s.addAttribute(AlignmentConstants.SPACE_BEFORE, (float) (-8 * (Double) before.getValue()));
		s.addAttribute(AlignmentConstants.SPACE_AFTER, (float) (-8 * (Double) after.getValue()));
		applyText(s, true);
		return true;
	}

	/** Points of a stored spacing: negative values are -8 x points, positive ones percent of an 18 pt line. */
	private static double points(float v) {
		return v < 0 ? -v / 8 : v * 18 / 100;
	}
}
