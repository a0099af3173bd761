package com.tf.drawing;

import com.tf.drawing.handler.DrawingControl;
import com.tf.drawing.handler.DrawingHandlerEvent;
import com.tf.drawing.handler.HandlerUtil;

/** Creates, places and moves shapes for insert and nudge commands. */
public class ShapeMover {
	/** A new picture frame for the model's page, without fill or outline. */
	public static DrawingShape createPictureShape(DrawingModel model) {
		PictureShape s = new PictureShape();
		s.setFillFormat(new FillSource(false));
		LineFormat l = new LineFormat();
		l.setVisible(false);
		s.setLineFormat(l);
		s.setContainer(model);
		return s;
	}

	/** Moves the selected shapes by dx, dy twips; as one undo step if undoable, telling the listeners if notify. */
	public static void move(DrawingContext ctx, int dx, int dy, boolean undoable, boolean notify) {
		DrawingSelection sel = ctx.getModel().getSelection();
		if (sel.isEmpty())
			return;
		Runnable r = () -> {
			for (DrawingShape s : sel) {
				BoundsRectangle b = s.getBounds();
				s.setBounds(new BoundsRectangle(b.x + dx, b.y + dy, b.width, b.height));
			}
		};
		if (undoable)
			HandlerUtil.record(ctx, r);
		else
			r.run();
		if (notify)
			HandlerUtil.dispatch(ctx, new DrawingHandlerEvent(ctx, ctx.getModel(), sel, 2));
	}

	/** Starts the shape drawing tool of the editor for a shape type (see CreateShapeHandler.setShapeType). */
	public static void beginInsert(DrawingControl editor, Object source, int shapeType) {
		editor.getHandlerManager().beginInsert(shapeType);
	}
}
