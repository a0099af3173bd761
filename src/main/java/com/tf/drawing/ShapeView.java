package com.tf.drawing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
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

	public ShapeTextView getTextView() {
		return textView;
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
		double dx = sf == null ? 2 : sf.getOffsetX() / 12700 * 20 * scale, dy = sf == null ? 2 : sf.getOffsetY() / 12700 * 20 * scale;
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
			if (fill.isFilled() && model.getShapeType() != 20 || model.getBlipFormat() != null)
				g.fill(shadow);
			else if (model.getLineFormat().isVisible())
				g.fill(new BasicStroke((float) Math.max(1, model.getLineFormat().getWidth() * 20 * scale)).createStrokedShape(shadow));
		}
		if (fill.isFilled() && model.getShapeType() != 20) {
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
				float w = (float) Math.max(1, line.getWidth() * 20 * scale);
				float[] dash = line.getLineStyle() == 0 ? null : new float[] { 3 * w, 2 * w };
				g.setStroke(new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dash, 0));
				g.setColor(c);
				g.draw(outline);
				paintLineEnd(g, outline, line.getIntProperty(LineFormat.START_ARROW), w, true);
				paintLineEnd(g, outline, line.getIntProperty(LineFormat.END_ARROW), w, false);
			}
		}
		paintText(g);
		g.dispose();
	}

	/**
	 * Draws a line end of an open outline (0 none, 1 triangle, 2 stealth, 3 diamond, 4 oval, 5 open arrow) at its first
	 * or last point, pointing away from the line, in the current stroke and colour. It is three times as wide and long as
	 * the line, a line thinner than 2 points counting as 2 points.
	 */
	private void paintLineEnd(Graphics2D g, Shape outline, int type, float w, boolean start) {
		if (type <= 0 || type > 5)
			return;
		java.util.List<double[]> pts = new java.util.ArrayList<>();
		for (java.awt.geom.PathIterator it = outline.getPathIterator(null, 1); !it.isDone(); it.next()) {
			double[] p = new double[6];
			if (it.currentSegment(p) == java.awt.geom.PathIterator.SEG_CLOSE)
				return;
			pts.add(p);
		}
		if (pts.size() < 2)
			return;
		double[] tip = pts.get(start ? 0 : pts.size() - 1), from = pts.get(start ? 1 : pts.size() - 2);
		double a = 3 * Math.max(w, 2 * 20 * scale), b = a / 2;
		java.awt.geom.Path2D.Double head = new java.awt.geom.Path2D.Double();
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
		if (type == 5)
			g.draw(s);
		else
			g.fill(s);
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
	 * Draws plain text lines, wrapped to the text area, each placed by its paragraph's alignment (a right-to-left
	 * paragraph runs from the right edge) and anchored as the text format says; vertical text runs down the area (turned
	 * a quarter). The text being edited is left to its editor.
	 */
	protected void paintText(Graphics2D g) {
		ClientTextbox tb = model.getClientTextbox();
		if (tb == null || tb.getContent() == null || tb.getContent().isEmpty() || getEditingElement() != null)
			return;
		Rectangle area = model.getContentBounds(model.getBounds().toRectangle(), true);
		area = toView(area);
		g.setFont(new Font("Dialog", Font.PLAIN, Math.max(1, (int) Math.round(18 * 20 * scale))));
		g.setColor(Color.BLACK);
		FontMetrics fm = g.getFontMetrics();
		java.util.List<String> lines = new java.util.ArrayList<>();
		java.util.List<Integer> aligns = new java.util.ArrayList<>();
		java.util.List<Boolean> rightToLeft = new java.util.ArrayList<>();
		CellFormatSpec f = model.getTextFormat();
		boolean wrap = f == null || f.isWordWrap();
		int dir = f == null ? 0 : f.getTextDirection();
		int width = dir == 0 ? area.width : area.height, height = dir == 0 ? area.height : area.width;
		Object text = tb.getTextModel();
		int index = 0;
		for (String para : tb.getContent().split("\n", -1)) {
			javax.swing.text.Element p = text instanceof javax.swing.text.StyledDocument ? ((javax.swing.text.StyledDocument) text).getParagraphElement(index) : null;
			boolean rtl = p != null && com.tf.showviewer.text.AlignmentConstants.isRightToLeft(p.getAttributes());
			int align = p != null ? javax.swing.text.StyleConstants.getAlignment(p.getAttributes()) : f == null ? 0 : f.getAlignment();
			index += para.length() + 1;
			para = fillFields(para, p);
			String cur = "";
			for (String word : para.split(" ", -1)) {
				String next = cur.isEmpty() ? word : cur + " " + word;
				if (wrap && !cur.isEmpty() && fm.stringWidth(next) > width) {
					lines.add(cur);
					aligns.add(align);
					rightToLeft.add(rtl);
					cur = word;
				} else
					cur = next;
			}
			lines.add(cur);
			aligns.add(align);
			rightToLeft.add(rtl);
		}
		int anchor = f == null ? 0 : f.getAnchor() % 3;
		int h = lines.size() * fm.getHeight();
		int y = (anchor == 1 ? (height - h) / 2 : anchor == 2 ? height - h : 0) + fm.getAscent();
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
		for (int i = 0; i < lines.size(); i++) {
			int free = width - fm.stringWidth(lines.get(i)), align = aligns.get(i);
			g.drawString(lines.get(i), align == 1 ? free / 2 : (align == 2) != rightToLeft.get(i) ? free : 0, y);
			y += fm.getHeight();
		}
	}

	/** The paragraph's text with its field runs filled in: a slide number shows the number of the slide shown, a date today's date. */
	private String fillFields(String para, javax.swing.text.Element p) {
		com.tf.showviewer.doc.ShowDocument2 page = document instanceof com.tf.showviewer.doc.ShowDocument2 ? (com.tf.showviewer.doc.ShowDocument2) document : null;
		for (int i = p == null ? -1 : p.getElementCount() - 1; i >= 0; i--) {
			javax.swing.text.Element run = p.getElement(i);
			int type = com.tf.showviewer.text.AlignmentConstants.getFieldType(run.getAttributes()), start = p.getStartOffset();
			if (type != -1)
				para = para.substring(0, run.getStartOffset() - start) + (type == 4056 && page != null && !page.isShared() ? String.valueOf(page.getSlideNumber() + 1)
						: com.tf.showviewer.text.TextUtil.getFieldText(null, run.getAttributes())) + para.substring(Math.min(para.length(), run.getEndOffset() - start));
		}
		return para;
	}
}
