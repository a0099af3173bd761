package com.tf.showviewer.filter.slidetiming.type;

import java.util.Arrays;
import java.util.List;

/** The Entrance effects offered by "More Effects". */
public final class EntranceEffect {
	private EntranceEffect() {
	}

	public static List<EffectPreset> getDefaultEffects() {
		return Arrays.asList(EntranceGroup.values());
	}
}
