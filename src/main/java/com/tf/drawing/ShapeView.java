package com.tf.drawing;

import com.tf.drawing.ui.StyleListProvider;
import com.tf.showviewer.doc.beltran.simpletype.STPresetLineDashVal;
import com.tf.showviewer.text.TextDocumentView;
import com.tf.showviewer.text.TextTransferData;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

/** The view of one shape: its outline in view pixels, painting (fill, line, picture, text) and hit testing. */
public class ShapeView extends DrawingView implements DrawingItem {
	protected ShapeTextView textView;

	public ShapeView(SelectionContext ctx, DrawingBounds bounds) {
		super(ctx, bounds);
	}

	public Rectangle getBounds() {
		return getViewBounds();
	}

	public ShapeProperties getShapeProperties() {
		return model;
	}

	public DrawingElement getText() {
		return getTextBlock();
	}

	public DrawingElement getTextBlock() {
		return element != null ? element : model;
	}

	/**
	 * The text pane that lays out and draws the shape's styled text (null for a shape without styled text): made on first
	 * use and kept with the text (as a property of its document), which it follows through its document listener, so every
	 * view of the shape (the slide, its thumbnail, printed and exported images) draws through the one pane.
	 */
	public ShapeTextView getTextView() {
		if (textView != null || model == null || model.getClientTextbox() == null || !(model.getClientTextbox().getTextModel() instanceof TextTransferData doc))
			return textView;
		if (doc.getProperty(ShapeTextView.class) == null) {
			TextDocumentView pane = new TextDocumentView(doc);
			pane.setEditable(false);
			pane.setOpaque(false);
			pane.setDoubleBuffered(false);
			doc.putProperty(ShapeTextView.class, pane);
		}
		return (ShapeTextView) doc.getProperty(ShapeTextView.class);
	}

	public void setTextView(ShapeTextView v) {
		textView = v;
	}

	/** Makes the given element (a text block or cell selection) the one being edited. */
	public void setActiveText(Object text) {
		element = text instanceof DrawingElement ? (DrawingElement) text : null;
	}

	/** Rotation and flips of the shape about its centre, in view space. */
	public AffineTransform getTransform() {
		Rectangle r = getViewBounds();
		AffineTransform t = new AffineTransform();
		t.rotate(Math.toRadians(model.getRotation()), r.getCenterX(), r.getCenterY());
		if (model.isFlipHorizontal() || model.isFlipVertical()) {
			t.translate(r.getCenterX(), r.getCenterY());
			t.scale(model.isFlipHorizontal() ? -1 : 1, model.isFlipVertical() ? -1 : 1);
			t.translate(-r.getCenterX(), -r.getCenterY());
		}
		return t;
	}

	/** The outline of the shape without shadow. */
	public Shape getBaseShape() {
		return getTransform().createTransformedShape(model.getRenderer().getOutline(model, getViewBounds()));
	}

	/** The shadow outline, or an empty rectangle when the shape has no shadow. */
	public Shape getShadowShape() {
		ShadowFormat sf = model.getShadowFormat();
		if (sf == null && !model.getShadow())
			return new Rectangle();
		double dx = sf == null ? 2 : sf.getOffsetX() / 12700 * 20 * drawingBounds.getScale(), dy = sf == null ? 2 : sf.getOffsetY() / 12700 * 20 * drawingBounds.getScale();
		return AffineTransform.getTranslateInstance(dx, dy).createTransformedShape(getBaseShape());
	}

	/** The view point of the rotation handle: this many pixels above the top middle handle, turned with the shape. */
	public java.awt.geom.Point2D getRotationHandle() {
		Rectangle r = getViewBounds();
		return getTransform().transform(new java.awt.geom.Point2D.Double(r.getCenterX(), r.y - 20), null);
	}

	/** -1 outside; on a selected shape 0..7 its resize handles (clockwise from top left), 8 its rotation handle; 18 in the text of a text shape, else 9 (move). */
	public int getHitArea(int x, int y) {
		Rectangle r = getViewBounds();
		for (int i = 0; model.isSelected() && i < 9; i++) {
			int[] hx = { 0, 1, 2, 2, 2, 1, 0, 0 }, hy = { 0, 0, 0, 1, 2, 2, 2, 1 };
			java.awt.geom.Point2D p = i == 8 ? getRotationHandle()
					: getTransform().transform(new java.awt.geom.Point2D.Double(r.x + r.width * hx[i] / 2.0, r.y + r.height * hy[i] / 2.0), null);
			if (Math.abs(x - p.getX()) <= 4 && Math.abs(y - p.getY()) <= 4)
				return i;
		}
		Shape s = getBaseShape();
		if (!new BasicStroke(6).createStrokedShape(s).contains(x, y) && !s.contains(x, y))
			return -1;
		return model.getClientTextbox() != null && s.contains(x, y) ? 18 : 9;
	}

