/*
 * Scrolls the gallery's scroll bar by wheel rotation times the unit increment, while the gallery
 * is enabled. The result is clamped to the bar's range.
 */
package com.tf.show.ui.taskpane.slidedesign.designtemplate;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class ScrollWheelHandler implements MouseWheelListener {
	final DesignTemplateGallery gallery;
	
	ScrollWheelHandler(DesignTemplateGallery gallery)
	{
		this.gallery = gallery;
	}
	  public void mouseWheelMoved(MouseWheelEvent e)
	  {
	    if (!this.gallery.isEnabled()) {
	      return;
	    }
	    DesignTemplateGallery.getLayoutHelper(this.gallery).hideToolTip();
	    int cur = DesignTemplateGallery.getScrollBar(this.gallery).getValue();

	    int sign = e.getWheelRotation() > 0 ? 1 : -1;
	    // For example, a value of 40, a rotation of 2 and a unit of 16 give 72. Scrolling down is
	    // capped at the maximum minus the visible amount, and scrolling up at the minimum.
	    int val = DesignTemplateGallery.getScrollBar(this.gallery).getValue() + e.getWheelRotation() * DesignTemplateGallery.getScrollBar(this.gallery).getUnitIncrement();

	    if (sign > 0) {
	      int max = DesignTemplateGallery.getScrollBar(this.gallery).getMaximum() - DesignTemplateGallery.getScrollBar(this.gallery).getVisibleAmount();
	      if (val > max)
	        val = max;
	    }
	    else {
	      int min = DesignTemplateGallery.getScrollBar(this.gallery).getMinimum();
	      if (val < min) {
	        val = min;
	      }
	    }

	    // setValue is skipped when clamping leaves the value unchanged.
	    if (cur == val) {
	      return;
	    }
	    DesignTemplateGallery.getScrollBar(this.gallery).setValue(val);
	  }
	}
