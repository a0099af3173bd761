/*
 * Carries what BlipExporter needs for a picture's blip: the relationship id written as r:embed,
 * and the fill whose opacity decides whether an alphaModFix is added. The constructor keeps none
 * of its arguments, so every value arrives through the setters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.FillSource;
import com.tf.drawing.PictureData;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowTransferStore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;

/** The picture of a picture shape: its relationship id and the fill's opacity. */
public class BlipFillModel {
	private PictureData blipFormat;
	/**
	 * When this is null, BlipExporter treats the picture as fully opaque.
	 */
	private FillSource fillFormat;
	private String relationId;

	public BlipFillModel(Theme theme, ShowExportContext context, ShowTransferStore store) {
	}

	public PictureData getBlipFormat() {
		return blipFormat;
	}

	public void setBlipFormat(PictureData blipFormat) {
		this.blipFormat = blipFormat;
	}

	public FillSource getFillFormat() {
		return fillFormat;
	}

	public void setFillFormat(FillSource fillFormat) {
		this.fillFormat = fillFormat;
	}

	public String getRelationId() {
		return relationId;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}
}
