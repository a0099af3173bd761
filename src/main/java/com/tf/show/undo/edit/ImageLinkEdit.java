/*
 * Undo and redo both read the image key from the shape through ImageUriUtil. They then remove or
 * register images under that key in the document and set or clear the shape's image URI to match.
 * Undo handles the old image first and the new one second; redo takes the reverse order.
 */
package com.tf.show.undo.edit;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.ImageData;
import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.util.ImageUriUtil;

import java.net.URI;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Swaps the image registered for a shape between the old and the new one.
 */
public class ImageLinkEdit extends ShowBaseEdit {

    private ShowDocument2 shape;
    private ImageData oldImage;
    private ImageData newImage;

    public ImageLinkEdit(ShowEditorContext app, ShowDocument2 shape, ImageData oldImage, ImageData newImage) {
        super(app);
        
        this.shape = shape;
        this.oldImage = oldImage;
        this.newImage = newImage;
    }

    @Override
    public void undo () throws CannotUndoException {
        super.undo();

        // Read once before either branch, so both branches use the same key even after setImageUri
        // changes the shape.
        URI rid = ImageUriUtil.getImageUri(shape);
        
        // Restore old image.
        if (oldImage != null) {
            getShowDocument().putImage(rid, oldImage);
            shape.setImageUri(rid);
        }
        
        // Remove new image.
        if (newImage != null) {
            getShowDocument().removeImage(rid);
            shape.setImageUri((URI)null);
        }
    }

    @Override
    public void redo () throws CannotRedoException {
        super.redo();
        
        // Read once here as well, for the same reason as in undo.
        URI rid = ImageUriUtil.getImageUri(shape);
        
        // Remove old image.
        if (oldImage != null) {
            getShowDocument().removeImage(rid);
            shape.setImageUri((URI)null);
        }
        
        // Restore new image.
        if (newImage != null) {
            getShowDocument().putImage(rid, newImage);
            shape.setImageUri(rid);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tf.show.undo.ShowBaseEdit#die()
     */
    @Override
    public void die () {
        super.die();
        
        // Releases this edit's references to the shape and both images.
        shape = null;
        oldImage = null;
        newImage = null;
    }
}
