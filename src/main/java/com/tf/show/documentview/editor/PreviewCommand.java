/*
 * Copies every shape selected on the slide view's slide and passes the copies to
 * ShowActions.moveShapes with 340 for both offsets, in modes 2 to 6, 9 and 10; other modes and an
 * empty selection do nothing.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.show.ShowActions;
import com.tf.showviewer.util.ShowUtil;

/**
 * Copies the selected shapes and hands the copies to ShowActions with a fixed
 * offset.
 */
class PreviewCommand extends EditorAction {
    protected PreviewCommand(DrawingEditor editor) {
        super(editor);
    }

    @Override
    public void finish() {
        switch (target.getMode()) {
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 9:
        case 10: {
            DrawingSelection selection = target.getSlideView().getSlide()
                    .getShapeList().getSelection();

            if (selection.size() == 0) {
                return;
            }

            // The copies go into a new selection, so the shapes passed on are the copies, not the
            // originals in the shape list.
            DrawingSelection paste = new DrawingSelection();

            for (int i = 0; i < selection.size(); i++) {
                DrawingShape clone = ShowUtil.copyShape(selection.get(i));
                paste.add(clone);
            }

            ShowActions.moveShapes(target,
                    paste, 340, 340);
            break;
        }

        default:
            break;
        }
    }
}
