/*
 * A deferred task that scrolls the panel's timing list until the given cell rectangle is visible;
 * TimingPanel queues it after changing the selection.
 */
package com.tf.show.ui.taskpane.xslideshow;

import java.awt.Rectangle;

class ScrollToRectTask implements Runnable {
    final Rectangle rect;
    final TimingPanel panel;
    
    ScrollToRectTask(TimingPanel panel, Rectangle rect) {
	this.panel = panel;
	this.rect = rect;
    }
    
    public void run() {
	panel.list.scrollRectToVisible(rect);
    }
}
