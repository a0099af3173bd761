package com.tf.showviewer.uistate;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.ShowDocument;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;

/** An application's UI conditions by name; re-evaluates them and tells the actions that name them. */
public class ConditionRegistry {

	protected final IShowApplication application;

	protected final Map<String, UIState> conditions = new LinkedHashMap<String, UIState>();

	public ConditionRegistry(IShowApplication application) {
		this.application = application;
		registerConditions();
	}

	/** Registers the viewer's conditions; subclasses add theirs after calling this. */
	protected void registerConditions() {
		conditions.put("FilterCondition", new UIState(application) {
			@Override
			public boolean evaluate() {
				return !application.getUIContainerManager().isFilterMode();
			}
		});
		conditions.put("SlideCountCondition", new UIState(application) {
			@Override
			public boolean evaluate() {
				ShowDocument doc = application.getShowDocument();
				return doc != null && doc.getSlideCount() > 0;
			}
		});
		conditions.put("SlideSelectCondition", new UIState(application) {
			@Override
			public boolean evaluate() {
				return application.getIBasePane().getCurrentDocument() != null;
			}
		});
		conditions.put("NotMasterCondition", new UIState(application) {
			@Override
			public boolean evaluate() {
				return !application.getIBasePane().isMasterView();
			}
		});
	}

	public UIState getCondition(String name) {
		return conditions.get(name);
	}

	/** True when every registered condition among the names holds; unknown names do not restrict. */
	public boolean isSatisfied(List<String> names) {
		if (names != null) {
			for (String name : names) {
				UIState state = conditions.get(name);
				if (state != null && !state.isEnabled()) {
					return false;
				}
			}
		}
		return true;
	}

	public void updateCondition(String name) {
		UIState state = conditions.get(name);
		if (state != null) {
			state.update();
		}
	}

	/** Same as updateCondition. */
	public void updateState(String name) {
		updateCondition(name);
	}

	/** Same as updateCondition: the condition is evaluated again and its actions follow. */
	public void enable(String name) {
		updateCondition(name);
	}

	/** Clears what the state cached and lets every action naming it update itself. */
	public void fireStateChanged(UIState state) {
		state.deactivate();
		ActionMap map = application.getInputMapManager() == null ? null : application.getInputMapManager().getActionMap();
		Object[] keys = map == null ? null : map.allKeys();
		if (keys == null) {
			return;
		}
		for (Map.Entry<String, UIState> entry : conditions.entrySet()) {
			if (entry.getValue() != state) {
				continue;
			}
			for (Object key : keys) {
				Action action = map.get(key);
				if (action instanceof ShowAction) {
					List<String> names = ((ShowAction) action).getConditionNames();
					if (names != null && names.contains(entry.getKey())) {
						((ShowAction) action).updateState(state);
					}
				}
			}
		}
	}

	/** Re-evaluates every condition, once the window's document is loaded. */
	public void refresh() {
		if (application.getDocumentController() == null || !application.getDocumentController().isReady()) {
			return;
		}
		for (UIState state : conditions.values().toArray(new UIState[0])) {
			state.update();
		}
	}

	/** Same as refresh. */
	/** A full update: as after a selection change (subclasses also bring the action states up to date). */
	public void update() {
		updateOnSelection();
	}

	public void updateOnSelection() {
		refresh();
	}

	public void updateOnFocus() {
		refresh();
	}

	public void updateOnDocumentChange() {
		refresh();
	}

	public void updateOnClipboard() {
		refresh();
	}

	public void updateOnSlideChange() {
		refresh();
	}

	public void updateOnTextChange() {
		refresh();
	}
}
