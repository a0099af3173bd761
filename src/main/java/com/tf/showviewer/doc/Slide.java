package com.tf.showviewer.doc;

import com.tf.drawing.ColorMapping;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.Placeholder;
import com.tf.showviewer.filter.xml.type.LayoutType;
import com.tf.showviewer.filter.xml.type.SlideLayoutType;
import com.tf.showviewer.text.LevelStyle;
import com.tf.showviewer.text.PlaceholderType;
import com.tf.showviewer.text.TextStyles;
import com.tf.showviewer.text.TextTransferData;
import java.awt.Dimension;

/** A slide; layouts and masters are slides too. A slide is based on a layout, which belongs to a master. */
public class Slide extends ShowDocument2 implements SlideInfo {
	protected SlideLayoutType layoutType;
	private boolean preserved;
	protected LevelStyle defaultLevelStyle;
	private ShowDocument2 notesPage;
	private boolean showBackground = true;

	public boolean isSlide() {
		return !isMaster() && !isLayout();
	}

	/** The master this page is based on. */
	public SlideMaster getMaster() {
		return layout == null ? null : layout.getMaster();
	}

	/** The text of the title placeholder, or "" when there is none. */
	public String getTitle() {
		for (DrawingShape s : shapes) {
			Placeholder p = s.getPlaceholder();
			if (p != null && (p.getType() == 1 || p.getType() == 7) && s.getClientTextbox() != null)
				return s.getClientTextbox().getContent();
		}
		return "";
	}

	/** The master's text style of a placeholder kind and outline level; null without a master. */
	public TextStyles getTextStyles(PlaceholderType type, int level) {
		SlideMaster m = getMaster();
		return m == null ? null : m.getTextStyles(type, level);
	}

	/** The colour mapping in effect: the page's override, else its master's. */
	public ColorMapping getColorMapping() {
		SlideMaster m = getMaster();
		return colorMapOverride != null || m == null ? colorMapOverride : m.getColorMapping();
	}

	/** The notes page of this slide; its note text is the slide's. */
	public ShowDocument2 getNotesPage() {
		if (notesPage == null) {
			notesPage = new ShowDocument2();
			notesPage.setDocument(document);
			notesPage.noteModel = getNoteModel();
		}
		return notesPage;
	}

	boolean hasNotesPage(ShowDocument2 page) {
		return notesPage == page;
	}

	public Dimension getSize() {
		return getSlideSize();
	}

	/** The layout type of this page: its own if set, else its layout's. */
	public SlideLayoutType getLayoutType() {
		return layoutType != null ? layoutType : layout != null ? layout.getLayoutType() : LayoutType.DEFAULT;
	}

	public void setLayoutType(SlideLayoutType type) {
		layoutType = type;
	}

	/** The name of the layout this page is (or is based on). */
	public String getLayoutName() {
		return isLayout() || layout == null ? name : layout.getName();
	}

	/** The level style new text on pages based on this one starts from, or null. */
	public LevelStyle getDefaultLevelStyle() {
		return defaultLevelStyle;
	}

	public void setDefaultLevelStyle(LevelStyle style) {
		defaultLevelStyle = style;
	}

	/** A preserved page (master) stays in the document when no slide uses it. */
	public boolean isPreserved() {
		return preserved;
	}

	public void setPreserved(boolean preserved) {
		this.preserved = preserved;
	}

	/** A copy of this page with copies of its shapes, not yet in a document. */
	public Slide copy() {
		Slide s = newInstance();
		copyTo(s);
		return s;
	}

	protected Slide newInstance() {
		return new Slide();
	}

	protected void copyTo(Slide s) {
		s.document = document;
		s.name = name;
		s.hidden = hidden;
		s.themeKey = themeKey;
		s.colorMapOverride = colorMapOverride == null ? null : colorMapOverride.copy();
		s.transition = transition;
		s.layout = layout;
		s.background = background == null ? null : background.copy();
		s.showMasterShapes = showMasterShapes;
		s.template = template;
		s.layoutType = layoutType;
		s.preserved = preserved;
		s.showBackground = showBackground;
		s.originalUri = originalUri;
		for (int i = 0; i < shapes.size(); i++)
			s.addShape(shapes.get(i).copy());
		s.setNoteText(getNoteText());
	}
	/** The page whose colour mapping is in effect here (see getColorMapping). */
	public Slide getColorMapInfo() {
		return this;
	}

	/** False makes the page show its master's background instead of its own. */
	public void setShowBackground(boolean show) {
		showBackground = show;
	}

	public boolean hasMasterBackground() {
		return !showBackground || super.hasMasterBackground();
	}

	/** The text of a placeholder: 0 the title, n the n-th other text placeholder; null when missing. */
	public TextTransferData getShapeText(int index) {
		int n = 0;
		for (DrawingShape s : shapes) {
			Placeholder p = s.getPlaceholder();
			if (p == null || !(s.getTextModel() instanceof TextTransferData))
				continue;
			boolean title = p.getType() == 1 || p.getType() == 7;
			if (index == 0 ? title : !title && ++n == index)
				return (TextTransferData) s.getTextModel();
		}
		return null;
	}

	/** Lays out the shapes' texts again after their styles changed. */
	public void refreshStyles() {
		for (DrawingShape s : shapes)
			if (s.getTextModel() instanceof TextTransferData)
				((TextTransferData) s.getTextModel()).refresh();
	}
}
