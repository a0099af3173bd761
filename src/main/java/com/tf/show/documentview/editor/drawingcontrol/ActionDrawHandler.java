/*
 * Plugs ResizeSnapHandler into the inherited ActionHandler: each ShapeAction that gets a handler
 * is wrapped in a new ResizeSnapHandler.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.action.ShapeAction;
import com.tf.drawing.handler.ActionHandler;

public class ActionDrawHandler extends ActionHandler {

    public ActionDrawHandler(DrawingContext context){
        super(context);
    }
    
    protected void createActionHandler(ShapeAction action){
        actionHandler = new ResizeSnapHandler(action);
    }
}
