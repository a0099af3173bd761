package com.tf.show.ui;

import com.tf.common.control.FloatableComponent;
import com.tf.showviewer.IShowApplication;

import javax.swing.Action;
import javax.swing.JToolBar;

/** Developer toolbar: memory in use, style dump, slide show switch, table setup off and text merge. */
public class ShowDebugToolBar extends JToolBar implements FloatableComponent {

	final ActionHost host;

	public ShowDebugToolBar(ActionHost host) {
		super("Debug");
		setName("Debug");
		this.host = host;
		for (Action a : new Action[] { new MemoryUsageAction(host, "Memory Usage"), new DumpStylesAction(this, "Dump Styles"),
				new XShowToggleAction(host, "Toggle XShow"), new TableSetupAction(host, "Table Setup Off"),
				new MergeTextAction(host, "Merge Text") }) {
			add(a).setRequestFocusEnabled(false);
		}
	}

	public String getTitle() {
		return "Debug";
	}

	/** The application whose document the debug actions read. */
	static IShowApplication getDocumentView(ShowDebugToolBar toolbar) {
		return ActionHost.getDocumentContext(toolbar.host);
	}
}
