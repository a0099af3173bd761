package com.tf.showviewer.filter.binary;

import com.tf.showviewer.doc.anim.CTTLBehavior;
import com.tf.showviewer.doc.anim.CTTLMediaNodeAudio;
import com.tf.showviewer.doc.anim.CTTLMediaNodeVideo;
import com.tf.showviewer.doc.anim.CTTLTimeNodeParallel;
import com.tf.showviewer.doc.anim.CTTLTimeNodeSequence;
import com.tf.showviewer.doc.anim.DocElement;
import com.tf.showviewer.doc.anim.STTLAnimateBehaviorCalcMode;
import com.tf.showviewer.doc.anim.STTLAnimateBehaviorValueType;
import com.tf.showviewer.doc.anim.STTLAnimateEffectTransition;
import com.tf.showviewer.doc.anim.STTLAnimateMotionBehaviorOrigin;
import com.tf.showviewer.doc.anim.STTLNextActionType;
import com.tf.showviewer.doc.anim.STTLTimeNodeFillType;
import com.tf.showviewer.doc.anim.STTLTimeNodePresetClassType;
import com.tf.showviewer.doc.anim.STTLTimeNodeRestartType;
import com.tf.showviewer.doc.anim.STTLTimeNodeType;
import com.tf.showviewer.doc.anim.STTLTriggerEvent;

/** Maps the timing model's enumerations to the numeric codes the animation records store. */
public class AnimValueConverter {
	/** Time node kinds: 0 parallel, 1 sequence, 2 behavior, 3 media. */
	public static int getTimeNodeType(DocElement node) {
		if (node instanceof CTTLTimeNodeSequence)
			return 1;
		if (node instanceof CTTLBehavior)
			return 2;
		if (node instanceof CTTLMediaNodeAudio || node instanceof CTTLMediaNodeVideo)
			return 3;
		return 0;
	}

	/** Whether the node is a grouping (parallel or sequence) node. */
	public static boolean hasGroupingType(DocElement node) {
		return node instanceof CTTLTimeNodeParallel || node instanceof CTTLTimeNodeSequence;
	}

	/** 1 click effect ... 9 timing root, in the order of the enumeration. */
	public static IntValue fromTimeNodeType(STTLTimeNodeType type) {
		return IntValue.of(type.ordinal() + 1);
	}

	/** 1 entrance, 2 exit, 3 emphasis, 4 path, 5 verb, 6 media call. */
	public static IntValue fromPresetClass(STTLTimeNodePresetClassType type) {
		return IntValue.of(type.ordinal() + 1);
	}

	/** 0 first, 1 last, 2 all. */
	public static IntValue fromRuntimeNode(String node) {
		return IntValue.of("last".equals(node) ? 1 : "all".equals(node) ? 2 : 0);
	}

	/** 1 onBegin ... 11 onStopAudio, in the order of the enumeration (0 is none). */
	public static IntValue fromTriggerEvent(STTLTriggerEvent event) {
		return IntValue.of(event.ordinal() + 1);
	}

	/** 0 discrete, 1 linear, 2 formula. */
	public static IntValue fromCalcMode(STTLAnimateBehaviorCalcMode mode) {
		return IntValue.of(mode.ordinal());
	}

	/** 0 string, 1 number, 2 colour. */
	public static IntValue fromValueType(STTLAnimateBehaviorValueType type) {
		return IntValue.of(type.ordinal());
	}

	/** 0 in, 1 out, 2 none. */
	public static IntValue fromTransition(STTLAnimateEffectTransition transition) {
		return IntValue.of(transition.ordinal());
	}

	/** 1 parent, 2 layout. */
	public static IntValue fromOrigin(STTLAnimateMotionBehaviorOrigin origin) {
		return IntValue.of(origin.ordinal() + 1);
	}

	/** 0 none, 1 seek. */
	public static IntValue fromNextAction(STTLNextActionType action) {
		return IntValue.of(action.ordinal());
	}

	/** 1 always, 2 when not active, 3 never; 0 when unset. */
	public static IntValue fromRestart(STTLTimeNodeRestartType restart) {
		return IntValue.of(restart == null ? 0 : restart.ordinal() + 1);
	}

	/** 0 remove, 1 freeze, 2 hold, 3 transition; 0 when unset. */
	public static IntValue fromFill(STTLTimeNodeFillType fill) {
		return IntValue.of(fill == null ? 0 : fill.ordinal());
	}
}
