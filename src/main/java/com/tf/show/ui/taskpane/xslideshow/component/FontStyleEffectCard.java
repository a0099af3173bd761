package com.tf.show.ui.taskpane.xslideshow.component;

import com.tf.show.ui.taskpane.xslideshow.EffectOptionsPanel;
import com.tf.showviewer.filter.slidetiming.SlideEffect;
import com.tf.showviewer.filter.slidetiming.type.OptionType;

/** The font style card of Change Font Style: bold, italic or underline. */
public class FontStyleEffectCard extends DefaultEffectCard {
	public FontStyleEffectCard(EffectOptionsPanel owner) {
		super(owner);
	}

	protected Object[] choices(SlideEffect effect) {
		return new OptionType[] {OptionType.Bold, OptionType.Italic, OptionType.Underline};
	}
}
