package com.tf.showviewer.filter.slidetiming.type;

import java.util.Arrays;
import java.util.List;

/** The MotionPath effects offered by "More Effects". */
public final class MotionPathEffect {
	private MotionPathEffect() {
	}

	public static List<EffectPreset> getDefaultEffects() {
		return Arrays.asList(MotionPathGroup.values());
	}
}
