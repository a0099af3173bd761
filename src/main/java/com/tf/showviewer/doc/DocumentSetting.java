package com.tf.showviewer.doc;

/** A named on/off setting of a presentation, switched by undoable edits. */
public class DocumentSetting {
	private final String name;
	private boolean flag;

	public DocumentSetting(String name, boolean flag) {
		this.name = name;
		this.flag = flag;
	}

	public String getName() {
		return name;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
