/*
 * A menu action, labelled with the localized timing string plus an ellipsis, that opens a
 * TimingDialog on the shared slide timing model. The cast means the application must be a Kong
 * instance, whose window supplies the dialog owner. This path passes false as the dialog's third
 * argument, while the Enter and double-click path in TimingListController passes true.
 */
package com.tf.show.ui.taskpane.xslideshow;

import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.xslideshow.dialog.TimingDialog;
import com.tf.showviewer.IShowApplication;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class TimingDialogAction extends AbstractAction {

    final TimingPopupMenu owner;
    
    private SlideTimingModel model;

    public TimingDialogAction(TimingPopupMenu timingPopupMenu, SlideTimingModel model) {
	this.owner = timingPopupMenu;
	putValue(Action.NAME, TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_TIMING") + "...");
	this.model = model;
    }
    
    public void actionPerformed(ActionEvent e) {
	IShowApplication application = this.model.getView().getApplication();
	TimingDialog dialog = new TimingDialog(
		 (Frame)((com.tf.common.kong.Kong)application).getKongWindow().getDialogOwner(),
		this.model, 
		false);
	dialog.setVisible(true);
    }
}
