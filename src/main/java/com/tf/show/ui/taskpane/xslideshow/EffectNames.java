package com.tf.show.ui.taskpane.xslideshow;

import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.showviewer.filter.slidetiming.SlideEffect;
import com.tf.showviewer.filter.slidetiming.type.EffectPreset;

/** Display names of effects and of the property each preset lets the user change. */
public final class EffectNames {
	private EffectNames() {
	}

	/** The name of the effect's preset, e.g. "Fly In", or its class for effects of no known preset. */
	public static String getName(SlideEffect effect) {
		return (effect.getPreset() == null ? effect.getEffectClass().name() : effect.getPreset().name()).replace('_', ' ');
	}

	/** The label of the preset's property, e.g. "Direction", or null when it has none (or for null). */
	public static String getName(EffectPreset preset) {
		if (preset == null)
			return null;
		String key;
		switch (preset.getPropertyType()) {
		case Direction: key = "DIRECTION"; break;
		case Color: key = "COLOR"; break;
		case Spoke: key = "SPOKES"; break;
		case Zoom: key = "SIZE"; break;
		case Rotation_Degrees_60: case Rotation_Degrees_90: key = "AMOUNT"; break;
		case FontName: key = "FONT"; break;
		case Font_Style: key = "FONTSTYLE"; break;
		default: return null;
		}
		String s = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_" + key);
		return s.endsWith(":") ? s.substring(0, s.length() - 1) : s;
	}
}
