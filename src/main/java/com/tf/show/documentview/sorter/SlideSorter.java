package com.tf.show.documentview.sorter;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.common.ShowTransferable;
import com.tf.show.documentview.DocumentEditActions;
import com.tf.show.documentview.DocumentTransferHandler;
import com.tf.show.documentview.DropReceiver;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.sorter.SlideSorterView;
import com.tf.showviewer.ui.ViewerContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A page list of the editor; reset() drops a pending drag before undo or redo changes the pages.
 * Its selected slides are cut, copied and pasted as a slide list, and dragged to another place in
 * the list or into another presentation's list, which gets copies of them.
 */
public class SlideSorter extends SlideSorterView implements DocumentEditActions, DropReceiver {
	public SlideSorter(ViewerContext context, int kind, int thumbWidth, boolean wrap) {
		super(context, kind, thumbWidth, wrap);
		// The drop handler sits on this view: drops over the list come here, and the drop view's
		// handler (this one) moves the dragged slides.
		DocumentTransferHandler handler = new SlideTransferHandler();
		list.setDragEnabled(true);
		list.setTransferHandler(handler);
		list.setDropTarget(null);
		setTransferHandler(handler);
		// The list's own cut, copy and paste keys would run the drag handler; they give way to the window's Edit
		// shortcuts, which move the slide list through the clipboard.
		InputMap keys = list.getInputMap();
		for (KeyStroke key : keys.allKeys())
			if (List.of("cut", "copy", "paste").contains(keys.get(key)))
				keys.put(key, "none");
	}

	public void reset() {
		list.getSelectionModel().setValueIsAdjusting(false);
	}

	private ShowEditorContext editorContext() {
		return getBasePane().getEditorContext();
	}

	/** The slot a drop at pos goes to: before the page under it, after it past its middle. */
	public int indexAt(Point pos) {
		Point p = SwingUtilities.convertPoint(this, pos, list);
		int i = list.locationToIndex(p);
		if (i < 0)
			return model.size();
		Rectangle cell = list.getCellBounds(i, i);
		boolean after = list.getLayoutOrientation() == JList.VERTICAL ? p.y > cell.getCenterY() : p.x > cell.getCenterX();
		return after ? i + 1 : i;
	}

	public boolean importText(String data, int action) {
		return false;
	}

	public void copy() {
		getBasePane().copyToClipboard(new ShowTransferable(new Vector<>(getSelectedSlides())));
	}

	public void cut() {
		copy();
		deleteSelection();
	}

	@Override
	public void deleteSelection() {
		ShowActions.removeSlides(editorContext(), getSelectedSlides());
	}

	@Override
	public void selectAll() {
		list.setSelectionInterval(0, model.size() - 1);
	}

	@Override
	public void duplicate() {
		ShowActions.duplicateSelectedSlides(editorContext());
	}

	/** Slides (no masters or layouts) can be pasted outside the master view. */
	public boolean canPaste() {
		return !getBasePane().isMasterView() && slideList(getBasePane().getClipboardContents()) != null;
	}

	private List<?> slideList(Transferable data) {
		Object slides = getBasePane().getTransferData(data, ShowTransferable.getSlideListFlavor());
		return slides instanceof List<?> l && !l.isEmpty() && !((ShowDocument2) l.get(0)).isLayout()
				&& !((ShowDocument2) l.get(0)).isMaster() ? l : null;
	}

	/** Inserts the slides of the clipboard after the selected ones (at the end when none is selected). */
	public void pasteData(Transferable data) {
		List<?> slides = slideList(data);
		if (slides == null || getBasePane().isMasterView())
			return;
		int[] selected = list.getSelectedIndices();
		ShowActions.insertSlidesAt(editorContext(), slides, selected.length == 0 ? model.size() : selected[selected.length - 1] + 1);
	}

	public void updateView() {
		refresh();
	}

	public void undo() {
		editorContext().getUndoManager().undo();
	}

	public void redo() {
		editorContext().getUndoManager().redo();
	}

	/** Drags the selected pages as a local slide list; a drop in the same presentation moves them, one in another inserts copies. */
	private class SlideTransferHandler extends DocumentTransferHandler {
		SlideTransferHandler() {
			super(getBasePane(), SlideSorter.this);
		}

		@Override
		protected Transferable createTransferable(JComponent c) {
			List<ShowDocument2> slides = getSelectedSlides();
			activate();
			// A drag started after its button went up would stay open and drop these slides at the next release
			// (under the next drag's press): it is done here, in the pane where the button went up, of the window on top
			// there (the one still under the pointer).
			if (Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent(MouseEvent.MOUSE_RELEASED) instanceof MouseEvent up) {
				Point at = up.getLocationOnScreen();
				for (Window w : Window.getWindows()) {
					Point p = new Point(at.x - w.getX(), at.y - w.getY());
					if (w.isShowing() && w.getMousePosition(true) != null
							&& SwingUtilities.getAncestorOfClass(SlideSorter.class, SwingUtilities.getDeepestComponentAt(w, p.x, p.y)) instanceof SlideSorter to)
						((SlideTransferHandler) to.getTransferHandler()).importSlides(slides, to.indexAt(SwingUtilities.convertPoint(w, p, to)));
				}
				return null;
			}
			DataFlavor flavor = ShowTransferable.getLocalSlideListFlavor();
			return slides.isEmpty() ? null : new Transferable() {
				public DataFlavor[] getTransferDataFlavors() {
					return new DataFlavor[] { flavor };
				}

				public boolean isDataFlavorSupported(DataFlavor f) {
					return flavor.equals(f);
				}

				public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
					if (!flavor.equals(f))
						throw new UnsupportedFlavorException(f);
					return slides;
				}
			};
		}

		@Override
		public boolean importData(JComponent c, Transferable t) {
			return importSlides((List<?>) getBasePane().getTransferData(t, ShowTransferable.getLocalSlideListFlavor()), getDropHandler().getDropIndex());
		}

		/** Moves the slides to the index in their own presentation; in another, inserts copies of them there. */
		boolean importSlides(List<?> slides, int index) {
			if (slides == null || slides.isEmpty() || index < 0)
				return false;
			if (((ShowDocument2) slides.get(0)).getShowDocument() == getShowDocument())
				return ShowActions.moveSlides(editorContext(), slides, index);
			if (getBasePane().isMasterView() || ((ShowDocument2) slides.get(0)).isLayout() || ((ShowDocument2) slides.get(0)).isMaster())
				return false;
			ShowActions.insertSlidesAt(editorContext(), slides, index);
			return true;
		}
	}
}
