package com.tf.showviewer.doc;

import com.tf.showviewer.filter.xml.type.LayoutType;
import com.tf.showviewer.filter.xml.type.SlideLayoutType;

/** A slide layout of a master: placeholders and a layout type the slides based on it follow. */
public class SlideLayout extends ShapeDefinition implements LayoutDocument, LayoutPage, Section, StyledPart, SlideState {
	private SlideMaster master;
	public SlideLayout() {
	}

	public SlideLayout(SlideMaster master, SlideLayoutType type) {
		this.master = master;
		layoutType = type;
		name = type.getValue();
	}

	public boolean isLayout() {
		return true;
	}

	public SlideMaster getMaster() {
		return master;
	}

	public void setMaster(SlideMaster master) {
		this.master = master;
	}

	public SlideLayoutType getLayoutType() {
		return layoutType == null ? LayoutType.DEFAULT : layoutType;
	}

	/** As a state: makes the page follow this layout. */
	public void applyTo(ShowDocument2 page) {
		page.setLayout(this);
	}

	/** The layout itself as its description (name, type). */
	public SlideLayout getLayoutInfo() {
		return this;
	}

	public int getLayoutId() {
		return slideId;
	}

	/** Prints the level text styles of this layout's master (a debugging aid). */
	public void dumpStyles() {
		if (getMaster() != null)
			getMaster().dumpStyles();
	}

	/** The position of this layout in its document's layout list. */
	public int getLayoutIndex() {
		return document == null ? -1 : document.getLayouts().indexOf(this);
	}

	protected Slide newInstance() {
		SlideLayout l = new SlideLayout();
		l.master = master;
		l.layoutType = layoutType;
		return l;
	}

	public SlideLayout copy() {
		return (SlideLayout) super.copy();
	}
}
