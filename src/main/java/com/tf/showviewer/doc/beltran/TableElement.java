package com.tf.showviewer.doc.beltran;

/** Base of the table model parts: each carries the DrawingML element name it stands for. */
public class TableElement implements Cloneable {
	protected final String name;

	public TableElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