	public void paint(Graphics g0) {
		if (model == null)
			return;
		if (model instanceof GroupShape) {
			for (DrawingShape child : ((GroupShape) model).getChildren())
				drawingBounds.getView(child).paint(g0);
			return;
		}
		Graphics2D g = (Graphics2D) g0.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Shape outline = getBaseShape();
		Shape shadow = getShadowShape();
		FillSource fill = model.getFillFormat();
		if (!shadow.getBounds().isEmpty()) { // the shadow of what the shape shows: its body, else its outline, else nothing
			Color c = model.getShadowFormat() == null ? Color.BLACK : model.getShadowFormat().getColor();
			g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 80));
			if (fill.isFilled() && !com.tf.drawing.util.ShapeTypeUtil.isLineType(model.getShapeType()) || model.getBlipFormat() != null)
				g.fill(shadow);
			else if (model.getLineFormat().isVisible())
				g.fill(new BasicStroke((float) Math.max(1, model.getLineFormat().getWidth() * 20 * drawingBounds.getScale())).createStrokedShape(shadow));
		}
		if (fill.isFilled() && !com.tf.drawing.util.ShapeTypeUtil.isLineType(model.getShapeType())) {
			Color c = fill.getColor().getColor(model);
			if (c != null) {
				g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), (int) Math.round(255 * fill.getOpacity())));
				g.fill(outline);
			}
		}
		paintPicture(g);
		LineFormat line = model.getLineFormat();
		if (line.isVisible()) {
			Color c = line.getColor().getColor(model);
			if (c != null) {
				float w = (float) Math.max(1, line.getWidth() * 20 * drawingBounds.getScale());
				float[] dash = getDashPattern(line.getLineStyle(), w);
				BasicStroke stroke = new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dash, 0);
				g.setStroke(stroke);
				g.setColor(c);
				g.draw(outline);
				g.fill(getLineEnd(outline, stroke, true));
				g.fill(getLineEnd(outline, stroke, false));
			}
		}
		paintText(g);
		g.dispose();
	}

	/** The dash pattern of a line of that dash code and width: its preset's pattern in the Dash Style list, in line widths (null: solid). */
	public static float[] getDashPattern(int style, float w) {
		for (STPresetLineDashVal v : STPresetLineDashVal.values())
			if (style != 0 && v.toDrawingConstantValue() == style) {
				float[] d = StyleListProvider.create("DASHSTYLE", null, null).getDash(v.ordinal() + 1).clone();
				for (int i = 0; i < d.length; i++)
					d[i] *= w;
				return d;
			}
		return null;
	}

	/**
	 * The area a line end of an open outline (0 none, 1 triangle, 2 stealth, 3 diamond, 4 oval, 5 open arrow) covers at its
	 * first or last point, pointing away from the line, drawn with the line's stroke (an open arrow stroked, the others
	 * filled); empty when there is none. It is three times as wide and long as the line, a line thinner than 2 points
	 * counting as 2 points.
	 */
	public Shape getLineEnd(Shape outline, BasicStroke stroke, boolean start) {
		int type = model.getLineFormat().getIntProperty(start ? LineFormat.START_ARROW : LineFormat.END_ARROW);
		float w = stroke.getLineWidth();
		java.awt.geom.Path2D.Double head = new java.awt.geom.Path2D.Double();
		if (type <= 0 || type > 5)
			return head;
		java.util.List<double[]> pts = new java.util.ArrayList<>();
		for (java.awt.geom.PathIterator it = outline.getPathIterator(null, 1); !it.isDone(); it.next()) {
			double[] p = new double[6];
			if (it.currentSegment(p) == java.awt.geom.PathIterator.SEG_CLOSE)
				return head;
			pts.add(p);
		}
		if (pts.size() < 2)
			return head;
		double[] tip = pts.get(start ? 0 : pts.size() - 1), from = pts.get(start ? 1 : pts.size() - 2);
		double a = 3 * Math.max(w, 2 * 20 * drawingBounds.getScale()), b = a / 2;
		if (type == 4)
			head.append(new java.awt.geom.Ellipse2D.Double(-b, -b, a, a), false);
		else if (type == 3) {
			head.moveTo(b, 0);
			head.lineTo(0, -b);
			head.lineTo(-b, 0);
			head.lineTo(0, b);
		} else {
			head.moveTo(-a, -b);
			head.lineTo(0, 0);
			head.lineTo(-a, b);
			if (type == 2)
				head.lineTo(-a * 3 / 4, 0);
		}
		AffineTransform t = AffineTransform.getTranslateInstance(tip[0], tip[1]);
		t.rotate(tip[0] - from[0], tip[1] - from[1]);
		Shape s = t.createTransformedShape(head);
		return type == 5 ? stroke.createStrokedShape(s) : s;
	}

	protected void paintPicture(Graphics2D g) {
		PictureData pd = model.getBlipFormat();
		DrawingDocument doc = model.getDocument();
		if (pd == null || doc == null || doc.getImageStore() == null || doc.getImageStore().getImage(pd.getImageId()) == null)
			return;
		Image img = doc.getImageStore().getImage(pd.getImageId()).getImage();
		if (img != null) {
			Rectangle r = getViewBounds();
			Graphics2D g2 = (Graphics2D) g.create();
			g2.transform(getTransform());
			CropRect c = pd.getCropRect();
			int w = img.getWidth(null), h = img.getHeight(null);
			g2.drawImage(img, r.x, r.y, r.x + r.width, r.y + r.height, (int) Math.round(c.getLeft() * w), (int) Math.round(c.getTop() * h),
					(int) Math.round(c.getRight() * w), (int) Math.round(c.getBottom() * h), null);
			g2.dispose();
		}
	}

	/**
	 * Draws the shape's styled text through its text view, a text pane laid out as the text editor lays the text out (each
	 * run in its font and colour, each paragraph by its alignment, a right-to-left one from the right edge), sized to the
	 * text area (as wide as its longest line when word wrap is off) and anchored as the text format (or a placeholder's master
	 * shape's) says; vertical text runs down the area (turned a quarter). The pane lays the text out at the view's zoom, a thumbnail's text at a point a pixel
	 * drawn scaled down (glyph widths in whole pixels would misplace its tiny text). The text being edited is left to its editor.
	 */
	protected void paintText(Graphics2D g) {
		if (!(getTextView() instanceof TextDocumentView pane) || pane.getDocument().getLength() == 0 || getEditingElement() != null)
			return;
		Rectangle area = drawingBounds.toView(model.getContentBounds(model.getBounds().toRectangle(), true));
		CellFormatSpec f = model.getTextFormat();
		int dir = f == null ? 0 : f.getTextDirection();
		double perPoint = drawingBounds.getScale() * 20, laidOut = perPoint < 0.5 ? 1 : perPoint;
		pane.setScale(laidOut);
		int width = (int) Math.round((dir == 0 ? area.width : area.height) * laidOut / perPoint);
		int height = (int) Math.round((dir == 0 ? area.height : area.width) * laidOut / perPoint);
		boolean wrap = f == null || f.isWordWrap();
		pane.setSize(wrap ? width : Short.MAX_VALUE, Short.MAX_VALUE);
		Dimension size = pane.getPreferredSize();
		pane.setSize(wrap ? width : Math.max(width, size.width), size.height);
		g.transform(getTransform());
		if (dir == 0)
			g.translate(area.x, area.y);
		else if (dir == 2) { // upward
			g.translate(area.x, area.y + area.height);
			g.rotate(-Math.PI / 2);
		} else { // downward
			g.translate(area.x + area.width, area.y);
			g.rotate(Math.PI / 2);
		}
		g.scale(perPoint / laidOut, perPoint / laidOut);
		if (laidOut != perPoint) // glyph advances unrounded at the small size, so the text keeps its laid out width
			g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		Graphics2D pg = (Graphics2D) g.create(0, getTextOffset(model, height, size.height), pane.getWidth(), size.height);
		pane.paint(pg);
		pg.dispose();
	}

	/** How far down its area of the given height the shape's text of the given height is drawn (by its text anchor); the text editor's is placed so too. */
	public static int getTextOffset(DrawingShape s, int height, int textHeight) {
		int anchor = getTextAnchor(s) % 3;
		return anchor == 1 ? (height - textHeight) / 2 : anchor == 2 ? height - textHeight : 0;
	}

	/** The anchor of the shape's text: its text format's, else (a placeholder's that sets none) the one its master shape's text has. */
	private static int getTextAnchor(DrawingShape s) {
		CellFormatSpec f = (CellFormatSpec) s.props.get(DrawingShape.TEXT_FORMAT);
		return f != null && f.isSet(CellFormatSpec.ANCHOR) || s.getMasterShape() == null ? f == null ? 0 : f.getAnchor() : getTextAnchor(s.getMasterShape());
	}
}
