package com.tf.showviewer.text;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.ShapeTextView;
import com.tf.showviewer.doc.ShowDocument2;
import java.awt.Font;
import java.awt.event.InputMethodEvent;
import java.text.AttributedCharacterIterator;
import javax.swing.JTextPane;
import javax.swing.plaf.basic.BasicEditorPaneUI;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.Segment;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * A text pane over a {@link TextTransferData}: the text editor edits in it, and a shape view draws its text through one
 * (see ShapeView.getTextView), so the text is laid out the same way in both. It tracks input-method composition.
 */
public class TextDocumentView extends JTextPane implements TextEditorView, ShapeTextView {
	private String composedText;
	/** Pixels drawn per point of font size (the slide view's zoom: its twips-to-pixel scale times 20). */
	private double scale = 1;

	public TextDocumentView() {
	}

	public TextDocumentView(TextTransferData document) {
		super(document);
	}

	/**
	 * The text pane look, but one that leaves the text's default style alone: the text pane look writes the component's
	 * font and colour (Dialog 12, grey) into it, and that style is the presentation's default text style.
	 */
	@Override
	public void updateUI() {
		setUI(new BasicEditorPaneUI() {
			protected String getPropertyPrefix() {
				return "TextPane";
			}
		});
		invalidate();
	}

	/** Draws the text at this many pixels per point; a change lays it out again (the text look makes its views anew on a font change). */
	public void setScale(double scale) {
		if (scale != this.scale) {
			this.scale = scale;
			firePropertyChange("font", null, getFont());
		}
	}

	/** What a field run shows in a pane that only shows the text: the number of the slide the text is on, or today's date; null else. */
	private String getFieldText(Element run) {
		if (isEditable() || AlignmentConstants.getFieldType(run.getAttributes()) == -1)
			return null;
		DrawingContainer page = getDocument().getShape() == null ? null : getDocument().getShape().getSheet();
		return AlignmentConstants.getFieldType(run.getAttributes()) == 4056 && page instanceof ShowDocument2 p && !p.isShared()
				? String.valueOf(p.getSlideNumber() + 1) : TextUtil.getFieldText(getDocument(), run.getAttributes());
	}

	@Override
	protected EditorKit createDefaultEditorKit() {
		return new StyledEditorKit() {
			public Document createDefaultDocument() {
				return new TextTransferData();
			}

			/**
			 * Runs in their fonts at the pane's scale; a field run shown outside editing shows its value and is not broken. A
			 * right-to-left paragraph runs from the right edge (its left and right alignments swap).
			 */
			public ViewFactory getViewFactory() {
				ViewFactory base = super.getViewFactory();
				return e -> AbstractDocument.ContentElementName.equals(e.getName()) ? new LabelView(e) {
					public Font getFont() {
						Font f = super.getFont();
						return scale == 1 ? f : f.deriveFont((float) (f.getSize2D() * scale));
					}

					public Segment getText(int p0, int p1) {
						String field = getFieldText(getElement());
						return field == null ? super.getText(p0, p1) : new Segment(field.toCharArray(), 0, field.length());
					}

					public int getBreakWeight(int axis, float pos, float len) {
						return getFieldText(getElement()) == null ? super.getBreakWeight(axis, pos, len) : View.BadBreakWeight;
					}
				} : !AbstractDocument.ParagraphElementName.equals(e.getName()) ? base.create(e) : new ParagraphView(e) {
					protected void setPropertiesFromAttributes() {
						super.setPropertiesFromAttributes();
						int align = StyleConstants.getAlignment(getAttributes());
						if (AlignmentConstants.isRightToLeft(getAttributes()) && align != StyleConstants.ALIGN_CENTER)
							setJustification(align == StyleConstants.ALIGN_RIGHT ? StyleConstants.ALIGN_LEFT : StyleConstants.ALIGN_RIGHT);
					}
				};
			}
		};
	}

	@Override
	public TextTransferData getDocument() {
		return (TextTransferData) super.getDocument();
	}

	public TextTransferData getTextDocument() {
		return getDocument();
	}

	public void setSelection(int start, int end) {
		select(start, end);
	}

	@Override
	protected void processInputMethodEvent(InputMethodEvent e) {
		AttributedCharacterIterator text = e.getText();
		StringBuilder b = new StringBuilder();
		if (text != null) {
			int i = 0;
			for (char c = text.first(); c != AttributedCharacterIterator.DONE; c = text.next(), i++)
				if (i >= e.getCommittedCharacterCount())
					b.append(c);
		}
		composedText = b.length() == 0 ? null : b.toString();
		super.processInputMethodEvent(e);
	}

	/** True while an input method has uncommitted text in the view. */
	public boolean isComposing() {
		return composedText != null;
	}

	public String getComposedText() {
		return composedText;
	}
}
