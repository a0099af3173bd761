package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click on a scheme color button opens the color chooser for it. */
class ColorSchemeDoubleClickAdapter extends MouseAdapter {
	private final EditColorSchemeDlg dlg;

	ColorSchemeDoubleClickAdapter(EditColorSchemeDlg dlg) {
		this.dlg = dlg;
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2)
			EditColorSchemeDlg.openColorChooser(dlg);
	}
}
