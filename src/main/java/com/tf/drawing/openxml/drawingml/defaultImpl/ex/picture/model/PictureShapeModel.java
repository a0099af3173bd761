package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.EffectFormat;
import com.tf.drawing.FillSource;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowElementHolder;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowFilterContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DocumentContext;

/** The fill and effects of a shape such as a slide background; picture fills are related through the part. */
public class PictureShapeModel extends ShapeModel {
	private final DocumentContext documentContext;
	private FillSource fillFormat;

	public PictureShapeModel(ShowFilterContext context, ShowElementHolder holder) {
		super(null, null);
		documentContext = context.getDocumentContext();
	}

	public DocumentContext getDocumentContext() {
		return documentContext;
	}

	public FillSource getFillFormat() {
		return fillFormat;
	}

	public void setFillFormat(FillSource fillFormat) {
		this.fillFormat = fillFormat;
	}

	/** Effects are written as an empty effect list; the effect format carries no exportable effects. */
	public void setEffectFormat(EffectFormat effectFormat) {
	}
}
