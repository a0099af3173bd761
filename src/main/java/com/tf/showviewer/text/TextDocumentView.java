package com.tf.showviewer.text;

import java.awt.event.InputMethodEvent;
import java.text.AttributedCharacterIterator;
import javax.swing.JTextPane;
import javax.swing.plaf.basic.BasicEditorPaneUI;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.ParagraphView;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

/** A text pane editing a {@link TextTransferData}; it tracks input-method composition. */
public class TextDocumentView extends JTextPane implements TextEditorView {
	private String composedText;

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

	@Override
	protected EditorKit createDefaultEditorKit() {
		return new StyledEditorKit() {
			public Document createDefaultDocument() {
				return new TextTransferData();
			}

			/** A right-to-left paragraph runs from the right edge (its left and right alignments swap), as the slide draws it. */
			public ViewFactory getViewFactory() {
				ViewFactory base = super.getViewFactory();
				return e -> !AbstractDocument.ParagraphElementName.equals(e.getName()) ? base.create(e) : new ParagraphView(e) {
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
