package com.tf.show.ui.dlg;

import com.tf.common.kong.Kong;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.undo.ShowUndoManager;
import com.tf.show.undo.edit.DocumentSwapEdit;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideState;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.text.TextDataUtil;
import com.tf.showviewer.text.TextDocumentView;
import com.tf.showviewer.text.TextTransferData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;

/** Base of the editor's modal dialogs: owned by the editor window, a label/control form above OK and Cancel. */
abstract class ShowDialog extends JDialog {
	protected final IShowApplication app;
	protected final JPanel form = new JPanel(new GridBagLayout());
	private boolean approved;
	private int row;

	ShowDialog(IShowApplication app, String title) {
		super(ownerOf(app), title, ModalityType.APPLICATION_MODAL);
		this.app = app;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	static Window ownerOf(IShowApplication app) {
		return app instanceof Kong k && k.getKongWindow() != null ? (Window) k.getKongWindow().getDialogOwner() : null;
	}

	/** Adds a form row: a label (none when null) and its control. */
	protected <T extends Component> T row(String label, T c) {
		GridBagConstraints g = new GridBagConstraints();
		g.gridy = row++;
		g.insets = new Insets(3, 4, 3, 4);
		g.anchor = GridBagConstraints.WEST;
		if (label != null)
			form.add(new JLabel(label), g);
		g.gridx = 1;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1;
		form.add(c, g);
		return c;
	}

	protected static JButton button(String text, Runnable r) {
		JButton b = new JButton(text);
		b.addActionListener(e -> r.run());
		return b;
	}

	/** Lays the form out above the buttons (the given ones, then OK and Cancel), packs and centres the dialog. */
	protected void finish(JComponent... extra) {
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (JComponent c : extra)
			buttons.add(c);
		JButton ok = button("OK", () -> {
			if (apply()) {
				approved = true;
				dispose();
			}
		});
		buttons.add(ok);
		buttons.add(button("Cancel", this::dispose));
		getRootPane().setDefaultButton(ok);
		form.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
		add(form, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/** Applies the values on OK; false keeps the dialog open. */
	protected boolean apply() {
		return true;
	}

	/** Whether the dialog was closed with OK. */
	public boolean isApproved() {
		return approved;
	}

	protected ShowEditorContext context() {
		return (ShowEditorContext) app;
	}

	protected DrawingEditor editor() {
		return context().getEditorUI().getDrawingEditor();
	}

	protected ShowDocument2 currentSlide() {
		return context().getEditorUI().getCurrentSlide();
	}

	/** The text pane being edited (outline or a shape's text), or null. */
	protected TextDocumentView editingPane() {
		if (context().getEditorUI().getDocumentView().isOutlineView())
			return context().getEditorUI().getOutlineTextPane();
		ShowTextBlock b = editor().getActiveTextBlock();
		return b == null ? null : b.getTextEditor();
	}

	/** The texts of a shape: a table's cells, else its own text (none: empty). */
	static List<TextTransferData> textsOf(DrawingShape shape) {
		List<TextTransferData> texts = new ArrayList<>();
		if (shape instanceof Beltran t) {
			for (Object r : t.getTableRowList())
				for (Object c : ((TableRow) r).getTableCellList())
					if (((TableCell) c).getTextBody() != null)
						texts.add(((TableCell) c).getTextBody().getDefaultStyledDocument());
		} else if (TextDataUtil.getTextData(shape) != null)
			texts.add(TextDataUtil.getTextData(shape));
		return texts;
	}

	/** The attributes of the target text's first character (paragraph) run, or null without target. */
	protected AttributeSet targetAttributes(boolean paragraphs) {
		TextDocumentView p = editingPane();
		if (p != null) {
			int s = p.getSelectionStart();
			return paragraphs ? p.getDocument().getParagraphElement(s).getAttributes()
					: s == p.getSelectionEnd() ? p.getInputAttributes() : p.getDocument().getCharacterElement(s).getAttributes();
		}
		DrawingSelection sel = editor().getSelectedShapes();
		for (int i = 0; sel != null && i < sel.size(); i++)
			for (TextTransferData t : textsOf(sel.getShape(i)))
				return paragraphs ? t.getParagraphElement(0).getAttributes() : t.getCharacterElement(0).getAttributes();
		return null;
	}

	/** Sets attributes on the target text (the edited selection, else all text of the selected shapes) as one undo step; paragraphs lose the keys in remove. */
	protected void applyText(AttributeSet a, boolean paragraphs, Object... remove) {
		TextDocumentView p = editingPane();
		List<Runnable> changes = new ArrayList<>();
		if (p != null) {
			TextTransferData d = p.getDocument();
			int s = p.getSelectionStart(), e = p.getSelectionEnd();
			if (s == e && !paragraphs)
				p.getInputAttributes().addAttributes(a);
			else
				changes.add(() -> set(d, s, e, a, paragraphs, remove));
		} else {
			DrawingSelection sel = editor().getSelectedShapes();
			for (int i = 0; sel != null && i < sel.size(); i++)
				for (TextTransferData t : textsOf(sel.getShape(i)))
					changes.add(() -> set(t, 0, Math.max(1, t.getLength()), a, paragraphs, remove));
		}
		ShowUndoManager undo = context().getUndoManager();
		boolean open = undo != null && undo.getUpdateLevel() == 0 && !changes.isEmpty();
		if (open)
			undo.beginCompound();
		try {
			changes.forEach(Runnable::run);
		} finally {
			if (open)
				undo.endCompound();
		}
		refresh();
	}

	private void set(TextTransferData d, int s, int e, AttributeSet a, boolean paragraphs, Object[] remove) {
		context().getUndoManager().postEdit(d.formatLevelStyles(s, e, a));
		if (!paragraphs) {
			d.setCharacterAttributes(s, e - s, a, false);
			return;
		}
		for (int pos = s; ; ) {
			Element para = d.getParagraphElement(pos);
			d.setParagraphAttributes(para.getStartOffset(), 1, a, false);
			for (Object k : remove)
				((MutableAttributeSet) para.getAttributes()).removeAttribute(k);
			pos = para.getEndOffset();
			if (pos >= e || pos > d.getLength())
				break;
		}
	}

	/** Repaints the slide and updates the toolbars after a change. */
	protected void refresh() {
		editor().repaint();
		TextDocumentView p = editingPane();
		if (p != null)
			p.repaint();
		context().getUIStateManager().updateOnTextChange();
		changed(currentSlide());
	}

	/** Changes a page's own settings (name, background, ...) as one undoable step. */
	protected void changeState(ShowDocument2 page, Runnable change) {
		SlideState before = page.getState();
		change.run();
		context().getUndoManager().postEdit(new DocumentSwapEdit(context(), page, before, page.getState()));
		changed(page);
	}

	/** Marks the document modified and tells the views that a page changed (null: none). */
	protected void changed(ShowDocument2 page) {
		app.getShowDocument().setModified(true);
		if (page != null)
			app.getDocumentController().fireSlideModified(page, -1);
	}
}
