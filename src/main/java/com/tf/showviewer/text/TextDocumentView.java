package com.tf.showviewer.text;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.ShapeTextView;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.filter.xml.XmlValues;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.InputMethodEvent;
import java.text.AttributedCharacterIterator;
import javax.swing.JTextPane;
import javax.swing.plaf.basic.BasicEditorPaneUI;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.GlyphView;
import javax.swing.text.LabelView;
import javax.swing.text.MutableAttributeSet;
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
	/** Roman numerals of numbered paragraphs and their values, largest first. */
	private static final String[] ROMAN = { "m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i" };
	private static final int[] ROMAN_VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };

	public TextDocumentView() {
		firePropertyChange("font", null, getFont());
	}

	public TextDocumentView(TextTransferData document) {
		super(document);
		firePropertyChange("font", null, getFont());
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

	/** What a field run shows in a pane that only shows the text, null while the text is edited. */
	private String getFieldText(Element run) {
		return isEditable() ? null : getFieldText(getDocument(), run);
	}

	/** What a field run of the text shows outside editing (in a text box or a table cell): the number of the slide the text is on, or today's date; null else. */
	public static String getFieldText(TextTransferData doc, Element run) {
		if (AlignmentConstants.getFieldType(run.getAttributes()) == -1)
			return null;
		DrawingContainer page = doc.getShape() == null ? null : doc.getShape().getSheet();
		return AlignmentConstants.getFieldType(run.getAttributes()) == 4056 && page instanceof ShowDocument2 p && !p.isShared()
				? String.valueOf(p.getSlideNumber() + p.getShowDocument().getPageSetup().getFirstSlideNumber()) : TextUtil.getFieldText(doc, run.getAttributes());
	}

	@Override
	protected EditorKit createDefaultEditorKit() {
		return new StyledEditorKit() {
			public Document createDefaultDocument() {
				return new TextTransferData();
			}

			/** Text typed beside a field takes the field run's attributes, but not its field key: it stays ordinary text. */
			protected void createInputAttributes(Element element, MutableAttributeSet set) {
				super.createInputAttributes(element, set);
				set.removeAttribute(AlignmentConstants.FIELD_TYPE);
			}

			/**
			 * Runs in their fonts at the pane's scale; a field run shown outside editing shows its value and is not broken. A
			 * paragraph is laid out with its margin, indent and spacing and draws its bullet or number; a right-to-left one runs
			 * from the right edge (its left and right alignments and margins swap).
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

					/** A field is not broken, but a line may end after it where it fits whole: rather there than inside a word typed right after it, but at a space in the line first. */
					public int getBreakWeight(int axis, float pos, float len) {
						return getFieldText(getElement()) == null ? super.getBreakWeight(axis, pos, len) : len < getPreferredSpan(axis) ? View.BadBreakWeight : View.GoodBreakWeight + 1;
					}

					public View breakView(int axis, int p0, float pos, float len) {
						return getFieldText(getElement()) == null ? super.breakView(axis, p0, pos, len) : this;
					}

					/** None across for a field: the paragraph's least width would take the field and the words beside it as one unbroken piece, laying the line out wider than its box. */
					public float getMinimumSpan(int axis) {
						return axis == View.X_AXIS && getFieldText(getElement()) != null ? 0 : super.getMinimumSpan(axis);
					}
				} : !AbstractDocument.ParagraphElementName.equals(e.getName()) ? base.create(e) : new ParagraphView(e) {
					/** Where the bullet starts, in pixels from the paragraph's edge (its margin plus first-line indent); its font and colour. */
					private int bulletAt;
					private Font bulletFont;
					private Color bulletColor;

					/**
					 * The paragraph's formats at the pane's scale: its left margin (half an inch a level where it has none) and
					 * first-line indent, both in twips, its line spacing and space before and after (percent of its first run's
					 * line when positive, -8 x points when negative); the first line of a bulleted one starts after its bullet.
					 */
					protected void setPropertiesFromAttributes() {
						super.setPropertiesFromAttributes();
						AttributeSet a = getAttributes(), run = getElement().getElement(0).getAttributes();
						boolean rtl = AlignmentConstants.isRightToLeft(a);
						int align = StyleConstants.getAlignment(a);
						if (rtl && align != StyleConstants.ALIGN_CENTER)
							setJustification(align == StyleConstants.ALIGN_RIGHT ? StyleConstants.ALIGN_LEFT : StyleConstants.ALIGN_RIGHT);
						TextTransferData doc = TextDocumentView.this.getDocument();
						Font font = doc.getFont(run);
						font = font.deriveFont((float) (font.getSize2D() * scale));
						float line = getFontMetrics(font).getHeight();
						int margin = (int) ((a.getAttribute(AlignmentConstants.LEFT_MARGIN) != null ? AlignmentConstants.getLeftMargin(a) : AlignmentConstants.getLevel(a) * 720) * scale / 20);
						int first = (int) (AlignmentConstants.getFirstLineIndent(a) * scale / 20);
						bulletAt = margin + first;
						String bullet = bulletText();
						if (bullet != null) {
							String family = AlignmentConstants.hasBulletFont(a) && doc.getFontTable() != null ? doc.getFontTable().getFontName(AlignmentConstants.getBulletFontId(a)) : null;
							bulletFont = (family == null ? font : new Font(family, Font.PLAIN, 1)).deriveFont(font.getSize2D() * AlignmentConstants.getBulletSize(a) / 100);
							bulletColor = AlignmentConstants.hasBulletColor(a) ? AlignmentConstants.getBulletColor(a) : doc.getForeground(run);
							first = Math.max(0, first + getFontMetrics(bulletFont).stringWidth(bullet + " "));
						}
						setInsets((short) px(AlignmentConstants.getSpaceBefore(a), line), (short) (rtl ? 0 : margin), (short) px(AlignmentConstants.getSpaceAfter(a), line), (short) (rtl ? margin + first : 0));
						setFirstLineIndent(rtl ? 0 : first);
						setLineSpacing(px(AlignmentConstants.getLineSpacing(a), line) / line - 1);
					}

					/** Pixels of a spacing: percent of the line when positive, -8 x points when negative. */
					private float px(float spacing, float line) {
						return spacing < 0 ? (float) (-spacing / 8 * scale) : spacing / 100 * line;
					}

					/** The paragraph's bullet character, or its number counted over the numbered paragraphs of its level before it; null for none. */
					private String bulletText() {
						AttributeSet a = getAttributes();
						if (!AlignmentConstants.hasBullet(a))
							return null;
						if (a.getAttribute(AlignmentConstants.AUTO_NUMBER) == null)
							return Character.toString(AlignmentConstants.getBulletChar(a));
						int n = AlignmentConstants.getAutoNumberStart(a), level = AlignmentConstants.getLevel(a);
						Element root = getElement().getParentElement();
						for (int i = root.getElementIndex(getStartOffset()) - 1; i >= 0; i--) {
							AttributeSet p = root.getElement(i).getAttributes();
							if (AlignmentConstants.getLevel(p) < level || AlignmentConstants.getLevel(p) == level && (!AlignmentConstants.hasBullet(p) || p.getAttribute(AlignmentConstants.AUTO_NUMBER) == null))
								break;
							n += AlignmentConstants.getLevel(p) == level ? 1 : 0;
						}
						return number(AlignmentConstants.getAutoNumberScheme(a), n);
					}

					/** Draws the bullet before the first line (on the right of a right-to-left one); outside editing, only before text. */
					public void paint(Graphics g, Shape a) {
						super.paint(g, a);
						String bullet = bulletText();
						if (bullet == null || getViewCount() == 0 || !isEditable() && getEndOffset() - getStartOffset() < 2 || !(getView(0).getView(0) instanceof GlyphView t) || t.getGlyphPainter() == null)
							return;
						Rectangle r = a.getBounds(), text = getView(0).getChildAllocation(0, getChildAllocation(0, a)).getBounds();
						g.setFont(bulletFont);
						g.setColor(bulletColor);
						g.drawString(bullet, AlignmentConstants.isRightToLeft(getAttributes()) ? r.x + r.width - bulletAt - g.getFontMetrics().stringWidth(bullet) : r.x + bulletAt,
								(int) (text.y + t.getGlyphPainter().getAscent(t)));
					}
				};
			}
		};
	}

	/** The number n written in a numbering scheme (an AUTO_NUMBER value): 1. 1) (1) 1, a. A. i. I. and so on. */
	private static String number(int scheme, int n) {
		String type = XmlValues.toAutoNumberType(scheme), s = String.valueOf(n);
		if (type.startsWith("alpha"))
			s = String.valueOf((char) ('a' + (n - 1) % 26)).repeat((n - 1) / 26 + 1);
		else if (type.startsWith("roman")) {
			s = "";
			for (int i = 0; i < ROMAN.length; i++)
				for (; n >= ROMAN_VALUES[i]; n -= ROMAN_VALUES[i])
					s += ROMAN[i];
		}
		s = type.contains("Uc") ? s.toUpperCase() : s;
		return type.endsWith("ParenBoth") ? "(" + s + ")" : type.endsWith("ParenR") ? s + ")" : type.endsWith("Period") ? s + "." : s;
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
