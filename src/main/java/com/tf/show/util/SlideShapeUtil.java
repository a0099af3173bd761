package com.tf.show.util;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeObject;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.SlideState;
import com.tf.showviewer.util.PlaceholderUtil;

import java.util.List;
import java.util.TreeSet;

/** Binds copied shapes to a slide, and works out the state a slide takes when shapes are removed from it. */
public class SlideShapeUtil {
	/** Makes a shape (and the members of a group) belong to the slide. */
	public static void bindToSlide(ShapeObject shape, ShowDocument2 slide) {
		ShowShapeUtil.setOwnerDocument((DrawingShape) shape, slide);
	}

	/**
	 * The state of a slide after shapes were removed: when the slide follows a layout that placeholders
	 * were added to for dropped shapes, that layout without those matching the removed placeholders;
	 * null when nothing changes.
	 */
	public static SlideState createState(ShowDocument2 slide, DrawingSelection removed) {
		SlideLayout layout = slide.getLayout();
		if (layout == null)
			return null;
		List<DrawingShape> added = ShowShapeUtil.getAddedPlaceholders(layout);
		TreeSet<Integer> drop = new TreeSet<>();
		for (DrawingShape r : removed)
			for (DrawingShape a : added)
				if (PlaceholderUtil.isPlaceholder(r) && PlaceholderUtil.getPlaceholderType(a) == PlaceholderUtil.getPlaceholderType(r)
						&& PlaceholderUtil.getPlaceholderIndex(a) == PlaceholderUtil.getPlaceholderIndex(r))
					drop.add(layout.getShapeList().indexOf(a));
		drop.remove(-1);
		if (drop.isEmpty())
			return null;
		SlideLayout result = layout.copy();
		for (int i : drop.descendingSet())
			result.getShapeList().remove(i);
		return result;
	}
}
