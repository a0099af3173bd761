package com.tf.showviewer.doc;

/** A master section: the master page with its layouts and the slides based on it; its flag is the preserved flag. */
public abstract class SlideSection extends Slide implements DocumentSetting, Header {
	public boolean isFlag() {
		return isPreserved();
	}

	public void setFlag(boolean flag) {
		setPreserved(flag);
	}
}
