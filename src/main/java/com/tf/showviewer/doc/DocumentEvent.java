package com.tf.showviewer.doc;

import com.tf.drawing.handler.NodeAction;
import java.util.EventObject;

/** An event a document controller dispatches: a change of the pages, of a page's shapes (type 9, with its node action) or of the view (type 8). */
public class DocumentEvent extends EventObject {
	public static final int VIEW_CHANGED = 8;
	public static final int NODE_CHANGED = 9;

	private final int type;
	private final int index;
	private int newIndex = -1;
	private final ShowDocument2 slide;
	private final NodeAction action;
	private final Object viewState;

	/** A change of a page's shapes; {@code action} is the drawing node action behind it. */
	public DocumentEvent(Object source, NodeAction action, int index, ShowDocument2 slide) {
		super(source);
		this.type = NODE_CHANGED;
		this.action = action;
		this.index = index;
		this.slide = slide;
		this.viewState = null;
	}

	/** A change of a page: 1 inserted, 2 removed, 5 renamed, 6 changed, 10 new master, ... at {@code index}. */
	public DocumentEvent(Object source, int type, int index, ShowDocument2 slide) {
		super(source);
		this.type = type;
		this.index = index;
		this.slide = slide;
		this.action = null;
		this.viewState = null;
	}

	/** A page moved from {@code oldIndex} to {@code newIndex} (type 4). */
	public DocumentEvent(Object source, int type, int oldIndex, int newIndex, ShowDocument2 slide) {
		this(source, type, oldIndex, slide);
		this.newIndex = newIndex;
	}

	public DocumentEvent(Object source, int type, Object viewState) {
		super(source);
		this.type = type;
		this.viewState = viewState;
		this.action = null;
		this.index = -1;
		this.slide = null;
	}

	public int getType() {
		return type;
	}

	/** True when the event reports a change of the document rather than of the view. */
	public boolean isModifying() {
		return type != VIEW_CHANGED;
	}

	public ShowDocument2 getSlide() {
		return slide;
	}

	public int getIndex() {
		return index;
	}

	public int getNewIndex() {
		return newIndex;
	}

	/** The node action behind a type 9 event. */
	public NodeAction getSelectionEvent() {
		return action;
	}

	public Object getViewState() {
		return viewState;
	}
}
