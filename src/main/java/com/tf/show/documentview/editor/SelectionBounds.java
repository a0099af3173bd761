/*
 * Collects the top-level shapes of the editor's root document that have visible bounds, together
 * with the union of those bounds. collect walks the root shape list, asks computeBounds for each
 * shape's rectangle, recurses into groups, and skips shapes whose rectangle is null or empty.
 * Instances come only from collect, because the constructor is private.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.AutoShapeView;
import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeObject;
import com.tf.drawing.ShapeView;

import java.awt.Rectangle;

public class SelectionBounds {

    private IShapeList shapes = new DrawingSelection();
    private Rectangle bounds = new Rectangle();
    
    private SelectionBounds(){
        
    };

    public IShapeList getShapes() {
        return shapes;
    }

    public Rectangle getBounds2() {
        return bounds;
    }
    

    private void addShape( ShapeObject shape) {
        shapes.add( shape);
    }

    private void addBounds( Rectangle rect) {
        // The first rectangle replaces the empty start value instead of being added to it, because
        // Rectangle.add with the initial 0,0,0,0 rectangle stretches the union to the origin:
        // adding 10,10,5,5 would give 0,0,15,15 instead of 10,10,5,5.
        if ( bounds.isEmpty()) {
            bounds.setBounds( rect);
        } else {
            bounds.add( rect);
        }
    }
    
    public final static SelectionBounds collect( DrawingEditor editor) {

        SelectionBounds result = new SelectionBounds();
        
        IShapeList slist = editor.getRootBounds().getDocument().getShapes();
        int shapeCount = slist.size();

        for ( int i=0; i<shapeCount; ++i) {
            
            
            // Shapes are measured against the root bounds; groups switch to their own nested
            // bounds inside computeBounds.
            Rectangle rect = computeBounds( slist.getShape( i), editor.getRootBounds());
            
            if ( rect==null || rect.isEmpty()) {  
                continue;
            }
            
            result.addShape( slist.getShape( i));
            result.addBounds( rect);
        }

        return result;
    }

    private static final Rectangle computeBounds( ShapeObject shape, DrawingBounds bounds) {

        // A group's rectangle is the union of its measurable children, measured within the group's
        // own view cast to DrawingBounds; a group with no such children yields an empty rectangle,
        // which collect skips.
        if ( shape instanceof GroupShape) {
            
            DrawingBounds subBounds = (DrawingBounds)bounds.getView( shape);
            
            Rectangle result = new Rectangle();
            
            IShapeList slist = ((GroupShape)shape).getChildren();
            
            for ( int i=0; i<slist.size(); ++i) {
                Rectangle rect = computeBounds( slist.getShape( i), subBounds);
                
                if ( rect==null || rect.isEmpty()) {
                    continue;
                }
        
                if ( result.isEmpty()) {
                    result.setBounds( rect);
                } else {
                    result.add( rect);
                }
            }
            
            return result;
        }
        
        ShapeView drawObj = bounds.getView( shape);
        
        // Only drawable auto-shape views are measured; every other view returns null.
        if ( drawObj instanceof AutoShapeView && ((AutoShapeView)drawObj).isDrawable()) {
       
            Rectangle realBounds = ((AutoShapeView)drawObj).getRenderShape( false).getBounds();
    
            // The shadow is added only when the rendered shape itself has area.
            if ( !realBounds.isEmpty()) {
                Rectangle si = drawObj.getShadowShape().getBounds();
                    
                if ( si!=null && !si.isEmpty()) {
                    realBounds.add( si);
                }
            }
            
            Rectangle boundsWithoutShadow = drawObj.getBaseShape().getBounds();
            
            if ( !boundsWithoutShadow.isEmpty()) {
                Rectangle si = drawObj.getShadowShape().getBounds();
                    
                if ( si!=null && !si.isEmpty()) {
                    boundsWithoutShadow.add( si);
                }
                
            }
            
            // The result covers the rendered shape and the base shape, each with its shadow; if
            // the rendered shape is empty, the base shape bounds stand alone.
            if ( realBounds.isEmpty()) {
                
                realBounds.setBounds( boundsWithoutShadow);
                
            } else {
                
                realBounds.add( boundsWithoutShadow);
            }
            
            return realBounds;
        }
        
        // null marks a shape with no measurable view.
        return null;        
    }
    
}
