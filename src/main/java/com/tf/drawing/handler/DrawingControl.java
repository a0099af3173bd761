package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingDocument;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.undo.DrawingUndoRecorder;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import javax.swing.undo.UndoableEdit;

/** A drawing editor as the shape move and resize tools use it: its context plus change notices and deletion. */
public interface DrawingControl extends DrawingContext {
	/** A command run on the drawing that leaves an undoable edit. */
	interface Command {
		void perform();

		UndoableEdit getEdit();
	}

	/** The document whose modified state edits set. */
	default DrawingDocument getEditState() {
		return getModel().getDocument();
	}

	/** The manager of the mouse tools installed on the canvas, or null. */
	default HandlerManager getHandlerManager() {
		return HandlerManager.of(getCanvas());
	}

	/** Deletes the selected shapes of the page; its edit undoes that. */
	default Command getDeleteAction() {
		return new Command() {
			private UndoableEdit edit;

			public void perform() {
				DrawingUndoRecorder r = new DrawingUndoRecorder();
				r.startRecording();
				DrawingSelection sel = new DrawingSelection(getModel().getSelection());
				for (DrawingShape s : sel)
					getModel().getShapeList().remove(s);
				r.stopRecording();
				edit = r.getRecordedEdit();
				getChangeSupport().dispatch(new ShapeAction(this, getModel(), sel, 5));
			}

			public UndoableEdit getEdit() {
				return edit;
			}
		};
	}

	/** The context itself when it is a drawing control, else a view of it as one. */
	static DrawingControl of(DrawingContext c) {
		if (c instanceof DrawingControl || c == null)
			return (DrawingControl) c;
		InvocationHandler h = (p, m, a) -> {
			if (!m.getDeclaringClass().isInstance(c))
				return InvocationHandler.invokeDefault(p, m, a);
			try {
				return m.invoke(c, a);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		};
		return (DrawingControl) Proxy.newProxyInstance(DrawingControl.class.getClassLoader(), new Class<?>[] { DrawingControl.class }, h);
	}
}
