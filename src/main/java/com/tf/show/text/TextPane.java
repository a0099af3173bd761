package com.tf.show.text;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextDataUtil;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.text.event.TextEvent;
import com.tf.showviewer.text.outlineview.OutlineNode;
import com.tf.showviewer.util.PlaceholderUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;

/**
 * The text pane of the outline view: the titles (level 0) and body texts (level 1 and below) of all slides
 * in one text. Each title or body is a segment mirroring its slide text: edits inside a segment go to the
 * slide text, and changes of the slide texts come back into the outline.
 */
public class TextPane extends ShowTextPane {
	/** The text of one slide title (mode 0) or body (mode 1) and where it lies in the outline. */
	private static final class Segment {
		final ShowDocument2 slide;
		final int mode;
		final TextTransferData source;
		int start;

		Segment(ShowDocument2 slide, int mode, TextTransferData source) {
			this.slide = slide;
			this.mode = mode;
			this.source = source;
		}

		int end() {
			return start + source.getLength();
		}
	}

	/** Finds the page an outline segment renders. */
	public final class Renderer {
		public Object getShapeFor(ShowDocument2 slide) {
			return slide;
		}
	}

	private final DocumentView view;
	private final ShowDocument document;
	private final Renderer renderer = new Renderer();
	private final List<Segment> segments = new ArrayList<>();
	private final List<Runnable> detach = new ArrayList<>();
	private boolean syncing;
	/** The slide whose body the outline shows though it is empty: the one an empty line was last demoted into, to be typed in. */
	private ShowDocument2 emptyBodyShown;

