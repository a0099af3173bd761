package com.tf.show.util;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.util.PlaceholderLookup;
import com.tf.showviewer.util.PlaceholderUtil;
import com.tf.showviewer.util.ShowUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Shape helpers of the slide editor: the page of copied shapes, and the placeholders dropped shapes bring to a page's layout. */
public class ShowShapeUtil {
	/** The placeholders added to each layout made by applyPlaceholders. */
	private static final Map<SlideLayout, List<DrawingShape>> ADDED = new WeakHashMap<>();

	/** Puts a shape (and the members of a group) on a page. */
	public static void setOwnerDocument(DrawingShape shape, ShowDocument2 page) {
		shape.setContainer(page);
		if (shape instanceof GroupShape g)
			for (DrawingShape c : g.getChildShapes())
				setOwnerDocument(c, page);
	}

	/** The placeholders of a shape (or of its group members) of a kind the layout of the shape's page lacks. */
	public static LinkedList<DrawingShape> collectPlaceholders(DrawingShape shape, ShowDocument presentation) {
		LinkedList<DrawingShape> list = new LinkedList<>();
		if (shape.getContainer() instanceof ShowDocument2 page && page.getLayout() != null)
			collect(shape, page.getLayout(), list);
		return list;
	}

	private static void collect(DrawingShape s, SlideLayout layout, List<DrawingShape> list) {
		if (s instanceof GroupShape g)
			for (DrawingShape c : g.getChildShapes())
				collect(c, layout, list);
		else if (PlaceholderUtil.isPlaceholder(s) && PlaceholderLookup.find(layout,
				PlaceholderUtil.getPlaceholderType(s), PlaceholderUtil.getPlaceholderIndex(s)) == null)
			list.add(s);
	}

	/** A copy of the page's layout that also holds copies of the placeholders. */
	public static SlideLayout applyPlaceholders(ShowDocument2 page, List<?> placeholders) {
		SlideLayout layout = page.getLayout().copy();
		List<DrawingShape> added = new LinkedList<>();
		for (Object o : placeholders) {
			DrawingShape c = ShowUtil.copyShape((DrawingShape) o);
			layout.getShapeList().add(c);
			added.add(c);
		}
		ADDED.put(layout, added);
		return layout;
	}

	/** The placeholders applyPlaceholders added to a layout (empty for other layouts). */
	static List<DrawingShape> getAddedPlaceholders(SlideLayout layout) {
		return ADDED.getOrDefault(layout, List.of());
	}
}
