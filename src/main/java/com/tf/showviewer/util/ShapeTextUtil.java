package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.TextEditUtil;
import com.tf.showviewer.text.TextTransferData;

/** Text kind of shapes, for the text body writer. */
public class ShapeTextUtil {
	/** The text type of the shape's text, -1 when it has no text. */
	public static int getTextType(DrawingShape shape) {
		TextTransferData t = TextEditUtil.getTextDocument(shape);
		return t == null ? -1 : t.getTextType();
	}

	/** Placeholders of masters and layouts, whose text looks come from their text styles (a slide's keep their run formats). */
	public static boolean isPlaceholder(DrawingShape shape) {
		Object c = page(shape);
		return PlaceholderUtil.isPlaceholder(shape) && c instanceof ShowDocument2 && (((ShowDocument2) c).isMaster() || ((ShowDocument2) c).isLayout());
	}

	/** Shapes on a notes page (a page that is no slide, layout or master) or the notes master. */
	public static boolean isNotesShape(DrawingShape shape) {
		Object c = page(shape);
		return c instanceof ShowDocument2 && (((ShowDocument2) c).isNotesMaster() || !(c instanceof Slide));
	}

	/** The page that holds the shape, through its groups. */
	private static Object page(DrawingShape shape) {
		Object c = shape.getContainer();
		while (c instanceof DrawingShape)
			c = ((DrawingShape) c).getContainer();
		return c;
	}
}
