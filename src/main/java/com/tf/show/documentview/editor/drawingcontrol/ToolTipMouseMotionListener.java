/*
 * Shows a tooltip while the pointer hovers over a button drawn inside a slide placeholder. Each
 * move is converted into editor coordinates and hit-tested on the editor's drawing view. When the
 * hit type is one of the button types, it is stored on the shape under PLACEHOLDER_HOVER, the tip
 * is shown and the button area repainted. That stored value carries state between calls: a repeat
 * move over the same button is ignored, and a move elsewhere on the placeholder removes it and
 * hides the tip. Drags are ignored.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingItem;
import com.tf.drawing.HitResult;
import com.tf.drawing.ShapeProperties;
import com.tf.drawing.handler.HandlerUtil;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.drawingmodel.DrawingModelKeys;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class ToolTipMouseMotionListener implements MouseMotionListener {

    private DrawingEditor editor;

    public ToolTipMouseMotionListener(DrawingEditor editor) {
        this.editor = editor;
    }
    
    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent mouseevent) {
        DrawingBounds db = editor.getDrawingView();
        
        // The event is converted into the editor's coordinates before hit testing.
        MouseEvent e = HandlerUtil.convertMouseEvent(mouseevent, editor);
        
        if(db == null) {
            return;
        }
        
        HitResult hitresult = db.hitTest(e);
        if(hitresult == null) {
            return;
        }
        
        int hitRes = hitresult.getHitType();
        // A hit type of -1 ends handling here, leaving any stored hover mark as it is.
        if(hitRes == -1) {
            return;
        }

        DrawingItem item = hitresult.getItem();
        ShapeProperties props = item.getShapeProperties();

        if (ShowUtil.isPlaceholder(props)) {
            // The flag is true only for placeholder type 9 and is passed to the button-bounds
            // lookup.
            boolean needRAI = ShowUtil.getPlaceholderType(props) == 9;
            
            Rectangle editorRect = ShowUtil.getPlaceholderButtonBounds(((SlideView)db).getSlideContext(), item.getBounds(), needRAI);
            
            // A null rectangle skips the buttons and falls through to clearing any hover mark.
            if ( editorRect != null ) {             
                switch (hitRes) {
                // table, clip art, picture and media buttons
                case 28:
                case 29:
                case 30:
                case 31: {
                    Integer existHit = (Integer)props.getProperty(DrawingModelKeys.PLACEHOLDER_HOVER);
                    // Acts only when the hovered button changes, so moving within one button does
                    // not re-show the tip or repaint; stored 29 with hit 29 skips, stored 29 with
                    // hit 30 switches.
                    if ( existHit == null || existHit.intValue() != hitRes ) {
                        props.setProperty(DrawingModelKeys.PLACEHOLDER_HOVER, hitRes);
                        editor.getToolTip().hideTip();
                        
                        // show ToolTip
                        Point pt = e.getPoint();
                        // A pointer at (100, 40), for example, shows the tip at (100, 58).
                        pt.y += 18;
                        
                        editor.getToolTip().showTip(getToolTipText(hitRes), pt);
                        
                        editor.repaint(editorRect);
                    }
                    
                    // Returns for every button hit type, so the clearing code below runs only for
                    // other hits.
                    return;
                }
                }
            } 
                        
            // remove tip mark
            if ( props.getProperty(DrawingModelKeys.PLACEHOLDER_HOVER) != null ) {
                props.removeProperty(DrawingModelKeys.PLACEHOLDER_HOVER);
                editor.getToolTip().hideTip();
                if ( editorRect != null ) {
                    editor.repaint(editorRect);
                } else {
                    editor.repaint();
                }
            }
        }
    }
    
    /**
     * Maps the four button hit types to resource strings; any other value gives an empty string.
     */
    private String getToolTipText(int hitRes) {
        String text = "";
        
        switch (hitRes) {
        case 28:
            text = ResourceStrings.getString("IDS_EDITORTOOLTIP_TABLE");
            break;
        case 29:
            text = ResourceStrings.getString("IDS_EDITORTOOLTIP_CLIPART");
            break;
        case 30:
            text = ResourceStrings.getString("IDS_EDITORTOOLTIP_PICTURE");
            break;
        case 31:
            text = ResourceStrings.getString("IDS_EDITORTOOLTIP_MEDIA");
            break;
        }
        
        return text;
    }
}
