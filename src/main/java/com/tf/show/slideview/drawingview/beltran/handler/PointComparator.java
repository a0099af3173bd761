package com.tf.show.slideview.drawingview.beltran.handler;

import java.awt.Point;
import java.util.Comparator;

/**
 * 선택된 인덱스 값을 비교하여 정렬할 때 사용된다.<br>
 */
class PointComparator implements Comparator {
    // constructor ----------------------------------------------

    /**
     * 생성자
     */
    private PointComparator() {
    }

    // API ------------------------------------------------------

    public int comparePoints(Point o1, Point o2) {

        // 같은 row Index안에 있는 경우
        if (o1.y == o2.y) {
            // Orders by column first and row second.
            if (o1.x > o2.x) {
                return 1;
            }
            if (o1.x == o2.x) {
                return 0;
            }
        } else {
            // 다른 row Index인 경우
            if (o1.y > o2.y) {
                return 1;
            }
        }

        // Equal points return 0 above; the remaining cases give -1.
        return -1;
    }

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object o1, Object o2) {
        return comparePoints((Point) o1, (Point) o2);
    }

    /**
     * The marker is not used; this only calls the private constructor.
     */
    PointComparator(SyntheticAccessMarker marker) {
        this();
    }
}
