/*
 * Exposes a time node's common data by reading its attributes and child elements on each call.
 * Scalars are parsed from attribute text by the DocElement helpers, and these give null when the
 * attribute is absent. Enumerations are matched by exact token, and condition lists and the end
 * sync are found as the first child with that local name.
 */
package com.tf.showviewer.doc.anim;

/** The common data of a time node (p:cTn): id, type, preset, timing attributes, conditions and child lists. */
public class CTTLCommonTimeNodeData extends DocElement {
	public CTTLCommonTimeNodeData(String name) {
		super(name);
	}

	public String getEventFilter() {
		return getAttribute("evtFilter");
	}

	public STTLTimeNodeType getNodeType() {
		return getEnum(STTLTimeNodeType.class, "nodeType");
	}

	/**
	 * getInt trims the text before parsing, so " 5" gives 5, while a non-integer such as "5.0"
	 * throws NumberFormatException.
	 */
	public Integer getPresetId() {
		return getInt("presetID");
	}

	public Integer getPresetSubtype() {
		return getInt("presetSubtype");
	}

	public STTLTimeNodePresetClassType getPresetClass() {
		return getEnum(STTLTimeNodePresetClassType.class, "presetClass");
	}

	public String getTimeFilter() {
		return getAttribute("tmFilter");
	}

	/**
	 * Only "1" or "true" give true; any other present value, such as "0" or "yes", gives false,
	 * and an absent attribute gives null.
	 */
	public Boolean getDisplay() {
		return getBoolean("display");
	}

	public String getMasterRelation() {
		return getAttribute("masterRel");
	}

	public STTLTimeNodeRestartType getRestart() {
		return getEnum(STTLTimeNodeRestartType.class, "restart");
	}

	public STTLTimeNodeFillType getFill() {
		return getEnum(STTLTimeNodeFillType.class, "fill");
	}

	public AnimTime getDuration() {
		return getTime("dur");
	}

	/**
	 * The repeat count goes through AnimTime like the durations, so it follows the same parsing as
	 * dur and repeatDur.
	 */
	public AnimTime getRepeatCount() {
		return getTime("repeatCount");
	}

	public AnimTime getRepeatDuration() {
		return getTime("repeatDur");
	}

	public AnimPercentage getSpeed() {
		return getPercentage("spd");
	}

	public AnimPercentage getAcceleration() {
		return getPercentage("accel");
	}

	public AnimPercentage getDeceleration() {
		return getPercentage("decel");
	}

	public Boolean getAutoReverse() {
		return getBoolean("autoRev");
	}

	/**
	 * DocElement.create builds stCondLst and endCondLst as CTTLTimeConditionList, which is the
	 * type the unchecked child() cast expects.
	 */
	public CTTLTimeConditionList getStartConditionList() {
		return child("stCondLst");
	}

	public CTTLTimeConditionList getEndConditionList() {
		return child("endCondLst");
	}

	/**
	 * The end sync is a single condition read from the first endSync child, not a list.
	 */
	public CTTLTimeCondition getEndSync() {
		return child("endSync");
	}
}
