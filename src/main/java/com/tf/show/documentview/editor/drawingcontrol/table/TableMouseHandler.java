package com.tf.show.documentview.editor.drawingcontrol.table;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.EditHandler;
import com.tf.drawing.HitResult;
import com.tf.drawing.ShapeProperties;
import com.tf.drawing.handler.BaseDrawHandler;
import com.tf.drawing.handler.ShapeAction;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.handler.TableHitArea;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * It controlls a mouse action for the beltran(table graphic object).
 *
 */

public class TableMouseHandler extends BaseDrawHandler implements EditHandler {
    /**
     * activeHandler is the tool chosen on press; drag and release go to it, and it is null between
     * gestures.
     */
    private TableDragTool moveHandler, defaultHandler, textHandler, activeHandler;
    private boolean textEditMode;
    private Point lastPoint;
    
    /**
     * 
     * constructor of TableMouseHander
     */
    public TableMouseHandler(DrawingContext view)  {
        super(view);
    }

    /**
     * @return whether a table is in text editing mode or not.
     */
    public boolean isTextEditMode() {
        return textEditMode;
    }
    
    /**
     * Whether a handler will handle in text editing mode or not.
     * @param b Whether a handler will handle in text editing mode or not.
     */
    public void setTextEditMode(boolean b) {
        textEditMode = b;
    }

    /**
     * @return the move handler. If the value is null, it will create it.
     */
    private TableDragTool getMoveHandler() {
        // Created on first use and reused for later presses. The cast requires drawingContext to
        // be a DrawingEditor.
        if (moveHandler == null)
            moveHandler = new TableCreateTool(this, (DrawingEditor) drawingContext);
        return moveHandler;
    }
    
    /**
     * @return the default handler. If the value is null, it will create it.
     */
    private TableDragTool getDefaultHandler() {
        if (defaultHandler == null)
            defaultHandler = new TableBorderDragHandler(this, (DrawingEditor) drawingContext);
        return defaultHandler;
    }
    
    /**
     * @return the text handler. If the value is null, it will create it.
     */
    private TableDragTool getTextHandler() {
        if (textHandler == null)
            textHandler = new TableBorderDragTool(this, (DrawingEditor) drawingContext);
        return textHandler;
    }

    
    @Override
    public void mousePressed(MouseEvent e) {
        // Selecting first lets the selection query below see the table under the pointer.
        Point point = e.getPoint();
        boolean isShiftPressed = e.isShiftDown();
        //select the table when it is not selected.
        selectTableAt(e);
        
        DrawingSelection selectInfo = getDrawingContext().getModel().getCurrentPage().getSelection();
        
        /**
         * The following code declares to set the proper handler.
         */
        if (selectInfo.size()==1 && selectInfo.get(0) instanceof Beltran) {
            // Hit area of the press point within the single selected table; NONE off the table.
            int hitInfo= getDrawingContext().getDrawingView().findItem(selectInfo.get(0)).getHitArea(point.x, point.y);
            switch (TableHitArea.fromValue(hitInfo)) {
                case NONE:
                case BORDER_MOVE:
                case EXTENDED_LEFT_BORDER:
                case EXTENDED_RIGHT_BORDER:
                case EXTENDED_TOP_BORDER:
                case EXTENDED_BOTTOM_BORDER:
                case MARGIN:
                case ROW:
                case COLUMN:
                case TABLE_ALL:
                    // In text edit mode without Shift these areas use the move handler; Shift, or
                    // not being in text edit mode, selects the default handler.
                    activeHandler = (isTextEditMode() && !isShiftPressed) ? getMoveHandler() : getDefaultHandler();
                    break;
                case COLUMN_RESIZE:
                case ROW_RESIZE:
                case BORDER_RESIZE_VERTICAL:
                case BORDER_RESIZE_HORIZONTAL:
                case TABLE_RESIZE:
                    // Resize areas, like all remaining areas, use the text handler in text edit
                    // mode without Shift.
                    activeHandler = (isTextEditMode() && !isShiftPressed) ? getTextHandler() : getDefaultHandler();
                    break;
                default:
                    activeHandler = (isTextEditMode() && !isShiftPressed) ? getTextHandler() : getDefaultHandler();
                    break;
            }
        } else
            activeHandler = (isTextEditMode() && !isShiftPressed) ? getMoveHandler() : getDefaultHandler();
        //ends the text editing of the selected table.
        if (selectInfo.size()==1 && selectInfo.get(0) instanceof Beltran) {
            // Text editing of the selected table ends before the chosen handler receives the
            // press.
            BeltranView tableView = (BeltranView)getDrawingContext().getDrawingView().findItem(selectInfo.get(0));
            DrawingElement drawingBody = tableView.getTextBlock();
            if (drawingBody.isEditing()) {
               drawingBody.setEditing(false);
            }
        }
        // Every branch above assigns activeHandler, so it is not null here.
        activeHandler.mousePressed(e);
    }
    
