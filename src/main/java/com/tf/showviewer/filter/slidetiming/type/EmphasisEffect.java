package com.tf.showviewer.filter.slidetiming.type;

import java.util.Arrays;
import java.util.List;

/** The Emphasis effects offered by "More Effects". */
public final class EmphasisEffect {
	private EmphasisEffect() {
	}

	public static List<EffectPreset> getDefaultEffects() {
		return Arrays.asList(EmphasisGroup.values());
	}
}
