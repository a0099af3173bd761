package com.tf.drawing.ui;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.ColorRef;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.util.ColorUtils;
import java.awt.Component;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Shows, when a colour chooser of the drawing tool bar opens, the colour the selected shapes have:
 * their fill (type 1), line (2, 4) or font colour (8).
 */
public class DrawingColorListener implements PopupMenuListener {
	protected final DrawingContext context;
	protected final int colorType;
	/** The line colour common to the selected shapes (null when they differ or have none), and the last shape looked at. */
	protected ColorRef color;
	protected DrawingShape shape;

	public DrawingColorListener(DrawingContext context, int colorType) {
		this.context = context;
		this.colorType = colorType;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		Component c = ((JPopupMenu) e.getSource()).getInvoker();
		TFColorChooser chooser = c instanceof TFColorChooser ? (TFColorChooser) c : (TFColorChooser) SwingUtilities.getAncestorOfClass(TFColorChooser.class, c);
		if (chooser == null)
			return;
		if (colorType == 1)
			updateFillChooser(context, chooser);
		else if (colorType == 8)
			updateFontChooser(context, chooser);
		else
			updateLineChooser(context, chooser);
	}

	/** Shows the fill colour of the first selected shape. */
	protected void updateFillChooser(DrawingContext ctx, TFColorChooser chooser) {
		DrawingShape s = first(ctx);
		if (s != null)
			ColorUtils.setChooserColor(chooser, s.getFillColor(), s, ctx);
	}

	/** Shows the line colour the selected shapes share, or no colour when they differ. */
	protected void updateLineChooser(DrawingContext ctx, TFColorChooser chooser) {
		color = null;
		shape = null;
		boolean same = true;
		for (DrawingShape s : ctx.getModel().getSelection()) {
			ColorRef c = s.getLineFormat() == null ? null : s.getLineFormat().getColor();
			if (shape != null && (c == null ? color != null : color == null || !c.getDrawingColor().equals(color.getDrawingColor())))
				same = false;
			color = c;
			shape = s;
		}
		if (!same)
			color = null;
		if (color != null)
			ColorUtils.setChooserColor(chooser, color, shape, ctx);
		else
			chooser.setSelectedColor(-1);
	}

	/** Font colours come from the text being edited; the drawing has none to show. */
	protected void updateFontChooser(DrawingContext ctx, TFColorChooser chooser) {
	}

	private static DrawingShape first(DrawingContext ctx) {
		return ctx.getModel().getSelection().isEmpty() ? null : ctx.getModel().getSelection().get(0);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
