package com.tf.showviewer.doc;

/** An on/off setting of the presentation (e.g. a master's preserved flag), switched by undoable edits. */
public interface DocumentSetting {
	boolean isFlag();

	void setFlag(boolean flag);
}
