/*
 * Supplies the mouse handlers of the slide editor and switches between them. Handlers for resize,
 * rotate, select, text and connector drags, and the default handler, are created on first request
 * and then reused from inherited fields. The table handler is kept in its own field, while a new
 * TableDrawHandler or PlaceholderDrawHandler is built on each start. Activating a table handler
 * holds the selection, and activating a TableMouseHandler also disables an editor action chosen by
 * its text edit mode.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.handler.DefaultHandler;
import com.tf.drawing.handler.HandlerManager;
import com.tf.drawing.handler.MouseDragHandler;
import com.tf.drawing.handler.MouseHandler;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.drawingcontrol.table.TableMouseHandler;
import com.tf.show.ui.NewPlaceholderPanel;
import com.tf.showviewer.action.ShowAction;

import javax.swing.JComponent;

/**
 * A slide Presentation-related handler manager.
 */
@SuppressWarnings("serial")
public class ShowHandlerManager extends HandlerManager {

    /**
     * Created on the first startTableMode call and reused afterwards; only its text edit mode
     * changes between calls.
     */
    private TableMouseHandler tableHandler;

    public ShowHandlerManager(DrawingContext context) {
        super(context);
        
    }

    public void startTableMode(JComponent stateInfoPanel, boolean textEditable) {

        if (tableHandler == null) {
            tableHandler = new TableMouseHandler(drawingContext);
        }
        // When a handler is already active, the selection is released and cleared before the table
        // handler takes over.
        if (activeHandler != null) {
            drawingContext.getSelectionManager().setHoldSelection(false);
            drawingContext.getSelectionManager().clearSelection();
        }

        tableHandler.setTextEditMode(textEditable);
        activateHandler(tableHandler, stateInfoPanel);


    }
    
	@Override
	public void setActiveHandler(MouseHandler handler) {
		// Hold selection is set before super.setActiveHandler runs; for any other handler it is
		// left as it was.
		if (handler instanceof TableMouseHandler || handler instanceof TableDrawHandler) {
			drawingContext.getSelectionManager().setHoldSelection(true);
		}
		super.setActiveHandler(handler);
		ShowEditorContext context = ((DrawingEditor) drawingContext).getEditorHost().getEditorContext();
		
		if (handler instanceof TableMouseHandler && drawingContext instanceof DrawingEditor) {
			// disable the action that matches the current edit mode
			if (((TableMouseHandler)handler).isTextEditMode()){
				// Text edit mode disables action 300 from the editor's input map, and the other
				// mode disables action 301.
				ShowAction action = (ShowAction) context.getInputMapManager().getAction(300);
	    		action.setEnabled(false);
			} else {
				ShowAction action = (ShowAction) context.getInputMapManager().getAction(301);
	    		action.setEnabled(false);
			}
		}

	}
	
    /**
     * Start a table plugin.
     * 
     * @param defaultBorder
     *            the default border
     * @param createTableMode
     *            the action mode.
     */
    public void startCellMode(JComponent stateInfoPanel, int defaultBorder, int createTableMode) {
        final TableDrawHandler cell = new TableDrawHandler(drawingContext);
        cell.setSides(defaultBorder);
        // Draw mode is on only when createTableMode is 1; every other value turns it off.
        cell.setDrawMode(createTableMode == 1);
        if (activeHandler != null) {
            drawingContext.getSelectionManager().setHoldSelection(false);
            drawingContext.getSelectionManager().clearSelection();
        }
        activateHandler(cell, stateInfoPanel);
        ShowEditorContext context = ((DrawingEditor) drawingContext).getEditorHost().getEditorContext();
        NewPlaceholderPanel placeHolder = context.getEditorUI().getSidePanel().getPlaceholderPanel();
        placeHolder.setAllowed(false);
        placeHolder.setSelected(true);
    }

    /**
     * @see com.tf.drawing.handler.HandlerManager#getDefaultHandler()
     */
    @Override
    public DefaultHandler getDefaultHandler() {
        if (defaultHandler == null) {
            defaultHandler = new ShowDefaultHandler(drawingContext);           
        }
        return defaultHandler;
    }

    /**
     * Each getter below creates its handler on the first call and returns the cached one
     * afterwards; getRotateHandler, for example, caches a GridSnapHandler, and getSelectHandler
     * caches a MoveOutlineHandler.
     */
    public MouseDragHandler getResizeHandler() {
        if (resizeHandler == null) {
            resizeHandler = new DrawShapeHandler(drawingContext);
        }
        return resizeHandler;
    }

    public MouseDragHandler getRotateHandler() {
        if (rotateHandler == null) {
            rotateHandler = new GridSnapHandler(drawingContext);
        }
        return rotateHandler;
    }

    public MouseDragHandler getSelectHandler() {
        if (selectHandler == null) {
            selectHandler = new MoveOutlineHandler(drawingContext);
        }
        return selectHandler;
    }

    public MouseDragHandler getTextHandler() {
        if (textHandler == null) {
            textHandler = new GridSnapLineHandler(drawingContext);
        }
        return textHandler;
    }

    public MouseDragHandler getConnectorHandler() {
        if (connectorHandler == null) {
            connectorHandler = new GridSnapShapeHandler(drawingContext);
        }
        return connectorHandler;
    }

	/** Starts the tool drawing a new placeholder of the type and orientation (0 horizontal, 1 vertical) on the editor's page. */
	public void beginPlaceholderInsert(DrawingContext editor, int placeholderType, int orientation) {
		// The placeholder handler goes through this class's setActiveHandler, which holds no
		// selection for it, and it is built on the editor passed in rather than on drawingContext.
		setActiveHandler(new PlaceholderDrawHandler(editor, placeholderType, orientation));
	}
}
