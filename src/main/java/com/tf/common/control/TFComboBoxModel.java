package com.tf.common.control;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/** Combo box model over a list that subclasses fill in loadItems (run lazily if not run yet). */
public abstract class TFComboBoxModel extends AbstractListModel implements ComboBoxModel {

	protected List items = new ArrayList();
	protected boolean loaded;
	private Object selected;

	/** Fills items and sets loaded. */
	protected abstract void loadItems();

	public int getSize() {
		if (!loaded) {
			loadItems();
		}
		return items.size();
	}

	public Object getElementAt(int index) {
		return index >= 0 && index < getSize() ? items.get(index) : null;
	}

	public void setSelectedItem(Object item) {
		if (item == null ? selected != null : !item.equals(selected)) {
			selected = item;
			fireContentsChanged(this, -1, -1);
		}
	}

	public Object getSelectedItem() {
		return selected;
	}
}
