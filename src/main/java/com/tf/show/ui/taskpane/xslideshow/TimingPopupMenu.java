/*
 * Builds the effect list's context menu; the start and timing entries get this menu and the shared
 * model, while removal calls the model directly.
 */
package com.tf.show.ui.taskpane.xslideshow;

import com.tf.common.control.TFPopupMenu;
import com.tf.common.control.TFMenuItem;
import com.tf.show.ui.taskpane.TaskPaneUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The menu of the effect list: start with previous, timing dialog, remove. */
class TimingPopupMenu extends TFPopupMenu {
	TimingPopupMenu(SlideTimingModel model) {
		add(new TFMenuItem(new WithPreviousAction(this, model)));
		add(new TFMenuItem(new TimingDialogAction(this, model)));
		addSeparator();
		// Going through the model drops the selected effects, saves the timing undoably and
		// notifies observers in one step.
		add(new TFMenuItem(new AbstractAction(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_REMOVE")) {
			public void actionPerformed(ActionEvent e) {
				model.removeSelectedEffects();
			}
		}));
	}
}
