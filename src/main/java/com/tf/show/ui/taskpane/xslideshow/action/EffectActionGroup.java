package com.tf.show.ui.taskpane.xslideshow.action;

import com.tf.show.ui.taskpane.xslideshow.SlideTimingModel;
import com.tf.showviewer.filter.slidetiming.type.EffectCategory;
import com.tf.showviewer.filter.slidetiming.type.EffectPreset;
import com.tf.showviewer.filter.slidetiming.type.EmphasisEffect;
import com.tf.showviewer.filter.slidetiming.type.EntranceEffect;
import com.tf.showviewer.filter.slidetiming.type.ExitEffect;
import com.tf.showviewer.filter.slidetiming.type.MotionPathEffect;

import java.util.ArrayList;
import java.util.List;

/** The effects of one menu of the Add Effect button: the first presets of its category, plus those picked in More Effects. */
public class EffectActionGroup {
	private static final int MENU_SIZE = 6;
	private final SlideTimingModel model;
	private final List<EffectPreset> presets;

	public EffectActionGroup(SlideTimingModel model, EffectCategory category) {
		this.model = model;
		List<EffectPreset> all = category == EffectCategory.Entrance ? EntranceEffect.getDefaultEffects()
				: category == EffectCategory.Emphasis ? EmphasisEffect.getDefaultEffects()
				: category == EffectCategory.Exit ? ExitEffect.getDefaultEffects() : MotionPathEffect.getDefaultEffects();
		presets = new ArrayList<>(all.subList(0, Math.min(MENU_SIZE, all.size())));
	}

	/** One action per preset of the menu. */
	public List<EffectAction> getActions() {
		List<EffectAction> list = new ArrayList<>();
		for (EffectPreset p : presets)
			list.add(new EffectAction(model, p));
		return list;
	}

	/** The presets of the menu (More Effects adds the picked one). */
	public List<EffectPreset> getPresets() {
		return presets;
	}
}