    /**
     * When a table is at the click point, select it.
     * @param e is a MouseEvent.
     */
    private void selectTableAt(MouseEvent e) {
        HitResult hitResult = getDrawingContext().getDrawingView().hitTest(e);
        // Only a table hit changes the selection; other hits leave it as it is.
        if (hitResult.getItem() instanceof BeltranView) {
            BeltranView view = (BeltranView)hitResult.getItem();
            selectTable((Beltran)view.getShapeProperties(), view);
        }
    }
    
    /**
     * It make a table selected. <br>
     * 1. deselect all other objects.
     * 2. set shape property selected.
     * 3. make a undoable action.
     * If the table is already selected, it is refreshed instead.
     * @param newSP is ShapeProperty
     * @param view is BeltranView.
     */
    private void selectTable(Beltran newSP, BeltranView view) {
        DrawingSelection selectInfo = getDrawingContext().getModel().getCurrentPage().getSelection();
        //1.deselect all other objects.
        for (int i=0; i<selectInfo.size(); i++) {
            ShapeProperties oldSP = selectInfo.get(i);
            if (!oldSP.equals(newSP) && oldSP.isSelected()) {
                oldSP.setSelected(false);
            }
        }
        //2. set shape property selected.
        if (!newSP.isSelected()) {
            // An undo action is posted only when the table becomes selected; an already selected
            // table is refreshed instead.
            newSP.setSelected(true);
            //3. make a undoable action.
            postAction(newSP, 1);
        } else {
            TableUpdater.refresh(newSP);
        }
    }
    
    public void mouseDragged(MouseEvent e) {
        if (activeHandler != null) {
            activeHandler.mouseDragged(e);
        }
    }
    
    public void mouseReleased(MouseEvent e) {
        boolean needNewUndo = false;
        if (activeHandler != null) {
            // The handler's result decides whether the base class closes an undo step.
            needNewUndo = activeHandler.mouseReleased(e);
        } 
        if (needNewUndo) {
            super.endAction();
        }
        // Clearing activeHandler makes a drag without a new press do nothing.
        activeHandler = null;
    }
    
    @Override
    public void endAction() {
        // While a gesture is active, the tool is reset instead of closing the base action.
        if (activeHandler != null) {
            activeHandler.reset();
        } else
            super.endAction();
    }
    @Override
    public void cancelAction() {
        // Without an active tool, cancelling does nothing.
        if (activeHandler != null) {
            activeHandler.reset();
        }
    }

    protected Point getMousePoint(MouseEvent e) {
        // Falls back to a copy of currentPoint, so callers cannot change currentPoint through the
        // result.
        if (lastPoint == null) {
            return new Point(currentPoint);
        }
        
        return lastPoint;
    }

    protected void selectObject(ShapeProperties obj) {
        DrawingSelection selectInfo = drawingContext.getModel().getCurrentPage().getSelection();
        // Clears every selection flag before selecting obj and putting its text block into
        // editing; obj must map to a BeltranView.
        if (selectInfo.size() > 0) {
            selectInfo.setAllSelected(false);
        }
        
        obj.setSelected(true);
        ((BeltranView)drawingContext.getDrawingView().findItem(obj)).getTextBlock().setEditing(true);
    }

    public ShapeProperties getSelectedShape() {
        // Always null.
        return null;
    }

    /**
     * Adds an undoable ShapeAction of the given type to the action manager.
     */
    public void postAction(ShapeProperties obj, int type) {
        ShapeAction sa = new ShapeAction(this, obj, type);
        getDrawingContext().getActionManager().addAction(sa);
    }
    
    @Override
    protected void attach(JComponent comp) {
        // disables the input map actions 300 and 301
        ShowEditorContext sec = ((DrawingEditor)drawingContext).getContainer().getEditorContext();
        
        ((ShowAction)sec.getInputMapManager().getAction(300)).setEnabled(false);
        ((ShowAction)sec.getInputMapManager().getAction(301)).setEnabled(false);

        // Runs after actions 300 and 301 are disabled. Requires the editor context to be a
        // ShowEditorContext.
        super.attach(comp);
    }
    
}
