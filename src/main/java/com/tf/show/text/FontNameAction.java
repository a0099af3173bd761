package com.tf.show.text;

import com.tf.showviewer.filter.binary.record.FontTable;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextActionBase;
import java.awt.event.ActionEvent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/** Sets the font of the selected text: the family shown and the latin font id in the document's font table. */
public class FontNameAction extends TextActionBase {
	private final String fontName;

	public FontNameAction(String fontName) {
		super("fontName");
		this.fontName = fontName;
	}

	public void actionPerformed(ActionEvent e) {
		ActionUtil.changeRuns(e, false, null, (d, a, all) -> {
			SimpleAttributeSet s = new SimpleAttributeSet();
			StyleConstants.setFontFamily(s, fontName);
			FontTable fonts = d.getFontTable();
			if (fonts != null)
				s.addAttribute(AlignmentConstants.LATIN_FONT, fonts.getFontId(fontName));
			return s;
		});
	}
}
