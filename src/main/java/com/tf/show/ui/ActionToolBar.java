package com.tf.show.ui;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ui.ShowToolBarBase;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * A toolbar made of a list of actions of the window's action map: Integer ids, String commands (drawing actions) and
 * "-" separators; keys without an action are left out.
 */
public class ActionToolBar extends ShowToolBarBase {

	private final Object[] keys;

	public ActionToolBar(IShowApplication app, String name, String title, Object... keys) {
		super(app, name, title);
		this.keys = keys;
		buildButtons();
	}

	/** The buttons are built once the keys are set. */
	@Override
	protected void initialize() {
	}

	@Override
	protected void buildButtons() {
		for (Object key : keys) {
			Action a = key instanceof Integer id ? getAction(id) : context.getInputMapManager().getActionMap().get(key);
			if ("-".equals(key)) {
				addSeparator();
			} else if (a != null) {
				AbstractButton b = addButton(1, a);
				b.addMouseListener(context.getUIContainerManager());
				b.setDisabledIcon((Icon) a.getValue("DisabledIcon"));
			}
		}
		finishLayout();
	}
}
