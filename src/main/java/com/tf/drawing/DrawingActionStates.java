/*
 * Turns named Swing actions in an action map on or off by key, in three groups: edit, insert and
 * format commands. With nothing selected, update disables every edit and format action; otherwise
 * it sets only grouping, ungrouping and distributing from the selection's size and content.
 */
package com.tf.drawing;

import javax.swing.Action;
import javax.swing.ActionMap;

/** Enables the shape editing and inserting actions according to the selected shapes. */
public class DrawingActionStates {
	static final String[] EDIT = { "GROUP", "UNGROUP", "BRINGTOFRONT", "BRINGFORWARD", "SENDTOBACK", "SENDBACKWARD",
			"ALIGNLEFT", "ALIGNCENTER", "ALIGNRIGHT", "ALIGNTOP", "ALIGNMIDDLE", "ALIGNBOTTOM", "DISTRIBUTEHORIZONTALLY",
			"DISTRIBUTEVERTICALLY", "NUDGEUP", "NUDGEDOWN", "NUDGELEFT", "NUDGERIGHT", "NUDGEUPSLIGHTLY", "NUDGEDOWNSLIGHTLY",
			"NUDGELEFTSLIGHTLY", "NUDGERIGHTSLIGHTLY", "ROTATELEFT90", "ROTATERIGHT90", "FLIPHORIZONTAL", "FLIPVERTICAL" };
	static final String[] INSERT = { "LINE", "ARROW", "RECTANGLE", "OVAL", "TEXTBOX", "VERTICALTEXTBOX", "WORDART", "CLIPART", "PICTURE" };
	static final String[] FORMAT = { "FILLCOLOR", "LINECOLOR", "LINESTYLE", "DASHSTYLE", "ARROWSTYLE" };

	/**
	 * A null map or a key with no action is skipped, so a map holding only some of these actions
	 * still works.
	 */
	static void setEnabled(ActionMap map, String[] keys, boolean b) {
		if (map != null)
			for (String k : keys) {
				Action a = map.get(k);
				if (a != null)
					a.setEnabled(b);
			}
	}

	public static void disableEditActions(ActionMap map) {
		setEnabled(map, EDIT, false);
	}

	public static void disableInsertActions(ActionMap map) {
		setEnabled(map, INSERT, false);
	}

	/** Edit and format actions need a selection; group needs two shapes, ungroup a group, distribute three. */
	public static void update(ActionMap map, ShapeSelection sel) {
		// A null selection counts as empty.
		int n = sel == null ? 0 : sel.getCount();
		if (n == 0) {
			setEnabled(map, EDIT, false);
			setEnabled(map, FORMAT, false);
			return;
		}
		boolean group = false;
		// Any GroupShape enables ungroup; one group alone gives n=1, so group is off and ungroup
		// is on.
		for (int i = 0; i < n; i++)
			group |= sel.getShape(i) instanceof GroupShape;
		setEnabled(map, new String[] { "GROUP" }, n >= 2);
		setEnabled(map, new String[] { "UNGROUP" }, group);
		setEnabled(map, new String[] { "DISTRIBUTEHORIZONTALLY", "DISTRIBUTEVERTICALLY" }, n >= 3);
	}
}
