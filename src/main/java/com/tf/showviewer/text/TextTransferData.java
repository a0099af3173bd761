package com.tf.showviewer.text;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.Placeholder;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.showviewer.filter.binary.record.FontTable;
import com.tf.showviewer.text.event.TextEventType;
import com.tf.showviewer.util.ShowUtil;
import java.util.ArrayList;
import java.util.Enumeration;
import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleContext;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;

/**
 * The styled text of a shape or table cell: paragraphs of character runs, each element being its own
 * {@link TextAttributes}. It also travels on the clipboard as styled text.
 */
public class TextTransferData extends DefaultStyledDocument
		implements ShowTextDocument, StyledTextBase, TextDocument, TextContainer, TextEditable, EditableTextDocument {

	private final StyleContext styles;
	private DrawingShape shape;
	private int textType = 4;
	private Object resourceTable;
	private boolean hasSelection;
	/** What the running remove or attribute change replaces, handed to the undo edit it fires. */
	private String pendingText;
	private ArrayList pendingRuns, pendingParagraphRuns;

	public TextTransferData() {
		this(new StyleContext());
	}

	public TextTransferData(StyleContext styles) {
		super(styles);
		this.styles = styles;
	}

	/** Runs {@code r} holding the write lock (taking it when this thread does not hold it yet). */
	void locked(Runnable r) {
		if (getCurrentWriter() == Thread.currentThread()) {
			r.run();
			return;
		}
		writeLock();
		try {
			r.run();
		} finally {
			writeUnlock();
		}
	}

	/** A paragraph, or the root section. */
	class Paragraph extends BranchElement implements TextElement, TextAttribute, RunAttributes, EditableTextAttributes {
		private final boolean section;

		Paragraph(Element parent, AttributeSet a, boolean section) {
			super(parent, a);
			this.section = section;
		}

		public String getName() {
			return section ? SectionElementName : super.getName();
		}

		public TextAttributes getAttributes() { return this; }
		public TextElement getElement(int index) { return (TextElement) super.getElement(index); }
		public void addAttribute(Object n, Object v) { locked(() -> super.addAttribute(n, v)); }
		public void addAttributes(AttributeSet a) { locked(() -> super.addAttributes(a)); }
		public void removeAttribute(Object n) { locked(() -> super.removeAttribute(n)); }
		public void removeAttributes(Enumeration<?> names) { locked(() -> super.removeAttributes(names)); }
		public void removeAttributes(AttributeSet a) { locked(() -> super.removeAttributes(a)); }
		public void setResolveParent(AttributeSet p) { locked(() -> super.setResolveParent(p)); }

		/** What the paragraph does not set itself comes from its level style (see getLevelAttribute), before the text's default style. */
		public Object getAttribute(Object name) {
			Object v = section || isDefined(name) ? null : getLevelAttribute(this, name);
			return v != null ? v : super.getAttribute(name);
		}
	}

	/** A run of characters sharing one attribute set. */
	class Run extends LeafElement implements TextElement, TextAttribute, RunAttributes, EditableTextAttributes {
		Run(Element parent, AttributeSet a, int p0, int p1) {
			super(parent, a, p0, p1);
		}

		public TextAttributes getAttributes() { return this; }
		public TextElement getElement(int index) { return null; }
		public void addAttribute(Object n, Object v) { locked(() -> super.addAttribute(n, v)); }
		public void addAttributes(AttributeSet a) { locked(() -> super.addAttributes(a)); }
		public void removeAttribute(Object n) { locked(() -> super.removeAttribute(n)); }
		public void removeAttributes(Enumeration<?> names) { locked(() -> super.removeAttributes(names)); }
		public void removeAttributes(AttributeSet a) { locked(() -> super.removeAttributes(a)); }
		public void setResolveParent(AttributeSet p) { locked(() -> super.setResolveParent(p)); }
	}

	@Override
	protected AbstractElement createDefaultRoot() {
		writeLock();
		try {
			Paragraph root = new Paragraph(null, null, true);
			Paragraph paragraph = new Paragraph(root, null, false);
			paragraph.replace(0, 0, new Element[] { new Run(paragraph, null, 0, 1) });
			root.replace(0, 0, new Element[] { paragraph });
			return root;
		} finally {
			writeUnlock();
		}
	}

	@Override
	protected Element createBranchElement(Element parent, AttributeSet a) {
		return new Paragraph(parent, a, false);
	}

	@Override
	protected Element createLeafElement(Element parent, AttributeSet a, int p0, int p1) {
		return new Run(parent, a, p0, p1);
	}

	/** The paragraph with the given index. */
	public TextElement getParagraph(int index) {
		return getRootElement().getElement(index);
	}

	public TextElement getRootElement() {
		return (TextElement) getDefaultRootElement();
	}

	@Override
	public TextElement getCharacterElement(int pos) {
		return (TextElement) super.getCharacterElement(pos);
	}

	@Override
	public TextElement getParagraphElement(int pos) {
		return (TextElement) super.getParagraphElement(pos);
	}

	@Override
	public String getText(int offset, int length) throws TextRangeException {
		try {
			return super.getText(offset, length);
		} catch (BadLocationException e) {
			throw new TextRangeException(e);
		}
	}

	@Override
	public void insertString(int offset, String str, AttributeSet a) throws TextRangeException {
		try {
			super.insertString(offset, str, a);
		} catch (TextRangeException e) {
			throw e;
		} catch (BadLocationException e) {
			throw new TextRangeException(e);
		}
	}

	@Override
	public void remove(int offset, int length) throws TextRangeException {
		try {
			super.remove(offset, length);
		} catch (TextRangeException e) {
			throw e;
		} catch (BadLocationException e) {
			throw new TextRangeException(e);
		}
	}

	@Override
	public void replace(int offset, int length, String text, AttributeSet a) throws TextRangeException {
		try {
			super.replace(offset, length, text, a);
		} catch (TextRangeException e) {
			throw e;
		} catch (BadLocationException e) {
			throw new TextRangeException(e);
		}
	}

	public int length() {
		return getLength();
	}

	public int size() {
		return getLength();
	}

	public boolean isEmpty() {
		return getLength() == 0;
	}

	/** The text as plain characters, "" when empty. */
	public String getString() {
		try {
			return getText(0, getLength());
		} catch (TextRangeException e) {
			return "";
		}
	}

	public DrawingShape getShape() {
		return shape;
	}

	public void setShape(DrawingShape shape) {
		this.shape = shape;
	}

	public void setOwner(DrawingShape shape) {
		this.shape = shape;
	}

	public int getTextType() {
		return textType;
	}

	/** Sets the placeholder text type (0 title, 1 body, 2 notes, 4 other, 5 center body, 6 center title...). */
	public void setTextType(int textType) {
		this.textType = textType;
	}

	/**
	 * What a paragraph of a placeholder's text takes where it sets nothing: the value in its slide's master's style for the
	 * placeholder's kind (see PlaceholderType.forPlaceholder) at the paragraph's level, a subtitle's without the bullet (as
	 * LevelStyle.getDefault); null for other text.
	 */
	Object getLevelAttribute(AttributeSet paragraph, Object name) {
		Placeholder ph = shape == null ? null : shape.getPlaceholder();
		SlideMaster m = ph != null && shape.getSheet() instanceof Slide page ? page.getMaster() : null;
		if (m == null || name == AlignmentConstants.HAS_BULLET && ph.getType() == 8)
			return null;
		return levelStyle(m, ph, paragraph.isDefined(AlignmentConstants.LEVEL) ? AlignmentConstants.getLevel(paragraph) : 0).getAttribute(name);
	}

	/** The master's style for the placeholder's kind at a paragraph level (the deepest style for deeper levels). */
	private static MasterSlide.LevelTextStyle levelStyle(SlideMaster m, Placeholder ph, int level) {
		return m.getTextStyles(PlaceholderType.forPlaceholder(ph.getType()), Math.min(level, MasterSlide.LEVELS - 1));
	}

	/**
	 * Formatting a master's placeholder text formats the master's style of the placeholder's kind at each paragraph's level in
	 * [start, end] too, which is saved as the master's title, body or other style and which the text of the slides' and layouts'
	 * placeholders takes where it sets nothing (see getLevelAttribute). Returns the edit that undoes it, for the text's undo step.
	 */
	public CompoundEdit formatLevelStyles(int start, int end, AttributeSet a) {
		CompoundEdit edit = new CompoundEdit();
		Placeholder ph = shape == null ? null : shape.getPlaceholder();
		for (int pos = start; ph != null && shape.getSheet() instanceof SlideMaster m && pos <= end && pos <= getLength(); pos = getParagraphElement(pos).getEndOffset()) {
			MasterSlide.LevelTextStyle style = levelStyle(m, ph, AlignmentConstants.getLevel(getParagraphElement(pos).getAttributes()));
			AttributeSet old = style.copyAttributes();
			style.addAttributes(a);
			edit.addEdit(new AbstractUndoableEdit() {
				public void undo() {
					super.undo();
					style.removeAttributes(a);
					style.addAttributes(old);
					slidesChanged(m);
				}

				public void redo() {
					super.redo();
					style.addAttributes(a);
					slidesChanged(m);
				}
			});
		}
		edit.end();
		if (ph != null && shape.getSheet() instanceof SlideMaster m)
			slidesChanged(m);
		return edit;
	}

	/** Tells the controller that each slide on the master changed, so that its texts are laid out and drawn again (as ShowUndoManager and ShapeStateEdit do for one slide). */
	private static void slidesChanged(SlideMaster m) {
		ShowDocument d = m.getShowDocument();
		for (int i : d.getSlideIndices(m)) {
			ShowUtil.refreshDocument(d.getSlide(i));
			d.getDocumentController().fireSlideChanged(m, 6, i, d.getSlide(i));
		}
	}

	/** Title text keeps one paragraph: line breaks in it are soft (vertical tab). */
	public boolean usesSoftLineBreaks() {
		return textType == 0 || textType == 6;
	}

	public FontTable getFontTable() {
		return shape == null || shape.getSheet() == null ? null : ((ShowDocument) shape.getSheet().getDocument()).getFontTable();
	}

	public StyleContext getStyleContext() {
		return styles;
	}

	/** Takes the named styles of the context (e.g. the presentation's) into this text's own style context. */
	public void setStyleContext(StyleContext context) {
		for (Enumeration<?> e = context.getStyleNames(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			Style own = styles.getStyle(name);
			(own != null ? own : styles.addStyle(name, null)).addAttributes(context.getStyle(name));
		}
	}

	public void setResourceTable(Object table) {
		resourceTable = table;
	}

	/** Whether the editor showing this text has a selection in it. */
	public boolean hasSelection() {
		return hasSelection;
	}

	void setHasSelection(boolean b) {
		hasSelection = b;
	}

	/** The context (presentation) the text resolves fonts, colours and styles against, kept as its resource table. */
	public void setTextContext(Object context) {
		resourceTable = context;
	}

	public Object getResourceTable() {
		return resourceTable;
	}

	/** The named style (placeholder level style) as text styles, or null. */
	public TextStyles getStyles(String name) {
		Style s = getStyle(name);
		return s == null ? null : new TextAttributeView(s);
	}

	/** Makes the style the level style of every paragraph. */
	public void setTextStyles(Style style) {
		for (int i = 0; i < getRootElement().getElementCount(); i++)
			setLogicalStyle(getParagraph(i).getStartOffset(), style);
	}

	/** The logical (level) style of the paragraph at the offset, or null. */
	public ParagraphStyle getParagraphStyle(int offset) {
		Style s = getLogicalStyle(offset);
		return s == null ? null : new TextAttributeView(s);
	}

	/** The character run at the offset. */
	public ParagraphRun getRun(int offset) {
		TextElement e = getCharacterElement(offset);
		return new ParagraphRun(e.getStartOffset(), e.getEndOffset(), e.getAttributes());
	}

	public TextTransferData getTextContent() {
		return this;
	}

	public TextTransferData toTransferData() {
		return this;
	}

	public void setAttributes(int offset, int length, AttributeSet a, boolean replace) {
		setCharacterAttributes(offset, length, a, replace);
	}

	public void applyCharacterAttributes(int offset, int length, AttributeSet a, boolean replace) {
		setCharacterAttributes(offset, length, a, replace);
	}

	public void applyAttributes(int offset, int length, AttributeSet a, boolean replace) {
		setCharacterAttributes(offset, length, a, replace);
	}

	@Override
	public void setCharacterAttributes(int offset, int length, AttributeSet s, boolean replace) {
		pendingRuns = collectCharacterRuns(offset, offset + length);
		super.setCharacterAttributes(offset, length, s, replace);
	}

	@Override
	public void setParagraphAttributes(int offset, int length, AttributeSet s, boolean replace) {
		pendingRuns = collectParagraphRuns(offset, offset + length);
		super.setParagraphAttributes(offset, length, s, replace);
	}

	/** Copies of the character runs over [start, end), clipped to it. */
	public ArrayList collectCharacterRuns(int start, int end) {
		ArrayList<StyleRun> runs = new ArrayList<>();
		for (int pos = start; pos < end; ) {
			Element e = getCharacterElement(pos);
			int t = Math.min(e.getEndOffset(), end);
			runs.add(new StyleRun(pos, t - pos, e.getAttributes().copyAttributes(), true));
			pos = t;
		}
		return runs;
	}

	/** Copies of the paragraph attributes over [start, end), one run per paragraph. */
	public ArrayList collectParagraphRuns(int start, int end) {
		ArrayList<StyleRun> runs = new ArrayList<>();
		for (int pos = start; pos < end; ) {
			Element e = getParagraphElement(pos);
			int t = Math.min(e.getEndOffset(), end);
			runs.add(new StyleRun(pos, t - pos, e.getAttributes().copyAttributes(), false));
			pos = t;
		}
		return runs;
	}

	/** Keeps each soft line break (U+000B) a run of its own, as the package writer writes such a run as a line break. */
	@Override
	protected void insertUpdate(DefaultDocumentEvent chng, AttributeSet attr) {
		super.insertUpdate(chng, attr);
		int from = Math.max(0, chng.getOffset() - 1), to = Math.min(getLength(), chng.getOffset() + chng.getLength() + 1);
		String s = TextUtil.getText(this, from, to - from);
		for (int i = s.indexOf('\u000b'); i >= 0; i = s.indexOf('\u000b', i + 1))
			buffer.change(from + i, 1, chng);
	}

	@Override
	protected void removeUpdate(DefaultDocumentEvent chng) {
		int o = chng.getOffset(), n = chng.getLength();
		try {
			pendingText = getText(o, n);
		} catch (TextRangeException e) {
			pendingText = "";
		}
		pendingRuns = collectCharacterRuns(o, o + n);
		pendingParagraphRuns = collectParagraphRuns(o, o + n);
		super.removeUpdate(chng);
	}

	@Override
	protected void fireUndoableEditUpdate(UndoableEditEvent e) {
		if (e.getEdit() instanceof DefaultDocumentEvent) {
			DefaultDocumentEvent d = (DefaultDocumentEvent) e.getEdit();
			DocumentEvent.EventType t = d.getType();
			TextEventType type = t == DocumentEvent.EventType.INSERT ? TextEventType.INSERT
					: t == DocumentEvent.EventType.REMOVE ? TextEventType.REMOVE : TextEventType.CHANGE;
			ArrayList runs = pendingRuns == null ? new ArrayList() : pendingRuns;
			TextDocumentEdit edit = new TextDocumentEdit(this, d, type, pendingText, runs,
					pendingParagraphRuns == null ? new ArrayList() : pendingParagraphRuns);
			pendingText = null;
			pendingRuns = pendingParagraphRuns = null;
			e = new UndoableEditEvent(e.getSource(), edit);
		}
		if (getUndoableEditListeners().length == 0) // text not being edited (e.g. cells cleared by Delete): a running recording takes the edit
			com.tf.drawing.undo.DrawingUndoRecorder.record(e.getEdit());
		super.fireUndoableEditUpdate(e);
	}

	public void addTextChangeListener(UndoableEditListener l) {
		addUndoableEditListener(l);
	}

	public void removeTextChangeListener(UndoableEditListener l) {
		removeUndoableEditListener(l);
	}

	/** Tells the views the whole text changed (after attributes were edited in place). */
	public void refresh() {
		writeLock();
		try {
			DefaultDocumentEvent e = new DefaultDocumentEvent(0, getLength() + 1, DocumentEvent.EventType.CHANGE);
			e.end();
			fireChangedUpdate(e);
		} finally {
			writeUnlock();
		}
	}

	public void invalidateLayout() {
		refresh();
	}

	/** Brings the views back in line with the text after an outside change. */
	public void restore() {
		refresh();
	}

	/** A styled copy of the whole text, sharing styles and owner. */
	public TextTransferData copy() {
		return copy(0, getLength());
	}

	/** A styled copy of [start, end). */
	public TextTransferData copy(int start, int end) {
		TextTransferData c = new TextTransferData(styles);
		c.shape = shape;
		c.textType = textType;
		c.resourceTable = resourceTable;
		c.paste(this, start, end, 0, true);
		return c;
	}

	public TextTransferData extract(int start, int end) {
		return copy(start, end);
	}

	public ShowTextDocument subDocument(int offset, int end) {
		return copy(offset, end);
	}

	/**
	 * Inserts [start, end) of {@code src} at {@code offset} with its character attributes, then gives
	 * the inserted paragraphs (all of them when {@code first}, else all but the first) the source
	 * paragraph attributes.
	 */
	void paste(TextTransferData src, int start, int end, int offset, boolean first) {
		try {
			for (int pos = start; pos < end; ) {
				Element e = src.getCharacterElement(pos);
				int t = Math.min(e.getEndOffset(), end);
				insertString(offset + pos - start, src.getText(pos, t - pos), e.getAttributes().copyAttributes());
				pos = t;
			}
		} catch (TextRangeException e) {
			throw new IllegalStateException(e);
		}
		for (int pos = start; pos <= end; ) {
			Element p = src.getParagraphElement(pos);
			if (first || pos != start)
				setParagraphAttributes(offset + pos - start, 1, p.getAttributes().copyAttributes(), true);
			pos = p.getEndOffset();
		}
	}
}
