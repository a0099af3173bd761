package com.tf.showviewer.doc.beltran.handler;

import com.tf.drawing.ColorSource;
import com.tf.drawing.FillSource;
import com.tf.drawing.IShapeModel;
import com.tf.showviewer.doc.beltran.context.FillContext;
import com.tf.showviewer.doc.beltran.context.FillType;
import com.tf.showviewer.doc.beltran.context.LineContext;
import java.awt.Insets;

/** Shared helpers of table handlers: fill conversions and default cell margins (twips). */
public class BeltranHandlerBase {
	/** Default cell margins: 0.1 inch left and right, 0.05 inch top and bottom. */
	public static final int MARGIN_LEFT_RIGHT = 144, MARGIN_TOP_BOTTOM = 72;

	protected BeltranHandlerBase() {
	}

	/** A cell fill from a drawing fill: no fill when the source is not filled, else its colour. */
	public static FillContext createFillContext(FillSource fill) {
		FillContext c = new FillContext();
		if (fill == null || !fill.isFilled()) {
			c.setFillType(FillType.NoFill);
			return c;
		}
		c.setFillType(FillType.SolidFill);
		c.setColor(new ColorSource(fill.getColor()));
		if (fill.getOpacity() < 1)
			c.setAlpha((int) Math.round(fill.getOpacity() * 255));
		return c;
	}

	public static FillContext toFillContext(FillSource fill) {
		return createFillContext(fill);
	}

	/** The drawing fill of a cell fill (the table style's fill shows as unfilled). */
	public static FillSource toFillSource(FillContext c) {
		if (c == null || c.getFillType() != FillType.SolidFill || c.getColor() == null)
			return new FillSource(false);
		FillSource f = new FillSource(true);
		f.setColor(c.getColor());
		if (c.getAlpha() != null)
			f.setOpacity(c.getAlpha() / 255.0);
		return f;
	}

	/** The line as the model handed to line writers (a LineContext, see LineContext.toLineFormat). */
	public static IShapeModel toShapeModel(LineContext line) {
		return line;
	}

	/** Width added to a column that is narrower than its cell margins. */
	public static Integer getExtraWidth() {
		return 72;
	}

	public static int getColumnPadding() {
		return getExtraWidth();
	}

	public static Insets createInsets() {
		return new Insets(MARGIN_TOP_BOTTOM, MARGIN_LEFT_RIGHT, MARGIN_TOP_BOTTOM, MARGIN_LEFT_RIGHT);
	}
}
