package com.tf.show.text;

import com.tf.drawing.TextColorSource;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextActionBase;
import java.awt.Color;
import java.awt.event.ActionEvent;
import javax.swing.text.SimpleAttributeSet;

/** Sets the colour of the selected text: the colour shown and the theme-aware colour kept in the file. */
public class TextColorAction extends TextActionBase {
	private final TextColorSource color;

	public TextColorAction(TextColorSource color) {
		super("textColor");
		this.color = color;
	}

	public void actionPerformed(ActionEvent e) {
		SimpleAttributeSet s = new SimpleAttributeSet();
		s.addAttribute(AlignmentConstants.COLOR, new Color(color.getRGB()));
		s.addAttribute(AlignmentConstants.FONT_COLOR, color);
		ActionUtil.applyCharacterAttributes(e, s);
	}
}
