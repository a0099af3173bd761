package com.tf.showviewer.filter.slidetiming;

import com.tf.showviewer.filter.slidetiming.type.EffectClass;
import com.tf.showviewer.filter.slidetiming.type.EffectPreset;
import com.tf.showviewer.filter.slidetiming.type.EmphasisGroup;
import com.tf.showviewer.filter.slidetiming.type.EntranceGroup;
import com.tf.showviewer.filter.slidetiming.type.ExitGroup;
import com.tf.showviewer.filter.slidetiming.type.MotionPathGroup;
import com.tf.showviewer.filter.slidetiming.type.OptionType;
import com.tf.showviewer.filter.slidetiming.type.PropertyType;
import com.tf.showviewer.filter.slidetiming.type.SpeedType;
import com.tf.showviewer.filter.slidetiming.type.StartType;

import java.util.List;

/** An effect on a shape: its class and preset, the value of its property, when it starts and its speed. */
public class SlideEffect extends TimingItem {
	protected EffectClass effectClass;
	protected int groupSetType;
	protected EffectPreset preset;
	protected OptionType option, secondaryOption;
	protected Object value;
	protected int intValue;
	protected StartType start = StartType.OnClick;
	protected SpeedType speed = SpeedType.Medium;

	/** An effect of the given preset with its default property value and speed. */
	public SlideEffect(EffectPreset preset) {
		setPreset(preset);
	}

	protected SlideEffect(EffectClass effectClass, int presetId) {
		this.effectClass = effectClass;
		groupSetType = presetId;
		preset = presetOf(effectClass, presetId);
		if (preset != null)
			setPreset(preset);
	}

	/** The preset of the given class and presetID, or null when it is not one of the groups. */
	public static EffectPreset presetOf(EffectClass c, int id) {
		switch (c) {
		case Entrance: return EntranceGroup.fromValue(id);
		case Exit: return ExitGroup.fromValue(id);
		case Emphasis: return EmphasisGroup.fromValue(id);
		case Motion_Path: return MotionPathGroup.fromValue(id);
		default: return null;
		}
	}

	/** Changes the effect to another preset, resetting its property value and speed to the preset's defaults. */
	public void setPreset(EffectPreset p) {
		preset = p;
		effectClass = p.getEffectClass();
		groupSetType = p.getValue();
		String f = p.getFilter();
		int i = f == null ? -1 : f.indexOf('(');
		option = i < 0 ? null : OptionType.fromFilterArgument(f.substring(i + 1, f.length() - 1));
		value = null;
		intValue = p.getPropertyType() == PropertyType.Spoke ? 1 : p.getPropertyType() == PropertyType.Zoom ? 150 : 360;
		if (p.getPropertyType() == PropertyType.Rotation_Degrees_90)
			option = OptionType.Clockwise;
		if (p.getPropertyType() == PropertyType.Font_Style)
			option = OptionType.Bold;
		boolean slow = effectClass == EffectClass.Emphasis || effectClass == EffectClass.Motion_Path;
		speed = slow ? SpeedType.Medium : SpeedType.VeryFast;
	}

	public EffectPreset getPreset() {
		return preset;
	}

	public EffectClass getEffectClass() {
		return effectClass;
	}

	/** The presetID of the effect within its class. */
	public Integer getGroupSetType() {
		return groupSetType;
	}

	public PropertyType getPropertyType() {
		return preset == null ? PropertyType.None : preset.getPropertyType();
	}

	public OptionType getOption() {
		return option;
	}

	public void setOption(OptionType option) {
		this.option = option;
	}

	public OptionType getSecondaryOption() {
		return secondaryOption;
	}

	public void setSecondaryOption(OptionType option) {
		secondaryOption = option;
	}

	/** The property value: an RGB Integer for colours, a font name String. */
	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/** The numeric property value: spokes, size in percent or spin in degrees. */
	public int getIntValue() {
		return intValue;
	}

	public void setIntValue(int value) {
		intValue = value;
	}

	public StartType getStart() {
		return start;
	}

	public void setStart(StartType start) {
		this.start = start;
	}

	public SpeedType getSpeed() {
		return speed;
	}

	public void setSpeed(SpeedType speed) {
		this.speed = speed;
	}

	/** Whether the speed list applies: some effect has a duration (not media, appear or disappear). */
	public static boolean hasSpeed(List<? extends SlideEffect> list) {
		for (SlideEffect e : list)
			if (e.effectClass != EffectClass.MediaCall && (e.preset == null || e.preset.getFilter() != null))
				return true;
		return false;
	}

	/** Whether the effects use the list of durations and repetitions (emphasis effects) rather than speed words. */
	public static boolean usesTimeSpeeds(List<? extends SlideEffect> list) {
		for (SlideEffect e : list)
			if (e.effectClass != EffectClass.Emphasis)
				return false;
		return !list.isEmpty();
	}

	/** The index of the speed shared by the effects in the speed list, or -1. */
	public static int getSpeedIndex(List<? extends SlideEffect> list) {
		SpeedType s = null;
		for (SlideEffect e : list) {
			if (s != null && s != e.speed)
				return -1;
			s = e.speed;
		}
		return s == null || (!usesTimeSpeeds(list) && s.ordinal() > SpeedType.VeryFast.ordinal()) ? -1 : s.ordinal();
	}

	/** The index of the start shared by the effects, or -1. */
	public static int getStartIndex(List<? extends SlideEffect> list) {
		StartType s = null;
		for (SlideEffect e : list) {
			if (s != null && s != e.start)
				return -1;
			s = e.start;
		}
		return s == null ? -1 : s.ordinal();
	}

	/** The property type shared by the effects, or null. */
	public static PropertyType getCommonPropertyType(List<? extends SlideEffect> list) {
		PropertyType t = null;
		for (SlideEffect e : list) {
			if (t != null && t != e.getPropertyType())
				return null;
			t = e.getPropertyType();
		}
		return t;
	}
}
