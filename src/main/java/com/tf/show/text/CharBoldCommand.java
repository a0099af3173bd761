package com.tf.show.text;

import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextActionBase;
import java.awt.event.ActionEvent;
import javax.swing.text.SimpleAttributeSet;

/** Toggles bold on the selected text: off when all of it is bold, else on. */
public class CharBoldCommand extends TextActionBase {
	public CharBoldCommand() {
		super("bold");
	}

	public void actionPerformed(ActionEvent e) {
		ActionUtil.changeRuns(e, false, AlignmentConstants.BOLD, (d, a, all) -> {
			SimpleAttributeSet s = new SimpleAttributeSet();
			s.addAttribute(AlignmentConstants.BOLD, Boolean.valueOf(!all));
			return s;
		});
	}
}
