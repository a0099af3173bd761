// Stand-in for the desktop mail client and browser: records the attachments and addresses handed to it (tf.mail.client / tf.browser).
package com.tf.stubs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class RecordingDesktop implements Consumer<Object> {
	public static final List<Object> RECEIVED = new CopyOnWriteArrayList<>();

	public void accept(Object o) {
		RECEIVED.add(o);
		System.out.println("Handed to the desktop: " + o);
	}
}
