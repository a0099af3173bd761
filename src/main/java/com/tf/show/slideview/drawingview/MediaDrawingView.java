/*
 * Gives a media shape's view access to the media attached to that shape. Both lookups go from the
 * view context's container to its document and act only when that document is a ShowDocument; for
 * any other document, applyMedia does nothing and getMedia returns null. getMediaComponent builds
 * on getMedia, so a null media id or no media for that id also ends in a null component.
 */
package com.tf.show.slideview.drawingview;

import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingDocument;
import com.tf.drawing.SelectionContext;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.mediasupport.Media;

import java.awt.Component;

public class MediaDrawingView extends ShapeDrawingView {
	public MediaDrawingView(SelectionContext selectionContext, DrawingBounds drawingBounds) {
		super(selectionContext, drawingBounds);
	}

	public void applyMedia(DrawingContext context) {
		DrawingDocument doc = getViewContext().getContainer().getDocument();
		if (doc instanceof ShowDocument) {
			((ShowDocument) doc).getMediaManager().applyContext(context, (MediaShape) getModel());
		}
	}

	@Override
	public void clearTextState() {
		super.clearTextState();
	}

	public Media getMedia() {
		Media media = null;
		DrawingDocument doc = getViewContext().getContainer().getDocument();
		if (doc instanceof ShowDocument) {
			// The model is cast to MediaShape without a check, so this view must only be bound to
			// MediaShape models, or a ClassCastException follows.
			Integer mediaSeq = ((MediaShape) getModel()).getMediaId();
			if (mediaSeq != null) {
				media = ((ShowDocument) doc).getMediaManager().getMedia(mediaSeq);
			}
		}
		return media;
	}

	public Component getMediaComponent() {
		Component component = null;
		Media media = getMedia();
		if (media != null) {
			component = media.getComponent();
		}
		return component;
	}
}
