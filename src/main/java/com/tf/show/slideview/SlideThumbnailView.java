package com.tf.show.slideview;

import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingRenderer;
import com.tf.drawing.LinkData;
import com.tf.ole.property.thumbnail.ThumbnailProvider;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * This class is an implementation of com.tf.ole.property.thumbnail.ThumbnailProvider for
 * slides view.
 * 
 */
public class SlideThumbnailView extends SlideView implements ThumbnailProvider {
	/** The default thumbnail size. */
	private static final int THUMBNAIL_SIZE = 100;

	/** The logical slide size of thumbnail. */
	private static final int DEFAULT_LOG_SIZE = 4233;

	/**
	 * This method gets slide image default size.
	 * 
	 * @return New Dimension's object of slide image size.
	 */
	public Dimension getThumbnailSize() {
		// Without a unit converter this falls back to a fixed 100 x 100 size. Otherwise the
		// logical slide size is converted to device units.
		Dimension thumb = new Dimension(THUMBNAIL_SIZE, THUMBNAIL_SIZE);
		if (unitConverter != null) {
			thumb = unitConverter.logToDev(getSlideSize());

		}
		return thumb;
	}

	/**
	 * This method gets slide image size which is max 4233.
	 * 
	 * @return New Dimension's Object of slide image size.
	 */
	public Dimension getScaledSize() {
		// Scales the slide so its longer side is 4233 and keeps the aspect ratio. For example, an
		// 8000 x 6000 slide takes the else branch and gives 4233 x (int)(6000 * 4233 / 8000) =
		// 4233 x 3174. A square slide gives 4233 x 4233.
		Dimension pti = getSlideSize();

		int width = DEFAULT_LOG_SIZE;
		int height = DEFAULT_LOG_SIZE;

		if (pti.width < pti.height) {
			float h = ((float) height / pti.height);

			width = (int) (pti.width * h);
		} else {
			float weight = ((float) width / pti.width);

			height = (int) (pti.height * weight);
		}

		return new Dimension(width, height);
	}

	/**
	 * This method paints slide to Graphics2D's instance.
	 * 
	 * @param g
	 *            Graphics2D's instance to paint slide
	 */
	public void paintThumbnail(Graphics2D g) {
		// Paint order is slide model, then decorations, then objects, so each later layer paints
		// over the earlier ones.
		if (slide != null) {
			// draw slide
			renderSlide(g);

			// A zero-area fill paints no pixels. It is issued only when
			// ShowUtil.isGraphicsResetNeeded() returns true.
			if (ShowUtil.isGraphicsResetNeeded()) {
				g.fillRect(0, 0, 0, 0);
			}

			if (slide.isDecorated()) {
				paintDecorations(g);
			}

			paintObjects(g);
		}
	}

	public SlideThumbnailView(ShowDocument2 doc, DocumentView docView) {
		super(doc, docView);
	}

	/**
	 * This method renders the slide's drawing model.
	 * 
	 */
	public void renderSlide(Graphics g) {
		if ((g != null) && (slide != null)) {
			// unitConverter is dereferenced here without the null check used in getThumbnailSize,
			// so it must be set before rendering.
			Dimension dim = unitConverter.logToDev(getSlideSize());
			java.awt.Rectangle view = new java.awt.Rectangle(0, 0, dim.width, dim.height);
			DrawingModel drawingModel = slide.getDrawingModel();
			LinkData linkData = null;
			// For a slide with an active link, the model's link data is saved before setLinkSource
			// and put back after painting. The model keeps its link data across a render.
			if (slide.hasActiveLink()) {
				linkData = drawingModel.getLinkData();
				drawingModel.setLinkSource(slide);
			}
			DrawingRenderer.paint((Graphics2D) g, view, drawingModel);

			if (linkData != null) {
				drawingModel.setLinkData(linkData);
			}
		}
	}
}
