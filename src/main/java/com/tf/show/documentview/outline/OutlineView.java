package com.tf.show.documentview.outline;

import com.tf.show.text.IndentStepCommand;
import com.tf.show.text.TextPane;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.documentview.outline.OutlineViewBase;
import com.tf.showviewer.ui.ViewerContext;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.JTextComponent;

/** The outline view of the editor: a TextPane mirroring the slide titles and bodies. */
public class OutlineView extends OutlineViewBase {
	private TextPane textPane;

	public OutlineView(ViewerContext context) {
		super(context);
		refresh();
	}

	public TextPane getTextPane() {
		return textPane;
	}

	@Override
	public JTextComponent getOutlineText() {
		return textPane;
	}

	/** Raises the selected outline paragraphs one level. */
	public void promote() {
		new IndentStepCommand(true).actionPerformed(new ActionEvent(textPane, ActionEvent.ACTION_PERFORMED, "promote"));
	}

	/** Lowers the selected outline paragraphs one level. */
	public void demote() {
		new IndentStepCommand(false).actionPerformed(new ActionEvent(textPane, ActionEvent.ACTION_PERFORMED, "demote"));
	}

	/** Rebuilds the outline after slides were inserted and puts the caret at the title of the first of them. */
	public void slidesInserted(java.util.List<?> slides) {
		refresh();
		if (!slides.isEmpty())
			textPane.setCaretPosition(textPane.getSlideOffset((com.tf.showviewer.doc.ShowDocument2) slides.get(0)));
	}

	/** Rebuilds the outline text for the current presentation (a new one when the document changed). */
	@Override
	public void refresh() {
		ShowDocument doc = getShowDocument();
		if (doc == null)
			return;
		if (textPane == null || textPane.getOutlineModel() != doc) {
			textPane = new TextPane(this, doc);
			textPane.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					popup(e);
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					popup(e);
				}
			});
			install();
		} else
			textPane.rebuild();
		super.refresh();
	}

	/** A right click in the outline opens its menu (MenuBuilder kind 18). */
	private void popup(MouseEvent e) {
		if (e.isPopupTrigger() && context instanceof EditorBasePane pane)
			pane.getPopupMenu(18, textPane).show(textPane, e.getX(), e.getY());
	}
}
