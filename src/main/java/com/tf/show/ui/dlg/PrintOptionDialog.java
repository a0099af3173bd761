/*
 * Reads the orientation and paper from the document model's print request attributes into radio
 * buttons and a combo box. On OK it adds the chosen values back to that same set, where each add
 * replaces the earlier value of the same category.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowEditorContext;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

/** The print options of the presentation (page orientation and paper), kept in its print settings for the next print. */
public class PrintOptionDialog extends ShowDialog {
	private static final String[] PAPER_NAMES = { "Letter", "Legal", "A4", "A3" };
	/**
	 * The order matches PAPER_NAMES, so the combo box index picks the media.
	 */
	private static final MediaSizeName[] PAPERS = { MediaSizeName.NA_LETTER, MediaSizeName.NA_LEGAL, MediaSizeName.ISO_A4, MediaSizeName.ISO_A3 };
	private final JRadioButton landscape = new JRadioButton("Landscape"), portrait = new JRadioButton("Portrait");
	private final JComboBox<String> paper = new JComboBox<>(PAPER_NAMES);
	private final PrintRequestAttributeSet settings;

	public PrintOptionDialog(ShowEditorContext context) {
		super(context, "Print Options");
		settings = context.getDocumentController().getModel().getPrintSettings();
		ButtonGroup g = new ButtonGroup();
		g.add(landscape);
		g.add(portrait);
		(OrientationRequested.PORTRAIT.equals(settings.get(OrientationRequested.class)) ? portrait : landscape).setSelected(true);
		for (int i = 0; i < PAPERS.length; i++)
			if (PAPERS[i].equals(settings.get(Media.class)))
				paper.setSelectedIndex(i);
		row("Orientation:", landscape);
		row(null, portrait);
		row("Paper:", paper);
		finish();
	}

	@Override
	protected boolean apply() {
		settings.add(portrait.isSelected() ? OrientationRequested.PORTRAIT : OrientationRequested.LANDSCAPE);
		settings.add(PAPERS[paper.getSelectedIndex()]);
		return true;
	}
}
