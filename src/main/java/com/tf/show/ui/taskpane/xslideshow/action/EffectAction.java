package com.tf.show.ui.taskpane.xslideshow.action;

import com.tf.common.swing.ImageLoader;
import com.tf.show.ui.taskpane.xslideshow.EffectEventType;
import com.tf.show.ui.taskpane.xslideshow.PopupFactory2;
import com.tf.show.ui.taskpane.xslideshow.SlideTimingModel;
import com.tf.showviewer.filter.slidetiming.SlideEffect;
import com.tf.showviewer.filter.slidetiming.type.EffectClass;
import com.tf.showviewer.filter.slidetiming.type.EffectPreset;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Adds an effect of one preset to the selected shapes (or puts it on the selected effects). */
public class EffectAction extends AbstractAction {
	private static final String[] ICONS = {"entrance", "exit", "emphasis", "motion_paths", "entrance"};
	private final SlideTimingModel model;
	private final EffectPreset preset;

	public EffectAction(SlideTimingModel model, EffectPreset preset) {
		super(preset.name().replace('_', ' '), icon(preset.getEffectClass()));
		this.model = model;
		this.preset = preset;
	}

	/** The icon of an effect class. */
	public static Icon icon(EffectClass c) {
		return ImageLoader.getIcon(PopupFactory2.IMAGE_PATH_PREFIX + PopupFactory2.EFFECT_LIST_PATH + ICONS[c.ordinal()] + ".png", EffectAction.class);
	}

	public String getDisplayName() {
		return (String) getValue(NAME);
	}

	/** Null: the menu item grays its icon itself. */
	public Icon getDisabledIcon() {
		return null;
	}

	public void actionPerformed(ActionEvent e) {
		EffectEventType type = preset.getEffectClass() == EffectClass.Motion_Path ? EffectEventType.Add_Motion_Path : EffectEventType.Add_Effect;
		model.fireEvent(this, type, new SlideEffect(preset), null);
	}
}
