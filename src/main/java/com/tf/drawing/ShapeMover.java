package com.tf.drawing;

import com.tf.drawing.handler.DrawingControl;
import com.tf.drawing.handler.DrawingHandlerEvent;
import com.tf.drawing.handler.HandlerUtil;

/** Creates, places and moves shapes for insert and nudge commands. */
public class ShapeMover {
	/** A new picture frame for the model's page, without fill or outline. */
	public static DrawingShape createPictureShape(DrawingModel model) {
		PictureShape s = new PictureShape();
		s.setFillFormat(new FillSource(false));
		LineFormat l = new LineFormat();
		l.setVisible(false);
		s.setLineFormat(l);
		s.setContainer(model);
		return s;
	}

	/** Moves the selected shapes by dx, dy twips; as one undo step if undoable, telling the listeners if notify. */
	public static void move(DrawingContext ctx, int dx, int dy, boolean undoable, boolean notify) {
		DrawingSelection sel = ctx.getModel().getSelection();
		if (sel.isEmpty())
			return;
		Runnable r = () -> {
			for (DrawingShape s : sel) {
				BoundsRectangle b = s.getBounds();
				s.setBounds(new BoundsRectangle(b.x + dx, b.y + dy, b.width, b.height));
			}
		};
		if (undoable)
			HandlerUtil.record(ctx, r);
		else
			r.run();
		if (notify)
			HandlerUtil.dispatch(ctx, new DrawingHandlerEvent(ctx, ctx.getModel(), sel, 2));
	}

	/** Starts the shape drawing tool of the editor for a shape type (see CreateShapeHandler.setShapeType). */
	public static void beginInsert(DrawingControl editor, Object source, int shapeType) {
		editor.getHandlerManager().beginInsert(shapeType);
	}

	/** Brings the selected shapes to the top of the page; undoable and notifying as in move. */
	public static void bringToFront(DrawingContext ctx, boolean undoable, boolean notify) {
		reorder(ctx, 2, undoable, notify);
	}

	/** Sends the selected shapes behind all others. */
	public static void sendToBack(DrawingContext ctx, boolean undoable, boolean notify) {
		reorder(ctx, -2, undoable, notify);
	}

	/** Brings each selected shape one step up. */
	public static void bringForward(DrawingContext ctx, boolean undoable, boolean notify) {
		reorder(ctx, 1, undoable, notify);
	}

	/** Sends each selected shape one step down. */
	public static void sendBackward(DrawingContext ctx, boolean undoable, boolean notify) {
		reorder(ctx, -1, undoable, notify);
	}

	/** Changes the z-order of the selection: 2 front, -2 back, 1 forward, -1 backward (remove/add record the undo). */
	private static void reorder(DrawingContext ctx, int how, boolean undoable, boolean notify) {
		IShapeList list = ctx.getModel().getShapeList();
		DrawingSelection sel = list.getSelection();
		if (sel.isEmpty())
			return;
		Runnable r = () -> {
			int n = sel.size();
			for (int k = 0; k < n; k++) {
				DrawingShape s = sel.get(how == 1 ? n - 1 - k : k);
				int i = list.indexOf(s);
				int to = how == 2 ? list.size() - 1 : how == -2 ? k : i + how;
				if (to < 0 || to >= list.size() || to == i || (Math.abs(how) == 1 && list.get(to).isSelected()))
					continue;
				list.remove(i);
				list.add(to, s);
			}
		};
		if (undoable)
			HandlerUtil.record(ctx, r);
		else
			r.run();
		if (notify)
			HandlerUtil.dispatch(ctx, new DrawingHandlerEvent(ctx, ctx.getModel(), sel, 2));
	}

	/** How many shapes already sit at 0, 1, 2... steps of (dx, dy) twips from the shape's place (so a new copy goes one step further). */
	public static int countOffsetCopies(DrawingShape shape, IShapeList shapes, int dx, int dy, DrawingBounds view) {
		java.awt.Rectangle r = view.getShapeRect(shape);
		int n = 0;
		for (boolean found = true; found; ) {
			found = false;
			java.awt.Rectangle next = new java.awt.Rectangle(r.x + dx * n, r.y + dy * n, r.width, r.height);
			for (DrawingShape s : shapes)
				found |= s != shape && view.getShapeRect(s).equals(next);
			if (found)
				n++;
		}
		return n;
	}

