/*
 * fillMaster and fillLayout append placeholders through add, which places each box and sets its
 * text type. newSlide gives a new slide one empty placeholder for each placeholder of the layout,
 * linked back to it. shape builds every placeholder: it attaches a text box for the page's
 * presentation and appends the shape to the page's shape list, so filling a page twice leaves
 * duplicate placeholders.
 */
package com.tf.showviewer.doc;

import com.tf.drawing.AutoShape;
import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillSource;
import com.tf.drawing.Placeholder;
import com.tf.drawing.SchemeColor;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.filter.xml.type.LayoutType;
import com.tf.showviewer.filter.xml.type.SlideLayoutType;
import com.tf.showviewer.text.TextUtil;
import com.tf.showviewer.util.ShowUtil;

/**
 * Builds the placeholders of a new presentation's master, layouts and first slide (720 x 540 points; boxes in points, stored in
 * twips); their texts use the presentation's styles.
 */
final class DefaultPages {
	// placeholder types (see PlaceholderUtil)
	private static final int TITLE = 1, BODY = 2, DATE = 3, SLIDE_NUMBER = 4, FOOTER = 5, CENTER_TITLE = 7, SUBTITLE = 8,
			TABLE = 11, CLIPART = 12;
	/**
	 * Left, top, width and height in points; LEFT_BOX and RIGHT_BOX split the body's 648 width
	 * into two 318 columns, leaving a 12 point gap (354 to 366).
	 */
	private static final int[] TITLE_BOX = { 36, 22, 648, 90 }, BODY_BOX = { 36, 126, 648, 356 }, LEFT_BOX = { 36, 126, 318, 356 },
			RIGHT_BOX = { 366, 126, 318, 356 };

	private DefaultPages() {
	}

	static void fillMaster(SlideMaster m) {
		// The master's background is a full fill in the scheme colour bg1, with the master as its
		// container.
		FillSource bg = new FillSource(true);
		bg.setColor(DrawingColor.scheme(SchemeColor.bg1));
		DrawingShape back = new AutoShape(1);
		back.setFillFormat(bg);
		back.setContainer(m);
		m.setBackground(back);
		add(m, TITLE, 0, TITLE_BOX, "Click to edit Master title style");
		add(m, BODY, 1, BODY_BOX, "Click to edit Master text styles\nSecond level\nThird level\nFourth level\nFifth level");
		// Date, footer and slide number share one row at 492; the footer is centred, since 246 +
		// 228 / 2 = 360, half the 720 width.
		add(m, DATE, 2, new int[] { 36, 492, 168, 37 }, "");
		add(m, FOOTER, 3, new int[] { 246, 492, 228, 37 }, "");
		add(m, SLIDE_NUMBER, 4, new int[] { 516, 492, 168, 37 }, "");
	}

	static void fillLayout(SlideLayout l) {
		SlideLayoutType t = l.getLayoutType();
		// A blank layout gets no placeholders; the title layout returns early with its own centred
		// title and subtitle.
		if (t == LayoutType.BLANK)
			return;
		if (t == LayoutType.TITLE) {
			add(l, CENTER_TITLE, 0, new int[] { 54, 168, 612, 116 }, "Click to edit Master title style");
			add(l, SUBTITLE, 1, new int[] { 108, 306, 504, 138 }, "Click to edit Master subtitle style");
			return;
		}
		// Every other type starts with the standard title; a type not matched below keeps only
		// that title.
		add(l, TITLE, 0, TITLE_BOX, "Click to edit Master title style");
		if (t == LayoutType.TEXT)
			add(l, BODY, 1, BODY_BOX, "Click to edit Master text styles");
		else if (t == LayoutType.TWO_COLUMN_TEXT) {
			add(l, BODY, 1, LEFT_BOX, "Click to edit Master text styles");
			add(l, BODY, 2, RIGHT_BOX, "Click to edit Master text styles");
		} else if (t == LayoutType.TEXT_AND_CLIPART) {
			add(l, BODY, 1, LEFT_BOX, "Click to edit Master text styles");
			add(l, CLIPART, 2, RIGHT_BOX, "");
		} else if (t == LayoutType.CLIPART_AND_TEXT) {
			add(l, CLIPART, 1, LEFT_BOX, "");
			add(l, BODY, 2, RIGHT_BOX, "Click to edit Master text styles");
		} else if (t == LayoutType.TABLE)
			add(l, TABLE, 1, BODY_BOX, "");
	}

	/** A slide on the layout with an empty placeholder for each of the layout's, linked to it. */
	static Slide newSlide(SlideLayout layout) {
		Slide s = new Slide();
		// The document is set before any placeholder is made, because shape builds each text box
		// from the page's presentation.
		s.setDocument(layout.getShowDocument());
		s.setLayout(layout);
		// Only placeholders are mirrored; the layout's other shapes stay on the layout.
		for (DrawingShape master : layout.getShapeList()) {
			if (master.getPlaceholder() == null)
				continue;
			DrawingShape shape = shape(s, master.getPlaceholder().getType(), master.getPlaceholder().getIndex(), "");
			shape.setMasterShape(master);
		}
		return s;
	}

	private static void add(Slide page, int type, int index, int[] b, String text) {
		DrawingShape shape = shape(page, type, index, text);
		// Points become twips at 20 each, e.g. BODY_BOX's top 126 becomes 2520.
		shape.setBounds(new BoundsRectangle(b[0] * 20, b[1] * 20, b[2] * 20, b[3] * 20));
		// a title's or body's text is saved without the list style of other text (which would make it 18 pt when reopened)
		TextUtil.getTextBody(shape).setTextType(type == TITLE || type == CENTER_TITLE ? 0 : type == BODY || type == SUBTITLE ? 1 : 4);
	}

	private static DrawingShape shape(Slide page, int type, int index, String text) {
		DrawingShape shape = new AutoShape(1);
		shape.setPlaceholder(new Placeholder(type, index));
		ShowClientTextbox tb = new ShowClientTextbox(ShowUtil.createTextDocument(page.getShowDocument(), true));
		tb.setContent(text);
		shape.setClientTextbox(tb);
		shape.setContainer(page);
		page.getShapeList().add(shape);
		return shape;
	}
}
