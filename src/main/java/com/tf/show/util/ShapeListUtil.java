package com.tf.show.util;

import com.tf.drawing.IShapeList;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.util.PlaceholderUtil;

/** Questions about a list of selected shapes. */
public class ShapeListUtil {
	/** Whether the list is one table. */
	public static boolean isTable(IShapeList list) {
		return list != null && list.size() == 1 && list.get(0) instanceof Beltran;
	}

	/** Whether the list is one placeholder. */
	public static boolean isPlaceholder(IShapeList list) {
		return list != null && list.size() == 1 && PlaceholderUtil.isPlaceholder(list.get(0));
	}
}
