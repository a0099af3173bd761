/*
 * Lists each animation record kind with what AnimRecordFactory needs to build it. createRecord
 * calls create() to get an empty record, then copies getVersion and getRecordType into that
 * record's header. A version of 0xF marks a container that holds child records, and the other
 * versions mark atoms.
 */
package com.tf.showviewer.filter.binary;

import java.util.function.Supplier;

import com.tf.showviewer.filter.binary.record.anim.*;

/** The animation record kinds: record type, record version (0xF for a container) and record class. */
public enum AnimRecordType {
	TIME_NODE(0xF, 0xF144, TimeNodeContainer::new),
	/**
	 * COMMON_TIME_NODE_DATA is the only atom here with version 1; every other atom has version 0.
	 */
	COMMON_TIME_NODE_DATA(1, 0xF127, TimeNodeAtom::new),
	SUB_TIME_NODE(0xF, 0xF145, SubTimeNodeContainer::new),
	ATTRIBUTE_LIST(0xF, 0xF13D, AttributeListContainer::new),
	ANIM_VARIANT(0, 0xF142, AnimVariantAtom::new),
	TIME_CONDITION(0xF, 0xF125, TimeConditionContainer::new),
	TIME_CONDITION_ATTRIBUTES(0, 0xF128, TimeConditionAtom::new),
	TIMING_ATTRIBUTES(0, 0xF129, TimeModifierAtom::new),
	TIME_TARGET_ELEMENT(0xF, 0xF13C, TimeTargetElementContainer::new),
	/**
	 * SHAPE_TARGET, SLIDE_TARGET and BUILD_LIST use record types in the 0x2Axx to 0x2Bxx range
	 * rather than 0xF1xx, and the header takes whichever value is listed.
	 */
	SHAPE_TARGET(0, 0x2AFB, ShapeTargetAtom::new),
	SLIDE_TARGET(0, 0x2B01, SlideTargetAtom::new),
	SEQUENCE_ATTRIBUTES(0, 0xF141, SequenceAtom::new),
	COMMON_BEHAVIOR_DATA(0xF, 0xF12A, BehaviorContainer::new),
	COMMON_BEHAVIOR_DATA_ATTRIBUTES(0, 0xF133, BehaviorAtom::new),
	BEHAVIOR_ATTRIBUTE_NAME_LIST(0xF, 0xF13E, AttributeNameListContainer::new),
	ANIMATE_BEHAVIOR(0xF, 0xF12B, AnimateBehaviorContainer::new),
	ANIMATE_BEHAVIOR_ATTRIBUTES(0, 0xF134, AnimateBehaviorAtom::new),
	ANIMATE_COLOR_BEHAVIOR(0xF, 0xF12C, AnimateColorBehaviorContainer::new),
	ANIMATE_COLOR_BEHAVIOR_ATTRIBUTES(0, 0xF135, AnimateColorBehaviorAtom::new),
	ANIMATE_EFFECT_BEHAVIOR(0xF, 0xF12D, AnimateEffectBehaviorContainer::new),
	ANIMATE_EFFECT_BEHAVIOR_ATTRIBUTES(0, 0xF136, AnimateEffectBehaviorAtom::new),
	ANIMATE_MOTION_BEHAVIOR(0xF, 0xF12E, AnimateMotionBehaviorContainer::new),
	ANIMATE_MOTION_BEHAVIOR_ATTRIBUTES(0, 0xF137, AnimateMotionBehaviorAtom::new),
	ANIMATE_ROTATION_BEHAVIOR(0xF, 0xF12F, AnimateRotationBehaviorContainer::new),
	ANIMATE_ROTATION_BEHAVIOR_ATTRIBUTES(0, 0xF138, AnimateRotationBehaviorAtom::new),
	ANIMATE_SCALE_BEHAVIOR(0xF, 0xF130, AnimateScaleBehaviorContainer::new),
	ANIMATE_SCALE_BEHAVIOR_ATTRIBUTES(0, 0xF139, AnimateScaleBehaviorAtom::new),
	SET_BEHAVIOR(0xF, 0xF131, SetBehaviorContainer::new),
	SET_BEHAVIOR_ATTRIBUTES(0, 0xF13A, SetBehaviorAtom::new),
	COMMAND_BEHAVIOR(0xF, 0xF132, CommandBehaviorContainer::new),
	COMMAND_BEHAVIOR_ATTRIBUTES(0, 0xF13B, CommandBehaviorAtom::new),
	TIME_ANIMATE_VALUE_LIST(0xF, 0xF13F, TimeAnimateValueListContainer::new),
	TIME_ANIMATE_VALUE(0, 0xF143, TimeAnimateValueAtom::new),
	BUILD_LIST(0xF, 0x2B02, BuildListContainer::new);

	private final int version, recordType;
	/**
	 * A constructor reference, so each create() call gives a separate, new and empty record.
	 */
	private final Supplier<AnimRecord> maker;

	AnimRecordType(int version, int recordType, Supplier<AnimRecord> maker) {
		this.version = version;
		this.recordType = recordType;
		this.maker = maker;
	}

	public int getVersion() {
		return version;
	}

	public int getRecordType() {
		return recordType;
	}

	/**
	 * Package-private, so records are made through AnimRecordFactory.createRecord, which also
	 * fills in the header; a record made here alone keeps the zero header that AnimRecord's
	 * constructor sets.
	 */
	AnimRecord create() {
		return maker.get();
	}
}
