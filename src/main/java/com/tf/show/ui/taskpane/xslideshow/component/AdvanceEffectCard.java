/*
 * Offers integer choices picked by the property type and turns a chosen integer back into an
 * option and an amount. A spin keeps its direction as the Clockwise or CounterClockwise option and
 * its size as the value.
 */
package com.tf.show.ui.taskpane.xslideshow.component;

import com.tf.show.ui.taskpane.xslideshow.EffectOptionsPanel;
import com.tf.showviewer.filter.slidetiming.SlideEffect;
import com.tf.showviewer.filter.slidetiming.type.OptionType;
import com.tf.showviewer.filter.slidetiming.type.PropertyType;

/** The card of numeric properties: spokes of a wheel, size of a grow/shrink, amount and direction of a spin. */
public class AdvanceEffectCard extends DefaultEffectCard {
	public AdvanceEffectCard(EffectOptionsPanel owner) {
		super(owner);
	}

	protected Object[] choices(SlideEffect effect) {
		// Every type other than Spoke and Zoom, that is the rotations, gets signed degrees.
		switch (type) {
		case Spoke: return new Integer[] {1, 2, 3, 4, 8};
		case Zoom: return new Integer[] {25, 50, 150, 200, 400};
		default: return new Integer[] {90, 180, 360, 720, -90, -180, -360, -720};
		}
	}

	/** Spokes or percent; a spin in degrees, negative counter-clockwise. */
	protected Object valueOf(SlideEffect effect) {
		// A counter-clockwise spin of 180 yields -180, so it matches a choice in the combo.
		return effect.getOption() == OptionType.CounterClockwise ? -effect.getIntValue() : effect.getIntValue();
	}

	protected void apply(Object value) {
		int v = (Integer) value;
		boolean spin = type == PropertyType.Rotation_Degrees_60 || type == PropertyType.Rotation_Degrees_90;
		// -360 becomes CounterClockwise with 360; Spoke and Zoom pass no option, only the number.
		owner.applyEffectTransition(spin ? v < 0 ? OptionType.CounterClockwise : OptionType.Clockwise : null, null, Math.abs(v));
	}

	protected String label(Object value) {
		int v = (Integer) value;
		// For example, 50 shows as "50%" and -90 as "90°" followed by the spaced label of
		// CounterClockwise.
		return type == PropertyType.Spoke ? String.valueOf(v) : type == PropertyType.Zoom ? v + "%"
				: Math.abs(v) + "\u00b0 " + super.label(v < 0 ? OptionType.CounterClockwise : OptionType.Clockwise);
	}
}
