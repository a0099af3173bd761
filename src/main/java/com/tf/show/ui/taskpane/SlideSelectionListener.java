package com.tf.show.ui.taskpane;

import java.util.EventListener;

/**
 * Receives slide selections from a layout list.
 */
public interface SlideSelectionListener extends EventListener {
	/**
	 * Notify the listener the specified slide has been selected and it should
	 * be displayed.
	 * 
	 * @param event information identifying the slide to be selected.
	 */
	public void slideSelected(SlideSelectionEvent event);
}
