/*
 * Selects everything the current editor mode works on: every shape on the slide, all text of the
 * active text block, or all rows of a selected table. Shape and row selections are executed as a
 * ShapeEdit through the active document's controller, cast to AutoRecoverManager, while a text
 * selection goes straight to the block.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.handler.ShapeEdit;
import com.tf.show.common.AutoRecoverManager;
import com.tf.show.slideview.SlideEditor;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;

/**
 * Selects all shapes, all text or all table rows, depending on the editor
 * mode.
 */
class SelectAllCommand extends EditorAction {

	/**
	 * @param editor
	 *            the editor this command works on
	 */
	public SelectAllCommand(DrawingEditor editor) {
		super(editor);
	}

	@Override
	public void finish() {
		int mode = target.getMode();
		SlideEditor slideEditor = target.getSlideEditor();
		Slide showDocument = slideEditor.getSlide();

		switch (mode) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 9: {

			Slide current = slideEditor.getSlide();
			if (current == null) {
				break;
			}

			boolean hasTable = false;

			IShapeList list = current.getShapeList();
			DrawingSelection las = new DrawingSelection();
			// Shapes already selected are skipped, so las holds only the newly selected ones; if
			// every shape was already selected, no edit is executed.
			for (int i = 0; i < list.size(); i++) {
				DrawingShape s = list.get(i);
				if (s.isSelected()) {
					continue;
				}

				s.setSelected(true);
				las.add(s);

				if (s instanceof Beltran) {
					hasTable = true;
				}
			}

			// The view is repainted here only when a table was among the newly selected shapes.
			if (hasTable) {
				target.repaint();
			}

			if (las.size() != 0) {
				ShapeEdit action = new ShapeEdit(
				        target, current, las, 1);
				AutoRecoverManager manager = (AutoRecoverManager) target.getMainPaneController()
				        .getActiveDocument().getDocumentController();
				manager.executeAction(action);
			}
			break;
		}
		case 7:
		case 8: {
			DrawingElement dEle = slideEditor.getActiveTextElement();
			if (dEle != null && dEle instanceof ShowTextBlock) {
				ShowTextBlock stb = (ShowTextBlock) dEle;
				stb.getRunProperties().selectAll();
			}
			break;
		}

		case 10:
		case 11:
		case 12: {
			if (showDocument == null) {
				break;
			}

			DrawingSelection rowList = showDocument
			        .getShapeList().getSelection();
			// Only the first selected shape is checked; a table of 5 rows gets selectRows(0, 4),
			// its first through last row index.
			if (rowList.get(0) instanceof Beltran) {
				Beltran table = (Beltran) rowList.get(0);

				TableUpdater updater = new TableUpdater(table);
				updater.selectRows(0, table.getRowSize().intValue() - 1);
				target.requestFocus();
				target.repaint();
				AutoRecoverManager manager = (AutoRecoverManager) target.getMainPaneController()
				        .getActiveDocument().getDocumentController();

				// Unlike the shape branch, this edit carries the whole current selection, not only
				// the shapes it changed.
				ShapeEdit action = new ShapeEdit(
				        target, showDocument, rowList,
				        1);
				manager.executeAction(action);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void reset() {
		target = null; // Garbage clearance
	}

}
