/*
 * Confirms the current drawing handler's operation on Enter or Space. A selection handler commits
 * only while it is editing an object; every other handler always commits.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.handler.DrawingHandler;
import com.tf.drawing.handler.SelectionHandler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OkAction extends AbstractAction {
	private DrawingEditor editor;
	
	public OkAction(DrawingEditor editor) {
		this.editor = editor;
	}
	public void actionPerformed(ActionEvent e) {
		DrawingHandler hdl = editor.getDrawingController().getCurrentHandler();
		if((Object) hdl instanceof SelectionHandler) {
			if (((SelectionHandler) (Object) hdl).getEditingObject() != null) {
				hdl.commit();
			}
		} else {
			hdl.commit();
		}
	}
}
