package com.tf.drawing;

import java.awt.Shape;
import java.awt.geom.Area;

/** The view of a preset-geometry shape. */
public class AutoShapeView extends ShapeView {
	public AutoShapeView(SelectionContext ctx, DrawingBounds bounds) {
		super(ctx, bounds);
	}

	/** True when the shape shows anything: a fill, a line, text or a picture. */
	public boolean isDrawable() {
		return model != null && (model.getFillFormat().isFilled() || model.getLineFormat().isVisible()
				|| model.getClientTextbox() != null || model.getBlipFormat() != null);
	}

	/** The painted area, with the shadow when asked. */
	public Shape getRenderShape(boolean withShadow) {
		if (!withShadow)
			return getBaseShape();
		Area a = new Area(getBaseShape());
		a.add(new Area(getShadowShape()));
		return a;
	}
}
