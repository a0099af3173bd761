package com.tf.drawing.util;

import java.util.Map;
import java.util.ArrayList;
import com.tf.drawing.ConnectorRuleList;
import com.tf.drawing.ConnectorRule;
import java.awt.Rectangle;

import com.tf.common.imageutil.MetafileOption;
import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeObject;
import com.tf.drawing.IShapeList;
import com.tf.showviewer.doc.beltran.Beltran;

/** Helpers over shape lists: selection, binding copies to a document, lookups. */
public class DrawingUtil {
	/** The selected shapes of the list. */
	public static DrawingSelection collectSelected(IShapeList shapes) {
		DrawingSelection r = new DrawingSelection();
		for (int i = 0; i < shapes.getShapeCount(); i++)
			if (shapes.getShape(i).isSelected())
				r.add(shapes.getShape(i));
		return r;
	}

	/** Puts the shape into the page the drawing bounds lay out. */
	public static void bindShape(ShapeObject shape, DrawingBounds bounds) {
		((DrawingShape) shape).setContainer(bounds.getDocument());
	}

	/** Puts every shape of the selection into {@code container}. */
	public static void bindShapes(DrawingSelection shapes, Object container) {
		for (int i = 0; i < shapes.size(); i++)
			shapes.getShape(i).setContainer((DrawingContainer) container);
	}

	/** The first table shape of the model, or null. */
	public static DrawingShape findTableShape(DrawingModel model) {
		IShapeList l = model.getShapes();
		for (int i = 0; i < l.getShapeCount(); i++)
			if (l.getShape(i) instanceof Beltran)
				return l.getShape(i);
		return null;
	}

	/** The outermost group holding the shape, or the shape itself. */
	public static DrawingShape getRootShape(DrawingShape shape) {
		while (shape.getContainer() instanceof DrawingShape)
			shape = (DrawingShape) shape.getContainer();
		return shape;
	}

	/** Renders a metafile picture at the shape's size. */
	public static MetafileOption getMetafileOption(Object shape) {
		Rectangle r = ((DrawingShape) shape).getBounds().toRectangle();
		return new MetafileOption(r.width, r.height);
	}

	/** Adds, for the copied connectors, copies of their rules with the ids mapped from old to new (ends not copied keep their shape). */
	public static void copyConnectorRules(DrawingSelection copies, Map<Long, Long> ids, ConnectorRuleList rules) {
		for (ConnectorRule r : new ArrayList<>(rules)) {
			Long c = ids.get(r.getConnectorId());
			if (c != null)
				rules.add(new ConnectorRule(c, ids.getOrDefault(r.getStartShapeId(), r.getStartShapeId()), r.getStartSiteIndex(),
						ids.getOrDefault(r.getEndShapeId(), r.getEndShapeId()), r.getEndSiteIndex()));
		}
	}
}
