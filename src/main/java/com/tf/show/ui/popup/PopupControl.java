/*
 * Popup contract: set up by init, then shown, hidden, located on screen and sized.
 */
package com.tf.show.ui.popup;

import java.awt.Point;

public interface PopupControl {

	
	public void init();
	
	public void show();
	
	public void hide();
	
	public boolean isVisible();
	
	public boolean isKeepOpen();
	
	public Point getLocationOnScreen();
	
	public int getWidth();
	
	public int getHeight();
	
}
