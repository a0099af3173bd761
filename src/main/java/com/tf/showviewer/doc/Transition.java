package com.tf.showviewer.doc;

/** The transition of a slide: effect type, speed, advance on click and automatic advance time (ms); unset values are null. */
public class Transition extends LocalAttributes {
	/** The effect of each type number (0 is none), as the name of its p:transition child; the speed is an STTransitionSpeed ordinal. */
	public static final String[] TYPES = {null, "blinds", "checker", "circle", "comb", "cover", "cut", "diamond", "dissolve", "fade", "newsflash",
			"plus", "pull", "push", "random", "randomBar", "split", "strips", "wedge", "wheel", "wipe", "zoom"};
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
