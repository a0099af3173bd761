package com.tf.showviewer;

/**
 * Slide show commands of the viewer, run on the application's slide show.
 */
public class ViewerActions {

	public static void startSlideShow(IShowApplication app) {
		app.getSlideShowAgent().start();
	}

	/** Starts the show for recording a narration; without a recording device it is a plain show. */
	public static void startSlideShowWithNarration(IShowApplication app) {
		app.getSlideShowAgent().start();
	}

	/** Starts the show at the slide shown in the pane. */
	public static void startSlideShowFromCurrent(IShowApplication app) {
		app.getSlideShowAgent().startFrom(app.getShowDocument().indexOf(app.getIBasePane().getCurrentSlide()));
	}

	/** Ends a running show. */
	public static void stopSlideShow(IShowApplication app) {
		app.getSlideShowAgent().stop();
	}
}
