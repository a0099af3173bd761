/*
 * Enables the table merge-cells command only in an editor view at edit mode 9 or 10. The first
 * selected shape must be a Beltran table whose TableSelection is valid, spans more than one row or
 * column, and is rectangular. The result starts false and every other path leaves it that way,
 * including viewer mode.
 */
package com.tf.show.uistate;

import com.tf.drawing.DrawingSelection;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.slideview.SlideViewContext;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;

import java.util.ArrayList;

/**
 * TableCellMerge
 *
 */
public class MergeCellsState extends UIState {

	public MergeCellsState(IShowApplication context) {
		super(context);
	}

	/**
	 * Table에서 Cell이 여러 개 선택되고, Merge되지 않은 Cell이 있어야 Merge Cell 활성화 된다.
	 *
	 * @return 
	 */
	@Override
	public boolean isEnabled() {
		boolean rst = false;
		if (application.isViewerMode()){
			return rst;		
		}
		
		ShowEditorContext show = ((ShowEditorContext) getApplication());
		DocumentView view = show.getEditorUI().getView();
		if (view.isEditor()) {
			DrawingEditor editor = (DrawingEditor)view;
			// Modes 9 and 10 fall through into default, which does nothing, so the value computed
			// in the shared branch is kept.
			switch (editor.getEditMode()) {
			case 9:
			case 10:
				SlideViewContext svc = editor.getSlideViewContext();
				if (svc != null) {
				    DrawingSelection ds = svc.getSlideDocument().getSelectionModel().getSelectedShapes();
				    if(ds.getShape(0) instanceof Beltran){
				    	TableSelection ts = TableSelection.create((Beltran) ds.getShape(0));
				    	if(ts.isValid()) {
					    	// For example, a rectangular 2x1 block gives true here, while a single
					    	// cell or a non-rectangular block gives false.
					    	rst = (ts.getRowCount() > 1 || ts.getColumnCount() > 1) && ts.isRectangular();
					    	
					    	// disabled when every cell after the first is already merged
					    	boolean rslt = true;				        	
					        ArrayList list = ts.getSelectedCells();
				        	// The loop starts at index 1, so the first selected cell's merge flags
				        	// never count. One later cell with neither merge flag keeps the result
				        	// computed above.
				        	for(int i = 1; i < list.size(); i++){
				        		TableCell cell = (TableCell ) list.get(i);
				        		if(!cell.isVerticalMerge() && !cell.isHorizontalMerge()){
				        			rslt = false;
				        		}
				        	}
				        	
				        	if(rslt){rst = false;}
				    	}
				    }		    
				}
			default :
				//do nothing.. rst = false already exist. 
			}
		}

		return rst;
	}
}
