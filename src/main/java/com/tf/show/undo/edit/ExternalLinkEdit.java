/*
 * Undoes and redoes the removal of a media shape's external link, which is kept by media id both
 * in the document's external-object table and in its MediaSupport. Undo re-registers the link
 * captured in the constructor only when MediaSupport has no media for the id. Redo drops both
 * entries only when no shape still uses that id. Each direction first runs the base step and
 * apply().
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.external.ExternalFile;
import com.tf.showviewer.doc.external.ExternalMedia;
import com.tf.showviewer.doc.external.ExternalObject;
import com.tf.showviewer.mediasupport.MediaSupport;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ExternalLinkEdit extends ShowBaseEdit {
    
    private MediaShape shape;
    private ExternalObject link;

    public ExternalLinkEdit(ShowEditorContext app, MediaShape shape) {
        super(app);
        
        this.shape = shape;
        
        // Captured while the link is still registered, so the shape must still resolve to its
        // external object when this edit is built.
        this.link = app.getShowDocument().getExternalObject(shape.getMediaId());
    }

    @Override
    public void undo() throws CannotUndoException {
        super.undo();
        
        apply();
        
        Integer rId = shape.getMediaId();

        ShowDocument doc = app.getShowDocument();
        MediaSupport mediaSupport = doc.getMediaSupport();
        
        // All re-registration is skipped when the id already has media, so a repeated undo does
        // not add the shape twice.
        if (mediaSupport.getMedia(rId) == null) {
            doc.putExternalObject(rId, link);
            
            String filePath = null;
            
            if (link instanceof ExternalFile) {
                ExternalFile mo = (ExternalFile) link;
                filePath = mo.getLocation().getPath();                
            } else if (link instanceof ExternalMedia) {
                ExternalMedia mo = (ExternalMedia) link;
                filePath = mo.getLocation().getPath();
            } else {
                // Only file and media links carry a location; any other link type leaves nothing
                // to restore.
                throw new CannotUndoException();
            }
            
            mediaSupport.addShape(shape);
            mediaSupport.setMediaPath(rId, filePath);
        }
    }

    @Override
    public void redo() throws CannotRedoException {
        super.redo();
        
        apply();
        
        Integer rId = shape.getMediaId();
        
        ShowDocument doc = app.getShowDocument();
        MediaSupport mediaSupport = doc.getMediaSupport();
        if (!mediaSupport.isInUse(rId)) {
            mediaSupport.removeMedia(rId);
            doc.removeExternalObject(rId);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tf.show.undo.ShowBaseEdit#die()
     */
    @Override
    public void die() {
        super.die();
    }
    
}
