/*
 * An undoable move of a layout between two sections. Both undo and redo run the base step and
 * apply before binding. Undo binds to the section the layout came from, and redo binds to the
 * target section.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideSection;
import com.tf.showviewer.util.SectionUtil;
import com.tf.showviewer.util.ShapeUtil;

/** Moves a layout to another master section; undo binds it back to the section it came from. */
public class SectionMoveEdit extends ShowBaseEdit {
	private final Slide layout;
	private final SlideSection from;
	private final SlideSection to;
	private final String name;

	public SectionMoveEdit(ShowEditorContext context, Slide layout, SlideSection from, SlideSection to, String name) {
		super(context);
		this.layout = layout;
		this.from = from;
		this.to = to;
		this.name = name;
	}

	@Override
	public void undo() {
		super.undo();
		apply();
		bind(from);
	}

	@Override
	public void redo() {
		super.redo();
		apply();
		bind(to);
	}

	/**
	 * Binds the layout to the section and recomputes its base id from the document, the layout and
	 * the stored name. It then fires a slide change carrying the layout's current index in the
	 * document.
	 */
	private void bind(SlideSection section) {
		ShapeUtil.bindToSection(layout, section);
		layout.setBaseId(SectionUtil.getBaseId(getShowDocument(), layout, name));
		getController().fireSlideChanged(this, 6, getShowDocument().indexOf(layout), layout);
	}
}
