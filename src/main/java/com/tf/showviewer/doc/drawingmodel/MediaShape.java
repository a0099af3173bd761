package com.tf.showviewer.doc.drawingmodel;

/** A sound or movie on a slide: the id of its media in the presentation and its play options. */
public class MediaShape extends DrawingMediaShape {
	private Integer mediaId;
	private boolean video, zoomEnabled, hideEnabled;
	private Integer volume = Integer.valueOf(100);

	public MediaShape() {
	}

	public MediaShape(Integer mediaId, boolean video) {
		this.mediaId = mediaId;
		this.video = video;
	}

	public Integer getMediaId() {
		return mediaId;
	}

	public void setMediaId(Integer id) {
		mediaId = id;
	}

	public boolean isVideo() {
		return video;
	}

	public boolean isSound() {
		return !video;
	}

	public boolean isSoundOnly() {
		return !video;
	}

	/** Play full screen. */
	public boolean isZoomEnabled() {
		return zoomEnabled;
	}

	public void setZoomEnabled(boolean b) {
		zoomEnabled = b;
	}

	/** Hide while not playing. */
	public boolean isHideEnabled() {
		return hideEnabled;
	}

	public void setHideEnabled(boolean b) {
		hideEnabled = b;
	}

	/** Volume 0 (mute) to 100. */
	public Integer getVolume() {
		return volume;
	}

	public void setVolume(Integer v) {
		volume = v;
	}
}
