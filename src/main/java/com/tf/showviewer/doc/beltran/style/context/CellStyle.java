package com.tf.showviewer.doc.beltran.style.context;

import com.tf.showviewer.doc.beltran.context.BorderLine;
import java.util.EnumMap;

/**
 * A region's cell format as a document's table style gives it (a:tcStyle): fill colour (a
 * SchemeColor or DrawingColor) with its colour transforms, and the border lines.
 */
public class CellStyle {
	private Object fillColor;
	private Integer alpha;
	private Float tint, shade, lum, lumMod, satMod;
	private boolean gradient;
	private final EnumMap<BorderPosition, BorderLine> borders = new EnumMap<>(BorderPosition.class);

	public Object getFillColor() {
		return fillColor;
	}

	public void setFillColor(Object fillColor) {
		this.fillColor = fillColor;
	}

	/** Alpha 0-255, or null for opaque. */
	public Integer getAlpha() {
		return alpha;
	}

	public void setAlpha(Integer alpha) {
		this.alpha = alpha;
	}

	/** Colour transforms as fractions (0.4 = 40%), or null. */
	public Float getTint() {
		return tint;
	}

	public void setTint(Float tint) {
		this.tint = tint;
	}

	public Float getShade() {
		return shade;
	}

	public void setShade(Float shade) {
		this.shade = shade;
	}

	public Float getLum() {
		return lum;
	}

	public void setLum(Float lum) {
		this.lum = lum;
	}

	public Float getLumMod() {
		return lumMod;
	}

	public void setLumMod(Float lumMod) {
		this.lumMod = lumMod;
	}

	public Float getSatMod() {
		return satMod;
	}

	public void setSatMod(Float satMod) {
		this.satMod = satMod;
	}

	public boolean isGradient() {
		return gradient;
	}

	public void setGradient(boolean gradient) {
		this.gradient = gradient;
	}

	public BorderLine getBorder(BorderPosition position) {
		return borders.get(position);
	}

	public void setBorder(BorderPosition position, BorderLine line) {
		borders.put(position, line);
	}
}
