package com.tf.showviewer.filter.slidetiming.type;

/** The effect menus of the custom animation pane, with the class of their effects. */
public enum EffectCategory {
	Entrance(EffectClass.Entrance), Emphasis(EffectClass.Emphasis), Exit(EffectClass.Exit), MotionPaths(EffectClass.Motion_Path);

	private final EffectClass effectClass;

	EffectCategory(EffectClass effectClass) {
		this.effectClass = effectClass;
	}

	public EffectClass getEffectClass() {
		return effectClass;
	}
}
