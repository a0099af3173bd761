/*
 * Converts between a slide's p:timing tree and a flat list of effects, and back. Reading walks the
 * tree depth-first and turns each cTn whose presetClass is known into one effect, carrying down
 * the trigger shape of any enclosing interactive sequence. Building splits the effects into the
 * untriggered ones and one list per trigger shape, then writes each list as a p:seq of click
 * groups, time groups and effect nodes. Effects whose preset is not known reuse a renumbered copy
 * of the node they were read from. One counter array is threaded through every writing method so
 * that all node ids stay unique.
 */
package com.tf.showviewer.filter.slidetiming;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.showviewer.doc.SlideTiming;
import com.tf.showviewer.doc.anim.CustomElement;
import com.tf.showviewer.doc.anim.DocElement;
import com.tf.showviewer.filter.slidetiming.type.EffectClass;
import com.tf.showviewer.filter.slidetiming.type.EffectPreset;
import com.tf.showviewer.filter.slidetiming.type.OptionType;
import com.tf.showviewer.filter.slidetiming.type.SpeedType;
import com.tf.showviewer.filter.slidetiming.type.StartType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * An effect in the animation order of a slide. {@link #read} takes the effects out of a slide's p:timing tree and
 * {@link #build} writes a tree from them: a main sequence of click groups, and one interactive sequence per trigger shape.
 */
public class EffectTiming extends SlideEffect {
	/**
	 * Indexed by StartType ordinal in both directions, by collect and by write, so its order has
	 * to match the first three StartType constants.
	 */
	private static final String[] NODE_TYPES = {"clickEffect", "withEffect", "afterEffect"};
	private DrawingShape triggerShape;
	/**
	 * The p:par around the effect's cTn as read from the file; build copies it when the effect has
	 * no known preset.
	 */
	private DocElement node;

	public EffectTiming(EffectPreset preset, long shapeId) {
		super(preset);
		this.shapeId = shapeId;
	}

	/**
	 * Used only by collect; the preset stays null when presetOf does not know the presetID.
	 */
	private EffectTiming(EffectClass c, int presetId) {
		super(c, presetId);
	}

	/**
	 * Reads and writes the same start field as getStart and setStart.
	 */
	public StartType getStartType() {
		return start;
	}

	public void setStartType(StartType start) {
		this.start = start;
	}

	/** The shape whose click starts the effect, or null for the main sequence. */
	public DrawingShape getTriggerShape() {
		return triggerShape;
	}

	public void setTriggerShape(DrawingShape shape) {
		triggerShape = shape;
	}

	/** The effects of the timing tree in order; trigger shapes are looked up in the given shapes. */
	public static LinkedList<EffectTiming> read(SlideTiming timing, IShapeList shapes) {
		LinkedList<EffectTiming> out = new LinkedList<>();
		// A null tree gives an empty list.
		if (timing != null)
			collect(timing, null, shapes, out);
		return out;
	}

	/**
	 * The trigger passed down is the spid of the nearest enclosing interactive sequence, or null
	 * inside the main sequence.
	 */
	private static void collect(DocElement e, Long trigger, IShapeList shapes, List<EffectTiming> out) {
		// The first spTgt under the sequence's stCondLst names the trigger shape; find on a
		// missing stCondLst returns null, which clears the trigger.
		if (e.getName().equals("cTn") && "interactiveSeq".equals(e.getAttribute("nodeType"))) {
			DocElement t = find(e.getChild("stCondLst"), "spTgt");
			trigger = t == null ? null : Long.valueOf(t.getAttribute("spid"));
		}
		// Nodes that are not an effect are descended into, while the subtree of an effect is not
		// searched for further effects.
		EffectClass c = e.getName().equals("cTn") ? EffectClass.fromPresetClass(e.getAttribute("presetClass")) : null;
		if (c == null) {
			for (DocElement child : e.getChildren())
				collect(child, trigger, shapes, out);
			return;
		}
		String id = e.getAttribute("presetID");
		EffectTiming t = new EffectTiming(c, id == null ? 0 : Integer.parseInt(id));
		// The parent is kept rather than the cTn itself, so reuse copies the whole p:par wrapper.
		t.node = e.getParent();
		DocElement target = find(e, "spTgt");
		t.shapeId = target == null ? null : Long.valueOf(target.getAttribute("spid"));
		// For example, nodeType "withEffect" is index 1, which gives StartType.values()[1]; any
		// other nodeType leaves the default OnClick.
		for (int i = 0; i < NODE_TYPES.length; i++)
			if (NODE_TYPES[i].equals(e.getAttribute("nodeType")))
				t.start = StartType.values()[i];
		// Only the first cond counts; a delay of "0" or "indefinite" leaves timing null, while
		// "500" sets it to 500.
		DocElement cond = find(e.getChild("stCondLst"), "cond");
		String delay = cond == null ? null : cond.getAttribute("delay");
		if (delay != null && !delay.equals("0") && !delay.equals("indefinite"))
			t.timing = Long.valueOf(delay);
		// The loop does not stop at a match, so the last shape with the trigger id wins; with no
		// match the effect stays untriggered.
		if (trigger != null)
			for (DrawingShape s : shapes)
				if (s.getShapeId() == trigger)
					t.triggerShape = s;
		t.readProperties(e);
		out.add(t);
	}

	private void readProperties(DocElement e) {
		long dur = 0;
		for (DocElement c : all(e, "cTn", new ArrayList<>())) {
			String d = c.getAttribute("dur");
			// Only the first cTn in pre-order, the effect's own included, whose numeric dur is
			// above 1 sets the speed; the dur == 0 test stops later ones. Durations of 1, such as
			// the visibility set written by write, are skipped.
			if (d != null && !d.equals("indefinite") && Long.parseLong(d) > 1 && dur == 0) {
				dur = Long.parseLong(d);
				speed = SpeedType.fromDuration(dur);
				// This is the inverse of write: an indefinite repeat with an endCondLst means
				// until the next click, and without one it means until the end of the slide.
				if ("indefinite".equals(c.getAttribute("repeatCount")))
					speed = c.getChild("endCondLst") != null ? SpeedType.UntilNextClick : SpeedType.UntilEndOfSlide;
			}
		}
		// The subtype is only looked up among the choices of an option that the preset's filter
		// already gave, and a subtype of 0 never replaces it.
		String sub = e.getAttribute("presetSubtype");
		if (option != null && sub != null)
			for (OptionType o : OptionType.choicesOf(option))
				if (o.getSubtype() == Integer.parseInt(sub) && o.getSubtype() != 0)
					option = o;
		DocElement f = find(e, "animEffect"), rot = find(e, "animRot"), scale = find(e, "animScale"), clr = find(e, "animClr");
		String filter = f == null ? null : f.getAttribute("filter");
		// The text between '(' and the last character is taken as the argument, so "wheel(4)" sets
		// intValue to 4, while any other filter sets the option from its argument.
		int i = filter == null ? -1 : filter.indexOf('(');
		if (i >= 0) {
			String arg = filter.substring(i + 1, filter.length() - 1);
			if (filter.startsWith("wheel"))
				intValue = Integer.parseInt(arg);
			else
				option = OptionType.fromFilterArgument(arg);
		}
		// The angle is stored in 60000ths of a degree: a by of "-21600000" gives -360, so the
		// option becomes CounterClockwise and intValue 360.
		if (rot != null && rot.getAttribute("by") != null) {
			int by = Integer.parseInt(rot.getAttribute("by")) / 60000;
			option = by < 0 ? OptionType.CounterClockwise : OptionType.Clockwise;
			intValue = Math.abs(by);
		}
		// The x size is in thousandths of a percent, so "150000" gives intValue 150.
		DocElement by = scale == null ? null : scale.getChild("by");
		if (by != null && by.getAttribute("x") != null)
			intValue = Integer.parseInt(by.getAttribute("x")) / 1000;
		// An srgbClr val of "FF0000" is parsed as hex into the Integer 16711680.
		DocElement to = clr == null ? null : clr.getChild("to");
		if (to != null && !to.getChildren().isEmpty() && "srgbClr".equals(to.getChildren().get(0).getName()))
			value = Integer.parseInt(to.getChildren().get(0).getAttribute("val"), 16);
	}

	/** The timing tree of the effects, or null when there are none. */
	public static SlideTiming build(List<EffectTiming> effects) {
		if (effects.isEmpty())
			return null;
		// A one-element array serves as a counter shared by sequence, write, behavior and copy;
		// the root takes id 1, so the first new id is 2.
		int[] ids = {1};
		SlideTiming timing = new SlideTiming("p:timing");
		DocElement root = timing.add("p:tnLst").add("p:par").add("p:cTn").set("id", 1).set("dur", "indefinite").set("restart", "never")
				.set("nodeType", "tmRoot").add("p:childTnLst");
		// A LinkedHashMap keeps the trigger shapes in the order in which their first effect
		// appears, so the interactive sequences are written in that order.
		Map<DrawingShape, List<EffectTiming>> triggered = new LinkedHashMap<>();
		List<EffectTiming> main = new ArrayList<>();
		for (EffectTiming e : effects)
			if (e.triggerShape == null)
				main.add(e);
			else
				triggered.computeIfAbsent(e.triggerShape, k -> new ArrayList<>()).add(e);
		// The main sequence is written before any interactive sequence, and it is left out when
		// every effect has a trigger.
		if (!main.isEmpty())
			sequence(root, main, null, ids);
		triggered.forEach((shape, list) -> sequence(root, list, shape.getShapeId(), ids));
		return timing;
	}

	private static void sequence(DocElement parent, List<EffectTiming> effects, Long trigger, int[] ids) {
		DocElement seq = parent.add("p:seq").set("concurrent", "1").set("nextAc", "seek");
		DocElement cTn = seq.add("p:cTn").set("id", ++ids[0]);
		// Kept so that an onBegin condition in the first click group can point at this sequence.
		int seqId = ids[0];
		if (trigger == null) {
			cTn.set("dur", "indefinite").set("nodeType", "mainSeq");
		} else {
			cTn.set("restart", "whenNotActive").set("fill", "hold").set("evtFilter", "cancelBubble").set("nodeType", "interactiveSeq");
			cTn.add("p:stCondLst").add("p:cond").set("evt", "onClick").set("delay", "0").add("p:tgtEl").add("p:spTgt").set("spid", trigger);
			cTn.add("p:endSync").set("evt", "end").set("delay", "0").add("p:rtn").set("val", "all");
		}
		DocElement list = cTn.add("p:childTnLst"), clickList = null, groupList = null;
		long groupStart = 0, groupEnd = 0;
		for (EffectTiming e : effects) {
			// The first effect always opens a click group, even when it does not start on click;
			// after that only an OnClick effect opens one.
			if (clickList == null || e.start == StartType.OnClick) {
				DocElement c = list.add("p:par").add("p:cTn").set("id", ++ids[0]).set("fill", "hold");
				DocElement st = c.add("p:stCondLst");
				// In the main sequence a click group waits indefinitely for the next click, while
				// in a triggered sequence it starts at once because the trigger click has already
				// started the sequence.
				st.add("p:cond").set("delay", trigger == null ? "indefinite" : "0");
				// A first group that does not start on click also begins with the sequence itself.
				if (trigger == null && e.start != StartType.OnClick)
					st.add("p:cond").set("evt", "onBegin").set("delay", "0").add("p:tn").set("val", seqId);
				clickList = c.add("p:childTnLst");
				// Clearing these makes the next step open a time group that starts at 0.
				groupList = null;
				groupStart = groupEnd = 0;
			}
			// Each AfterPrevious effect starts a time group that begins when the previous group
			// ends.
			if (groupList == null || e.start == StartType.AfterPrevious) {
				groupStart = groupEnd;
				DocElement g = clickList.add("p:par").add("p:cTn").set("id", ++ids[0]).set("fill", "hold");
				g.add("p:stCondLst").add("p:cond").set("delay", groupStart);
				groupList = g.add("p:childTnLst");
			}
			long delay = e.timing == null ? 0 : e.timing;
			// The group's end is the latest end of its effects: an effect at delay 0 with a 500
			// speed duration ends at 500, and a following AfterPrevious effect with delay 200 and
			// duration 1000 starts its group at 500 and ends it at 1700.
			groupEnd = Math.max(groupEnd, groupStart + delay + e.speed.getDuration());
			// An effect read with an unknown preset is copied from the file instead of being
			// generated.
			if (e.preset == null && e.node != null)
				groupList.addChild(e.reuse(delay, ids));
			else
				e.write(groupList.add("p:par").add("p:cTn"), delay, ids);
		}
		// The main sequence steps on the slide's previous and next events, while an interactive
		// sequence steps on further clicks of its trigger shape.
		if (trigger == null) {
			seq.add("p:prevCondLst").add("p:cond").set("evt", "onPrev").set("delay", "0").add("p:tgtEl").add("p:sldTgt");
			seq.add("p:nextCondLst").add("p:cond").set("evt", "onNext").set("delay", "0").add("p:tgtEl").add("p:sldTgt");
		} else {
			seq.add("p:nextCondLst").add("p:cond").set("evt", "onClick").set("delay", "0").add("p:tgtEl").add("p:spTgt").set("spid", trigger);
		}
	}

	/** The effect node read from the file with new ids, start type and delay (for effects of no known preset). */
	private DocElement reuse(long delay, int[] ids) {
		// Copying renumbers every id in the subtree, so the reused node does not clash with ids
		// that were just written.
		DocElement copy = copy(node, ids);
		DocElement cTn = copy.getChild("cTn");
		// The start type and delay are set again because they may have been changed since the
		// effect was read.
		cTn.set("nodeType", NODE_TYPES[start.ordinal()]);
		DocElement cond = find(cTn.getChild("stCondLst"), "cond");
		if (cond != null)
			cond.set("delay", delay);
		return copy;
	}

	private static DocElement copy(DocElement e, int[] ids) {
		// The copy is made with the source's parent, and the source tree is left untouched.
		DocElement c = DocElement.create(e.getParent(), e.getQName());
		c.getAttributes().putAll(e.getAttributes());
		// Ids are renumbered in pre-order, so a parent's id is always lower than the ids of its
		// descendants.
		if (e.getAttribute("id") != null)
			c.set("id", ++ids[0]);
		c.setText(e.getText());
		for (DocElement child : e.getChildren())
			c.addChild(copy(child, ids));
		return c;
	}

	/**
	 * Generates a fresh effect node from the class, preset, option, speed and property values;
	 * presetSubtype is 0 when there is no option.
	 */
	private void write(DocElement cTn, long delay, int[] ids) {
		cTn.set("id", ++ids[0]).set("presetID", groupSetType).set("presetClass", effectClass.getPresetClass())
				.set("presetSubtype", option == null ? 0 : option.getSubtype()).set("fill", "hold").set("grpId", 0)
				.set("nodeType", NODE_TYPES[start.ordinal()]);
		cTn.add("p:stCondLst").add("p:cond").set("delay", delay);
		DocElement list = cTn.add("p:childTnLst");
		String f = preset.getFilter();
		// Speeds with no duration, which loop until a click or the end of the slide, animate each
		// pass over 2000.
		long dur = speed.getDuration() == 0 ? 2000 : speed.getDuration();
		switch (effectClass) {
		case Entrance:
			behavior(list, "set", 1, 0, "style.visibility", ids).add("p:to").add("p:strVal").set("val", "visible");
			if (f != null)
				motion(list, f, dur, true, ids);
			break;
		case Exit:
			if (f != null)
				motion(list, f, dur, false, ids);
			// The shape is hidden 1 before the exit motion ends: with dur 500 the set starts at
			// 499, and at 0 when the preset has no filter.
			behavior(list, "set", 1, f == null ? 0 : dur - 1, "style.visibility", ids).add("p:to").add("p:strVal").set("val", "hidden");
			break;
		case Motion_Path:
			// For motion paths the preset filter is the path itself, animated over both ppt_x and
			// ppt_y.
			DocElement m = behavior(list, "animMotion", dur, -1, "ppt_x", ids).set("origin", "layout").set("path", f)
					.set("pathEditMode", "relative");
			m.getChild("cBhvr").getChild("attrNameLst").add("p:attrName").setText("ppt_y");
			break;
		default:
			emphasis(list, f, dur, ids);
		}
		// Each behavior's own cTn repeats indefinitely, and UntilNextClick also ends it on the
		// next slide event; readProperties reads this pattern back.
		if (speed.getDuration() == 0)
			for (DocElement b : list.getChildren()) {
				DocElement c = b.getChild("cBhvr").getChild("cTn");
				c.set("repeatCount", "indefinite");
				if (speed == SpeedType.UntilNextClick)
					c.add("p:endCondLst").add("p:cond").set("evt", "onNext").set("delay", "0").add("p:tgtEl").add("p:sldTgt");
			}
	}

	/** An entrance or exit filter: a fly from or to outside the slide, or an effect filter. */
	private void motion(DocElement list, String f, long dur, boolean in, int[] ids) {
		// The option's filter argument overrides the argument written in the preset's filter.
		String arg = option != null && option.getFilterArgument() != null ? option.getFilterArgument() : f.substring(f.indexOf('(') + 1, f.length() - 1);
		if (f.startsWith("fly")) {
			// The arguments left and right move along x and the others along y. The off-slide
			// value is 1+ half the size when (up or left) matches the entrance flag, and 0- half
			// the size otherwise, so an exit reverses the side.
			boolean x = arg.equals("left") || arg.equals("right");
			String attr = x ? "ppt_x" : "ppt_y", home = "#" + attr, size = x ? "#ppt_w/2" : "#ppt_h/2";
			String out = (arg.equals("up") || arg.equals("left")) == in ? "1+" + size : "0-" + size;
			DocElement a = behavior(list, "anim", dur, -1, attr, ids).set("calcmode", "lin").set("valueType", "num");
			a.getChild("cBhvr").set("additive", "base");
			DocElement tav = a.add("p:tavLst");
			// Time 0 and 100000 are the two ends of the motion: an entrance goes from off the
			// slide to #ppt_x or #ppt_y, and an exit goes the other way.
			tav.add("p:tav").set("tm", 0).add("p:val").add("p:strVal").set("val", in ? out : home);
			tav.add("p:tav").set("tm", 100000).add("p:val").add("p:strVal").set("val", in ? home : out);
		} else {
			int i = f.indexOf('(');
			// A filter without '(' is kept as it is. Wheel takes the spoke count, so intValue 4
			// gives "wheel(4)", and any other filter takes the chosen argument in place of its
			// own.
			String filter = i < 0 ? f : f.startsWith("wheel") ? "wheel(" + intValue + ")" : f.substring(0, i + 1) + arg + ")";
			behavior(list, "animEffect", dur, -1, null, ids).set("transition", in ? "in" : "out").set("filter", filter);
		}
	}

	private void emphasis(DocElement list, String attr, long dur, int[] ids) {
		switch (attr) {
		case "r":
			// This is the inverse of readProperties: 360 counter-clockwise is written as by
			// -21600000.
			int deg = (option == OptionType.CounterClockwise ? -1 : 1) * intValue;
			behavior(list, "animRot", dur, -1, "r", ids).set("by", deg * 60000);
			break;
		case "scale":
			// A size of 150 percent is written as 150000 for both x and y.
			behavior(list, "animScale", dur, -1, null, ids).add("p:by").set("x", intValue * 1000).set("y", intValue * 1000);
			break;
		case "style.fontFamily": case "style.fontWeight": case "style.opacity":
			// Opacity is always set to 0.5, and a font name falls back to "Arial" when the value
			// is not a String.
			String a = attr, v = attr.equals("style.opacity") ? "0.5" : value instanceof String ? (String) value : "Arial";
			if (attr.equals("style.fontWeight")) {
				// For font styles the option chooses the attribute and its value: Italic sets
				// style.fontStyle to italic, Underline sets style.textDecorationUnderline to true,
				// and anything else sets bold.
				a = option == OptionType.Italic ? "style.fontStyle" : option == OptionType.Underline ? "style.textDecorationUnderline" : attr;
				v = option == OptionType.Italic ? "italic" : option == OptionType.Underline ? "true" : "bold";
			}
			behavior(list, "set", dur, -1, a, ids).add("p:to").add("p:strVal").set("val", v);
			break;
		default:
			// Any other attribute is animated as a colour, to the Integer value, or to 0xFF0000
			// when no Integer was set.
			DocElement c = behavior(list, "animClr", dur, -1, attr, ids).set("clrSpc", "rgb").set("dir", "cw");
			((CustomElement) c.add("p:to")).setContent(value instanceof Integer ? (Integer) value : 0xFF0000);
		}
	}

	/** Appends a behavior on the effect's shape: its p:cBhvr with time node, target and attribute name. */
	private DocElement behavior(DocElement list, String tag, long dur, long delay, String attrName, int[] ids) {
		DocElement b = list.add("p:" + tag), c = b.add("p:cBhvr");
		DocElement cTn = c.add("p:cTn").set("id", ++ids[0]).set("dur", dur).set("fill", "hold");
		// A negative delay leaves the behavior without an stCondLst.
		if (delay >= 0)
			cTn.add("p:stCondLst").add("p:cond").set("delay", delay);
		// Every behavior targets the effect's own shapeId.
		c.add("p:tgtEl").add("p:spTgt").set("spid", shapeId);
		if (attrName != null)
			c.add("p:attrNameLst").add("p:attrName").setText(attrName);
		return b;
	}

	/**
	 * Depth-first and pre-order: it returns e itself when the name matches, and null for a null
	 * start or when nothing is found.
	 */
	private static DocElement find(DocElement e, String name) {
		if (e == null || e.getName().equals(name))
			return e;
		for (DocElement c : e.getChildren()) {
			DocElement f = find(c, name);
			if (f != null)
				return f;
		}
		return null;
	}

	/**
	 * Adds e and then every descendant with the given name, in pre-order, to out, and returns out
	 * for chaining.
	 */
	private static List<DocElement> all(DocElement e, String name, List<DocElement> out) {
		if (e.getName().equals(name))
			out.add(e);
		for (DocElement c : e.getChildren())
			all(c, name, out);
		return out;
	}
}
