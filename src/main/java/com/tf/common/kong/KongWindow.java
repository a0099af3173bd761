package com.tf.common.kong;

import com.tf.common.api.IDocument;
import com.tf.common.manager.SessionManager;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/**
 * The frame holding one Kong: runs its lifecycle when opened and disposes it when closed.
 */
public class KongWindow {

	private final Kong kong;
	private final int applicationType;
	private final JFrame frame = new JFrame();
	/**
	 * A window that closes (a dialog of this frame, the slide show's window) leaves no window focused (or a closed one,
	 * such as a dialog it opened, still recorded as focused) unless a window manager hands the focus back (a bare X server
	 * does not): nothing is activated and the keys do nothing. The dialog still open below it, else the frame, then asks
	 * for the focus for its last focus owner (the document).
	 */
	private final AWTEventListener focusBack = e -> {
		if (e.getID() == WindowEvent.WINDOW_CLOSED && e.getSource() != frame && isFocusLost()) {
			Window back = frame;
			for (Window w : frame.getOwnedWindows())
				if (w instanceof Dialog && w.isShowing())
					back = w;
			Component owner = back.getMostRecentFocusOwner(), target = owner != null ? owner : back;
			target.requestFocus();
			Timer again = new Timer(200, t -> { // a request made while the closed window still loses the focus may come to nothing
				if (isFocusLost())
					target.requestFocus();
			});
			again.setRepeats(false);
			again.start();
		}
	};

	/** Whether no showing window has the focus. */
	private static boolean isFocusLost() {
		Window focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
		return focused == null || !focused.isShowing();
	}

	public KongWindow(Kong kong, int applicationType) {
		this.kong = kong;
		this.applicationType = applicationType;
		kong.window = this;
		kong.applicationType = applicationType;
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.add(kong);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}

			@Override
			public void windowActivated(WindowEvent e) {
				kong.kongWindowActivated(KongWindow.this);
			}
		});
	}

	/** The frame that dialogs of this application belong to. */
	public Component getDialogOwner() {
		return frame;
	}

	public Kong getKong() {
		return kong;
	}

	public int getApplicationType() {
		return applicationType;
	}

	/** Builds the application, opens path in it (null: a new document) and shows the window. */
	public IDocument open(String path) {
		kong.init();
		kong.initFloatableComponentContainer();
		IDocument document = kong.open(path);
		SessionManager.getManager().register(this);
		frame.setSize(1024, 768);
		frame.setLocationByPlatform(true);
		frame.setVisible(true);
		Toolkit.getDefaultToolkit().addAWTEventListener(focusBack, AWTEvent.WINDOW_EVENT_MASK);
		return document;
	}

	/** Closes the window unless the application refuses; returns whether it closed. */
	public boolean close() {
		if (!kong.canClose()) {
			return false;
		}
		SessionManager.getManager().unregister(this);
		Toolkit.getDefaultToolkit().removeAWTEventListener(focusBack);
		frame.setVisible(false);
		try {
			kong.dispose();
		} finally {
			frame.dispose();
		}
		return true;
	}
}
