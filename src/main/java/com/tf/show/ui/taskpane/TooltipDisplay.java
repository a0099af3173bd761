package com.tf.show.ui.taskpane;

import java.awt.FontMetrics;
import java.awt.Point;

import javax.swing.JComponent;

/**
 *	This class uses the <code>com.tf.showviewer.documentview</code>'s slide text
 * render to display the tooltip.
 */
public class TooltipDisplay {
    /**
     * Relative component.
     * 
     */
    private JComponent component;

    /**
     * A <code>com.tf.showviewer.documentview</code>'s slide text render
     *
     */
    private com.tf.showviewer.documentview.TextPopup textView;

    /**
     * Constructor.
     * 
     * @param component A relative component
     */
    public TooltipDisplay(JComponent component) {
        this.component = component;

        textView = new com.tf.showviewer.documentview.TextPopup(component);
    }

    /**
     * Show the tooltip.
     * 
     * @param x         The x position of the location where the tooltip will be displayed
     * @param y         The y position of the location where the tooltip will be displayed
     * @param text      The tooltip's text
     */
    public void showTooltip(int x, int y, String text) {
        FontMetrics metrics = component.getFontMetrics(component.getFont());
        int width = metrics.stringWidth(text);
        // x can lie on a second screen to the right. Subtracting one screen width maps it back for
        // the edge test, so with a 1920 screen, 2500 becomes 580.
        int xpos = x <= com.tf.common.awt.ScreenInfo.getScreenSize().width ? x
                : x - com.tf.common.awt.ScreenInfo.getScreenSize().width;
        // The tooltip normally sits 15 px right of and below the point. If that overflows, it ends
        // at x instead, still 15 px lower. The unmapped x is what gets passed on.
        if (xpos + 15 + width > com.tf.common.awt.ScreenInfo.getScreenSize().width) {
            // If the right side of the tooltip goes over the screen's edge
            x = x - width;
            y = y + 15;
        } else {

            x = x + 15;
            y = y + 15;
        }

        textView.showText(text, new java.awt.Point(x, y));
    }

    /**
     * Hide the tooltip.
     */
    public void hideTooltip() {
        textView.hideText();
    }
}
