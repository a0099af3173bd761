package com.tf.showviewer.doc.beltran.style.factory;

import com.tf.showviewer.doc.beltran.handler.TableStyleResolver;
import com.tf.showviewer.doc.beltran.style.template.TemporaryTableStyle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The table styles of a document by GUID: built-in ones it uses (definitions are DefaultTableStyle)
 * and its own (TemporaryTableStyle, as read from its table style part), plus its default style.
 */
public class TableStyleFactory {
	protected final Map<String, Object> styles = new LinkedHashMap<>();
	private TableStyle defaultStyle = TableStyleId.DEFAULT;

	/** The definition of a style for the tables of a section (slide node or section): built-in styles only, else null. */
	public static Object create(ClassLoader loader, TableStyleKey key, Object section) {
		TableStyleId id = key == null ? null : key instanceof TableStyleId ? (TableStyleId) key : TableStyleId.forId(key.getId());
		return id == null ? null : TableStyleResolver.getTableStyle(id);
	}

	public TableStyle getDefaultStyle() {
		return defaultStyle;
	}

	public void setDefaultStyle(TableStyle style) {
		defaultStyle = style;
	}

	/** Adds a style definition under its GUID (with or without braces). */
	public void addStyle(String id, Object definition) {
		styles.put(strip(id), definition);
	}

	public Object getStyle(String id) {
		return styles.get(strip(id));
	}

	/** The built-in styles to write: the default one and those the document uses. */
	public Iterator<TableStyleEntry> externalStyles() {
		List<TableStyleEntry> l = new ArrayList<>();
		l.add(defaultStyle);
		for (String id : styles.keySet()) {
			TableStyleId t = TableStyleId.forId(id);
			if (t instanceof TableStyle && !l.contains(t))
				l.add((TableStyle) t);
		}
		return l.iterator();
	}

	/** The GUIDs of the document's own styles. */
	public Iterator<String> styleIds() {
		List<String> l = new ArrayList<>();
		for (Map.Entry<String, Object> e : styles.entrySet())
			if (e.getValue() instanceof TemporaryTableStyle && TableStyleId.forId(e.getKey()) == null)
				l.add(e.getKey());
		return l.iterator();
	}

	static String strip(String id) {
		return id.replace("{", "").replace("}", "");
	}
}
