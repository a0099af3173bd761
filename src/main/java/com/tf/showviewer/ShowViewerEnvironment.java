package com.tf.showviewer;

/**
 * Environment shared by the viewer windows of this process: the view options.
 */
public class ShowViewerEnvironment {

	private static final ShowViewerEnvironment instance = new ShowViewerEnvironment();
	private final ViewOptions viewOptions = new ViewOptions();

	public static ShowViewerEnvironment getInstance() {
		return instance;
	}

	public ViewOptions getViewOptions() {
		return viewOptions;
	}

	/** State of the view toggle of the toolbar. */
	public static class ViewOptions {

		private boolean viewToggled;

		public boolean isViewToggled() {
			return viewToggled;
		}

		public void setViewToggled(boolean viewToggled) {
			this.viewToggled = viewToggled;
		}
	}
}
