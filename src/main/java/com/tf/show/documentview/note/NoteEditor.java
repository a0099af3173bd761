/*
 * Builds a white sheet holding a slide preview (preferred size 480 by 360) above a word-wrapping
 * text area in a scroll pane. refresh ties both to the context's current slide: the preview gets
 * the slide, and the text area is disabled without one or shows that slide's note document. The
 * constructor ends with refresh, so the first display already matches the current slide.
 */
package com.tf.show.documentview.note;

import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.ui.ViewerContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The notes page: the current slide drawn above, its notes typed below (into the note's own document). */
public class NoteEditor extends DocumentView {
	protected final JTextArea textArea = new JTextArea();
	private final SlideView slideView = new SlideView();

	public NoteEditor(ViewerContext context) {
		super(context, NOTE_PAGE);
		JComponent page = new JComponent() {
			@Override
			protected void paintComponent(Graphics g) {
				// The preview is re-fitted to the component's current size on every paint, so
				// resizing the sheet rescales the slide.
				slideView.fitTo(getWidth(), getHeight(), 12);
				slideView.paint(g);
			}
		};
		page.setPreferredSize(new Dimension(480, 360));
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		JPanel sheet = new JPanel(new BorderLayout(0, 12));
		sheet.setBorder(BorderFactory.createEmptyBorder(12, 48, 24, 48));
		sheet.setBackground(Color.WHITE);
		sheet.add(page, BorderLayout.NORTH);
		sheet.add(new JScrollPane(textArea), BorderLayout.CENTER);
		add(sheet, BorderLayout.CENTER);
		refresh();
	}

	@Override
	public JComponent getTextComponent() {
		return textArea;
	}

	/** Whether there is a slide whose notes are edited. */
	public boolean hasNote() {
		return context.getCurrentSlide() != null;
	}

	public String getNoteText() {
		return textArea.getText();
	}

	public String getSelectedNoteText() {
		return textArea.getSelectedText();
	}

	/** Shows the current slide and edits its notes. */
	@Override
	public void refresh() {
		ShowDocument2 slide = context.getCurrentSlide();
		slideView.setSlide(slide);
		// With no slide the area is only disabled; it keeps whatever document it last showed.
		textArea.setEnabled(slide != null);
		// The document is swapped only when it differs, so refreshing on the same slide leaves the
		// text area's document and caret in place.
		if (slide != null && textArea.getDocument() != slide.getNoteModel().getDocument())
			textArea.setDocument(slide.getNoteModel().getDocument());
		super.refresh();
	}
}
