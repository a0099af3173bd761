package com.tf.showviewer.documentview.editor;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.ui.EditorUi;
import com.tf.showviewer.ui.UiContext;
import com.tf.showviewer.ui.ViewerContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * The slide editing view: the drawing editor in the middle (created by initAdapter) with the parts
 * made by createUi above it (horizontal ruler) and at its left (vertical ruler).
 */
public abstract class EditorViewBase extends DocumentView implements EditorView {
	protected final ViewerContext container;
	protected DocumentView editor;
	protected EditorUi topUi;
	protected EditorUi bottomUi;
	/** Gives the editor the keys the pane passes on while the focus is elsewhere in it. */
	protected final KeyListener keyHandler = new KeyAdapter() {
		@Override
		public void keyPressed(KeyEvent e) {
			if (editor != null && !e.isConsumed() && !editor.isFocused())
				for (KeyListener l : editor.getKeyListeners())
					l.keyPressed(e);
		}
	};

	protected EditorViewBase(ViewerContext context) {
		super(context, EDITOR);
		container = context;
		initAdapter();
		topUi = createUi(UiContext.TOP);
		bottomUi = createUi(UiContext.LEFT);
		if (editor != null)
			add(editor, BorderLayout.CENTER);
		if (topUi instanceof Component c)
			add(c, BorderLayout.NORTH);
		if (bottomUi instanceof Component c)
			add(c, BorderLayout.WEST);
	}

	/** Creates the editor. */
	protected abstract void initAdapter();

	protected abstract EditorUi createUi(UiContext uiContext);

	public DocumentView getEditor() {
		return editor;
	}

	public com.tf.showviewer.doc.ShowDocument2 getCurrentSlide() {
		return container.getCurrentSlide();
	}

	public IShowApplication getContext() {
		return container.getViewer();
	}

	public EditorUi getTopUi() {
		return topUi;
	}

	public EditorUi getBottomUi() {
		return bottomUi;
	}

	public EditorUi getHorizontalRuler() {
		return getTopUi();
	}

	public EditorUi getVerticalRuler() {
		return getBottomUi();
	}

	/** Shows or hides the rulers. */
	public void setRulersVisible(boolean b) {
		for (EditorUi u : new EditorUi[] { topUi, bottomUi })
			if (u instanceof Component c)
				c.setVisible(b);
	}
}
