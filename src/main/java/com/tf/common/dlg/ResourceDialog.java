package com.tf.common.dlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import com.tf.common.kong.KongWindow;

/**
 * A modal dialog built from a layout resource. Each layout line is
 * {@code id class parent [at=constraint] [text=key] [layout=border|flow|grid:rows,cols|boxx|boxy]}:
 * class is a javax.swing class, a class of the subclass's package or a full name (no-argument
 * constructor); parent is an id, "root" (the content pane, a BorderLayout) or "-" (not added); at= is
 * a BorderLayout position, or the tab title key inside a JTabbedPane. "title key" sets the dialog
 * title; '#' starts a comment. Keys are looked up with localize(); a missing key shows as itself.
 */
public abstract class ResourceDialog extends JDialog {
	protected ResourceBundle resources;
	private ClassLoader resourceLoader = getClass().getClassLoader();
	private final Map<String, Component> components = new HashMap<>();

	public ResourceDialog(KongWindow owner) {
		super((Window) owner.getDialogOwner());
		setModal(true);
	}

	/** Calls setResourceLoader and loadLayout. */
	protected abstract void loadResources();

	/** Looks up the laid-out components with findComponent. */
	protected abstract void bindComponents();

	protected abstract void updateControls();

	protected abstract void addListeners();

	protected abstract void onLoad();

	/** Runs each time before the dialog is shown. */
	protected abstract void onPrepare();

	/** Runs each time after the dialog is hidden. */
	protected abstract void onRelease();

	/** Builds the dialog: layout, bindings, initial values, listeners, then sizes and centres it. */
	protected void initialize() {
		loadResources();
		bindComponents();
		updateControls();
		addListeners();
		onLoad();
		pack();
		setLocationRelativeTo(getOwner());
	}

	public void show() {
		onPrepare();
		super.show();
	}

	public void hide() {
		super.hide();
		onRelease();
	}

	public String localize(String key) {
		return resources.getString(key);
	}

	protected void setResourceLoader(ClassLoader loader) {
		resourceLoader = loader;
	}

	public Component findComponent(String id) {
		return components.get(id);
	}

	/** Reads the layout at path (a class path, with or without a leading '/') and builds its components. */
	protected void loadLayout(String path, ResourceBundle strings) {
		// a key the bundle lacks reads as the key itself
		resources = new ResourceBundle() {
			protected Object handleGetObject(String key) {
				return strings.containsKey(key) ? strings.getObject(key) : key;
			}

			public java.util.Enumeration<String> getKeys() {
				return strings.getKeys();
			}
		};
		Container root = getContentPane();
		root.setLayout(new BorderLayout(4, 4));
		components.put("root", root);
		InputStream in = resourceLoader.getResourceAsStream(path.startsWith("/") ? path.substring(1) : path);
		if (in == null) {
			throw new IllegalStateException("Dialog layout not found: " + path);
		}
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] t = line.split("\\s+");
				if (t[0].equals("title")) {
					setTitle(localize(t[1]));
					continue;
				}
				Map<String, String> attrs = new HashMap<>();
				for (int i = 3; i < t.length; i++) {
					int eq = t[i].indexOf('=');
					attrs.put(t[i].substring(0, eq), t[i].substring(eq + 1));
				}
				Component c = create(t[1]);
				c.setName(t[0]);
				components.put(t[0], c);
				String text = attrs.get("text");
				if (text != null && c instanceof AbstractButton) {
					((AbstractButton) c).setText(localize(text));
				} else if (text != null && c instanceof JLabel) {
					((JLabel) c).setText(localize(text));
				}
				String layout = attrs.get("layout");
				if (layout != null) {
					((Container) c).setLayout(layout(layout, (Container) c));
				}
				Component parent = components.get(t[2]);
				String at = attrs.get("at");
				if (parent instanceof JTabbedPane) {
					((JTabbedPane) parent).addTab(localize(at), c);
				} else if (parent instanceof JScrollPane) {
					((JScrollPane) parent).setViewportView(c);
				} else if (parent != null) {
					((Container) parent).add(c, at);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static java.awt.LayoutManager layout(String spec, Container c) {
		if (spec.startsWith("grid:")) {
			String[] rc = spec.substring(5).split(",");
			return new GridLayout(Integer.parseInt(rc[0]), Integer.parseInt(rc[1]), 4, 4);
		}
		switch (spec) {
		case "border":
			return new BorderLayout(4, 4);
		case "boxx":
			return new BoxLayout(c, BoxLayout.X_AXIS);
		case "boxy":
			return new BoxLayout(c, BoxLayout.Y_AXIS);
		default:
			return new FlowLayout();
		}
	}

	private Component create(String name) {
		String[] candidates = name.indexOf('.') >= 0 ? new String[] { name }
				: new String[] { "javax.swing." + name, getClass().getPackageName() + "." + name };
		for (String cn : candidates) {
			try {
				java.lang.reflect.Constructor<?> k = Class.forName(cn, true, resourceLoader).getDeclaredConstructor();
				k.setAccessible(true);
				return (Component) k.newInstance();
			} catch (ClassNotFoundException e) {
				// try the next package
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create " + cn, e);
			}
		}
		throw new IllegalStateException("Unknown component class " + name);
	}
}
