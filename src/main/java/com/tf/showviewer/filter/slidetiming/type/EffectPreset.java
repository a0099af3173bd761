package com.tf.showviewer.filter.slidetiming.type;

/** A preset effect of one of the effect groups: its presetID, class, changeable property and what it animates. */
public interface EffectPreset {
	/** The presetID written in p:cTn. */
	int getValue();

	EffectClass getEffectClass();

	PropertyType getPropertyType();

	/** The filter of an entrance or exit (e.g. "wipe(down)", "fly(up)"; null for appear/disappear), the attribute of an emphasis or the path of a motion. */
	String getFilter();

	String name();
}
