package com.tf.show.util;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.undo.DrawingUndoRecorder;
import com.tf.drawing.util.ShowDrawingUtilities;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.doc.ShapeGroupState;
import com.tf.showviewer.doc.ShowDocument2;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import javax.swing.undo.AbstractUndoableEdit;

/** Groups, ungroups and regroups the selected shapes of a page; list and parent changes are recorded for undo. */
public final class ShapeGroupUtil {
	private ShapeGroupUtil() {
	}

	/** Puts the selected shapes (two or more) into a new group where the topmost was; returns it, or null. */
	public static GroupShape group(ShowDocument2 page) {
		IShapeList list = page.getShapeList();
		List<DrawingShape> sel = new ArrayList<>();
		for (DrawingShape s : list.getSelection())
			sel.add(s);
		if (sel.size() < 2)
			return null;
		GroupShape g = new GroupShape();
		ShowDrawingUtilities.assignShapeIds(g, page.getDocument().getIdFactory());
		for (DrawingShape s : sel)
			g.getChildren().add(s);
		insertGroup(page, g);
		return g;
	}

	/** Replaces the selected groups by their members; returns the groups taken apart. */
	public static List<GroupShape> ungroup(ShowDocument2 page) {
		IShapeList list = page.getShapeList();
		List<GroupShape> done = new ArrayList<>();
		for (DrawingShape s : list.getSelection()) {
			if (!(s instanceof GroupShape g))
				continue;
			int i = list.indexOf(g);
			list.remove(i);
			g.setSelected(false);
			for (DrawingShape c : g.getChildren()) {
				list.add(i++, c);
				c.setContainer(page);
				setParent(c, null);
				c.setSelected(true);
			}
			done.add(g);
		}
		return done;
	}

	/** Groups again the last remembered group whose members are all on the page, one of them selected; returns it, or null. */
	public static GroupShape regroup(ShowDocument2 page, ShapeGroupState state) {
		if (state == null)
			return null;
		IShapeList list = page.getShapeList();
		for (int k = state.getGroups().size() - 1; k >= 0; k--) {
			GroupShape g = state.getGroups().get(k);
			boolean all = true, selected = false;
			for (DrawingShape c : g.getChildren()) {
				all &= list.contains(c);
				selected |= c.isSelected();
			}
			if (all && selected) {
				insertGroup(page, g);
				return g;
			}
		}
		return null;
	}

	/** The page's state with the groups added. */
	public static ShapeGroupState addGroups(ShowDocument2 page, List<GroupShape> groups) {
		List<GroupShape> all = new ArrayList<>();
		if (page.getShapeGroupState() != null)
			all.addAll(page.getShapeGroupState().getGroups());
		all.addAll(groups);
		return new ShapeGroupState(all);
	}

	/** The page's state without the group. */
	public static ShapeGroupState removeGroup(ShowDocument2 page, GroupShape group) {
		List<GroupShape> all = new ArrayList<>(page.getShapeGroupState().getGroups());
		all.remove(group);
		return new ShapeGroupState(all);
	}

	/** The remembered groups the shape was a member of. */
	public static LinkedList<GroupShape> findGroups(DrawingShape shape, ShapeGroupState state) {
		LinkedList<GroupShape> out = new LinkedList<>();
		if (state != null)
			for (GroupShape g : state.getGroups())
				if (g.getChildren().contains(shape))
					out.add(g);
		return out;
	}

	/** The page's state without the groups one of whose members is no longer on the page or is the added shape; null when unchanged. */
	public static ShapeGroupState pruneState(ShowEditorContext context, ShowDocument2 page, DrawingShape added) {
		ShapeGroupState state = page.getShapeGroupState();
		if (state == null)
			return null;
		List<GroupShape> keep = new ArrayList<>();
		for (GroupShape g : state.getGroups()) {
			boolean ok = true;
			for (DrawingShape c : g.getChildren())
				ok &= c != added && page.getShapeList().contains(c);
			if (ok)
				keep.add(g);
		}
		return keep.size() == state.getGroups().size() ? null : new ShapeGroupState(keep);
	}

	private static void insertGroup(ShowDocument2 page, GroupShape g) {
		IShapeList list = page.getShapeList();
		int at = 0;
		for (DrawingShape c : g.getChildren()) {
			at = Math.max(at, list.indexOf(c));
			c.setSelected(false);
		}
		for (DrawingShape c : g.getChildren()) {
			list.remove(c);
			setParent(c, g);
		}
		list.add(Math.min(at + 1 - g.getChildCount(), list.size()), g);
		g.setContainer(page);
		g.setSelected(true);
	}

	private static void setParent(DrawingShape s, GroupShape g) {
		GroupShape old = s.getParent();
		s.setParent(g);
		DrawingUndoRecorder.record(new AbstractUndoableEdit() {
			public void undo() {
				super.undo();
				s.setParent(old);
			}

			public void redo() {
				super.redo();
				s.setParent(g);
			}
		});
	}
}
