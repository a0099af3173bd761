package com.tf.showviewer.filter.slidetiming.type;

import java.util.Arrays;
import java.util.List;

/** The Exit effects offered by "More Effects". */
public final class ExitEffect {
	private ExitEffect() {
	}

	public static List<EffectPreset> getDefaultEffects() {
		return Arrays.asList(ExitGroup.values());
	}
}
