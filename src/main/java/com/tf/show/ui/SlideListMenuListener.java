/*
 * Menu listener that rebuilds a slide menu each time the menu is selected. It adds one item per
 * slide id in the document, labelled with the id and the slide's title and bound to a
 * SlideMenuAction.
 */
package com.tf.show.ui;

import com.tf.common.control.TFMenu;
import com.tf.common.control.TFMenuItem;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.SlideInfo;

import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class SlideListMenuListener implements MenuListener {
	final TFMenu menu;
	final ActionHost owner;
	
	SlideListMenuListener( ActionHost owner, TFMenu menu ){
		this.owner = owner;
		this.menu = menu;
	}

	public void menuSelected( MenuEvent e ){
		rebuildSlideMenu();
	}
	
	public void menuDeselected( MenuEvent e ) {
	}
	
	public void menuCanceled( MenuEvent e ) {
	}
	
	private void rebuildSlideMenu() {
		JPopupMenu menu = this.menu.getPopupMenu();
		// Clearing first stops items from earlier openings from piling up.
		menu.removeAll();
		
		ShowDocument showDocument = ActionHost.getDocumentContext( owner ).getShowDocument();
		List<Integer> slideIds = showDocument.getSlideIds();
		// If there are no slide ids, the menu stays empty.
		if (!slideIds.isEmpty()) {
			for (Integer slideId : slideIds) {
				SlideInfo slide = showDocument.getSlideInfo(slideId.intValue());
				// A slide with id 5 titled "Intro" gets the label "[5] Intro".
				String title = "[" + slideId + "] " + slide.getTitle();
				SlideMenuAction action = new SlideMenuAction(this, title, slideId);
				menu.add(new TFMenuItem(action));
			}
		}
	}
}
