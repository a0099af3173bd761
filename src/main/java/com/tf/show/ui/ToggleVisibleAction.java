/*
 * Action that switches the given PanelView between visible and hidden each time it is performed,
 * starting from its current state.
 */
package com.tf.show.ui;

import com.tf.showviewer.ui.PanelView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleVisibleAction extends AbstractAction{
	final PanelView view;
	final ButtonFactory owner;
	
	ToggleVisibleAction( ButtonFactory owner, PanelView view ){
		this.owner = owner;
		this.view = view;
	}
	
	public void actionPerformed( ActionEvent e ){
		view.setVisible( !view.isVisible());
	}
}
