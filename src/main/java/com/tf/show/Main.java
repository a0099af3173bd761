package com.tf.show;

import com.tf.common.manager.ApplicationManager;

/** Starts the editor: with a path it opens that file, without one a new presentation. */
public final class Main {

	public static void main(String[] args) {
		ApplicationManager.getManager().openApplication("SHOW_EDITOR", args.length > 0 ? args[0] : null);
	}
}
