package com.tf.showviewer.doc.beltran.context;

/** A border line chosen on the table toolbar, with the owner (the style source) it came from. */
public class BorderLineContext extends LineContext {
	private Object owner;

	public BorderLineContext() {
	}

	/** A border line with the look of the given line. */
	public BorderLineContext(LineContext line) {
		setColor(line.getColor());
		setWidth(line.getWidth(null));
		setDashStyle(line.getDashStyle());
		setCompoundLine(line.getCompoundLine());
	}

	public Object getOwner() {
		return owner;
	}

	public void setOwner(Object owner) {
		this.owner = owner;
	}
}
