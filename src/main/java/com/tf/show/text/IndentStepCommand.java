package com.tf.show.text;

import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextActionBase;
import java.awt.event.ActionEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

/** Promotes (level - 1) or demotes (level + 1) the selected paragraphs, within levels 0 to 8. */
public class IndentStepCommand extends TextActionBase {
	private final boolean promote;

	public IndentStepCommand(boolean promote) {
		super(promote ? "promote" : "demote");
		this.promote = promote;
	}

	/** The paragraph attributes moving a paragraph one level, or null at the first or last level. */
	static AttributeSet step(AttributeSet a, boolean promote) {
		int level = AlignmentConstants.getLevel(a) + (promote ? -1 : 1);
		if (level < 0 || level > 8)
			return null;
		SimpleAttributeSet s = new SimpleAttributeSet();
		s.addAttribute(AlignmentConstants.LEVEL, level);
		return s;
	}

	public void actionPerformed(ActionEvent e) {
		ActionUtil.changeRuns(e, true, null, (d, a, all) -> step(a, promote));
	}
}
