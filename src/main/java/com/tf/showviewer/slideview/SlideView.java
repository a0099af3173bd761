package com.tf.showviewer.slideview;

import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillSource;
import com.tf.drawing.ShapeView;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.util.ShapeFilter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;


/**
 * The view of one page (slide, layout or master): maps its twips to view pixels, keeps the shape
 * views, and paints the page plainly: background, the master's and layout's own shapes, then the page's shapes.
 */
public class SlideView extends DrawingBounds implements SlideViewport {
	/** Converts page sizes (twips) to device pixels at the view's scale. */
	public static class UnitConverter {
		private final double scale;

		public UnitConverter(double scale) {
			this.scale = scale;
		}

		public Dimension logToDev(Dimension d) {
			return new Dimension((int) Math.round(d.width * scale), (int) Math.round(d.height * scale));
		}

		public Point devToLog(Point p) {
			return new Point((int) Math.round(p.x / scale), (int) Math.round(p.y / scale));
		}
	}

	protected ShowDocument2 slide;
	protected DocumentView owner;
	protected UnitConverter unitConverter = new UnitConverter(scale);
	private boolean paintSuspended;
	private int displayMode;

	public SlideView() {
	}

	public SlideView(ShowDocument2 slide) {
		setSlide(slide);
	}

	/** The view of a page shown by a document view (editor, thumbnails). */
	public SlideView(ShowDocument2 slide, DocumentView owner) {
		this(slide);
		this.owner = owner;
	}

	public DocumentView getOwner() {
		return owner;
	}

	/** The component the page is shown in. */
	public DocumentView getComponent() {
		return getOwner();
	}

	public ShowDocument2 getSlide() {
		return slide;
	}

	public ShowDocument2 getDocument() {
		return slide;
	}

	public void setSlide(ShowDocument2 s) {
		slide = s;
		setDocument(s);
	}

	/** The page, as context of the placeholder buttons drawn on it. */
	public ShowDocument2 getSlideContext() {
		return slide;
	}

	@Override
	public void setScale(double s) {
		super.setScale(s);
		unitConverter = new UnitConverter(s);
	}

	/** Scales the page to fit into width x height pixels and centres it there. */
	public void fitTo(int width, int height, int margin) {
		Dimension d = getSlideSize();
		double s = Math.max(0.001, Math.min((width - 2.0 * margin) / d.width, (height - 2.0 * margin) / d.height));
		setScale(s);
		setOrigin(new Point((int) (width - d.width * s) / 2, (int) (height - d.height * s) / 2));
	}

	/** Page size in twips. */
	public Dimension getSlideSize() {
		return slide == null ? new Dimension(14400, 10800) : slide.getPageSize();
	}

	/** The page's rectangle in view pixels. */
	public Rectangle getSlideBounds() {
		Dimension d = getSlideSize();
		return toView(new Rectangle(0, 0, d.width, d.height));
	}

	/** Tables get a plain grid view; other shapes their outline view. */
	@Override
	protected ShapeView createView(DrawingShape s) {
		if (!(s instanceof Beltran))
			return super.createView(s);
		ShapeView v = new BeltranView(this);
		v.setModel(s);
		return v;
	}

	/** A table's area (page twips) as a shape in view pixels. */
	public Shape getTableShape(Rectangle area) {
		return toView(area);
	}

	public BeltranView findView(Beltran table) {
		return (BeltranView) getView(table);
	}

	public Point toSlideCoords(Point p) {
		return toModelPoint(p);
	}

	public boolean isPaintSuspended() {
		return paintSuspended;
	}

	public void setPaintSuspended(boolean b) {
		paintSuspended = b;
	}

	/** How the page is shown: 0 the page itself, 1 its layout, 2 its master (master view). */
	public int getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(int mode) {
		displayMode = mode;
	}

	/** Drops the shape views, so they are rebuilt from the changed page. */
	public void refresh() {
		setDocument(slide);
	}

	public void paint(Graphics g0) {
		if (slide == null || paintSuspended)
			return;
		Graphics2D g = (Graphics2D) g0.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.clip(getSlideBounds());
		paintBackground(g, true);
		paintDecorations(g);
		paintObjects(g);
		g.dispose();
	}

	/** Fills the page with its background (or the master's when it follows it); white when none. */
	public void paintBackground(Graphics g, boolean fromMaster) {
		Color c = Color.WHITE;
		ShowDocument2 p = slide;
		if (fromMaster && p instanceof Slide s && p.getBackground() == null && s.getMaster() != null)
			p = s.getMaster();
		DrawingShape bg = p == null ? null : p.getBackground();
		if (bg != null) {
			FillSource f = bg.getFillFormat();
			Color fc = f != null && f.isFilled() ? f.getColor().getColor(bg) : null;
			if (fc != null)
				c = fc;
		}
		g.setColor(c);
		Rectangle r = getSlideBounds();
		g.fillRect(r.x, r.y, r.width, r.height);
	}

	/** Paints the master's and layout's own shapes (not their placeholders) behind the page. */
	public void paintDecorations(Graphics2D g) {
		if (!(slide instanceof Slide s) || slide.isMaster() || !slide.isShowMasterShapes())
			return;
		if (s.getMaster() != null && s.getMaster() != slide)
			paintShapes(g, s.getMaster(), true);
		if (s.getLayout() != null && s.getLayout() != slide)
			paintShapes(g, s.getLayout(), true);
	}

	public void paintObjects(Graphics2D g) {
		paintShapes(g, slide, false);
	}

	private void paintShapes(Graphics2D g, ShowDocument2 page, boolean inherited) {
		if (page == slide) {
			for (DrawingShape s : page.getShapeList())
				getView(s).paint(g);
			return;
		}
		DrawingBounds b = new DrawingBounds(page);
		b.setScale(scale);
		b.setOrigin(origin);
		for (DrawingShape s : page.getShapeList())
			if (!inherited || !ShapeFilter.isSkipped(s))
				b.getView(s).paint(g);
	}
}
