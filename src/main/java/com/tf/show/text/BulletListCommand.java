package com.tf.show.text;

import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextActionBase;
import java.awt.event.ActionEvent;
import javax.swing.text.SimpleAttributeSet;

/** Toggles bullets on the selected paragraphs: removed when all have one, else added. */
public class BulletListCommand extends TextActionBase {
	public BulletListCommand() {
		super("bulletList");
	}

	public void actionPerformed(ActionEvent e) {
		ActionUtil.changeRuns(e, true, AlignmentConstants.HAS_BULLET, (d, a, all) -> {
			SimpleAttributeSet s = new SimpleAttributeSet();
			s.addAttribute(AlignmentConstants.HAS_BULLET, Boolean.valueOf(!all));
			return s;
		});
	}
}
