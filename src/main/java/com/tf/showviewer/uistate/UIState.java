package com.tf.showviewer.uistate;

import com.tf.common.manager.ApplicationManager;
import com.tf.showviewer.IShowApplication;

/** A named condition of an application's UI (selection, view, document) that enables or disables actions. */
public abstract class UIState {

	protected final IShowApplication application;

	public UIState(IShowApplication application) {
		this.application = application;
	}

	public IShowApplication getApplication() {
		return application;
	}

	/** True when the host runs as a read-only viewer; no editing condition holds then. */
	public static boolean isViewerMode() {
		return ApplicationManager.isViewerMode();
	}

	/** Computes the condition; subclasses override this or isEnabled. */
	public boolean evaluate() {
		return true;
	}

	/** Whether the condition holds now. */
	public boolean isEnabled() {
		return evaluate();
	}

	/** Whether the condition lets its actions take their own decision; states that only report values return false. */
	public boolean isAllowed() {
		return isEnabled();
	}

	/** Whether the state carries values shown in the UI (toolbar toggles) rather than only gating actions. */
	public boolean isVisible() {
		return false;
	}

	/** The text attribute state is the one visible state: actions read its attributes instead of enabling on it. */
	public boolean isTextAttributeState() {
		return isVisible();
	}

	/** Drops whatever the state computed for the previous selection; called before it is re-evaluated. */
	public void deactivate() {
	}

	/** Re-evaluates this state and tells the actions that listen to it. */
	public void update() {
		application.getUIStateManager().fireStateChanged(this);
	}
}
