/*
 * Lets any mutable attribute set stand in for all of the package's text attribute interfaces at
 * once. Every query and change is forwarded to the one wrapped set, so edits made through the view
 * land directly in that set, and the view keeps no state of its own.
 */
package com.tf.showviewer.text;

import java.util.Enumeration;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/** Presents any mutable attribute set (e.g. a named level style) as text attributes of every kind; changes go through. */
public class TextAttributeView implements TextStyles, TextAttribute, RunAttributes, EditableTextAttributes, ParagraphFormat, ParagraphStyle, TextLevelStyle, TextFormat {
	/**
	 * The wrapped set itself, not a copy: callers holding it see every change made through the
	 * view.
	 */
	final MutableAttributeSet set;

	public TextAttributeView(MutableAttributeSet set) {
		this.set = set;
	}

	public int getAttributeCount() { return set.getAttributeCount(); }
	public boolean isDefined(Object name) { return set.isDefined(name); }
	public boolean isEqual(AttributeSet attr) { return set.isEqual(attr); }
	public AttributeSet copyAttributes() { return set.copyAttributes(); }
	public Object getAttribute(Object key) { return set.getAttribute(key); }
	public Enumeration<?> getAttributeNames() { return set.getAttributeNames(); }
	public boolean containsAttribute(Object name, Object value) { return set.containsAttribute(name, value); }
	public boolean containsAttributes(AttributeSet attributes) { return set.containsAttributes(attributes); }
	public AttributeSet getResolveParent() { return set.getResolveParent(); }
	public void addAttribute(Object name, Object value) { set.addAttribute(name, value); }
	public void addAttributes(AttributeSet attributes) { set.addAttributes(attributes); }
	public void removeAttribute(Object name) { set.removeAttribute(name); }
	public void removeAttributes(Enumeration<?> names) { set.removeAttributes(names); }
	/**
	 * The view is swapped for the wrapped set, so a set told to remove its own attributes is
	 * handed itself rather than a view over itself.
	 */
	public void removeAttributes(AttributeSet attributes) { set.removeAttributes(attributes == this ? set : attributes); }
	public void setResolveParent(AttributeSet parent) { set.setResolveParent(parent); }
	public String toString() { return set.toString(); }
}
