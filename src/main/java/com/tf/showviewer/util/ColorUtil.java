package com.tf.showviewer.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.UIManager;

/** Colours, fonts, sizes and cursors of the editor's panes and task panes. */
public class ColorUtil {
	public static final Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();
	public static final Cursor BUSY_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	/** The only cursor a note pane takes over from its owner; any other restores its own. */
	public static final Cursor CUSTOM_CURSOR = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
	public static final Cursor defaultCursor = DEFAULT_CURSOR;
	public static final Cursor waitCursor = BUSY_CURSOR;
	public static final Cursor hyperlinkCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

	private static final Color BORDER = new Color(0x8DA2C0);
	private static final Color PANE = new Color(0xEAF0F8);
	private static final Color PANEL = Color.WHITE;
	private static final Color SELECT = new Color(0xFFD27A);

	public static Color getBorderColor() { return BORDER; }
	public static Color getPaneBackground() { return PANE; }
	public static Color getPanelBackground() { return PANEL; }
	public static Color getBodyBackground() { return PANEL; }
	public static Color getListBackground() { return PANEL; }
	public static Color getBackgroundColor() { return PANEL; }
	public static Color getForegroundColor() { return Color.BLACK; }
	public static Color getTextColor() { return Color.BLACK; }
	public static Color getDisabledColor() { return Color.GRAY; }
	public static Color getHighlightColor() { return SELECT; }
	public static Color getSelectionBorderColor() { return new Color(0xE3A21A); }
	public static Color getSelectedGradientStart() { return new Color(0xFFF2C8); }
	public static Color getSelectedGradientEnd() { return SELECT; }
	public static Color getFocusedGradientStart() { return new Color(0xFFFBEA); }
	public static Color getFocusedGradientEnd() { return new Color(0xFFE8A6); }
	public static Color getHeaderGradientTop() { return new Color(0xDCE6F4); }
	public static Color getHeaderGradientBottom() { return new Color(0xB9CBE5); }
	public static Color getHeaderGradientStart() { return getHeaderGradientTop(); }
	public static Color getHeaderGradientEnd() { return getHeaderGradientBottom(); }
	public static Color getHeaderBorderColor() { return BORDER; }
	public static Color getHeaderTextColor() { return new Color(0x1E395B); }
	public static Color getBarGradientStart() { return getHeaderGradientTop(); }
	public static Color getBarGradientEnd() { return getHeaderGradientBottom(); }
	public static Color getThumbnailBorderColor() { return Color.GRAY; }
	/** Translucent white laid over thumbnails of disabled layouts. */
	public static Color getDisabledOverlayColor() { return new Color(255, 255, 255, 160); }

	public static Font getDefaultFont() {
		Font f = UIManager.getFont("Label.font");
		return f != null ? f : new Font(Font.DIALOG, Font.PLAIN, 12);
	}

	public static Font getLabelFont() { return getDefaultFont(); }
	public static Font getHeaderFont() { return getDefaultFont().deriveFont(Font.BOLD); }

	/** Horizontal margin inside a task pane header, in pixels. */
	public static int getHeaderMargin() { return 4; }

	public static int getScrollBarWidth() {
		Object w = UIManager.get("ScrollBar.width");
		return w instanceof Integer ? (Integer) w : 16;
	}

	/** Cursor over the top edge of a table column (selects the column). */
	public static Cursor getColumnCursor() { return Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR); }

	/** Cursor over the left edge of a table row (selects the row). */
	public static Cursor getRowCursor() { return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR); }
}
