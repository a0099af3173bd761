package com.tf.showviewer.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * The page of the normal and master views: the side panel (slide thumbnails, outline) on the left,
 * the slide editor in the middle and the notes below it.
 */
public class ShapePage extends JPanel {
	private final JTabbedPane side = new JTabbedPane();
	private final JSplitPane editorAndNotes;
	private final JSplitPane split;
	private final JComponent notes;

	public ShapePage(JComponent slides, JComponent editor, JComponent notes) {
		super(new BorderLayout());
		this.notes = notes;
		side.addTab("Slides", slides);
		editorAndNotes = new JSplitPane(JSplitPane.VERTICAL_SPLIT, editor, notes);
		editorAndNotes.setResizeWeight(0.85);
		editorAndNotes.setBorder(null);
		split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, side, editorAndNotes);
		split.setDividerLocation(170);
		split.setBorder(null);
		add(split, BorderLayout.CENTER);
		// Home and End are First / Last Slide (actions 180/181) in the page, not the split panes' divider keys
		for (JSplitPane p : new JSplitPane[] { editorAndNotes, split })
			for (String key : new String[] { "HOME", "END" })
				p.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(key), "none");
	}

	/** Puts the outline in the second tab of the side panel. */
	public void setOutline(JComponent outline) {
		if (side.getTabCount() > 1)
			side.removeTabAt(1);
		side.addTab("Outline", outline);
	}

	public JTabbedPane getSidePanel() {
		return side;
	}

	public SidePanelMode getSidePanelMode() {
		return side.getSelectedIndex() == 1 ? SidePanelMode.OUTLINE : SidePanelMode.SLIDES;
	}

	public void setSidePanelMode(SidePanelMode mode) {
		if (mode.ordinal() < side.getTabCount())
			side.setSelectedIndex(mode.ordinal());
	}

	public boolean isSidePanelVisible() {
		return side.isVisible();
	}

	public void setSidePanelVisible(boolean b) {
		side.setVisible(b);
		refreshLayout();
	}

	public void setNotesVisible(boolean b) {
		notes.setVisible(b);
		refreshLayout();
	}

	public boolean isNotesVisible() {
		return notes.isVisible();
	}

	public Component getEditor() {
		return editorAndNotes.getTopComponent();
	}

	/** Lays the panels out again after bars or panels were shown or hidden. */
	public void refreshLayout() {
		if (side.isVisible() && split.getDividerLocation() < 40)
			split.setDividerLocation(170);
		if (notes.isVisible() && editorAndNotes.getHeight() > 0 && editorAndNotes.getDividerLocation() > editorAndNotes.getHeight() - 40)
			editorAndNotes.setDividerLocation(0.85);
		revalidate();
		repaint();
	}
}
