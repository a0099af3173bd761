package com.tf.show.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Item of the debug slide menu ("[id] title"): selects that slide in the editor. */
class SlideMenuAction extends AbstractAction {
	final SlideListMenuListener owner;
	final Integer slideId;

	SlideMenuAction(SlideListMenuListener owner, String title, Integer slideId) {
		super(title);
		this.owner = owner;
		this.slideId = slideId;
	}

	public void actionPerformed(ActionEvent e) {
		com.tf.showviewer.IShowApplication app = ActionHost.getDocumentContext(owner.owner);
		int index = app.getShowDocument().getSlideIds().indexOf(slideId);
		if (index >= 0) {
			app.getApp().getMainPane().getSlideNavigator().select(index);
		}
	}
}
