package com.tf.show.text;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.ShowUndoManager;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ShowViewer;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.text.TextDataUtil;
import com.tf.showviewer.text.TextTransferData;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;

/**
 * Finds the text a formatting command works on (the selection of the text being edited, or all text of the
 * selected shapes and table cells) and changes its attributes run by run as one undoable step.
 */
public final class ActionUtil {
	private ActionUtil() {
	}

	/** One run to change: a character run or paragraph of a document, or the typing attributes of a pane. */
	private static final class Run {
		final TextTransferData doc;
		final int start, end;
		final MutableAttributeSet input;

		Run(TextTransferData doc, int start, int end, MutableAttributeSet input) {
			this.doc = doc;
			this.start = start;
			this.end = end;
			this.input = input;
		}

		AttributeSet attributes() {
			return input != null ? input : paragraph() ? doc.getParagraphElement(start).getAttributes() : doc.getCharacterElement(start).getAttributes();
		}

		boolean paragraph() {
			return start == end && input == null;
		}
	}

	/** A change of one run: the attributes to add to it (null: none), given its document, its attributes and whether every run has the toggle key set. */
	interface Change {
		AttributeSet apply(TextTransferData doc, AttributeSet attributes, boolean all);
	}

	private static final ShowAction FINDER = new ShowAction() {
		public void actionPerformed(ActionEvent e) {
		}
	};

	/** The editor the event came from (through its source, else the focused component), or null. */
	static ShowEditorContext getContext(ActionEvent e) {
		IShowApplication app = FINDER.getShowApplication(e);
		if (app == null)
			app = (IShowApplication) SwingUtilities.getAncestorOfClass(ShowViewer.class,
					KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner());
		return app instanceof ShowEditorContext ? (ShowEditorContext) app : null;
	}

	/** The pane whose selection is edited: the outline pane or the active text block's editor; null when shapes are selected. */
	static ShowTextPane getEditingPane(EditorBasePane pane) {
		if (pane.getDocumentView().isOutlineView())
			return pane.getOutlineTextPane();
		ShowTextBlock block = pane.getDrawingEditor().getActiveTextBlock();
		return block == null ? null : block.getTextEditor();
	}

	/** The texts of the selected shapes: selected table cells (all cells of a table without a cell selection), else the whole text. */
	private static List<TextTransferData> getSelectedTexts(DrawingEditor editor) {
		List<TextTransferData> texts = new ArrayList<>();
		DrawingSelection sel = editor.getSelectedShapes();
		for (int i = 0; sel != null && i < sel.size(); i++) {
			DrawingShape shape = sel.getShape(i);
			if (shape instanceof Beltran) {
				TableSelection ts = TableSelection.create((Beltran) shape);
				if (ts.isValid()) {
					for (Object cell : ts.getSelectedCells())
						texts.add(((TableCell) cell).getTextBody().getDefaultStyledDocument());
				} else {
					for (Object row : ((Beltran) shape).getTableRowList())
						for (Object cell : ((TableRow) row).getTableCellList())
							texts.add(((TableCell) cell).getTextBody().getDefaultStyledDocument());
				}
			} else {
				TextTransferData t = TextDataUtil.getTextData(shape);
				if (t != null)
					texts.add(t);
			}
		}
		return texts;
	}

	/** The runs (paragraphs, or character runs) of [start, end) of a document; the paragraph at start when empty. */
	private static void addRuns(List<Run> runs, TextTransferData doc, int start, int end, boolean paragraphs) {
		if (paragraphs) {
			for (int pos = start; ; ) {
				Element p = doc.getParagraphElement(pos);
				runs.add(new Run(doc, p.getStartOffset(), p.getStartOffset(), null));
				pos = p.getEndOffset();
				if (pos >= end || pos > doc.getLength())
					break;
			}
			return;
		}
		for (int pos = start; pos < end; ) {
			Element e = doc.getCharacterElement(pos);
			int t = Math.min(e.getEndOffset(), end);
			runs.add(new Run(doc, pos, t, null));
			pos = t;
		}
	}

	private static List<Run> collectRuns(EditorBasePane pane, boolean paragraphs) {
		List<Run> runs = new ArrayList<>();
		ShowTextPane editing = getEditingPane(pane);
		if (editing != null) {
			int s = editing.getSelectionStart(), e = editing.getSelectionEnd();
			if (s == e && !paragraphs)
				runs.add(new Run(editing.getDocument(), s, e, editing.getInputAttributes()));
			else
				addRuns(runs, editing.getDocument(), s, e, paragraphs);
		} else if (!pane.getDocumentView().isOutlineView()) {
			for (TextTransferData t : getSelectedTexts(pane.getDrawingEditor())) {
				pane.getDrawingEditor().recordTextEdits(t); // for undo, as the text being edited is
				addRuns(runs, t, 0, Math.max(t.getLength(), paragraphs ? 0 : 1), paragraphs);
			}
		}
		return runs;
	}

	/** Changes each run (paragraphs, or character runs) of the target text as one undoable step. */
	static void changeRuns(ActionEvent e, boolean paragraphs, Object toggleKey, Change change) {
		ShowEditorContext ctx = getContext(e);
		if (ctx == null)
			return;
		List<Run> runs = collectRuns(ctx.getEditorUI(), paragraphs);
		boolean all = !runs.isEmpty() && toggleKey != null;
		for (Run r : runs)
			all &= toggleKey != null && Boolean.TRUE.equals(r.attributes().getAttribute(toggleKey));
		ShowUndoManager undo = ctx.getUndoManager();
		boolean open = undo != null && undo.getUpdateLevel() == 0 && runs.stream().anyMatch(r -> r.input == null);
		if (open)
			undo.beginCompound();
		try {
			for (Run r : runs) {
				AttributeSet a = change.apply(r.doc, r.attributes(), all);
				if (a == null)
					continue;
				if (r.input != null)
					r.input.addAttributes(a);
				else if (paragraphs)
					r.doc.setParagraphAttributes(r.start, 1, a, false);
				else
					r.doc.setCharacterAttributes(r.start, r.end - r.start, a, false);
				if (r.input == null && undo != null)
					undo.postEdit(r.doc.formatLevelStyles(r.start, r.end, a));
			}
		} finally {
			if (open)
				undo.endCompound();
		}
		refreshEditor(ctx);
	}

	/** Sets the attributes on the paragraphs the editor's text commands work on, as one undoable step. */
	public static void applyToParagraphs(ShowEditorContext ctx, AttributeSet attributes) {
		applyParagraphAttributes(ctx.getEditorUI(), attributes);
	}

	/** Sets the attributes on the target paragraphs. */
	static void applyParagraphAttributes(EditorBasePane pane, AttributeSet attributes) {
		changeRuns(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null), true, null, (d, a, all) -> attributes);
	}

	/** Sets the attributes on the target characters (the typing attributes when only a caret is in the text). */
	public static void applyCharacterAttributes(ActionEvent e, AttributeSet attributes) {
		changeRuns(e, false, null, (d, a, all) -> attributes);
	}

	/** Repaints the slide and lets the toolbars show the new text attributes. */
	static void refreshEditor(ShowEditorContext ctx) {
		ctx.getEditorUI().getDrawingContext().repaint();
		ShowTextPane editing = getEditingPane(ctx.getEditorUI());
		if (editing != null)
			editing.repaint();
		ctx.getUIStateManager().updateOnTextChange();
	}
}
