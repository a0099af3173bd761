/*
 * Offers the installed font families as the choices of a font-change effect card. The current
 * value is read from the effect, and a chosen value is passed to the owning options panel as the
 * FontName option.
 */
package com.tf.show.ui.taskpane.xslideshow.component;

import com.tf.show.ui.taskpane.xslideshow.EffectOptionsPanel;
import com.tf.showviewer.filter.slidetiming.SlideEffect;
import com.tf.showviewer.filter.slidetiming.type.OptionType;

import java.awt.GraphicsEnvironment;

/** The font card of Change Font: the installed font families. */
public class FontNameEffectCard extends DefaultEffectCard {
	public FontNameEffectCard(EffectOptionsPanel owner) {
		super(owner);
	}

	protected Object[] choices(SlideEffect effect) {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	}

	protected Object valueOf(SlideEffect effect) {
		return effect.getValue();
	}

	protected void apply(Object value) {
		owner.applyEffectValue(OptionType.FontName, value);
	}

	/**
	 * The choices are String family names from getAvailableFontFamilyNames, so the cast holds for
	 * them.
	 */
	protected String label(Object value) {
		return (String) value;
	}
}
