/*
 * Models a hyperlink element whose target address is kept as a Java field, while action and
 * tooltip live as element attributes.
 */
package com.tf.showviewer.doc.anim;

import java.net.URI;

/** A hyperlink (a:hlinkClick, a:hlinkHover): target address, ppaction:// action and tooltip. */
public class CTHyperlink extends DocElement {
	/**
	 * Stored outside the element's attributes, so it is not read back through getAttribute as
	 * action and tooltip are.
	 */
	private URI uri;

	public CTHyperlink(String name) {
		// Callers pass the local name, for example "hlinkClick", which becomes "a:hlinkClick".
		super("a:" + name);
	}

	public Object getTarget() {
		return uri;
	}

	public void setUri(URI uri) {
		this.uri = uri;
	}

	public String getAction() {
		return getAttribute("action");
	}

	public void setAction(String action) {
		set("action", action);
	}

	public String getTooltip() {
		return getAttribute("tooltip");
	}

	public void setTooltip(String tooltip) {
		set("tooltip", tooltip);
	}
}
