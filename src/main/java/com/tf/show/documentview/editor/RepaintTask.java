/*
 * Invalidates the drawn element of every selected shape and then repaints the editor. It does
 * nothing when the editor has no model or its bounds have no document.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.ShapeObject;
import com.tf.drawing.util.DrawingUtil;

class RepaintTask implements Runnable {

    final DrawingEditor editor;
    
    RepaintTask(DrawingEditor c) {
        editor = c;
    }

    public void run() {
        
        // If either is null nothing is invalidated and no repaint is requested.
        if ((DrawingEditor.getModelOf(editor) == null) || (DrawingEditor.getBoundsOf(editor).getDocument() == null))
            return;

        DrawingSelection dragSelection = DrawingUtil.collectSelected( DrawingEditor.getSelectionBoundsOf(editor).getDocument().getShapes());
        
        for (int i=0, size=dragSelection.size(); i<size; i++) {
            
        	ShapeObject shape = dragSelection.getShape(i);
            DrawingElement drawElement = DrawingEditor.getShapeBoundsOf(editor).getView( shape).getElement();
            
            // A shape without a drawn element is skipped.
            if (drawElement != null)
                drawElement.invalidate();
        }
        
        editor.repaint();
        
    }
}
