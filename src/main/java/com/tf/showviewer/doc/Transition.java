package com.tf.showviewer.doc;

/** The transition of a slide: effect type, speed, advance on click and automatic advance time (ms); unset values are null. */
public class Transition extends LocalAttributes {
	private int type, speed;
	private Boolean advanceOnClick;
	private Long advanceTime;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public Boolean getAdvanceOnClick() {
		return advanceOnClick;
	}

	public void setAdvanceOnClick(boolean b) {
		advanceOnClick = b;
	}

	public Long getAdvanceTime() {
		return advanceTime;
	}

	public void setAdvanceTime(Long millis) {
		advanceTime = millis;
	}
}
