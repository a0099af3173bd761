package com.tf.show;

import java.util.concurrent.Callable;

/** Gives the tests of other packages the package-private editor driver. */
public final class EditorDriverAccess {

	private EditorDriverAccess() {
	}

	public static ShowEditor start() throws Exception {
		return EditorDriver.start(null);
	}

	public static <T> T onEdt(Callable<T> call) throws Exception {
		return EditorDriver.onEdt(call);
	}
}
