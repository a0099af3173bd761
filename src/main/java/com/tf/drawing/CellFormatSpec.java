package com.tf.drawing;

import java.awt.Insets;

/**
 * Text-frame settings of a shape or table cell (anchor, insets, wrap, autofit, direction,
 * rotation, ...). Only the settings that were set are applied.
 */
public class CellFormatSpec extends PropertyMap {
	/** Anchor: 0 top, 1 middle, 2 bottom; 3-5 the same, centred horizontally. */
	public static final PropertyId ANCHOR = new PropertyId("anchor", 0);
	/** Insets in twips (default 0.05in top/bottom, 0.1in left/right). */
	public static final PropertyId INSETS = new PropertyId("insets", new Insets(72, 144, 72, 144));
	public static final PropertyId WRAP = new PropertyId("wrap", Boolean.TRUE);
	/** Autofit: 0 none, 1 shrink text, 2 resize shape. */
	public static final PropertyId AUTO_FIT = new PropertyId("autoFit", 0);
	/** Text direction: 0 horizontal, other values vertical kinds. */
	public static final PropertyId VERTICAL = new PropertyId("vertical", 0);
	/** Text rotation in quarter turns. */
	public static final PropertyId ROTATION = new PropertyId("rotation", 0);
	public static final PropertyId FONT_SIZE = new PropertyId("fontSize", 0);
	public static final PropertyId H_ALIGN = new PropertyId("hAlign", 0);
	public static final PropertyId TEXT_MODE = new PropertyId("textMode", 0);
	public static final PropertyId ANCHOR_FLAG = ANCHOR;
	public static final PropertyId MARGIN_FLAG = INSETS;

	public boolean hasFlag(Object flag) {
		return isSet(flag);
	}

	public int getAnchor() {
		return getIntProperty(ANCHOR);
	}

	public int getAnchorMode() {
		return getAnchor();
	}

	public int getVerticalAlignment() {
		return getAnchor();
	}

	public void setAnchor(int anchor) {
		setProperty(ANCHOR, anchor);
	}

	public void setVerticalAnchor(int anchor) {
		setAnchor(anchor);
	}

	public Insets getInsets() {
		return (Insets) getProperty(INSETS);
	}

	public Insets getMargins() {
		return getInsets();
	}

	public void setMargins(Insets insets) {
		setProperty(INSETS, insets);
	}

	/** 0 wrap in the shape, 1 no wrap. */
	public int getWrap() {
		return getBooleanProperty(WRAP) ? 0 : 1;
	}

	public boolean isWordWrap() {
		return getBooleanProperty(WRAP);
	}

	public void setWordWrap(boolean wrap) {
		setProperty(WRAP, wrap);
	}

	public boolean isAutoFit() {
		return getIntProperty(AUTO_FIT) != 0;
	}

	public void setAutoFit(int mode) {
		setProperty(AUTO_FIT, mode);
	}

	public int getVertical() {
		return getIntProperty(VERTICAL);
	}

	public int getTextDirection() {
		return getVertical();
	}

	public void setTextDirection(int dir) {
		setProperty(VERTICAL, dir);
	}

	public void setTextFlow(int flow) {
		setTextDirection(flow);
	}

	public int getRotation() {
		return getIntProperty(ROTATION);
	}

	public void setTextRotation(int quarterTurns) {
		setProperty(ROTATION, quarterTurns);
	}

	public void setFontSize(int size) {
		setProperty(FONT_SIZE, size);
	}

	/** Horizontal alignment: 0 left, 1 centre, 2 right. */
	public int getAlignment() {
		return getIntProperty(H_ALIGN);
	}

	public int getAnchorType() {
		return getAnchor();
	}

	public int getWrapMode() {
		return getWrap();
	}

	public int getTextKind() {
		return getIntProperty(TEXT_MODE);
	}

	public void setHorizontalAlignment(int align) {
		setProperty(H_ALIGN, align);
	}

	public void setTextMode(int mode) {
		setProperty(TEXT_MODE, mode);
	}
}
