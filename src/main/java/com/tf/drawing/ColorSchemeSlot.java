package com.tf.drawing;

/** The editable slots of a colour scheme, in the order the scheme editor lists them. */
public enum ColorSchemeSlot {
	dk1, lt1, dk2, lt2, accent1, accent2, accent3, accent4, accent5, accent6, hlink, folHlink;

	public static String[] getIds() {
		ColorSchemeSlot[] v = values();
		String[] ids = new String[v.length];
		for (int i = 0; i < v.length; i++)
			ids[i] = v[i].name();
		return ids;
	}

	public static ColorSchemeSlot get(String id) {
		return valueOf(id);
	}

	public SchemeColor getSchemeColor() {
		return SchemeColor.valueOf(name());
	}
}
