/*
 * Keeps the rulers' mouse markers in step with the pointer over the drawing editor. Move and drag
 * events push the pointer's coordinates, and leaving the component clears them, both only while
 * the viewer settings show rulers.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.EditorView;
import com.tf.showviewer.common.ViewerSettings;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Mouse listener that passes the mouse position 
 * to the rulers of the editor view. 
 *
 */
public class RulerMouseListener implements MouseListener, MouseMotionListener {
    private DrawingEditor editor;   
    
    public RulerMouseListener(DrawingEditor editor) {
        this.editor = editor;
    }

    public void mouseDragged(MouseEvent e) {
        updateRulers(e);
    }

    public void mouseMoved(MouseEvent e) {
        updateRulers(e);
    }

    /**
     * The event's x goes to the horizontal ruler and its y to the vertical one; the editor's
     * parent must be an EditorView or the cast fails.
     */
    private void updateRulers(MouseEvent evt) {
        ViewerSettings settings = ViewerSettings.getInstance();

        if (settings.isRulerVisible()) {
            EditorView xeditor = (EditorView)editor.getParent();
            xeditor.getHorizontalRuler().setMousePosition(evt.getX());
            xeditor.getVerticalRuler().setMousePosition(evt.getY());
        }
    }
    
    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Clears both markers so none stays where the pointer left; skipped when rulers are hidden, as
     * in updateRulers.
     */
    public void mouseExited(MouseEvent e) {
        ViewerSettings settings = ViewerSettings.getInstance();

        if (settings.isRulerVisible()) {
            EditorView xeditor = (EditorView)editor.getParent();
            xeditor.getHorizontalRuler().clearMousePosition();
            xeditor.getVerticalRuler().clearMousePosition();
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

}
