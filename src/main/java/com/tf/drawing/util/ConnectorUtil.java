package com.tf.drawing.util;

import com.tf.drawing.ConnectorRule;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.showviewer.doc.ShowDocument2;

/** Keeps a page's connector rules consistent when shapes are added. */
public class ConnectorUtil {
	/**
	 * After {@code shape} was put on the page: drops rules whose connector or attached shapes are not on the page,
	 * so connectors copied along with their shapes stay attached and the others become free.
	 */
	public static void reconnect(DrawingContainer page, DrawingShape shape) {
		IShapeList l = page.getShapeList();
		java.util.Set<Long> ids = new java.util.HashSet<>();
		for (DrawingShape s : l)
			ids.add(s.getShapeId());
		ids.add(shape.getShapeId());
		((ShowDocument2) page).getConnectorRules().removeIf((ConnectorRule r) -> !ids.contains(r.getConnectorId())
				|| r.getStartShapeId() > 0 && !ids.contains(r.getStartShapeId()) || r.getEndShapeId() > 0 && !ids.contains(r.getEndShapeId()));
	}
}
