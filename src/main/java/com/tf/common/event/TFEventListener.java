/*
 * Callback interface for receiving TFEvents from controls.
 */
package com.tf.common.event;

import java.util.EventListener;

/** Receives {@link TFEvent}s. */
public interface TFEventListener extends EventListener {

	void eventOccurred(TFEvent ev);
}
