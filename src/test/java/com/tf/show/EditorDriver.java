package com.tf.show;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Starts the editor as its main class does and drives it through its own menus, as a user would.
 * Each test class runs in a JVM of its own (surefire reuseForks=false): a standalone editor owns its process.
 */
final class EditorDriver {

	private EditorDriver() {
	}

	private static ShowEditor started;

	/**
	 * Starts the program on the given file (null: a new presentation), in a new settings folder unless the test set one,
	 * and returns the editor in its window. The program runs once per JVM (a second start would open a second window),
	 * so later calls return the same editor.
	 */
	static synchronized ShowEditor start(String path) throws Exception {
		if (started != null) {
			return started;
		}
		if (System.getProperty("tf.settings.dir") == null) {
			System.setProperty("tf.settings.dir", Files.createTempDirectory("show-settings").toString());
		}
		Main.main(path == null ? new String[0] : new String[] { path });
		return started = onEdt(() -> {
			for (Frame frame : Frame.getFrames()) {
				ShowEditor editor = find(frame, ShowEditor.class);
				if (frame.isVisible() && editor != null) {
					return editor;
				}
			}
			throw new IllegalStateException("no editor window");
		});
	}

	/** The menu item of the window's menu bar whose action is of the given class. */
	static JMenuItem menuItem(ShowEditor editor, Class<?> actionClass) throws Exception {
		return onEdt(() -> {
			JMenuBar bar = ((JFrame) SwingUtilities.getWindowAncestor(editor)).getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				JMenuItem item = findItem(bar.getMenu(i), actionClass);
				if (item != null) {
					return item;
				}
			}
			throw new IllegalStateException("no menu item for " + actionClass.getSimpleName());
		});
	}

	/** Chooses the menu item of the action, as a click on it does. */
	static void choose(ShowEditor editor, Class<?> actionClass) throws Exception {
		JMenuItem item = menuItem(editor, actionClass);
		onEdt(() -> {
			item.doClick(0);
			return null;
		});
	}

	static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/** Asks the test on the event thread until it holds, for up to ten seconds (a busy machine lags), and returns its last answer. */
	static boolean await(Callable<Boolean> test) throws Exception {
		for (int i = 0; i < 100 && !onEdt(test); i++) {
			Thread.sleep(100);
		}
		return onEdt(test);
	}

	private static JMenuItem findItem(JMenu menu, Class<?> actionClass) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			if (item == null) {
				continue;
			}
			if (actionClass.isInstance(item.getAction())) {
				return item;
			}
			if (item instanceof JMenu) {
				JMenuItem found = findItem((JMenu) item, actionClass);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
