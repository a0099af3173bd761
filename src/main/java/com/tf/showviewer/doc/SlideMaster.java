package com.tf.showviewer.doc;

import com.tf.showviewer.filter.xml.type.SlideLayoutType;
import java.util.ArrayList;

/** A slide master with its layouts. */
public class SlideMaster extends MasterSlide implements LayoutPage {
	private final ArrayList<SlideLayout> layouts = new ArrayList<>();

	public ArrayList<SlideLayout> getLayouts() {
		return layouts;
	}

	/** The first layout of the given type, or null. */
	public SlideLayout getLayout(SlideLayoutType type) {
		for (SlideLayout l : layouts)
			if (l.getLayoutType() == type)
				return l;
		return null;
	}

	protected Slide newInstance() {
		return new SlideMaster();
	}

	/** Copies the master alone; its layouts are copied by the caller that adds them. */
	public SlideMaster copy() {
		return (SlideMaster) super.copy();
	}
}
