/*
 * Applies a chosen font color to text. The source chooser's color is copied into the other
 * toolbar's font chooser, turned into a TextColorSource for the drawing context, and handed to a
 * new TextColorAction. Its listed conditions are text-editable and filter.
 */
package com.tf.show.action.drawing;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.TextColorSource;
import com.tf.drawing.util.ColorUtil;
import com.tf.show.ShowEditorContext;
import com.tf.show.text.TextColorAction;
import com.tf.show.ui.DrawingToolBar;
import com.tf.show.ui.ShowToolbar;
import com.tf.showviewer.action.ShowAction;
import com.tf.xcom.control.TFXColorChooser;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * The action class which is used to handle the font color.
 */
public class FontColorAction extends ShowAction {
	protected void initConditions() {
		if(conditionNames==null) {
			conditionNames = new ArrayList();
		}
		conditionNames.add("TextEditableCondition");
		conditionNames.add("FilterCondition");
	}
	
	public void actionPerformed(ActionEvent e) {
		ShowEditorContext context = null;
		if(getShowApplication(e) instanceof ShowEditorContext) {	
			context = (ShowEditorContext)getShowApplication(e);
		}
		if (context == null) return;
		
		final TFXColorChooser source = (TFXColorChooser)e.getSource();
		
		syncChooser(source, context);
		
		TextColorSource textColor = ColorUtil.createTextColor(source, context.getEditorUI().getDrawingContext());
		// createTextColor can return null; nothing is applied then, although the other chooser has
		// already been synced.
		if (textColor == null) {
			return;
		}

		new TextColorAction(textColor).actionPerformed(e);
	}
	
	/**
     * Syncs the other font color chooser with the source.
     */
    private void syncChooser(TFColorChooser source, ShowEditorContext context) {
        ShowToolbar formBar = context.getEditorUI().getFormattingToolBar(); 
        DrawingToolBar drawBar = context.getEditorUI().getDrawingToolBar();        
        
        Object cc = null;
        
            // A source equal to the formatting bar's chooser updates the drawing bar's chooser;
            // any other source updates the formatting bar's. Either way, both choosers end up with
            // the same color and color type.
            if(source.equals(formBar.getFontColorChooser())) {	    	
    	        cc = drawBar.getFontColorChooser();
    	    }
		    else {
		    	cc = formBar.getFontColorChooser();
		    }
           
    	    ((TFColorChooser)cc).setColor(source.getColor(), source.getColorType());
    }
}
