package com.tf.showviewer.doc.external;

/** A sound embedded in the presentation, by its id in the document's sounds. */
public class ExternalSound extends ExternalObject {
	private final Integer soundId;

	public ExternalSound(Integer soundId) {
		this.soundId = soundId;
	}

	public Integer getSoundId() {
		return soundId;
	}
}
