/*
 * Chooses the cursor of the drawing canvas as the pointer moves over a slide. The custom cursors
 * are built once, when the class loads, from bundled images with a hotspot of (15, 13). mouseMoved
 * first handles cell edit mode using the active table handler. Otherwise it hit-tests the
 * converted drawing event and maps the hit type to a cursor. It then also applies that cursor to
 * the text component of a ShowTextBlock being edited.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.common.awt.ImageLoader;
import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.HitInfo;
import com.tf.drawing.handler.CursorHandler;
import com.tf.drawing.handler.MouseEventUtil;
import com.tf.drawing.handler.MouseHandler;
import com.tf.drawing.util.MathUtil;
import com.tf.show.documentview.editor.drawingcontrol.table.TableMouseHandler;
import com.tf.show.slideview.ShowSlideView;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.util.ColorUtil;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

@SuppressWarnings("serial")
public class ShowCursorHandler extends CursorHandler {

    private static final Image upArrowImage = ImageLoader
            .load("/com/tf/showviewer/images/ArrowCursorUp.gif", ShowCursorHandler.class);
    private static final Image selectColumnImage = ImageLoader.load("/com/tf/common/images/cursor/selectColumnCursor.gif",
                                                      ShowCursorHandler.class);
    /**
     * Each custom cursor pairs one loaded image with the same hotspot point; arrowDownCursor uses
     * the select-column image rather than a separate down arrow image.
     */
    public static final Cursor arrowUpCursor = Toolkit.getDefaultToolkit().createCustomCursor(upArrowImage,
                                                                                              new Point(15, 13),
                                                                                              "ArrowUpCursor");
    public static final Cursor arrowDownCursor = Toolkit.getDefaultToolkit()
            .createCustomCursor(selectColumnImage, new Point(15, 13), "ArrowDownCursor");

    private static final Image leftArrowImage = ImageLoader.load("/com/tf/showviewer/images/ArrowCursorLeft.gif",
                                                   ShowCursorHandler.class);
    private static final Image rightArrowImage = ImageLoader.load("/com/tf/showviewer/images/ArrowCursorRight.gif",
                                                    ShowCursorHandler.class);
    public static final Cursor arrowLeftCursor = Toolkit.getDefaultToolkit().createCustomCursor(leftArrowImage,
                                                                                               new Point(15, 13),
                                                                                               "ArrowLeftCursor");
    public static final Cursor arrowRightCursor = Toolkit.getDefaultToolkit()
            .createCustomCursor(rightArrowImage, new Point(15, 13), "ArrowRightCursor");

    private static final Image selectCellImage = ImageLoader.load("/com/tf/common/images/cursor/selectCellCursor.gif",
                                                    ShowCursorHandler.class);
    public static final Cursor arrowQuarterCursor = Toolkit.getDefaultToolkit()
            .createCustomCursor(selectCellImage, new Point(15, 13), "ArrowQuarterCursor");

    // table edit cursor
    private static final Image tablePencilImage = ImageLoader.load("/com/tf/showviewer/images/Cursor_TablePencil.gif",
                                                     ShowCursorHandler.class);
    private static final Image tableEraserImage = ImageLoader.load("/com/tf/showviewer/images/Cursor_TableEraser.gif",
                                                     ShowCursorHandler.class);
    /**
     * Within this class, the pencil and eraser cursors are chosen only in cell edit mode, by
     * mouseMoved.
     */
    public static final Cursor tablePencilCursor = Toolkit.getDefaultToolkit()
            .createCustomCursor(tablePencilImage, new Point(15, 13), "TablePencilCursor");

    public static final Cursor tableEraserCursor = Toolkit.getDefaultToolkit()
            .createCustomCursor(tableEraserImage, new Point(15, 13), "TableEraserCursor");

    /**
     * The constructor.
     * @param context the DrawingContext.
     */
    public ShowCursorHandler(DrawingContext context) {
        super(context);
    }

    /**
     * Overrides the mouseMoved to set the new cursor for the {@link TableMouseHandler}.
     */
    @Override
    public void mouseMoved(MouseEvent me) {
        Component canvas = context.getCanvas();
        DrawingBounds dv = context.getDrawingBounds();
        // The event is converted to drawing coordinates before the null check, and both hit
        // testing and the modifier checks below use this converted event.
        MouseEvent modMe = MouseEventUtil.toDrawingEvent(me, context);

        // With no drawing bounds there is nothing to hit-test, so the cursor is left as it is.
        if (dv == null)
            return;

        // In cell edit mode the hit test is skipped entirely. A TableMouseHandler in text edit
        // mode shows the eraser while Shift is held and the pencil otherwise. A TableMouseHandler
        // outside text edit mode always shows the eraser, and any other active handler shows the
        // draw cursor.
        if (cellEditMode) { // when cell edit
            MouseHandler currentHandler = context.getHandlerManager().getActiveHandler();
            if (currentHandler instanceof TableMouseHandler) {
                if (((TableMouseHandler) currentHandler).isTextEditMode()) {
                    if (modMe.isShiftDown()) { // press the shift key to use Eraser
                        canvas.setCursor(tableEraserCursor);
                    } else {
                        canvas.setCursor(tablePencilCursor);
                    }
                } else {
                    canvas.setCursor(tableEraserCursor);
                }
            } else {
                canvas.setCursor(CursorHandler.drawCursor);
            }
            return;
        }

        HitInfo htInfo = dv.hitTest(modMe);
        // A missing hit, or hit type -1, resets the canvas to the default cursor.
        if (htInfo == null || htInfo.getHitType() == -1) {
            context.getCanvas().setCursor(Cursor.getDefaultCursor());
            return;
        }

        Cursor cursor = null;
        switch (htInfo.getHitType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                // Hit types 0 to 7 pick a resize cursor turned with the shape: the rotation,
                // normalized against 0 to 360, is rounded to the nearest 45-degree step and added
                // to the hit type. For hit type 2 at 100 degrees, (int) 122.5 is 122 and 122 / 45
                // is 2, so the index is 4, wrapped by the array length.
                double rotation = htInfo.getView().getShape().getRotation();
                rotation = MathUtil.normalize(rotation, 0.0, 360.0);
                int index = (htInfo.getHitType() + (int) (rotation + 22.5) / 45) % resizeCursorTypes.length;

                cursor = Cursor.getPredefinedCursor(resizeCursorTypes[index]);

                break;
            }
            case 8: {
                cursor = rotateCursor;
                break;
            }
            case 9: {
                cursor = moveCursor;
                break;
            }
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
                cursor = adjustCursor;
                break;
            }
            case 15:
            case 16:
                cursor = CursorHandler.drawCursor;
                break;
            case 17:
            case 24:
            case 25:
            case 26:
            case 27: {
                cursor = moveCursor;
                break;
            }
            case 18:
            case 19:
                // Hit types 18 and 19 show the move cursor when a move or select modifier is held;
                // otherwise 19 gets the vertical text cursor and 18 the text I-beam.
                if (MouseEventUtil.hasMoveModifier(modMe)) {
                    cursor = moveCursor;
                    break;
                }
                if (MouseEventUtil.hasSelectModifier(modMe)) {
                    cursor = moveCursor;
                    break;
                }
                if (htInfo.getHitType() == 19) {
                    cursor = verticalTextCursor;
                    break;
                }
                cursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
                break;
            case 20:
            case 21:
                cursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
                break;
            case 28:
            case 29:
            case 30:
            case 31:
                cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
                break;
            case 35: {
                cursor = ColorUtil.hyperlinkCursor;
                break;
            }
            // Hit types 41 to 45 use this class's own arrow cursors: 41 down (the select-column
            // image), 42 up, 43 right, 44 left and 45 the select-cell quarter cursor.
            case 41: {
                cursor = arrowDownCursor;
                break;
            }
            case 42: {
                cursor = arrowUpCursor;
                break;
            }
            case 43: {
                cursor = arrowRightCursor;
                break;
            }
            case 44: {
                cursor = arrowLeftCursor;
                break;
            }
            case 45: {
                cursor = arrowQuarterCursor;
                break;
            }
            // Column and row cursors come from ColorUtil getters, which are called again on every
            // mouse move that hits these types.
            case 51:
            case 53:
                cursor = ColorUtil.getColumnCursor();
                break;
            case 52:
            case 54:
                cursor = ColorUtil.getRowCursor();
                break;
            // Unlisted hit types leave cursor null, so the canvas keeps whatever cursor it already
            // has.
            default: {
                cursor = null;
            }
        }

        if (cursor != null) {
            context.getCanvas().setCursor(cursor);
            // The drawing bounds must be a ShowSlideView here. The editing ShowTextBlock's text
            // component gets the same cursor, since a Swing component shows its own cursor while
            // the pointer is over it.
            DrawingElement drawing = ((ShowSlideView) dv).getEditingElement();
            if (drawing != null && drawing instanceof ShowTextBlock) {
                ShowTextBlock shape = (ShowTextBlock) drawing;
                shape.getTextComponent().setCursor(cursor);
            }
        }
    }
}
