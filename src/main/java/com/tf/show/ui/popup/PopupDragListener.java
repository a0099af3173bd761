package com.tf.show.ui.popup;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Lets a SlideLayoutPopup be resized by dragging. The resize cursor is shown for the whole drag
 * and reset to the default cursor on release.
 */
class PopupDragListener extends MouseAdapter implements MouseMotionListener
{
	PopupDragListener(SlideLayoutPopup host){
		owner = host;
	}
	
	/**
	 * Resize the popup to follow the mouse.
	 * 
	 * @param me
	 *          Mouse Event
	 */
	public void mouseDragged(MouseEvent me){
		// The point is relative to the component that fired the event.
		SlideLayoutPopup.resizeBy(owner, me.getPoint());
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
	}
	
	/** non-javadoc:
	 * @see java.awt.event.MouseMotionListener#mouseMoved(MouseEvent)
	 */
	public void mouseMoved(MouseEvent me)
	{
	}
	
	/**
	 * Restore the default cursor when the resizing has finished.
	 * 
	 * @param me
	 *          Mouse Event
	 */
	public void mouseReleased(MouseEvent me){
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	private final SlideLayoutPopup owner;
}
