package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.DocumentSetting;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * flag is the value undo writes back, and redo writes its inverse. The edit therefore assumes the
 * change toggled the setting.
 */
public class BooleanFlagEdit extends ShowBaseEdit {

	private DocumentSetting setting;
	private boolean flag;

    public BooleanFlagEdit(ShowEditorContext app, DocumentSetting setting, boolean flag) {
        super(app);
        
        this.setting = setting;
        this.flag = flag;
    }

	/**
	 * Unlike most edits in this package, undo and redo call no apply() before changing the
	 * setting.
	 */
	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		
		// Apply the edit to setting.
		this.setting.setFlag(flag);

		// Mark the area to repaint.
		getDocumentView().getViewComponent().repaint();
	}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		
		// Apply the inverted flag to setting.
		this.setting.setFlag(!flag);

		// Mark the area to repaint.
		getDocumentView().getViewComponent().repaint();
	}
	
    /*
     * (non-Javadoc)
     * @see com.tf.show.undo.ShowBaseEdit#die()
     */
    @Override
    public void die() {
        super.die();
        
        setting = null;
    }
}
