/*
 * Shared constants for Swing panels, kept in an interface so that implementing classes can use
 * them without qualification: a theme color, four borders, two preview sizes, layout metrics and a
 * set of int values. Every value is built once, when the interface is initialized, so the theme
 * and border colors are the ones TFTheme and ColorUtil return at that moment.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.control.laf.TFTheme;
import com.tf.showviewer.util.ColorUtil;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public interface PaneConstants {

    public static final Color themeColor = TFTheme.getThemeColor(2);

    public static final Border blackBorder = BorderFactory.createLineBorder(Color.black);

    public static final Border emptyBorder = BorderFactory.createEmptyBorder(1, 5, 1, 5);

    public static final Border thickBorder = BorderFactory.createLineBorder(ColorUtil.getBorderColor(), 2);

    public static final Border thinBorder = BorderFactory.createLineBorder(ColorUtil.getBorderColor(), 1);

    /**
     * Both sizes have a 4:3 ratio, and largeSize is exactly twice smallSize on each axis.
     */
    public static final Dimension smallSize = new Dimension(72, 54);

    public static final Dimension largeSize = new Dimension(144, 108);

    public static final int spacing = 4;

    public static final int iconSize = 20;

    public static final int rowHeight = 22;

    /**
     * -1 is never a valid zero-based index, so it can mark "nothing selected".
     */
    public static final int noSelection = -1;

    public static final int rotation90 = 90;

    public static final int cmdId89 = 89;

    public static final int cmdId93 = 93;

    public static final int cmdId91 = 91;

    public static final int cmdId113 = 113;

    public static final int cmdId114 = 114;
}
