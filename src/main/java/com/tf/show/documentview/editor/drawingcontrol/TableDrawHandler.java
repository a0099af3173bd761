/*
 * Draws a placeholder shape instead of an ordinary one, while the press, drag and release gesture
 * comes from DrawShapeHandler. createShape builds the shape through PlaceholderFactory for the
 * current ShowDocument2, links it to the matching layout placeholder and applies the layout's text
 * style. When the handler is uninstalled, the document is marked modified and the new-placeholder
 * panel is re-enabled and deselected.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.CellFormatSpec;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.ui.NewPlaceholderPanel;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.text.TextBodyHelper;
import com.tf.showviewer.util.LayoutUtils;
import com.tf.showviewer.util.PlaceholderFactory;
import com.tf.showviewer.util.PlaceholderUtils;

import javax.swing.JComponent;

public class TableDrawHandler extends DrawShapeHandler {

    /**
     * Passed to PlaceholderFactory.createPlaceholder and used to find the layout placeholder and
     * its style; it is 9 unless setSides changes it before createShape runs.
     */
    private int sides = 9;
    
    public TableDrawHandler(DrawingContext context) {
        super(context);
    }

    public void setSides(int sides){
        this.sides = sides;
    }
    
    @Override
    public DrawingShape createShape(){
        ShowDocument2 doc = (ShowDocument2)getDocument();

        // maxLen ends one above the highest getShapeIndex among the document's shapes and never
        // below 10: indices 3 and 12 give 13, and an empty list gives 10.
        int maxLen = 10;        
        IShapeList shapeList = doc.getShapeList();
        for(int i = 0; i < shapeList.getShapeCount(); ++i){

            maxLen = Math.max(maxLen, PlaceholderUtils.getShapeIndex(
                shapeList.getShapeAt(i))+1);
        }
        
        // The document must be a ShowDocument2 for the cast above; verticalText is passed as 1 or
        // 0 and is also applied as the text direction below.
        DrawingShape table = PlaceholderFactory.createPlaceholder(doc, sides, 2, maxLen, (verticalText?1:0), 8);
        table.setOwner(doc.getOwner());
        
        if(verticalText){
            CellFormatSpec cs = new CellFormatSpec();
            cs.setTextDirection(1);
            table.applyCellFormat(cs);
        }
        
        ShowDocument showdoc = doc.getShowDocument();
                      
        SlideLayout spc = LayoutUtils.getLayout(showdoc, doc);        
        DrawingShape firstcell = PlaceholderUtils.findPlaceholder(spc, sides);
        
        // Without a matching layout placeholder the table gets no master shape but still receives
        // the layout style.
        if(firstcell != null){
            table.setMasterShape(firstcell);
        }       
        
        TextBodyHelper.applyLayoutStyle(TextBodyHelper.getTextBody(table), spc, showdoc, sides);
        TextBodyHelper.setTextBody(table, TextBodyHelper.getTextBody(table));

        return table;
    }

    
    /**
     * The context must be a DrawingEditor; after the inherited uninstall, the document is marked
     * modified and the new-placeholder panel is made selectable again and left unselected.
     */
    @Override
    protected void uninstall(JComponent c){
        super.uninstall(c);
        context.getEditState().setModified(true);
        NewPlaceholderPanel ph = ((DrawingEditor)context).getShowFrame().getToolPane().getNewPlaceholderPanel();
        ph.setAllowed(true);
        ph.setSelected(false);
    }
}
