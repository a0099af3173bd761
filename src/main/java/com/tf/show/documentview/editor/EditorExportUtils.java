package com.tf.show.documentview.editor;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingRoot;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeObject;
import com.tf.drawing.util.DrawingUtils;
import com.tf.show.documentview.editor.htmlexport.HtmlExportBase;
import com.tf.show.documentview.editor.htmlexport.SelectedTableHtmlExport;
import com.tf.show.documentview.editor.htmlexport.ShapeListHtmlExport;
import com.tf.show.documentview.editor.htmlexport.TableHtmlExport;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.mediasupport.MediaSupport;
import com.tf.showviewer.slideview.drawingview.ShapeImageRenderer;
import com.tf.showviewer.text.TextRunProperties;
import com.tf.showviewer.text.TextStrings;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.util.ShowUtil;

import java.awt.image.BufferedImage;

/**
 * Export helpers for the editor's text and shapes.
 */
public class EditorExportUtils {
	/**
	 * Returns the selected text of the editor's current text block.
	 * 
	 * @return the selected text, or null if there is no editor
	 */
	public static TextTransferData toTextView(DrawingEditor editor) {
		// Only a null editor is checked. Otherwise the slide view must have an editing block that
		// is a ShowTextBlock.
		TextTransferData tv = null;
		if (editor != null) {
			ShowTextBlock showTxtBlock = editor.getSlideView().getEditingTextBlock();
			tv = toTextView(showTxtBlock.getTextSelection());
		}
		return tv;
	}

	/**
	 * Extracts the selected range of text.
	 * 
	 * @return the selected text, or null
	 */
	public static TextTransferData toTextView(TextRunProperties exportObj) {
		TextTransferData tv = null;
		if (exportObj != null) {
			int s = exportObj.getSelectionStart();
			int e = exportObj.getSelectionEnd();

			// The selection's view must be a TextTransferData. The result covers the range from
			// the selection start to the selection end.
			tv = ((TextTransferData) exportObj.getView()).extract(s, e);
		}
		
		return tv;
	}

	/**
	 * Renders the text as an image.
	 * 
	 * @return the image, or null
	 */
	public static BufferedImage renderTextImage(TextTransferData tv,
			ShapeImageRenderer renderer) {
		BufferedImage img = null;
		if (tv != null && renderer != null) {
			img = renderer.renderText(tv.getTextContent(),
					tv.getShape());
		}
		return img;
	}

	/**
	 * Exports the text as HTML.
	 * 
	 * @return the HTML text, or null
	 */
	public static String exportTextHtml(TextTransferData tv) {
		String textHtmlStr = null;

		if (tv != null) {
			ShowDocument2 doc = getDocumentOfText(tv);
			textHtmlStr = new HtmlExportBase(tv, doc).toHtml();
		}

		return textHtmlStr;
	}

	/**
	 * Returns the text as a plain string.
	 * 
	 * @param tv
	 *            the text
	 * @return String 
	 */
	public static String getPlainText(TextTransferData tv) {
		String plainTxt = null;
		if (tv != null) {
			// The range 0 to getLength covers the whole text, not just a selection.
			plainTxt = TextStrings.getText(tv, 0,
					tv.getLength());
		}

		return plainTxt;
	}

	/**
	 * Deep copies a shape list.
	 * 
	 * @param target the shapes to copy
	 * @return the copied shapes, or null
	 */
	public static IShapeList copyShapes(IShapeList target) {
		IShapeList ret = null;
		// Returns null for an empty list, or when the first shape's container is not a
		// ShowDocument2.
		if (target != null && target.getShapeCount() > 0) {
			ShowDocument2 doc = getFirstDocument(target);
			if (doc != null) {
				ret = new DrawingSelection();
				
				for (int i = 0; i < target.getShapeCount(); ++i) {
					ShapeObject shape = target.getShape(i);
					ShapeObject cloned = ShowUtil.cloneShape(shape);
					ret.add(cloned);
					// Every clone is attached to the drawing group and format scheme of the first
					// shape's presentation, even when the source shapes come from other documents.
					DrawingUtils.attachShape(cloned, doc.getPresentation().getDrawingGroup());
					ShowUtil.applyFormat(cloned, doc.getPresentation().getFormatScheme());

					// media is copied separately from the original's presentation
					if (cloned instanceof MediaShape) {
						// The media source comes from the original shape's container root, which
						// is cast to ShowDocument.
						DrawingRoot container = shape.getContainer().getRoot();
						MediaSupport.copyMedia((MediaShape) cloned, (ShowDocument) container);
					}
				}

				// The selection is attached only after all clones have been added to it.
				DrawingUtils.attachSelection((DrawingSelection) ret, doc.getDrawingManager());
			}
		}

		return ret;
	}

