package com.tf.showviewer.action.file;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.PrintHelper;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/** Prints the presentation of the window the event came from, one slide per page; enabled when it has slides. */
public class SVPrintAction extends ShowAction {

	public void actionPerformed(ActionEvent e) {
		IShowApplication app = getShowApplication(e);
		if (app != null) {
			PrintHelper.print(app);
		}
	}

	protected void createConditions() {
		if (conditionNames == null) {
			conditionNames = new ArrayList<>();
		}
		conditionNames.add("SlideCountCondition");
	}
}
