/*
 * Drives hover, tooltip and selection of a DesignTemplateGallery from mouse events, reading and
 * writing the gallery's state through its static accessors. Moving the pointer tracks the hovered
 * index and shows that item's label as a tooltip. Releasing over an item selects it and notifies
 * listeners. Exiting and pressing hide the tooltip.
 */
package com.tf.show.ui.taskpane.slidedesign.designtemplate;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class GalleryMouseHandler implements MouseListener, MouseMotionListener {
	final DesignTemplateGallery gallery;
	
	GalleryMouseHandler(DesignTemplateGallery gallery) {
		this.gallery = gallery;
	}

	public void mouseClicked(MouseEvent event) {
	}

	public void mouseDragged(MouseEvent event) {
	}

	public void mouseEntered(MouseEvent event) {
	}

	/**
	 * If the exit point lies inside the button bounds, the hovered index is kept; otherwise it is
	 * cleared to -1.
	 */
	public void mouseExited(MouseEvent event) {
		if (!DesignTemplateGallery.getButtonBounds(this.gallery).contains(
				event.getPoint())) {
			DesignTemplateGallery.setMenuIndex(this.gallery, -1);
		}

		DesignTemplateGallery.getLayoutHelper(this.gallery).hideToolTip();
		this.gallery.repaint();
	}

	public void mouseMoved(MouseEvent event) {
		DesignTemplateGallery.setMenuIndex(this.gallery, this.gallery
				.indexAt(event.getPoint()));
		this.gallery.repaint();

		// A tooltip needs the menu to be hidden, a width above zero, the gallery to be enabled, a
		// hovered index and a label for that index.
		boolean showTip = (!DesignTemplateGallery.getMenu(this.gallery).isVisible())
				&& (this.gallery.getWidth() > 0) && (this.gallery.isEnabled())
				&& (DesignTemplateGallery.getMenuIndexOf(this.gallery) != -1)
				&& (DesignTemplateGallery.getLabels(this.gallery).get(
						DesignTemplateGallery.getMenuIndexOf(this.gallery)) != null);

		if (showTip) {
			String label = DesignTemplateGallery.getLabels(this.gallery)
					.get( new Integer(DesignTemplateGallery.getMenuIndexOf(this.gallery)))
					.toString();
			DesignTemplateGallery.getLayoutHelper(this.gallery).showToolTip(
					event.getX(), event.getY(), label);
		} else {
			DesignTemplateGallery.getLayoutHelper(this.gallery).hideToolTip();
		}
	}

	public void mousePressed(MouseEvent event) {
		DesignTemplateGallery.getLayoutHelper(this.gallery).hideToolTip();
	}

	public void mouseReleased(MouseEvent event) {
		// Releases that are not over any item are ignored.
		if (this.gallery.indexAt(event.getPoint()) == -1) {
			return;
		}
		DesignTemplateGallery.setSelectedIndexOf(this.gallery, this.gallery
				.indexAt(event.getPoint()));

		// The selected action runs through the thumb panel only when the released item is also the
		// item under the hover index.
		if ((DesignTemplateGallery.getSelectedAction(this.gallery) != null)
				&& (DesignTemplateGallery.getSelectedIndexOf(this.gallery) == DesignTemplateGallery
						.getMenuIndexOf(this.gallery))) {
			DesignTemplateGallery.getThumbPanel(this.gallery).selectAction(
							DesignTemplateGallery.getSelectedAction(this.gallery), true);
		}

		DesignTemplateGallery.setMenuIndex(this.gallery, DesignTemplateGallery
				.getSelectedIndexOf(this.gallery));

		this.gallery.notifyListeners();
		this.gallery.repaint();
	}
}
