/*
 * A popup menu action that sets every selected timing to start with the previous one, then fires a
 * Modify_Effect event carrying those timings, so that observers such as TimingPanel rebuild the
 * list and reselect them. The loop changes the timing objects themselves; the copy only fixes
 * which list is iterated and sent.
 */
package com.tf.show.ui.taskpane.xslideshow;

import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.showviewer.filter.slidetiming.EffectTiming;
import com.tf.showviewer.filter.slidetiming.type.StartType;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Action;

class WithPreviousAction extends AbstractAction {

    final TimingPopupMenu owner;
    
    private SlideTimingModel model;

    public WithPreviousAction(TimingPopupMenu timingPopupMenu, SlideTimingModel model) {
	this.owner = timingPopupMenu;
	putValue(Action.NAME, TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_STARTOPTION_WITHPREVIOUS"));
	this.model = model;
    }
    
    public void actionPerformed(ActionEvent e) {
	// just change the flags
	LinkedList newList = new LinkedList(model.getSelectedTimings());
	for (EffectTiming timing : (LinkedList<EffectTiming>) newList) {
	    timing.setStartType(StartType.WithPrevious);
	}
	
	//synchronize
	model.fireTimingChanged(this, EffectEventType.Modify_Effect, null, newList);
    }
}
