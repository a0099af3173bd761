/*
 * Maps each STTextAnchoringType ordinal to a case number for switch statements: Center 1, Bottom
 * 2, Top 3, and every other constant 0.
 */
package com.tf.show.filter.xml;

import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;

/**
 * Switch index table for {@link STTextAnchoringType} values.
 */
class TextAnchorMap {
    static final int[] ANCHOR_SWITCH_MAP;

    static {
        ANCHOR_SWITCH_MAP = new int[STTextAnchoringType.values().length];
        // A missing constant raises NoSuchFieldError, which is caught so that its slot stays 0.
        try {
            ANCHOR_SWITCH_MAP[STTextAnchoringType.Center.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ANCHOR_SWITCH_MAP[STTextAnchoringType.Bottom.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ANCHOR_SWITCH_MAP[STTextAnchoringType.Top.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
