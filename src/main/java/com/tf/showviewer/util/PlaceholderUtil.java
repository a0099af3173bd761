package com.tf.showviewer.util;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingTarget;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Placeholder;

/**
 * Placeholder queries. Types (as the program's actions number them): 0 none, 1 title, 2 body, 3 date, 4 slide number,
 * 5 footer, 6 header, 7 centred title, 8 subtitle, 9 object, 10 chart, 11 table, 12 clip art, 13 diagram,
 * 14 media, 15 slide image, 16 picture. Index -3 marks a shape that is no placeholder. Shapes and pages are taken
 * by any of their model interfaces; they are DrawingShapes and DrawingTargets.
 */
public class PlaceholderUtil {
	public static int getType(Placeholder p) {
		return p.getType();
	}

	public static int getSize(Placeholder p) {
		return p.getSize();
	}

	public static int getOrientation(Placeholder p) {
		return p.getOrientation();
	}

	public static int getIndex(Placeholder p) {
		return p.getIndex();
	}

	public static boolean isPlaceholder(Object shape) {
		return ((DrawingShape) shape).getPlaceholder() != null;
	}

	public static int getPlaceholderType(Object shape) {
		Placeholder p = ((DrawingShape) shape).getPlaceholder();
		return p == null ? 0 : p.getType();
	}

	public static int getPlaceholderIndex(Object shape) {
		Placeholder p = ((DrawingShape) shape).getPlaceholder();
		return p == null ? -3 : p.getIndex();
	}

	/** The placeholder index the shape links by, -3 when it is no placeholder. */
	public static int getLinkState(Object shape) {
		return getPlaceholderIndex(shape);
	}

	public static int getLinkType(Object shape) {
		return getPlaceholderIndex(shape);
	}

	public static boolean isTitle(int type) {
		return type == 1 || type == 7;
	}

	public static boolean isTable(Object shape) {
		return getPlaceholderType(shape) == 11;
	}

	/** Date, slide number, footer and header placeholders keep their own place instead of following the master. */
	public static boolean isFixedPlaceholder(Object shape) {
		int t = getPlaceholderType(shape);
		return t >= 3 && t <= 6;
	}

	public static boolean isUnlinkedPlaceholder(Object shape) {
		return isPlaceholder(shape) && ((DrawingShape) shape).getLinkedShape() == null;
	}

	public static boolean isMasterPlaceholder(Object shape) {
		return isPlaceholder(shape) && ShowUtil.getSlide(shape).isMaster();
	}

	public static boolean isLayoutPlaceholder(Object shape) {
		return isPlaceholder(shape) && ShowUtil.getSlide(shape).isLayout();
	}

	/** Placeholders that hold body text: body, subtitle and object. */
	public static boolean isTextBodyShape(Object shape) {
		int t = getPlaceholderType(shape);
		return t == 2 || t == 8 || t == 9;
	}

	public static boolean hasNoWrap(Object shape) {
		DrawingShape s = (DrawingShape) shape;
		return s.getTextFormat() != null && !s.getTextFormat().isWordWrap();
	}

	/** All placeholders of {@code type} on the page. */
	public static IShapeList getPlaceholders(Object page, int type) {
		DrawingSelection r = new DrawingSelection();
		for (DrawingShape s : ((DrawingTarget) page).getShapeList())
			if (isPlaceholder(s) && getPlaceholderType(s) == type)
				r.add(s);
		return r;
	}

	public static IShapeList findShapesOfType(Object page, int type) {
		return getPlaceholders(page, type);
	}

	/** The first placeholder of {@code type} on the page, or null. */
	public static DrawingShape findPagePlaceholder(Object page, int type) {
		IShapeList l = getPlaceholders(page, type);
		return l.isEmpty() ? null : l.getShape(0);
	}

	public static DrawingShape findSlidePlaceholder(Object slide, int type) {
		return findPagePlaceholder(slide, type);
	}

	/** The placeholder on the page with the same type and index as {@code ph}, or null. */
	public static DrawingShape findPlaceholder(Object page, Object ph) {
		for (DrawingShape s : getPlaceholders(page, getPlaceholderType(ph)))
			if (getPlaceholderIndex(s) == getPlaceholderIndex(ph))
				return s;
		return null;
	}

	/** The shape on the page linked to {@code master}, or null. */
	public static DrawingShape findInheritingShape(Object page, Object master) {
		for (DrawingShape s : ((DrawingTarget) page).getShapeList())
			if (s.getLinkedShape() == master)
				return s;
		return null;
	}
}
