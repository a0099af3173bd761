package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;

/** The selection of a text view, as attributes START/END; adding a range selects it in the view. */
public class TextSelection extends SimpleAttributeSet implements TextRange {
	public static final Object START = "selectionStart", END = "selectionEnd";
	private final JTextComponent view;

	public TextSelection(JTextComponent view) {
		this.view = view;
		addAttribute(START, view.getSelectionStart());
		addAttribute(END, view.getSelectionEnd());
	}

	private static int get(AttributeSet r, Object key, int def) {
		Object v = r.getAttribute(key);
		return v instanceof Integer ? (Integer) v : def;
	}

	/** Selects the range in the view. */
	public void addRange(AttributeSet range) {
		int s = get(range, START, 0);
		view.select(s, get(range, END, s));
		addAttributes(range);
	}

	/** Collapses the view's selection to its start when it is this range. */
	public void removeRange(AttributeSet range) {
		int s = get(range, START, -1);
		if (view.getSelectionStart() == s && view.getSelectionEnd() == get(range, END, -1))
			view.setCaretPosition(s);
	}
}
