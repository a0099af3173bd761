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

	/** A master is the main (object) master of its design when designs are matched; only layouts are custom (DEFAULT). */
	public SlideLayoutType getLayoutType() {
		return com.tf.showviewer.filter.xml.type.LayoutType.OBJECT;
	}

	/** Copies the master with copies of its layouts (new ids), which the document takes in with it. */
	public SlideMaster copy() {
		SlideMaster m = (SlideMaster) super.copy();
		for (SlideLayout l : layouts) {
			SlideLayout c = l.copy();
			c.setMaster(m);
			c.setId(0);
			m.layouts.add(c);
		}
		return m;
	}
}