	public TextPane(DocumentView view, ShowDocument document) {
		super(new TextTransferData());
		this.view = view;
		this.document = document;
		setTransferHandler(new ShowEditState());
		dropTarget = new TextDropTarget(null, this);
		// Tab and Shift+Tab demote and promote the paragraph (actions 163 and 146) instead of moving the focus
		setFocusTraversalKeysEnabled(false);
		com.tf.showviewer.ui.ShowInputMapManager keys = view.getInputMapManager();
		for (int[] k : new int[][] { { 0, 163 }, { java.awt.event.InputEvent.SHIFT_DOWN_MASK, 146 } }) {
			getInputMap().put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_TAB, k[0]), keys.getActionKey(k[1]));
			getActionMap().put(keys.getActionKey(k[1]), keys.getAction(k[1]));
		}
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				outlineChanged(e.getOffset(), e.getLength(), 0);
			}

			public void removeUpdate(DocumentEvent e) {
				outlineChanged(e.getOffset(), e.getLength(), 1);
			}

			public void changedUpdate(DocumentEvent e) {
				outlineChanged(e.getOffset(), e.getLength(), 2);
			}
		});
		rebuild();
	}

	public DocumentView getView() {
		return view;
	}

	public ShowDocument getOutlineModel() {
		return document;
	}

	public Renderer getRenderer() {
		return renderer;
	}

	@Override
	public void addNotify() {
		super.addNotify();
		if (detach.isEmpty())
			rebuild();
	}

	@Override
	public void removeNotify() {
		detach.forEach(Runnable::run);
		detach.clear();
		super.removeNotify();
	}

	/** Rebuilds the outline from the slide texts. */
	public void rebuild() {
		detach.forEach(Runnable::run);
		detach.clear();
		segments.clear();
		syncing = true;
		try {
			TextTransferData out = getDocument();
			out.remove(0, out.getLength());
			for (int i = 0; i < document.getSlideCount(); i++) {
				ShowDocument2 slide = document.getSlide(i);
				TextTransferData[] texts = texts(slide);
				TextTransferData title = texts[0], body = texts[1];
				addSegment(new Segment(slide, 0, title == null ? new TextTransferData() : title));
				if (body != null && (body.getLength() > 0 || slide == emptyBodyShown) && !(view instanceof com.tf.showviewer.documentview.outline.OutlineViewBase o && !o.isExpanded()))
					addSegment(new Segment(slide, 1, body));
			}
			if (out.getLength() > 0)
				out.remove(out.getLength() - 1, 1);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		} finally {
			syncing = false;
		}
	}

	/** The title and body texts of a slide (null where it has none). */
	private static TextTransferData[] texts(ShowDocument2 slide) {
		IShapeList shapes = slide.getShapeList();
		TextTransferData[] texts = new TextTransferData[2];
		for (int j = 0; j < shapes.getShapeCount(); j++) {
			DrawingShape s = shapes.getShape(j);
			if (texts[0] == null && PlaceholderUtil.isTitle(PlaceholderUtil.getPlaceholderType(s)))
				texts[0] = TextDataUtil.getTextData(s);
			else if (texts[1] == null && PlaceholderUtil.isTextBodyShape(s))
				texts[1] = TextDataUtil.getTextData(s);
		}
		return texts;
	}

	private void addSegment(Segment seg) throws BadLocationException {
		TextTransferData out = getDocument();
		seg.start = out.getLength();
		segments.add(seg);
		copy(seg.source, 0, seg.source.getLength(), seg.start);
		out.insertString(out.getLength(), "\n", null);
		for (int pos = seg.start; pos <= seg.end(); ) {
			Element src = seg.source.getParagraphElement(pos - seg.start);
			SimpleAttributeSet a = new SimpleAttributeSet(src.getAttributes().copyAttributes());
			a.addAttribute(AlignmentConstants.LEVEL, seg.mode == 0 ? 0 : AlignmentConstants.getLevel(src.getAttributes()) + 1);
			out.setParagraphAttributes(pos, 1, a, true);
			pos = out.getParagraphElement(pos).getEndOffset();
		}
		DocumentEventListener l = new DocumentEventListener(this, seg.slide, seg.mode);
		DocumentListener dl = new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				l.textInserted(new TextEvent(seg.source, e.getOffset(), e.getOffset() + e.getLength()));
			}

			public void removeUpdate(DocumentEvent e) {
				l.textRemoved(new TextEvent(seg.source, e.getOffset(), e.getOffset() + e.getLength()));
			}

			public void changedUpdate(DocumentEvent e) {
				l.textChanged(new TextEvent(seg.source, e.getOffset(), e.getOffset() + e.getLength()));
			}
		};
		seg.source.addDocumentListener(dl);
		detach.add(() -> seg.source.removeDocumentListener(dl));
	}

	/** Copies [start, end) of a text with its character attributes into the outline at {@code at}. */
	private void copy(TextTransferData src, int start, int end, int at) throws BadLocationException {
		for (int pos = start; pos < end; ) {
			Element e = src.getCharacterElement(pos);
			int t = Math.min(e.getEndOffset(), end);
			getDocument().insertString(at + pos - start, src.getText(pos, t - pos), e.getAttributes().copyAttributes());
			pos = t;
		}
	}

	private Segment find(Object slide, int mode) {
		for (Segment s : segments)
			if (s.slide == slide && s.mode == mode)
				return s;
		return null;
	}

	/** The segment holding [offset, offset + length] without its closing line break, or null. */
	private Segment segmentAt(int offset, int length) {
		for (Segment s : segments)
			if (offset >= s.start && offset + length <= s.end())
				return s;
		return null;
	}

	private void shiftAfter(Segment seg, int delta) {
		for (Segment s : segments)
			if (s.start > seg.start)
				s.start += delta;
	}

	/** type 0 insert, 1 remove, 2 attribute change of the outline text: mirrored into the slide text. */
	private void outlineChanged(int offset, int length, int type) {
		if (syncing)
			return;
		Segment seg = segmentAt(offset, type == 1 ? length : 0);
		if (seg == null) {
			javax.swing.SwingUtilities.invokeLater(this::rebuild);
			return;
		}
		if (type == 2 && (seg.mode == 0 ? level(offset) > 0 : level(offset) - 1 != level(seg.source, offset - seg.start))) {
			int para = offset - seg.start, level = level(offset);
			javax.swing.SwingUtilities.invokeLater(() -> levelChanged(seg, para, level));
			return;
		}
		String typed = type == 0 && seg.mode == 0 ? textAt(offset, length) : "";
		if (typed.contains("\n")) {
			int at = offset - seg.start;
			javax.swing.SwingUtilities.invokeLater(() -> splitTitle(seg, at, typed));
			return;
		}
		syncing = true;
		try {
			int o = offset - seg.start;
			if (type == 0) {
				shiftAfter(seg, length);
				for (int pos = offset; pos < offset + length; ) {
					Element e = getDocument().getCharacterElement(pos);
					int t = Math.min(e.getEndOffset(), offset + length);
					seg.source.insertString(pos - seg.start, getDocument().getText(pos, t - pos), e.getAttributes().copyAttributes());
					pos = t;
				}
			} else if (type == 1) {
				seg.source.remove(o, length);
				shiftAfter(seg, -length);
			} else {
				for (int pos = offset; pos < Math.min(offset + length, seg.end()); ) {
					Element e = getDocument().getCharacterElement(pos);
					int t = Math.min(Math.min(e.getEndOffset(), offset + length), seg.end());
					seg.source.setCharacterAttributes(pos - seg.start, t - pos, e.getAttributes(), true);
					pos = t;
				}
			}
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		} finally {
			syncing = false;
		}
		context().getDocumentController().fireSlideUpdated(seg.slide); // the slide editor and thumbnail show the text as typed
	}

	private String textAt(int offset, int length) {
		try {
			return getDocument().getText(offset, length);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The outline level of the paragraph at offset (0 titles, 1 and more body lines). */
	private int level(int offset) {
		return level(getDocument(), offset);
	}

	private static int level(TextTransferData text, int offset) {
		return AlignmentConstants.getLevel(text.getParagraphElement(offset).getAttributes());
	}

	private com.tf.show.ShowEditorContext context() {
		return view.getBasePane().getEditorContext();
	}

	/** The paragraphs of a text from the one at offset on: each its text and level. */
	private static List<Object[]> paragraphs(TextTransferData text, int offset) throws BadLocationException {
		List<Object[]> out = new ArrayList<>();
		for (int pos = text.getParagraphElement(offset).getStartOffset(); pos <= text.getLength(); ) {
			Element p = text.getParagraphElement(pos);
			out.add(new Object[] { text.getText(p.getStartOffset(), Math.min(p.getEndOffset(), text.getLength()) - p.getStartOffset()).replace("\n", ""),
					AlignmentConstants.getLevel(p.getAttributes()) });
			pos = p.getEndOffset();
		}
		return out;
	}

	/** Adds a paragraph of the level at the end of a text. */
	private static void append(TextTransferData text, String line, int level) throws BadLocationException {
		int start = text.getLength() == 0 ? 0 : text.getLength() + 1;
		text.insertString(text.getLength(), start == 0 ? line : "\n" + line, null);
		SimpleAttributeSet a = new SimpleAttributeSet();
		a.addAttribute(AlignmentConstants.LEVEL, level);
		text.setParagraphAttributes(start, 1, a, false);
	}

	/** Inserts a slide after the given one (with its layout, as Insert > New Slide does) and gives it. */
	private ShowDocument2 newSlideAfter(ShowDocument2 slide) {
		context().getIBasePane().getSlideSelection().setSelectedSlide(slide);
		com.tf.show.ShowActions.applySlideLayout(context());
		return document.getSlide(document.indexOf(slide) + 1);
	}

	/**
	 * The outline level of a paragraph changed: a demoted title joins the previous slide's body (its body lines one
	 * level lower) and its slide goes; a body line promoted to the first level starts a new slide with the lines after
	 * it (one level higher); another body line takes the level in its slide.
	 */
	private void levelChanged(Segment seg, int para, int level) {
		emptyBodyShown = null;
		int caret = getCaretPosition(); // the outline reads the same, the lines in their new places
		try {
			if (seg.mode == 1 && level > 0) {
				SimpleAttributeSet a = new SimpleAttributeSet();
				a.addAttribute(AlignmentConstants.LEVEL, level - 1);
				seg.source.setParagraphAttributes(para, 1, a, false);
			} else if (seg.mode == 1) {
				List<Object[]> moved = paragraphs(seg.source, para);
				int from = seg.source.getParagraphElement(para).getStartOffset();
				seg.source.remove(Math.max(0, from - 1), seg.source.getLength() - Math.max(0, from - 1));
				ShowDocument2 slide = newSlideAfter(seg.slide);
				TextTransferData[] texts = texts(slide);
				texts[0].insertString(0, (String) moved.get(0)[0], null);
				for (Object[] p : moved.subList(1, moved.size()))
					append(texts[1], (String) p[0], Math.max(0, (Integer) p[1] - 1));
			} else {
				int i = document.indexOf(seg.slide);
				TextTransferData body = i > 0 ? texts(document.getSlide(i - 1))[1] : null;
				if (body != null) { // else the first slide or one without body keeps its title
					emptyBodyShown = document.getSlide(i - 1);
					append(body, seg.source.getText(0, seg.source.getLength()), 0);
					TextTransferData own = texts(seg.slide)[1];
					for (Object[] p : own == null || own.getLength() == 0 ? List.<Object[]>of() : paragraphs(own, 0))
						append(body, (String) p[0], (Integer) p[1] + 1);
					com.tf.show.ShowActions.removeSlide(context(), seg.slide);
				}
			}
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
		rebuild();
		setCaretPosition(Math.min(caret, getDocument().getLength()));
		requestFocusInWindow();
	}

	/** A line break typed in a title starts a new slide after it, titled with the title's text after the break. */
	private void splitTitle(Segment seg, int at, String typed) {
		try {
			int br = typed.indexOf('\n');
			String rest = typed.substring(br + 1).replace("\n", "") + seg.source.getText(at, seg.source.getLength() - at);
			seg.source.remove(at, seg.source.getLength() - at);
			seg.source.insertString(at, typed.substring(0, br), null);
			ShowDocument2 slide = newSlideAfter(seg.slide);
			texts(slide)[0].insertString(0, rest, null);
			rebuild();
			setCaretPosition(getSlideOffset(slide) + typed.length() - br - 1);
			requestFocusInWindow();
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Mirrors a slide text insertion of [start, end) into the outline. */
	static void handleInsert(TextPane pane, Object slide, int mode, int start, int end) {
		Segment seg = pane.find(slide, mode);
		if (pane.syncing || seg == null)
			return;
		pane.syncing = true;
		try {
			pane.shiftAfter(seg, end - start);
			pane.copy(seg.source, start, end, seg.start + start);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		} finally {
			pane.syncing = false;
		}
	}

	static void handleRemove(TextPane pane, Object slide, int mode, int start, int end) {
		Segment seg = pane.find(slide, mode);
		if (pane.syncing || seg == null)
			return;
		pane.syncing = true;
		try {
			pane.getDocument().remove(seg.start + start, end - start);
			pane.shiftAfter(seg, start - end);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		} finally {
			pane.syncing = false;
		}
	}

	static void handleChange(TextPane pane, Object slide, int mode, int start, int end) {
		Segment seg = pane.find(slide, mode);
		if (pane.syncing || seg == null)
			return;
		pane.syncing = true;
		try {
			for (int pos = start; pos < Math.min(end, seg.source.getLength()); ) {
				Element e = seg.source.getCharacterElement(pos);
				int t = Math.min(e.getEndOffset(), end);
				pane.getDocument().setCharacterAttributes(seg.start + pos, t - pos, e.getAttributes(), true);
				pos = t;
			}
			for (int pos = start; pos <= Math.min(end, seg.source.getLength()); ) {
				Element p = seg.source.getParagraphElement(pos);
				SimpleAttributeSet a = new SimpleAttributeSet();
				a.addAttribute(AlignmentConstants.LEVEL, seg.mode == 0 ? 0 : AlignmentConstants.getLevel(p.getAttributes()) + 1);
				pane.getDocument().setParagraphAttributes(seg.start + p.getStartOffset(), 1, a, false);
				pos = p.getEndOffset();
			}
		} finally {
			pane.syncing = false;
		}
	}

	/** The outline position of the selection start. */
	public com.tf.showviewer.text.outlineview.OutlinePosition getSelectionStartPosition() {
		return new com.tf.showviewer.text.outlineview.OutlinePosition(getDocument(), getSelectionStart());
	}

	public com.tf.showviewer.text.outlineview.OutlinePosition getSelectionEndPosition() {
		return new com.tf.showviewer.text.outlineview.OutlinePosition(getDocument(), getSelectionEnd());
	}

	/** Where the slide's title starts in the outline text (0 when the slide is not shown). */
	public int getSlideOffset(ShowDocument2 slide) {
		for (Segment seg : segments)
			if (seg.slide == slide)
				return seg.start;
		return 0;
	}

	/** Selects {@code length} characters from {@code start}, scrolling them into view when asked. */
	public void select(int start, int length, boolean scroll) {
		select(start, start + length);
		if (scroll) {
			try {
				scrollRectToVisible(modelToView2D(start).getBounds());
			} catch (BadLocationException e) {
				throw new IllegalArgumentException(e);
			}
		}
	}

	/** Makes the outline the active view and gives it the focus. */
	public void activate() {
		getBasePane().setActiveView(view);
		requestFocusInWindow();
	}

	/** Puts the caret in paragraph {@code row} at {@code column}. */
	public void moveToRowColumn(int row, int column) {
		Element root = getDocument().getDefaultRootElement();
		Element p = root.getElement(Math.max(0, Math.min(row, root.getElementCount() - 1)));
		setCaretPosition(Math.min(p.getStartOffset() + column, p.getEndOffset() - 1));
	}

	/** The node at the caret: a slide title (level 0) or body paragraph. */
	public OutlineNode getCurrentNode() {
		int level = AlignmentConstants.getLevel(getDocument().getParagraphElement(getCaretPosition()).getAttributes());
		return new OutlineNode(level == 0 ? OutlineNode.TITLE : OutlineNode.BODY);
	}

	/** Inserts cut or copied outline text with its bullets. */
	public void insertClipData(TextTransferData data, int action) {
		insertTransferData(data, action);
	}

	/** Slide lists are reordered by the slide sorter; the outline takes text only. */
	public boolean insertVector(Vector slides, int action) {
		return false;
	}
}
