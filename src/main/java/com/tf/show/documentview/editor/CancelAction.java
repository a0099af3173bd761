/*
 * Handles the cancel key for the drawing editor. If the current handler is a selection handler
 * that is editing an object, or is any other kind of handler, that handler is asked to cancel.
 * When a selection handler has nothing in edit, any selected tables finish editing, the selection
 * is cleared, and the change is recorded as a shape edit action.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeObject;
import com.tf.drawing.handler.DrawingHandler;
import com.tf.drawing.handler.SelectionHandler;
import com.tf.drawing.handler.ShapeEditAction;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CancelAction extends AbstractAction {
	private DrawingEditor editor;
	
	public CancelAction(DrawingEditor editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		DrawingHandler hdl = editor.getDrawingController().getCurrentHandler();
		if((Object) hdl instanceof SelectionHandler) {
			if (((SelectionHandler) (Object) hdl).getEditingObject() != null) {
				hdl.cancel();
			} else {
				ShowDocument2 doc = editor.getCurrentSlide();
				IShapeList list = doc.getShapeList();
				DrawingSelection selection = list.getSelectedShapes();
				// Tables are finished while they are still part of the selection, before
				// setSelected(false) runs below.
				for (int i=0; i<selection.getShapeCount(); i++) {
					ShapeObject shape = selection.getShape(i);
					if (shape instanceof Beltran) {
						TableUpdater.finishEditing((Beltran)shape);
					}
				}
				selection.setSelected(false);
				// With no shapes in the selection there is nothing to record, so no edit action
				// goes to the controller.
				if (selection.getShapeCount() != 0) {
					editor.getDrawingController().perform(new ShapeEditAction(this, doc, selection, 1));
				}
			}
		} else {
			hdl.cancel();
		}
	}
}
