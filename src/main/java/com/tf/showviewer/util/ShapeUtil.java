package com.tf.showviewer.util;

import com.tf.showviewer.doc.SlideSection;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.Slide;
import java.awt.Rectangle;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape;
import com.tf.showviewer.doc.Page;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.drawingmodel.MediaShape;

/** Placeholder lookups and shape capability checks on presentation pages. */
public class ShapeUtil {
	public static boolean isPlaceholder(DrawingShape s) {
		return PlaceholderUtil.isPlaceholder(s);
	}

	public static IShapeList getPlaceholders(ShowDocument2 page, int type) {
		return PlaceholderUtil.getPlaceholders(page, type);
	}

	public static DrawingShape getPlaceholder(ShowDocument2 page, int type) {
		return PlaceholderUtil.findPagePlaceholder(page, type);
	}

	/** The first placeholder of {@code type} on the page shown, or null. */
	public static Shape findPlaceholder(Page page, int type) {
		return (Shape) (Object) PlaceholderUtil.findPagePlaceholder((ShowDocument2) (Object) page, type);
	}

	/** Lines, pictures, media and tables take no pasted text as a shape text. */
	public static boolean cannotHoldText(DrawingShape s) {
		int t = s.getShapeType();
		return t == 75 || com.tf.drawing.util.ShapeTypeUtil.isLineType(t) || s instanceof MediaShape || s instanceof Beltran
				|| s instanceof GroupShape;
	}

	/** Text is never edited in pictures, media and lines. */
	public static boolean isTextExcluded(Shape shape) {
		return cannotHoldText((DrawingShape) (Object) shape);
	}

	/** Tables and media carry their own resources; other pasted shapes get theirs imported. */
	public static boolean keepsOwnResources(DrawingShape s) {
		return s instanceof Beltran || s instanceof MediaShape;
	}

	/** Whether the shape has text body properties (inset, anchor, direction) to change. */
	public static boolean supportsBodyProperties(DrawingObject o) {
		return o.getBodyProperties() != null;
	}

	public static Rectangle getBounds(Beltran table) {
		return ShowUtil.getBounds(table);
	}

	/** Bounds for {@code s} inside {@code box}: centred and scaled to fit while keeping its aspect ratio. */
	public static BoundsRectangle fitBounds(DrawingShape s, Rectangle box) {
		Rectangle r = ShowUtil.getBounds(s);
		if (r.width <= 0 || r.height <= 0)
			return new BoundsRectangle(box);
		double f = Math.min(box.getWidth() / r.width, box.getHeight() / r.height);
		int w = (int) Math.round(r.width * f), h = (int) Math.round(r.height * f);
		return new BoundsRectangle(box.x + (box.width - w) / 2, box.y + (box.height - h) / 2, w, h);
	}

	/** Moves a layout into a section (master), or bases a slide on the section's layout of its layout type. */
	public static void bindToSection(Slide page, SlideSection section) {
		if (page instanceof SlideLayout l) {
			if (l.getMaster() != null)
				l.getMaster().getLayouts().remove(l);
			l.setMaster((SlideMaster) section);
			if (!((SlideMaster) section).getLayouts().contains(l))
				((SlideMaster) section).getLayouts().add(l);
		} else if (section instanceof SlideMaster m) {
			SlideLayout l = m.getLayout(page.getLayoutType());
			page.setLayout(l != null ? l : m.getLayouts().isEmpty() ? null : m.getLayouts().get(0));
		}
	}

	/** Bases the page on a layout; with placeholders, also adds the layout's missing placeholders but the date, slide number and footer, moves the page's to the layout's places and drops its empty others. */
	public static void applyLayout(ShowDocument2 page, Slide layout, boolean placeholders) {
		if (layout instanceof SlideLayout l)
			page.setLayout(l);
		if (!placeholders || layout == null)
			return;
		java.util.Set<DrawingShape> placed = new java.util.HashSet<>();
		for (DrawingShape s : layout.getShapeList()) {
			if (!ShapeTypeUtil.isPlaceholder(s))
				continue;
			int type = ShapeTypeUtil.getPlaceholderType(s);
			DrawingShape own = PlaceholderUtil.findPlaceholder(page, s);
			if (own == null && getPlaceholders(layout, type).getShapeCount() == 1) // the layout's one place of the type takes any index
				own = getPlaceholder(page, type);
			// a centred title becomes the title, a subtitle the body (and back), with its text, when the layout has no place for it
			int kin = type == 1 ? 7 : type == 7 ? 1 : type == 2 ? 8 : type == 8 ? 2 : -1;
			if (own == null && kin > 0 && getPlaceholder(layout, kin) == null && (own = getPlaceholder(page, kin)) != null)
				retype(own, type);
			if (own == null && type >= 3 && type <= 5) // the date, slide number and footer are added by Header and Footer alone
				continue;
			if (own == null)
				page.addShape(own = ShapeFactory.copyPlaceholderShape(page, s));
			else
				own.setBounds(s.getBounds());
			placed.add(own);
		}
		// the page's empty placeholders the layout has no place for go; those holding text or content stay, and so do the
		// date, slide number and footer (types 3-5), which Header and Footer adds and removes
		for (DrawingShape s : new com.tf.drawing.DrawingSelection(page.getShapeList()))
			if (!placed.contains(s) && ShapeTypeUtil.isPlaceholder(s) && s instanceof com.tf.drawing.AutoShape
					&& (ShapeTypeUtil.getPlaceholderType(s) < 3 || ShapeTypeUtil.getPlaceholderType(s) > 5)
					&& !com.tf.common.util.StringUtil.hasText(ShowUtil.getTextSource(s)))
				page.getShapeList().removeShape(s);
	}

	/** Gives the placeholder a placeholder of its own of the type (copies share theirs), undoably. */
	private static void retype(DrawingShape shape, int type) {
		com.tf.drawing.Placeholder old = shape.getPlaceholder(), p = new com.tf.drawing.Placeholder(type, old.getIndex());
		p.setSize(old.getSize());
		p.setOrientation(old.getOrientation());
		shape.setPlaceholder(p);
		com.tf.drawing.undo.DrawingUndoRecorder.record(new javax.swing.undo.AbstractUndoableEdit() {
			public void undo() {
				super.undo();
				shape.setPlaceholder(old);
			}

			public void redo() {
				super.redo();
				shape.setPlaceholder(p);
			}
		});
	}

	public static void applyLayout(ShowDocument2 page, Slide layout) {
		applyLayout(page, layout, true);
	}

	/** Puts the page's placeholders back as its layout has them. */
	public static void resetLayout(ShowDocument2 page) {
		applyLayout(page, page.getLayout(), true);
	}
}
