/*
 * Action that merges the text of the first two shapes in the current selection through
 * ShowTextUtil.merge. It stores the result as the text data of the third selected shape when that
 * shape's client textbox is a ShowClientTextbox.
 */
package com.tf.show.ui;

import com.tf.drawing.ClientTextbox;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.showviewer.text.ShowTextUtil;
import com.tf.showviewer.text.TextTransferData;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Merge action on two textboxes to one
 */
class MergeTextAction extends AbstractAction{
    final ActionHost owner;
    
    MergeTextAction(ActionHost owner, String name){
        super( name );
        this.owner = owner;
    }
    
    public void actionPerformed( ActionEvent ae ){
        // The selection must hold at least three shapes. Their order in the selection decides
        // which two are merged and which one receives the result.
        IShapeList list = ActionHost.getEditorContext(owner).getIBasePane().getSelectionModel().getShapeList();
        DrawingShape shape1 = list.getShape(0);
        DrawingShape shape2 = list.getShape(1);
        TextTransferData td1 = ShowTextUtil.getTransferData(shape1);
        TextTransferData td2 = ShowTextUtil.getTransferData(shape2);
        // Shape 0's data goes in slot 0 and shape 1's in slot 1 of the array passed to merge.
        TextTransferData[] datas = new TextTransferData[2];
        datas[0] = td1;
        datas[1] = td2;
        TextTransferData merged = ShowTextUtil.merge(datas);
        ClientTextbox logo = list.getShape( 2 ).getClientTextbox();
        
        // If the third shape has no client textbox or a different type, it is left unchanged and
        // the merged data is not stored anywhere.
        if( logo!=null && logo instanceof com.tf.showviewer.doc.drawingmodel.ShowClientTextbox ){
            ((com.tf.showviewer.doc.drawingmodel.ShowClientTextbox )logo).setTextData( merged );
        }
    }
}
