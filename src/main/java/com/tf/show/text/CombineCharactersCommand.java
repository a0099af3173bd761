/*
 * Sets the kumimoji flag on every character run of the target text as one undoable step through
 * ActionUtil.changeRuns. The flag becomes false when all runs already have it true, and true
 * otherwise.
 */
package com.tf.show.text;

import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextActionBase;
import java.awt.event.ActionEvent;
import javax.swing.text.SimpleAttributeSet;

/** Toggles combined characters (kumimoji) on the selected text. */
public class CombineCharactersCommand extends TextActionBase {
	public CombineCharactersCommand() {
		super("combineCharacters");
	}

	public void actionPerformed(ActionEvent e) {
		ActionUtil.changeRuns(e, false, AlignmentConstants.KUMIMOJI, (d, a, all) -> {
			SimpleAttributeSet s = new SimpleAttributeSet();
			s.addAttribute(AlignmentConstants.KUMIMOJI, Boolean.valueOf(!all));
			return s;
		});
	}
}
