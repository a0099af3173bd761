package com.tf.showviewer.doc.anim;

/** An embedded sound (p:sndTgt, r:embed). */
public class CTEmbeddedWAVAudioFile extends DocElement {
	public CTEmbeddedWAVAudioFile(String name) {
		super(name);
	}

	public Object getEmbedId() {
		return getAttribute("r:embed");
	}
}
