/*
 * Keeps the shadow actions of an action map in step with the shape selection.
 */
package com.tf.drawing;

import javax.swing.ActionMap;

/** Enables the shadow actions when shapes are selected. */
public class ExtraActionStates {
	static final String[] SHADOW = { "SHADOWCOLOR", "SHADOWSTYLE", "SHADOWSETTINGS", "SHADOWONOFF", "NUDGESHADOWUP", "NUDGESHADOWDOWN",
			"NUDGESHADOWLEFT", "NUDGESHADOWRIGHT" };

	public static void update(ActionMap map, ShapeSelection sel) {
		// A null or empty selection passes false for all eight names.
		DrawingActionStates.setEnabled(map, SHADOW, sel != null && sel.getCount() > 0);
	}
}
