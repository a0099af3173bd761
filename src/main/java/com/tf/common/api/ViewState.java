package com.tf.common.api;

/** What an editor shows at a moment: its view mode, the current page (0-based) and the zoom in percent. */
public class ViewState {

	private final int viewMode;
	private final int pageIndex;
	private final int zoom;

	public ViewState(int viewMode, int pageIndex, int zoom) {
		this.viewMode = viewMode;
		this.pageIndex = pageIndex;
		this.zoom = zoom;
	}

	public int getViewMode() {
		return viewMode;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getZoom() {
		return zoom;
	}
}
