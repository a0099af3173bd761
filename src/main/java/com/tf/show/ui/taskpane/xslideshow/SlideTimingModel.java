package com.tf.show.ui.taskpane.xslideshow;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.handler.SelectionUpdateAction;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.xslideshow.action.EffectActionGroup;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideTiming;
import com.tf.showviewer.doc.drawingmodel.DrawingModelEvent;
import com.tf.showviewer.filter.slidetiming.EffectTiming;
import com.tf.showviewer.filter.slidetiming.SlideEffect;
import com.tf.showviewer.filter.slidetiming.type.EffectCategory;
import com.tf.showviewer.filter.slidetiming.type.StartType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * The effects of the current slide for the custom animation pane. It reads them from the slide's timing, applies the
 * pane's edits (add, modify, remove, reorder), writes the timing back to the slide and tells its observers.
 */
public class SlideTimingModel {
	private EditorBasePane pane;
	private final List<TimingObserver> observers = new ArrayList<>();
	private ShowDocument2 slide;
	private SlideTiming loaded;
	private LinkedList<EffectTiming> timings = new LinkedList<>();
	private LinkedList<EffectTiming> selected = new LinkedList<>();
	private LinkedList<EffectTiming> preview = new LinkedList<>();
	private final EffectActionGroup[] groups = new EffectActionGroup[EffectCategory.values().length];

	public SlideTimingModel(EditorBasePane pane) {
		this.pane = pane;
	}

	public EditorBasePane getEditorPane() {
		return pane;
	}

	public EditorBasePane getView() {
		return pane;
	}

	/** The editor view of the pane (its slide editor and current slide). */
	public com.tf.show.documentview.editor.EditorView getShow() {
		return pane.getEditView();
	}

	public EditorBasePane getEditor() {
		return pane;
	}

	public void addObserver(TimingObserver o) {
		observers.add(o);
	}

	/** The timing of the current slide, or null. */
	public SlideTiming getSlideTiming() {
		sync();
		return loaded;
	}

	/** The effects of the current slide in animation order. */
	public LinkedList getTimings() {
		sync();
		return timings;
	}

	public LinkedList getAllEffects() {
		return getTimings();
	}

	public LinkedList getSelectedTimings() {
		return selected;
	}

	public LinkedList getSelectedEffects() {
		return selected;
	}

	/** The effects last added or changed, which AutoPreview plays. */
	public LinkedList getPreviewEffects() {
		return preview;
	}

	public boolean isEffectSelected() {
		return !selected.isEmpty();
	}

	/** Whether a shape of the selection has an effect. */
	public boolean hasEffect(DrawingSelection selection) {
		sync();
		for (EffectTiming t : timings)
			for (DrawingShape s : selection)
				if (t.getShapeId() != null && t.getShapeId() == s.getShapeId())
					return true;
		return false;
	}

	public boolean hasEffects(DrawingSelection selection) {
		return hasEffect(selection);
	}

	public EffectActionGroup getEntranceEffects() {
		return group(EffectCategory.Entrance);
	}

	public EffectActionGroup getEmphasisEffects() {
		return group(EffectCategory.Emphasis);
	}

	public EffectActionGroup getExitEffects() {
		return group(EffectCategory.Exit);
	}

	public EffectActionGroup getMotionPathEffects() {
		return group(EffectCategory.MotionPaths);
	}

	private EffectActionGroup group(EffectCategory c) {
		if (groups[c.ordinal()] == null)
			groups[c.ordinal()] = new EffectActionGroup(this, c);
		return groups[c.ordinal()];
	}

	public void removeSelectedEffects() {
		fireEvent(this, EffectEventType.Remove_Effect, null, null);
	}

	/** Moves the selected effects one place earlier (-1) or later (1) in the animation order. */
	public void moveSelected(int delta) {
		List<EffectTiming> moving = new ArrayList<>(selected);
		if (delta > 0)
			java.util.Collections.reverse(moving);
		for (EffectTiming t : moving) {
			int i = timings.indexOf(t), j = i + delta;
			if (i < 0 || j < 0 || j >= timings.size() || selected.contains(timings.get(j)))
				return;
			timings.set(i, timings.get(j));
			timings.set(j, t);
		}
		fireEvent(moving, EffectEventType.Modify_Effect, null, new LinkedList<>(selected));
	}

	/** Shapes were removed or changed: their effects are dropped. */
	public void modelChanged(DrawingModelEvent event) {
		sync();
		if (slide != null && timings.removeIf(t -> find(t.getShapeId()) == null)) {
			selected.retainAll(timings);
			save();
		}
		notifyObservers(event == null ? this : event, EffectEventType.Remove_Shapes, null, new LinkedList<>(selected));
	}

	public void fireTimingEvent(Object source, EffectEventType type, SlideEffect effect, List effects) {
		fireEvent(source, type, effect, effects);
	}

	public void fireTimingChanged(Object source, EffectEventType type, SlideEffect effect, List effects) {
		fireEvent(source, type, effect, effects);
	}