	/**
	 * Renders the shapes as an image.
	 * 
	 * @param shapes
	 *            the shapes to render
	 * @param renderer
	 *            the shape renderer
	 * @return the image, or null
	 */
	public static BufferedImage renderShapes(IShapeList shapes,
			ShapeImageRenderer renderer) {
		BufferedImage img = null;
		// An empty list returns null without calling the renderer.
		if (shapes != null && shapes.getShapeCount() > 0 && renderer != null) {
			img = renderer.renderShapes(shapes);
		}

		return img;
	}

	/**
	 * Exports the table among the shapes as HTML.
	 * 
	 * @return the HTML text, or null
	 */
	public static String exportBeltranHtml(IShapeList shapes) {
		String tableHtmlStr = null;

		if (shapes != null && shapes.getShapeCount() > 0) {
			// The table is null when no shape is a Beltran, and the document is null when the
			// first shape is not in a ShowDocument2. Both are passed on unchecked.
			Beltran table = findBeltran(shapes);
			ShowDocument2 doc = getFirstDocument(shapes);
			tableHtmlStr = new TableHtmlExport(table, doc).toHtml();
		}

		return tableHtmlStr;
	}

	/**
	 * Exports the shapes as HTML.
	 * 
	 * @return the HTML text, or null
	 */
	public static String exportShapesHtml(IShapeList shapes, ShapeImageRenderer renderer) {
		String shapeListHtmlStr = null;

		if (shapes != null && shapes.getShapeCount() > 0 && renderer != null) {
			ShowDocument2 doc = getFirstDocument(shapes);
			ShapeListHtmlExport slhe = new ShapeListHtmlExport(shapes,
					renderer, doc);
			shapeListHtmlStr = slhe.toHtml();
		}

		return shapeListHtmlStr;
	}

	/**
	 * Exports the selected table shape as HTML.
	 * 
	 * @return the HTML text, or null
	 */
	public static String exportShapeHtml(IShapeList shapes) {
		String shapeHtmlStr = null;

		if (shapes != null && shapes.getShapeCount() > 0) {
			// Same lookup as exportBeltranHtml: either value can be null here.
			Beltran table = findBeltran(shapes);
			ShowDocument2 doc = getFirstDocument(shapes);
			SelectedTableHtmlExport stabExp = new SelectedTableHtmlExport(
					table, doc);
			shapeHtmlStr = stabExp.toHtml();
		}

		return shapeHtmlStr;
	}

	// helper methods

	/**
	 * Returns the document of the shape that holds the text.
	 * 
	 * @param tv
	 *            the text
	 */
	protected static ShowDocument2 getDocumentOfText(TextTransferData tv) {
		ShowDocument2 doc = null;
		if (tv != null) {
			ShapeObject shape = tv.getShape();
			doc = getDocumentOf(shape);
		}
		return doc;
	}

	/**
	 * Returns the document of the first shape in the list.
	 */
	protected static ShowDocument2 getFirstDocument(IShapeList shapes) {
		ShowDocument2 doc = null;
		if (shapes != null && shapes.getShapeCount() > 0) {
			ShapeObject shape = shapes.getShape(0);
			doc = getDocumentOf(shape);
		}
		return doc;
	}

	/**
	 * Returns the document that contains the shape.
	 */
	protected static ShowDocument2 getDocumentOf(ShapeObject shape) {
		ShowDocument2 doc = null;
		if (shape != null) {
			DrawingContainer parent = shape.getContainer();
			// Any container that is not a ShowDocument2 gives null.
			if (parent != null && (parent instanceof ShowDocument2)) {
				doc = (ShowDocument2) parent;
			}
		}
		return doc;
	}

	/**
	 * Returns the first table in the list.
	 */
	protected static Beltran findBeltran(IShapeList shapes) {
		Beltran foundTb = null;
		
		if (shapes != null && shapes.getShapeCount() > 0) {
			// Returns the first table in list order; any later tables are ignored.
			for (int i = 0; i < shapes.getShapeCount(); ++i) {
				ShapeObject shape = shapes.getShape(i);
				if (shape instanceof Beltran) {
					foundTb = (Beltran) shape;
					break;
				}
			}
		}
		return foundTb;
	}
}
