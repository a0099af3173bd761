package com.tf.show.text;

import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextActionBase;
import java.awt.event.ActionEvent;
import javax.swing.text.SimpleAttributeSet;

/** Toggles underline on the selected text: off when all of it is underlined, else on. */
public class CharUnderlineCommand extends TextActionBase {
	public CharUnderlineCommand() {
		super("underline");
	}

	public void actionPerformed(ActionEvent e) {
		ActionUtil.changeRuns(e, false, AlignmentConstants.UNDERLINE, (d, a, all) -> {
			SimpleAttributeSet s = new SimpleAttributeSet();
			s.addAttribute(AlignmentConstants.UNDERLINE, Boolean.valueOf(!all));
			return s;
		});
	}
}
