package com.tf.common.kong;

import com.tf.common.api.IDocument;
import com.tf.common.kong.layout.FloatableComponentFactory;
import com.tf.common.kong.layout.FloatableContainer;
import com.tf.common.kong.layout.LayoutProperty;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel of one hosted application: its content, its floatable toolbars and the lifecycle hooks
 * (init, initFloatableComponentContainer, open, dispose) that its KongWindow runs.
 */
public class Kong extends JPanel {

	private static final long serialVersionUID = 1L;

	KongWindow window;
	int applicationType;
	private String documentPath;
	private boolean modified;
	private FloatableContainer floatableContainer;
	private final Map<String, Component> floatables = new HashMap<>();
	private LayoutProperty layoutProperty;

	public Kong() {
		// Accepts "CENTER", "NORTH"... as well as BorderLayout's "Center", "North"...
		super(new BorderLayout() {
			private static final long serialVersionUID = 1L;

			@Override
			public void addLayoutComponent(Component comp, Object constraints) {
				if (constraints instanceof String s && !s.isEmpty()) {
					constraints = s.charAt(0) + s.substring(1).toLowerCase(Locale.ROOT);
				}
				super.addLayoutComponent(comp, constraints);
			}
		});
	}

	/** Builds the application; runs before the window is shown. */
	protected void init() {
	}

	/** Releases the application after its window closed. */
	protected void dispose() {
	}

	/** Opens the document at path (null: a new one); returns its API, none for a bare Kong. */
	public IDocument open(String path) {
		documentPath = path;
		return null;
	}

	/** The path of the open document, as the session looks it up; subclasses give the current one. */
	public String getDocumentPath() {
		return documentPath;
	}

	/** Asked before the window closes; false keeps it open. */
	public boolean canClose() {
		return true;
	}

	/** Called when the window of this application is activated. */
	public void kongWindowActivated(KongWindow kongWindow) {
	}

	public KongWindow getKongWindow() {
		return window;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isModified() {
		return modified;
	}

	/** Start parameter of the application; a standalone run takes them from the system properties. */
	public Object getAppParameter(String name) {
		return System.getProperty(name);
	}

	/** The factory of the floatable toolbars; none by default. */
	protected FloatableComponentFactory getFloatableComponentFactory() {
		return null;
	}

	/** Puts the factory's components in a container at the top, shown as stored in the layout property. */
	protected void initFloatableComponentContainer() {
		FloatableComponentFactory factory = getFloatableComponentFactory();
		if (factory == null) {
			return;
		}
		removeAllFloatableContainer();
		floatableContainer = new FloatableContainer();
		for (Object key : factory.getFloatableComponentKeys()) {
			Component c = (Component) factory.createFloatableComponent((String) key);
			if (c != null) {
				floatables.put((String) key, c);
				c.setVisible(getLayoutProperty().isVisible(applicationType, (String) key));
				floatableContainer.add(c);
			}
		}
		add(floatableContainer, BorderLayout.NORTH);
		revalidate();
	}

	/** Shows or hides the floatable component with that key and remembers the choice. */
	public void setFloatableComponentVisible(String name, boolean visible) {
		Component c = floatables.get(name);
		if (c != null) {
			c.setVisible(visible);
			floatableContainer.layoutComponent(c);
		}
		getLayoutProperty().setVisible(applicationType, name, visible);
	}

	public LayoutProperty getLayoutProperty() {
		if (layoutProperty == null) {
			layoutProperty = new LayoutProperty();
		}
		return layoutProperty;
	}

	public void removeAllFloatableContainer() {
		if (floatableContainer != null) {
			remove(floatableContainer);
			floatableContainer.removeAll();
			floatableContainer = null;
			revalidate();
		}
		floatables.clear();
	}

	/** The floatable container holding c, or null when c is not docked in one. */
	public static FloatableContainer findFloatableContainer(Component c) {
		return (FloatableContainer) SwingUtilities.getAncestorOfClass(FloatableContainer.class, c);
	}
}
