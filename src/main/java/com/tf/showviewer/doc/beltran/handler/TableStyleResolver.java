package com.tf.showviewer.doc.beltran.handler;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableStyleID;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleId;
import com.tf.showviewer.doc.beltran.style.template.DefaultTableStyle;
import java.util.HashMap;
import java.util.Map;

/** Gives the definition of a table's style (tables with a document's own style use the default). */
public class TableStyleResolver {
	private static final Map<TableStyleId, DefaultTableStyle> CACHE = new HashMap<>();

	private TableStyleResolver() {
	}

	public static DefaultTableStyle getTableStyle(Beltran table) {
		TableStyleID id = table.getTableProperties().getTableStyleId();
		return getTableStyle(id == null || id.getTableStyleID() == null ? TableStyleId.DEFAULT : id.getTableStyleID());
	}

	/** The definition of a built-in style; the Themed styles are their TableStyle_Theme classes. */
	public static synchronized DefaultTableStyle getTableStyle(TableStyleId id) {
		return CACHE.computeIfAbsent(id, k -> {
			String n = k.getName();
			if (n.startsWith("Themed Style ")) {
				try {
					return (DefaultTableStyle) Class.forName(DefaultTableStyle.class.getPackage().getName() + ".theme.TableStyle_Theme"
							+ n.charAt(13) + "_Accent" + n.charAt(n.length() - 1)).getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
			return new DefaultTableStyle(k);
		});
	}
}
