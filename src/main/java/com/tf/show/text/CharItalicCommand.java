package com.tf.show.text;

import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextActionBase;
import java.awt.event.ActionEvent;
import javax.swing.text.SimpleAttributeSet;

/** Toggles italic on the selected text: off when all of it is italic, else on. */
public class CharItalicCommand extends TextActionBase {
	public CharItalicCommand() {
		super("italic");
	}

	public void actionPerformed(ActionEvent e) {
		ActionUtil.changeRuns(e, false, AlignmentConstants.ITALIC, (d, a, all) -> {
			SimpleAttributeSet s = new SimpleAttributeSet();
			s.addAttribute(AlignmentConstants.ITALIC, Boolean.valueOf(!all));
			return s;
		});
	}
}