	/**
	 * Applies a change and tells the observers. Adding puts the preset on the selected effects when effects of the selected
	 * shapes are selected, else adds an effect per selected shape; the effects given to Modify_Effect were changed by the caller.
	 */
	public void fireEvent(Object source, EffectEventType type, SlideEffect effect, List effects) {
		sync();
		DrawingSelection shapes = selection();
		switch (type) {
		case Add_Effect: case Add_Motion_Path:
			if (slide == null || effect == null)
				break;
			if (isEffectSelected() && hasEffect(shapes)) {
				for (EffectTiming t : selected)
					t.setPreset(effect.getPreset());
			} else {
				selected.clear();
				for (DrawingShape s : shapes) {
					EffectTiming t = new EffectTiming(effect.getPreset(), s.getShapeId());
					t.setStart(selected.isEmpty() ? StartType.OnClick : StartType.WithPrevious);
					selected.add(t);
				}
				timings.addAll(selected);
			}
			preview = new LinkedList<>(selected);
			save();
			break;
		case Remove_Effect: case Remove_Motion_Path:
			timings.removeAll(selected);
			selected.clear();
			save();
			break;
		case Modify_Effect: case Update_Timing:
			if (effects != null)
				preview = new LinkedList<>(effects);
			save();
			break;
		case Select_Effect:
			selected.clear();
			selectEffectsOf(shapes);
			break;
		case Select_Effect_From_List: // the picked effects' shapes are selected on the slide, by this model (the pane drops its events)
			selected = new LinkedList<>(effects);
			if (slide == null)
				break;
			slide.getShapeList().setAllSelected(false);
			for (EffectTiming t : selected)
				if (find(t.getShapeId()) != null)
					find(t.getShapeId()).setSelected(true);
			pane.getDrawingEditor().getChangeSupport().fireChange(new SelectionUpdateAction(this, slide, selection(), 1));
			break;
		default:
		}
		List list = effects != null ? effects : new LinkedList<>(selected);
		notifyObservers(source, type, effect, list);
		if (type == EffectEventType.Add_Effect || type == EffectEventType.Add_Motion_Path || type == EffectEventType.Modify_Effect)
			notifyObservers(source, EffectEventType.PREVIEW, effect, list);
		if (type == EffectEventType.Add_Effect || type == EffectEventType.Add_Motion_Path)
			notifyObservers(source, EffectEventType.Update_Timing, effect, list);
		if (type == EffectEventType.Select_Effect || type == EffectEventType.Select_Effect_From_List || type == EffectEventType.ViewStateChange) {
			notifyObservers(source, EffectEventType.SELECTED_EFFECT, effect, list);
			notifyObservers(source, EffectEventType.Update_Timing, effect, list);
		}
	}

	private void notifyObservers(Object source, EffectEventType type, SlideEffect effect, List list) {
		TimingEvent e = new TimingEvent(source, type, effect, list, selection());
		for (TimingObserver o : new ArrayList<>(observers)) {
			o.timingChanged(e);
			o.updateState(e);
		}
	}

	public void dispose() {
		observers.clear();
		timings.clear();
		selected.clear();
		pane = null;
	}

	/** Reloads the effects when the current slide or its timing changed (another slide, undo, open). */
	/** Brings the effects up to date with the current slide. */
	public void update() {
		sync();
	}

	private void sync() {
		ShowDocument2 current = pane == null ? null : pane.getCurrentSlide();
		SlideTiming t = current == null ? null : current.getSlideTiming();
		if (current != slide || t != loaded) {
			// the same slide read again (undo, redo): its selected places stay selected while they hold the same shape's effect
			boolean again = current == slide;
			List<EffectTiming> was = new ArrayList<>(again ? selected : List.of()), before = timings;
			slide = current;
			loaded = t;
			timings = current == null ? new LinkedList<>() : EffectTiming.read(t, current.getShapeList());
			selected.clear();
			for (EffectTiming s : was) {
				int i = before.indexOf(s);
				if (i >= 0 && i < timings.size() && java.util.Objects.equals(timings.get(i).getShapeId(), s.getShapeId()))
					selected.add(timings.get(i));
			}
			if (again && selected.isEmpty()) // none kept: the selected shapes' effects, as a click on them selects
				selectEffectsOf(selection());
		}
	}

	private void selectEffectsOf(DrawingSelection shapes) {
		for (EffectTiming t : timings)
			for (DrawingShape s : shapes)
				if (t.getShapeId() != null && t.getShapeId() == s.getShapeId())
					selected.add(t);
	}

	/** Writes the effects to the slide as its new timing, undoably. */
	private void save() {
		if (slide == null)
			return;
		ShowDocument2 page = slide;
		SlideTiming before = page.getSlideTiming(), after = EffectTiming.build(timings);
		loaded = after;
		page.setSlideTiming(after);
		pane.getShowDocument().setModified(true);
		pane.getEditorContext().getUndoManager().addEdit(new AbstractUndoableEdit() {
			public void undo() {
				super.undo();
				page.setSlideTiming(before);
			}

			public void redo() {
				super.redo();
				page.setSlideTiming(after);
			}
		});
	}

	private DrawingSelection selection() {
		DrawingSelection s = pane == null || pane.getDrawingEditor() == null ? null : pane.getDrawingEditor().getSelection();
		return s == null ? new DrawingSelection() : s;
	}

	private DrawingShape find(Long id) {
		for (DrawingShape s : slide.getShapeList())
			if (id != null && s.getShapeId() == id)
				return s;
		return null;
	}
}
