/*
 * Slide editor view that creates its DrawingEditor, registers it in the container's component
 * registry and binds keys: Escape runs CancelAction, and Enter or Space run OkAction. The top and
 * bottom UIs are RulerPanels, and the note pane is taken from the container as an EditorBasePane.
 */
package com.tf.show.documentview.editor;

import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.RulerPanel;
import com.tf.showviewer.documentview.editor.EditorViewBase;
import com.tf.showviewer.ui.EditorUi;
import com.tf.showviewer.ui.UiContext;
import com.tf.showviewer.ui.UiKeys;
import com.tf.showviewer.ui.ViewerContext;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class EditorView extends EditorViewBase {

	public EditorView(ViewerContext context) {
		super(context);
		// Both steps read container, keyHandler and the editor, so they can only run after
		// super(context) has returned.
		setupKeyHandler();
        registerKeys();
	}
	

	protected void initAdapter() {
		editor = new DrawingEditor(this, container);
		
        // register the drawing editor with the container
		container.getComponentRegistry().register(UiKeys.DRAWING_EDITOR, editor);
	}
	
	private void setupKeyHandler() {
		// The key handler and the event mask are installed only for an EditorBasePane container;
		// any other container gets neither.
		if (container instanceof EditorBasePane) {
			container.addKeyHandler(keyHandler);
			((EditorBasePane)container).setKeyEventMask(193);
		}
	}
	
    private void registerKeys() {
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes these keys fire while any child of this view
        // has focus, not only the view itself.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ok");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "ok");

        // Each action keeps the editor returned here; if the editor field is replaced later, the
        // actions still hold this one.
        getActionMap().put("cancel", new CancelAction(getEditor()));
        getActionMap().put("ok", new OkAction(getEditor()));
    }
    
    protected EditorUi createUi(UiContext uiContext) {
    	return new RulerPanel(getEditor(), uiContext);
    }
    
    public DrawingEditor getEditor() {
        return (DrawingEditor)editor;
    }
    
    public RulerPanel getTopView() {
    	return (RulerPanel)topUi;
    }
    
    public RulerPanel getBottomView() {
    	return (RulerPanel)bottomUi;
    }
    
    /** The notes pane below the slide editor. */
    public com.tf.show.documentview.noteinput.NotePane getNoteView() {
    	// Throws ClassCastException if the container is not an EditorBasePane.
    	return ((EditorBasePane) container).getNotePane();
    }

    public EditorUi getBottomUi() {
    	return getBottomView();
    }

    public EditorUi getTopUi() {
    	return getTopView();
    }

}
