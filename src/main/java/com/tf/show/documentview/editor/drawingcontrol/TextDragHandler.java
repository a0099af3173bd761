/*
 * Starts in-place text editing when a drag begins on a shape's text. startDrag records an undo
 * action for the current selection, selects the hit shape's top shape, turns on editing with the
 * caret at the press point and keeps the text block's editor. It then registers itself on the
 * view's component, so later drag and release events are converted and passed to that editor.
 * setView must be called before startDrag, and stopDrag removes the listeners again.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingItem;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.HitResult;
import com.tf.drawing.ShapeProperties;
import com.tf.drawing.handler.DragTool;
import com.tf.drawing.handler.ShapeAction;
import com.tf.drawing.util.SelectionUtil;
import com.tf.show.slideview.ShowSlideView;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.text.TextRunProperties;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

public class TextDragHandler implements DragTool, MouseMotionListener, MouseListener {
    /**
     * Set through setView before startDrag; stopDrag unregisters from its component and then
     * clears it, so the next startDrag needs setView again.
     */
    private DrawingContext view;
    /**
     * Editor of the hit item's text block, captured in startDrag; drag and release events are
     * forwarded to it, and mouseReleased clears it.
     */
    private TextRunProperties textEditor;
    
    public DrawingContext getView() {
        return view;
    }

    public void setView(DrawingContext view) {
        this.view = view;
    }

    public void startDrag(HitResult hit) {
        ShapeProperties currentProperty = SelectionUtil.getSelectedShape(getView().getDrawingView());
        // When a shape is already selected, an undoable action of type 1 is recorded for it before
        // the selection changes below.
        if(currentProperty != null) {
            ShapeAction sa = new ShapeAction(this, currentProperty, 1);
            getView().getActionManager().addAction(sa);
        }
        
        DrawingItem target = hit.getItem();
        
        ShapeProperties newProperty = target.getShapeProperties();
        ShapeProperties prop = SelectionUtil.getTopShape(newProperty);
        DrawingSelection selectInfo = ((ShowSlideView)getView().getDrawingView()).getSelection(newProperty);
        // Selection goes to the top shape of the hit item, and it is added to the selection only
        // when not already selected, so it is never added twice.
        if(!prop.isSelected()) {
            prop.setSelected(true);
            selectInfo.add(prop);
        }

        // Editing is switched on for the hit item's own text block, and the caret is set from the
        // press point of the hit's mouse event.
        target.getTextBlock().setEditing(true);
        target.getTextBlock().setCaretPoint(hit.getMouseEvent().getPoint());
        
        textEditor = ((ShowTextBlock)hit.getItem().getTextBlock()).getTextEditor();
        
        // forward the following drag and release events to the text editor
        getView().getComponent().addMouseMotionListener(this);
        getView().getComponent().addMouseListener(this);
    }

    public void paintOverlay(Graphics2D g) {
    }

    public void onDragEnd(MouseEvent e) {
        stopDrag();
    }

    /**
     * Always reports false, whatever state startDrag set up.
     */
    public boolean isDragging() {
        return false;
    }

    public void stopDrag() {
        getView().getComponent().removeMouseMotionListener(this);
        getView().getComponent().removeMouseListener(this);
        view = null;
    }

    /**
     * The event's coordinates are converted from its source component into the text editor's
     * before the drag is passed on.
     */
    public void mouseDragged(MouseEvent e) {
        MouseEvent newE = SwingUtilities.convertMouseEvent(
                (Component)e.getSource(), e, textEditor);
        textEditor.handleMouseDragged(newE);
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    /**
     * Forwards the release the same way, then drops the editor reference; the listeners stay
     * registered until stopDrag removes them.
     */
    public void mouseReleased(MouseEvent e) {
        MouseEvent newE = SwingUtilities.convertMouseEvent(
                (Component)e.getSource(), e, textEditor);
        textEditor.handleMouseReleased(newE);
        textEditor = null;
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