	/** Puts a copied shape on top of the editor's page, with new ids (old id to new in ids) unless keepIds; selects and announces it when asked. */
	public static DrawingShape addCopy(DrawingContext ctx, DrawingShape shape, java.util.Map<Long, Long> ids, boolean select, boolean notify, boolean keepIds) {
		com.tf.showviewer.doc.ShowDocument2 page = (com.tf.showviewer.doc.ShowDocument2) ctx.getModel();
		if (!keepIds)
			renumber(shape, page, ids);
		shape.setContainer(page);
		page.getShapeList().add(shape);
		shape.setSelected(select);
		if (notify)
			HandlerUtil.dispatch(ctx, new DrawingHandlerEvent(ctx, page, shape, 4));
		return shape;
	}

	private static void renumber(DrawingShape s, com.tf.showviewer.doc.ShowDocument2 page, java.util.Map<Long, Long> ids) {
		long old = s.getShapeId();
		s.setShapeId(page.nextShapeId());
		ids.put(old, s.getShapeId());
		if (s instanceof GroupShape g)
			for (DrawingShape c : g.getChildren())
				renumber(c, page, ids);
	}

	/** Adds the picture (stored as PNG in the document) at the insert place of the editor's page, selected; undoable and notifying as in move. */
	public static DrawingShape insertPicture(DrawingContext ctx, java.awt.Image image, boolean undoable, boolean notify) {
		image = new javax.swing.ImageIcon(image).getImage();
		java.awt.image.BufferedImage b = new java.awt.image.BufferedImage(image.getWidth(null), image.getHeight(null), java.awt.image.BufferedImage.TYPE_INT_ARGB);
		b.getGraphics().drawImage(image, 0, 0, null);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try {
			javax.imageio.ImageIO.write(b, "png", out);
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		DrawingModel page = ctx.getModel();
		DrawingShape s = createPictureShape(page);
		int index = page.getDocument().getImageStore().addEntry(new com.tf.common.imageutil.ImageData(new com.tf.common.imageutil.ImageBuffer(out.toByteArray(), 4)));
		s.setPictureData(new PictureData(index));
		s.setBounds(ctx.getInsertBounds(new java.awt.Dimension(b.getWidth() * 15, b.getHeight() * 15)));
		page.getShapeList().setAllSelected(false);
		Runnable r = () -> page.getShapeList().add(s);
		if (undoable)
			HandlerUtil.record(ctx, r);
		else
			r.run();
		s.setSelected(true);
		if (notify)
			HandlerUtil.dispatch(ctx, new DrawingHandlerEvent(ctx, page, s, 4));
		return s;
	}

	/**
	 * Insert > Picture from File: asks for a picture file (the dialog opens in dir) and adds it as insertPicture does;
	 * returns the file's directory (remembered for the next time), or null when cancelled or not a picture.
	 */
	public static String insertPictureFile(DrawingContext ctx, String dir, boolean undoable, boolean notify) {
		com.tf.common.control.impl.IFileDialog d = com.tf.common.control.impl.FileDialogFactory.createDialog(ctx.getCanvas(),
				com.tf.showviewer.common.ResourceStrings.getString("IDS_EDITORTOOLTIP_PICTURE"), 0, 3);
		d.setFormats(new String[][] { { "*." + String.join(";*.", javax.imageio.ImageIO.getReaderFileSuffixes()), "Pictures" } }, 0);
		d.setDirectory(dir);
		d.setVisible(true);
		if (d.getResult() != 0 || d.getFile() == null)
			return null;
		try {
			java.awt.Image image = javax.imageio.ImageIO.read(new java.io.File(d.getDirectory(), d.getFile()));
			if (image == null)
				return null;
			insertPicture(ctx, image, undoable, notify);
		} catch (java.io.IOException e) {
			return null;
		}
		return d.getDirectory();
	}

	/** Locks or unlocks the size and rotation of a shape: each call flips the shape's lock. */
	public static void lockShape(ShapeContainer container, DrawingShape shape) {
		shape.setProperty(LOCKED, Boolean.valueOf(!isLocked(shape)));
	}

	public static boolean isLocked(DrawingShape shape) {
		return Boolean.TRUE.equals(shape.getProperty(LOCKED));
	}

	/** The shape property that holds the lock of size and rotation. */
	public static final String LOCKED = "lockSizeAndRotation";
}
