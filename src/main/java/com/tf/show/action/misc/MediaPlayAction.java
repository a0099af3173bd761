/*
 * Plays the selected media object: from the base pane it takes the current slide, checks that
 * exactly one MediaShape is selected, looks up that shape's drawing view through the view manager,
 * and calls applyMedia when the view is a MediaDrawingView. FilterCondition is its only condition.
 */
package com.tf.show.action.misc;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingView;
import com.tf.show.slideview.drawingview.MediaDrawingView;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.ui.ViewerContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class MediaPlayAction extends ShowAction {

	
	protected void initConditions() {
    if(conditionNames == null) {
      conditionNames = new ArrayList();
    }
    conditionNames.add("FilterCondition");
  }
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// getShowApplication already returns an IShowApplication, so this test only rejects null.
		if (getShowApplication(e) instanceof IShowApplication) {
			IShowApplication es = getShowApplication(e);
			ViewerContext vc = es.getIBasePane();
			ShowDocument2 doc = vc.getCurrentSlide();
			DrawingSelection drwSelection = doc.getDrawingContainer().getSelection();
			// An empty selection, several selected shapes or a single non-media shape all leave
			// the action without effect.
			if (drwSelection.size() == 1 && drwSelection.get(0) instanceof MediaShape) {
				MediaShape m = (MediaShape) drwSelection.get(0);
				DrawingView dw = vc.getViewManager().getSlideView(doc).getDrawingView(m);
				if (dw instanceof MediaDrawingView) {
					((MediaDrawingView)dw).applyMedia((DrawingContext)vc.getViewManager());
				}
			}
		}
	}
}
