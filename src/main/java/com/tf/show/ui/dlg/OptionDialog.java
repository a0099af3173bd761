/*
 * Reads four options through ShowOptions into check boxes. On OK the first is written back through
 * ShowOptions.setDisplayed, and the other three are stored directly as booleans in the options
 * preference node.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.common.ShowOptions;

import java.util.prefs.Preferences;

import javax.swing.JCheckBox;

/** The editor options kept in the user's preferences (the store ShowOptions reads). */
public class OptionDialog extends ShowDialog {
	/**
	 * This is the child node options under the ShowOptions package node, and the three keys in
	 * apply() are written here.
	 */
	private final Preferences prefs = Preferences.userNodeForPackage(ShowOptions.class).node("options");
	private final JCheckBox layoutOnInsert = new JCheckBox("Show the layout pane when a slide is inserted"),
			drawTables = new JCheckBox("Draw new tables instead of asking for their size"),
			slideViewAfterTable = new JCheckBox("Return to the slide view after changing a table's text direction"),
			dualView = new JCheckBox("Show the presenter view on a second screen during a slide show");

	public OptionDialog(ShowEditorContext context) {
		super(context, "Options");
		ShowOptions o = ShowOptions.getInstance();
		layoutOnInsert.setSelected(o.isShowOnInsert());
		drawTables.setSelected(o.isSet(ShowOptions.TABLE_INIT_AS_DRAWING));
		slideViewAfterTable.setSelected(o.isViewModeAfterTableEdit());
		dualView.setSelected(o.isDualView());
		row(null, layoutOnInsert);
		row(null, drawTables);
		row(null, slideViewAfterTable);
		row(null, dualView);
		finish();
	}

	@Override
	protected boolean apply() {
		ShowOptions.getInstance().setDisplayed(layoutOnInsert.isSelected());
		prefs.putBoolean("option." + ShowOptions.TABLE_INIT_AS_DRAWING, drawTables.isSelected());
		prefs.putBoolean("viewModeAfterTableEdit", slideViewAfterTable.isSelected());
		prefs.putBoolean("dualView", dualView.isSelected());
		// Nothing is flushed here, so the puts reach the Preferences backing store on that API's
		// own schedule.
		return true;
	}
}
