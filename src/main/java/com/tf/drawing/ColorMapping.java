package com.tf.drawing;

import java.util.EnumMap;

/** The clrMap of a master or slide: bg1/tx1/bg2/tx2 (and optionally others) onto palette slots. */
public class ColorMapping implements ColorTheme, Cloneable {
	private EnumMap<SchemeColor, SchemeColor> map = new EnumMap<>(SchemeColor.class);

	/** The default mapping: bg1=lt1, tx1=dk1, bg2=lt2, tx2=dk2, the rest to themselves. */
	public ColorMapping() {
		map.put(SchemeColor.bg1, SchemeColor.lt1);
		map.put(SchemeColor.tx1, SchemeColor.dk1);
		map.put(SchemeColor.bg2, SchemeColor.lt2);
		map.put(SchemeColor.tx2, SchemeColor.dk2);
	}

	public SchemeColor getMapping(SchemeColor color) {
		SchemeColor c = map.get(color);
		return c == null ? color : c;
	}

	public void setMapping(SchemeColor color, SchemeColor target) {
		map.put(color, target);
	}

	public SchemeColor mapColor(SchemeColor color) {
		return getMapping(color);
	}

	public ColorMapping copy() {
		ColorMapping c = new ColorMapping();
		c.map = new EnumMap<>(map);
		return c;
	}

	public boolean equals(Object o) {
		return o instanceof ColorMapping && ((ColorMapping) o).map.equals(map);
	}

	public int hashCode() {
		return map.hashCode();
	}
}
