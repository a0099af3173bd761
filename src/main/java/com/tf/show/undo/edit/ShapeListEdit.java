/*
 * Replaces the local attributes of several shapes with one given set and can put back what each
 * shape had. Undo and redo copy the old or the new list of clones onto the shapes. They then
 * refresh the editor pane if it is showing the view type checked in refreshView.
 */
package com.tf.show.undo.edit;

import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.LocalAttributes;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.ui.ViewerContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sets the local attributes of a list of shapes and keeps their previous
 * local attributes for undo.
 */
public class ShapeListEdit extends ShowBaseEdit {

	private static final long serialVersionUID = 1L;
	
	private final List shapes;
    private final List oldStates;
	private List newStates;

	public ShapeListEdit(int actionId, DocumentView controller, List shapes, LocalAttributes localAttributes) {
		super(actionId, controller);

        // Keep the parameters.
        this.shapes = shapes; 
        // Each list gains one entry per shape in the loop below, so index i in every list belongs
        // to shapes.get(i); a shape with no local attributes stores null.
        this.oldStates = new ArrayList(shapes.size()); 
        this.newStates = new ArrayList(shapes.size()); 
        
        // Save the old local attribute objects.
        for (Iterator itr = shapes.iterator(); itr.hasNext();) {
            ShowDocument2 shape = (ShowDocument2) itr.next();
            LocalAttributes localOne = shape.getLocalAttributes();
            // Each shape also gets its own clone of the new attributes, e.g. three shapes yield
            // three separate copies.
            this.oldStates.add(localOne == null ? null : localOne.clone());
            
            // Save the new local attribute objects.
            this.newStates.add(localAttributes == null ? null : localAttributes.clone());
        }
    }

	@Override
	public void redo() {
        super.redo();

        applyNewStates();
        refreshView();
    }

	@Override
	public void undo() {
        super.undo();
        
        applyStates(oldStates);
        refreshView();
    }

    public void applyNewStates() {
        applyStates(newStates);
    }

    private void applyStates(List states) {
        for (int i = 0; i < shapes.size(); i++) {
            ShowDocument2 shape = (ShowDocument2) shapes.get(i);
            LocalAttributes state = (LocalAttributes) states.get(i);
            // Cloning again on each apply keeps the stored states out of the shapes, so repeated
            // undo and redo never share one object.
            LocalAttributes stateClone = state != null ? state.clone() : null;
            shape.setLocalAttributes(stateClone);
        }
    }

    @Override
    public void die() {
        super.die();
        shapes.clear();
        oldStates.clear();
        newStates.clear();
    }
    
    private void refreshView() {
        EditorBasePane editorPane = null;
        // The pane comes from a DrawingEditor view or from a viewer context that is itself an
        // EditorBasePane; with neither, nothing is refreshed.
        if (this.documentView instanceof DrawingEditor) {
            editorPane = ((DrawingEditor) this.documentView).getEditorPane();
        } else {
            ViewerContext viewerContext = this.documentView.getViewerContext();
            if (viewerContext instanceof EditorBasePane) {
                editorPane = (EditorBasePane)viewerContext;
            }
        }
        if (editorPane != null && editorPane.getViewType() == 114) {
            editorPane.getPanel().refresh();
        }
    }
}
