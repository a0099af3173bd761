package com.tf.showviewer.doc.beltran.style.factory;

/** A document's table styles as the editor uses them: registering styles of new tables, gridlines. */
public class TableStyleManager extends TableStyleFactory {
	private boolean gridlinesVisible = true;

	public TableStyleKey getDefaultStyleId() {
		return getDefaultStyle();
	}

	/** Records that the document uses the style; a null definition keeps the one already known. */
	public void registerStyle(TableStyleKey key, Object definition) {
		if (key == null)
			return;
		if (definition != null || !contains(key))
			addStyle(key.getId(), definition != null ? definition : create(null, key, null));
	}

	public void addStyle(TableStyleId id, Object definition) {
		registerStyle(id, definition);
	}

	public boolean contains(TableStyleKey key) {
		return key != null && styles.containsKey(strip(key.getId()));
	}

	/** Whether tables without borders show light gridlines while editing. */
	public boolean isGridlinesVisible() {
		return gridlinesVisible;
	}

	public void setGridlinesVisible(boolean visible) {
		gridlinesVisible = visible;
	}
}
