/*
 * Computes whether picture replacement is enabled by dispatching on the base pane's view type. For
 * editor views, the selection is filtered through early-return checks, then a final shape test,
 * then a gate on the ImageSelectCondition state from the UI state manager. A view matching no
 * branch leaves the result false.
 */
package com.tf.show.uistate;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.PictureShape;
import com.tf.drawing.util.DrawingUtils;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;
import com.tf.drawing.util.ShapeUtils;
import com.tf.showviewer.util.ImageUtils;

/**
 * Picture변경이 가능할떄의 상태
 *
 */
public class PictureSelectState extends UIState {

    public PictureSelectState(IShowApplication context) {
        super(context);
    }

	/**
     * @see com.tf.showviewer.uistate.UIState#isActive()
     */
    protected boolean isActive() {
        return false;
    }

    /**
	 * Image를 file을 가져와서 교체 할 수 있는 상태<br>
     *
     * - Viewer mode가 아니어야 한다.<br>
     * 1. Outline View: page가 있고 선택이 하나 이하.<br>
     * 2. Sorter, Note, SlideShow View에서는 비활성.<br>
     * 3. 편집 View: 선택된 Object가 Protection되어있지 않다.<br>
     * 4. 편집 View: pane이 잠겨있지 않으면 Read-only OLE Object가 아니다.<br>
     * 5. 선택이 비어있거나, Picture가 아닌 Object 하나이거나, Text Box가 있는 Object가 포함된다.<br>
     * 6. "ImageSelectCondition" 상태가 활성화되어 있다.<br>
     * @return
     */
    @Override
    public boolean isEnabled() {
    	boolean result = false;
    	if (application.isViewerMode()) {
    		return result;
    	}

        ShowEditorContext show = (ShowEditorContext) getApplication();
        DocumentView iView = show.getIBasePane().getView();
        if (iView.isOutline()) {
        	// The slide list size comes from the editor UI's SlideViewContext, not from the
        	// outline view. At least one page and at most one list entry give true.
        	if ((show.getShowDocument().getPageCount() > 0) &&
        			(show.getEditorUI().getSlideViewContext().getList().size() <= 1)) {
        		result = true;
        	} else {
        		result = false;
        	}
        } else if (iView.isSorter()) {
        	result = false;
        } else if (iView.isNotes()) {
        	result = false;
        } else if (iView.isSlideShow()) {
        	result = false;
        } else if (iView.isEditor()) {
        	ShowDocument2 document = ((DrawingEditor) iView).getSlideDocument();
        	if (document == null) {
        		return result;
        	}
        	DrawingSelection selection = document.getSelectionModel().getSelectedShapes();
        	
        	// Any protected or locked shape returns false at once, before the OLE and shape-type
        	// checks run.
        	for (int i = 0; i < selection.size(); i++) {
				if (ShapeUtils.isProtected(
						selection.getShape(i).getShapeClient()) ||
		        	ShapeUtils.isLockedShape(
		        			selection.getShape(i).getShapeClient())) {
					return false;
				}
        	}
        	
        	// The OLE check runs only while the pane is unlocked. On a locked pane, a read-only
        	// OLE object does not block the command here.
        	if (!show.getIBasePane().isLocked()) {
        		for (int i = 0; i < selection.size(); i++) {
    				if (ImageUtils.isOleObject(selection.getShape(i)) &&
    						!ImageUtils.isOleEditable(selection.getShape(i))) {
    					return false;
    				}
            	}
        	}
        	
        	if (selection.size() == 0) {
        		result = true;
        	} else if (selection.size() == 1 && !(selection.getShape(0) instanceof PictureShape)) {
        		result = true;
        	} else {
        		// For example, two shapes whose flattened selection contains no client text box
        		// give false.
        		result = hasTextbox(DrawingUtils.flatten(selection, true));
        	}
        	

        	// This gate is applied last, so it can only turn a true result off, never on.
        	if (!(getApplication().getUIStateManager().getCondition("ImageSelectCondition")).isEnabled()) {
        		result = false;
        	}
        }
        return result;
    }

    /**
     * Stops at the first shape with a non-null client text box. An empty selection gives false.
     */
    private boolean hasTextbox(DrawingSelection selection) {
		boolean checked = false;
		
	    for (int i = 0 ; i < selection.size(); i++ ){
	        if (selection.getShape(i).getClientTextbox() != null) {
	            checked = true ;
	        }
	        if(checked) {
		        break;
	        }
	    } 
	    
		return checked;
	}
}
