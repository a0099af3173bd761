package com.tf.show.text;

import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextActionBase;
import java.awt.event.ActionEvent;
import javax.swing.text.SimpleAttributeSet;

/** Grows or shrinks the font of each selected run to the next size of the size list. */
public class FontSizeStepCommand extends TextActionBase {
	private static final int[] SIZES = { 8, 9, 10, 11, 12, 14, 16, 18, 20, 24, 28, 32, 36, 40, 44, 48, 54, 60, 66, 72, 80, 88, 96 };
	private final boolean increase;

	public FontSizeStepCommand(boolean increase) {
		super(increase ? "increaseFont" : "decreaseFont");
		this.increase = increase;
	}

	/** The size after {@code size} in the list (steps of 1 below it, of 10 above it, 1 to 4000). */
	static int step(int size, boolean up) {
		if (up) {
			for (int s : SIZES)
				if (s > size)
					return s;
			return Math.min(4000, size + 10);
		}
		for (int i = SIZES.length - 1; i >= 0; i--)
			if (SIZES[i] < size)
				return size > 96 ? Math.max(96, size - 10) : SIZES[i];
		return Math.max(1, size - 1);
	}

	public void actionPerformed(ActionEvent e) {
		ActionUtil.changeRuns(e, false, null, (d, a, all) -> {
			SimpleAttributeSet s = new SimpleAttributeSet();
			AlignmentConstants.setFontSize(s, step(AlignmentConstants.getFontSize(a), increase));
			return s;
		});
	}
}
