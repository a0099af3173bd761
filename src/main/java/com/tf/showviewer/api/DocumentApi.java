package com.tf.showviewer.api;

import com.tf.common.api.IDocument;
import com.tf.common.api.ViewState;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ui.ShowBasePane;

/** The document API of an application window: the base the editors' document APIs extend. */
public abstract class DocumentApi implements IDocument {

	protected IShowApplication application;

	/** Whether the grid is shown, as the API was last told. */
	protected boolean gridShown;

	public DocumentApi(IShowApplication application) {
		this.application = application;
	}

	/** The view mode, current page and zoom of the window. */
	protected ViewState getCurrentViewState() {
		ShowBasePane pane = application.getIBasePane();
		return new ViewState(pane.getViewMode(), pane.getCurrentPageIndex(), pane.getZoom());
	}
}
