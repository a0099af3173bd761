/*
 * Snaps the top-left point of a shape being inserted onto nearby alignment guides and the grid.
 * The inherited snapped point is offered to the editor's shape, slide and guide-line guides and,
 * depending on the snap modifier, to the grid snapper. Each axis then takes the closest candidate
 * coordinate within a zoom-scaled distance, chosen apart from the other axis. The point stays
 * unchanged when nothing is close enough.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.handler.MouseModifiers;
import com.tf.drawing.handler.ShapeInsertHandler;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.grid.GridSnapper;
import com.tf.show.documentview.editor.grid.SnapGuide;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

public class GridSnapPointHandler extends ShapeInsertHandler {

    @Override
    protected Point getSnappedPoint(MouseEvent e) {
        Point newPicturePoint = super.getSnappedPoint(e);

        if (getEditor() instanceof DrawingEditor) {
            DrawingEditor showEditor = (DrawingEditor) getEditor();

            // align shape
            Point p;

            ArrayList points = new ArrayList();

            // Holding the snap-toggle modifier skips all three alignment guides, so only the grid
            // can contribute.
            if (!MouseModifiers.isSnapToggled(e)) {
                ArrayList gridList = new ArrayList();
                gridList.add(showEditor.getShapeAlignGuide());
                gridList.add(showEditor.getSlideAlignGuide());
                gridList.add(showEditor.getGuideLineAlignGuide());

                Iterator iter = gridList.iterator();
                while(iter.hasNext()) {
                    SnapGuide grid = (SnapGuide)iter.next();
                    // newPicturePoint is top-left point
                    p = grid.snap(newPicturePoint);
                    points.add(p);
                }
            }
            
            GridSnapper gs = showEditor.getGridSnapper();
            // The modifier inverts the grid setting: the grid candidate is added only when exactly
            // one of the two is true.
            if(MouseModifiers.isSnapToggled(e)^gs.isEnabled()) {
                points.add(gs.snap(newPicturePoint));
            }

            // The limit shrinks as zoom grows, e.g. 180 at 100% and 90 at 200%, but never falls
            // below ceil(SNAP_DISTANCE); both axes use the same value.
            int threshold = (int)java.lang.Math.round(180.0 / (showEditor.getActualZoomFactor() / 100.0));
            int gridSize = (int)(java.lang.Math.ceil(GridSnapper.SNAP_DISTANCE));
            int distanceX = (threshold > gridSize) ? threshold : gridSize ;

            threshold = (int)java.lang.Math.round(180.0 / (showEditor.getActualZoomFactor() / 100.0));
            gridSize = (int)(java.lang.Math.ceil(GridSnapper.SNAP_DISTANCE));
            int distanceY = (threshold > gridSize) ? threshold : gridSize ;

            int minX = distanceX;
            int minY = distanceY;
            Point snappedPoint = new Point(newPicturePoint);

            Iterator iter = points.iterator();
            while(iter.hasNext()) {
                Point tmpPoint = (Point)iter.next();

                if (tmpPoint == null) {
                    continue;
                }

                // X
                if(tmpPoint.x != newPicturePoint.x) {
                    int tmpDistance = java.lang.Math.abs(tmpPoint.x - newPicturePoint.x);
                    // Strict comparison keeps the earlier candidate on a tie, and a candidate
                    // equal to the original on this axis is skipped; e.g. original x 1000 with
                    // candidates 1040 then 990 ends at 990.
                    if (tmpDistance < minX) {
                        minX = tmpDistance;
                        snappedPoint.x = tmpPoint.x;
                    }
                }

                // Y
                if(tmpPoint.y != newPicturePoint.y) {
                    int tmpDistance = java.lang.Math.abs(tmpPoint.y - newPicturePoint.y);
                    if (tmpDistance < minY) {
                        minY = tmpDistance;
                        snappedPoint.y = tmpPoint.y;
                    }
                }
            }
            newPicturePoint = snappedPoint;
        }

        return newPicturePoint;
    }
}
