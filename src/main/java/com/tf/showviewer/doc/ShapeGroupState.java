package com.tf.showviewer.doc;

import com.tf.drawing.GroupShape;
import java.util.List;

/** What a page remembers of its ungrouped groups (each still lists its former members), so they can be regrouped. */
public class ShapeGroupState {
	private final List<GroupShape> groups;

	public ShapeGroupState(List<GroupShape> groups) {
		this.groups = List.copyOf(groups);
	}

	/** The remembered groups, oldest first. */
	public List<GroupShape> getGroups() {
		return groups;
	}
}
