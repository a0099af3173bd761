package com.tf.showviewer.text;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.PictureData;
import com.tf.drawing.util.ShowDrawingUtilities;
import com.tf.showviewer.doc.ShowDocument;
import javax.swing.text.AttributeSet;

/** Editing helpers used when pasting and linking styled text. */
public final class TextUtilities {
	private TextUtilities() {
	}

	/** Gives the shapes (and group members) new ids of the presentation they are pasted into. */
	public static void importShapes(ShowDocument root, DrawingSelection shapes) {
		for (int i = 0; i < shapes.size(); i++)
			ShowDrawingUtilities.assignShapeIds(shapes.getShape(i), root.getIdFactory());
	}

	/** Copies the picture the shape shows from one presentation's store into the other's. */
	public static void importResources(DrawingShape shape, ShowDocument from, ShowDocument to) {
		PictureData pd = shape.getBlipFormat();
		if (from != to && pd != null) {
			// A copied shape shares its picture data with the original, which keeps its own store's index: the copy gets new data.
			PictureData bound = new PictureData(to.getImageStore().addEntry(from.getImageStore().getImage(pd.getImageId())));
			bound.setCropRect(pd.getCropRect());
			shape.setPictureData(bound);
		}
	}

	public static String getText(TextTransferData doc, int offset, int length) {
		return TextUtil.getText(doc, offset, length);
	}

	/** True when the text has nothing but white space. */
	public static boolean isBlank(String text) {
		return text == null || text.isBlank();
	}

	/** Drops carriage returns, so line ends are plain paragraph breaks. */
	public static void normalize(TextTransferData doc) {
		String s = doc.getString();
		for (int i = s.length() - 1; i >= 0; i--)
			if (s.charAt(i) == '\r')
				TextUtil.removeText(doc, i, 1);
	}

	/** Inserts text taking the character attributes at the offset. */
	public static void insertString(MutableText doc, int offset, String text) {
		TextUtil.insertText(doc, offset, text, doc.getCharacterElement(Math.max(0, offset - 1)).getAttributes().copyAttributes());
	}

	public static void insertString(TextTransferData doc, int offset, String text, AttributeSet a) {
		TextUtil.insertText(doc, offset, text, a);
	}

	/** Inserts unstyled text. */
	public static void insertPlainText(TextTransferData doc, int offset, String text) {
		TextUtil.insertText(doc, offset, text, null);
	}

	public static void remove(MutableText doc, int offset, int length) {
		TextUtil.removeText(doc, offset, length);
	}

	/** Inserts all of {@code src} with its styles; the paragraph at the offset keeps its attributes. */
	public static void insertDocument(TextTransferData dest, TextTransferData src, int offset) {
		dest.paste(src, 0, src.getLength(), offset, false);
	}
}
