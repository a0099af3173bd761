/*
 * Names the five effect classes and converts between each one and the presetClass string of p:cTn.
 */
package com.tf.showviewer.filter.slidetiming.type;

/** The class of an effect, with its p:cTn presetClass value. */
public enum EffectClass {
	Entrance("entr"), Exit("exit"), Emphasis("emph"), Motion_Path("path"), MediaCall("mediacall");

	private final String presetClass;

	EffectClass(String presetClass) {
		this.presetClass = presetClass;
	}

	public String getPresetClass() {
		return presetClass;
	}

	/**
	 * Scans the values in order and returns null for an unknown string or for null, since
	 * equals(null) is false.
	 */
	public static EffectClass fromPresetClass(String s) {
		for (EffectClass c : values())
			if (c.presetClass.equals(s))
				return c;
		return null;
	}
}
