package com.tf.show.slideview;

import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingView;
import com.tf.drawing.ShapeObject;
import com.tf.drawing.ShapeProperties;
import com.tf.drawing.ShapeView;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.context.BeltranContext;
import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.EditableText;
import com.tf.showviewer.documentview.DocumentView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/** The editor's view of its page: the plain page view plus the text being edited, selection marks and view/page conversions. */
public class SlideView extends com.tf.showviewer.slideview.SlideView
		implements SlideComponent, SlideEditorContext, SlideViewContext, ShowSlideView, SlideViewEditor {
	private static final int HANDLE = 6;
	private DrawingElement editing;
	private final BeltranContext beltranContext = new BeltranContext();
	/** The view component showing this page (null when none). */
	protected final DocumentView owner;

	public SlideView() {
		this(null, null);
	}

	public SlideView(ShowDocument2 page, DocumentView owner) {
		super(page);
		this.owner = owner;
	}

	public DocumentView getOwner() {
		return owner;
	}

	/** The text being edited: a shape's, else the edited cell's of the one selected table (the editor's modes 11 and 12). */
	public DrawingElement getEditingElement() {
		if (editing == null && slide != null) {
			DrawingSelection sel = slide.getShapeList().getSelection();
			if (sel.size() == 1 && getView(sel.get(0)) instanceof com.tf.showviewer.slideview.beltranview.BeltranView v && v.getTextBlock().isEditing())
				return v.getTextBlock();
		}
		return editing;
	}

	/** The hit under the mouse, a selected table before shapes over it; a table's area in the shape codes (18 cell text, 51 column line, 52 row line, else 9 move). */
	@Override
	public com.tf.drawing.HitResult hitTest(java.awt.event.MouseEvent e) {
		com.tf.drawing.HitResult hit = super.hitTest(e);
		for (DrawingShape s : slide == null ? java.util.List.<DrawingShape>of() : slide.getShapeList())
			if (s instanceof com.tf.showviewer.doc.beltran.Beltran && s.isSelected() && getView(s).getHitArea(e.getX(), e.getY()) >= 0)
				hit = new com.tf.drawing.HitResult(e, getView(s), getView(s).getHitArea(e.getX(), e.getY()));
		if (!(hit.getView() instanceof com.tf.showviewer.slideview.beltranview.BeltranView))
			return hit;
		com.tf.showviewer.doc.beltran.handler.TableHitArea a = com.tf.showviewer.doc.beltran.handler.TableHitArea.fromValue(hit.getHitType());
		return new com.tf.drawing.HitResult(e, hit.getView(), switch (a) {
		case TEXT -> 18;
		case COLUMN_RESIZE -> 51;
		case ROW_RESIZE -> 52;
		default -> 9;
		});
	}

	public void setEditingElement(DrawingElement e) {
		editing = e;
	}

	public EditableText getActiveText() {
		return editing instanceof EditableText t ? t : null;
	}

	public ShowDocument2 getCurrentSlide() {
		return slide;
	}

	public ShowDocument getPresentation() {
		return slide == null ? null : slide.getShowDocument();
	}

	/** The table drawing settings (border line) of this view's editor. */
	public BeltranContext getBeltranContext() {
		return beltranContext;
	}

	public BeltranContext getContext() {
		return beltranContext;
	}

	public void deselectAll() {
		if (slide != null)
			slide.getShapeList().setAllSelected(false);
	}

	public Rectangle2D toScreenBounds(BoundsRectangle r) {
		return (Rectangle2D) toScreen(r.toRectangle());
	}

	/** A page shape (twips) in view pixels; rectangles stay Rectangle2D.Double. */
	public Shape toScreen(Shape s) {
		if (s instanceof Rectangle2D r)
			return new Rectangle2D.Double(r.getX() * scale + origin.x, r.getY() * scale + origin.y, r.getWidth() * scale, r.getHeight() * scale);
		return new AffineTransform(scale, 0, 0, scale, origin.x, origin.y).createTransformedShape(s);
	}

	/** A text shape's handler gives the text block of the shape's view. */
	@Override
	public com.tf.drawing.SlideHandlerBase getShapeHandler(DrawingShape shape) {
		if (shape.getClientTextbox() == null)
			return SlideViewContext.super.getShapeHandler(shape);
		return new com.tf.drawing.TextShapeHandler(shape) {
			public DrawingElement getTextBlock() {
				return getShapeView(shape).getTextBlock();
			}
		};
	}

	/**
	 * On an editor, a text shape's view gives, while its text is not edited, a text block whose setEditing(true) starts
	 * editing the text in the editor (as Add Text does); while edited, the block being edited. A media shape's view is a
	 * MediaDrawingView, through which it is played.
	 */
	@Override
	protected ShapeView createView(DrawingShape s) {
		if (s instanceof com.tf.showviewer.doc.beltran.Beltran || !(owner instanceof com.tf.show.documentview.editor.DrawingEditor e))
			return super.createView(s);
		ShapeView v = s instanceof com.tf.showviewer.doc.drawingmodel.MediaShape ? new com.tf.show.slideview.drawingview.MediaDrawingView(this, this)
				: new com.tf.drawing.AutoShapeView(this, this) {
			private ShowTextBlock idle;

			public DrawingElement getTextBlock() {
				DrawingElement t = super.getTextBlock();
				if (t != s || !(s.getClientTextbox() instanceof com.tf.showviewer.doc.drawingmodel.ShowClientTextbox c))
					return t;
				return idle != null ? idle : (idle = new ShowTextBlock(s, c.getTextModel()) {
					public void setEditing(boolean b) {
						if (b)
							e.startTextEdit(s);
					}

					public com.tf.show.text.TextEditor getTextEditor() {
						return e.getActiveTextBlock() != null ? e.getActiveTextBlock().getTextEditor() : super.getTextEditor();
					}
				});
			}
		};
		v.setModel(s);
		return v;
	}

	public ShowTextBlock getEditingTextBlock() {
		return editing instanceof ShowTextBlock ? (ShowTextBlock) editing : null;
	}

	public ShowDocument2 getSlideDocument() {
		return slide;
	}

	public ShapeView getShapeView(ShapeObject s) {
		return getView(s);
	}

	public DrawingView getDrawingView(DrawingShape s) {
		return getShapeView(s);
	}

	/** The view of a table (a table view where the table area provides one). */
	public ShapeView getBeltranView(DrawingShape table) {
		return getShapeView(table);
	}

	public DrawingSelection getSelection(ShapeProperties shape) {
		DrawingSelection sel = new DrawingSelection();
		sel.add(shape);
		return sel;
	}

	public void attachTextView(DrawingShape shape, ShapeView view) {
		view.setElement(null);
		view.setActiveText(null);
		refresh();
	}

	public Point toModel(Point view) {
		return toSlideCoords(view);
	}

	public Point toActualPoint(Point view) {
		return toSlideCoords(view);
	}

	public Point fromScreenPoint(Point view) {
		return toSlideCoords(view);
	}

	public Point getRealPoint(Point view) {
		return toSlideCoords(view);
	}

	public Rectangle getRealRect(Rectangle view) {
		Point p = toSlideCoords(view.getLocation());
		return new Rectangle(p.x, p.y, (int) Math.round(view.width / scale), (int) Math.round(view.height / scale));
	}

	public Point toViewPoint(Point model) {
		return new Point((int) Math.round(model.x * scale) + origin.x, (int) Math.round(model.y * scale) + origin.y);
	}

	public Point toScreenPoint(Point model) {
		return toViewPoint(model);
	}

	/** Paints the selection marks: a frame, eight handles and a rotation handle round each selected shape, none round the text being edited. */
	public void paintOverlay(Graphics g0) {
		if (slide == null)
			return;
		Graphics2D g = (Graphics2D) g0.create();
		g.setStroke(new BasicStroke(1));
		java.awt.geom.AffineTransform base = g.getTransform();
		for (DrawingShape s : slide.getShapeList().getSelection()) {
			Rectangle r = getViewBounds(s);
			g.setTransform(base);
			g.transform(getView(s).getTransform()); // the frame and handles turn with the shape
			g.setColor(Color.GRAY);
			g.drawRect(r.x, r.y, r.width, r.height);
			if (editing != null && editing.getTextShape() == s)
				continue;
			for (int i = 0; i < 9; i++) {
				if (i == 4)
					continue;
				int x = r.x + r.width * (i % 3) / 2 - HANDLE / 2, y = r.y + r.height * (i / 3) / 2 - HANDLE / 2;
				g.setColor(Color.WHITE);
				g.fillRect(x, y, HANDLE, HANDLE);
				g.setColor(Color.DARK_GRAY);
				g.drawRect(x, y, HANDLE, HANDLE);
			}
			if (s instanceof com.tf.showviewer.doc.beltran.Beltran)
				continue;
			g.setTransform(base);
			java.awt.geom.Point2D p = getView(s).getRotationHandle(); // a green dot turns the shape
			g.setColor(Color.GREEN);
			g.fillOval((int) p.getX() - HANDLE / 2, (int) p.getY() - HANDLE / 2, HANDLE, HANDLE);
			g.setColor(Color.DARK_GRAY);
			g.drawOval((int) p.getX() - HANDLE / 2, (int) p.getY() - HANDLE / 2, HANDLE, HANDLE);
		}
		g.dispose();
	}
}
