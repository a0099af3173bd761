/*
 * Builds three lookup tables, one per slide show enum (show options, slide range types and show
 * types). Each table is indexed by a constant's ordinal and holds a small case number starting at
 * 1, so code can switch on a plain int. Every constant not assigned below keeps 0. Each assignment
 * sits in its own try block, so a constant missing from the enum at run time is skipped and the
 * remaining entries are still filled.
 */
package com.tf.show.filter.xml;

import com.tf.showviewer.doc.ShowOption;
import com.tf.showviewer.doc.ShowType;
import com.tf.showviewer.doc.SlideRangeType;

class EnumOrdinalMaps {
    /**
     * Maps ShowOption ordinals to 1 through 9 in the order assigned below; for example LOOP gives
     * 1 and USE_TIMING gives 4.
     */
    static final int[] showOptionOrdinals;
    static final int[] rangeTypeOrdinals;
    static final int[] showTypeOrdinals;

    // ordinal lookup tables for switches over the slide show enums
    static {
        // Sized from values(), so every ordinal of the enum as loaded at run time is a valid
        // index.
        showOptionOrdinals = new int[ShowOption.values()
                .length];
        // A NoSuchFieldError here leaves this slot at 0 and does not stop the assignments that
        // follow.
        try {
            showOptionOrdinals[ShowOption.LOOP.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            showOptionOrdinals[ShowOption.SHOW_NARRATION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            showOptionOrdinals[ShowOption.SHOW_ANIMATION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            showOptionOrdinals[ShowOption.USE_TIMING.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            showOptionOrdinals[ShowOption.SHOW_TYPE_BROWSE_SHOW_SCROLLBAR.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            showOptionOrdinals[ShowOption.SHOW_TYPE_KIOSK_RESTART_TIME.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            showOptionOrdinals[ShowOption.SLIDE_LIST_CHOICE_RANGE_START.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            showOptionOrdinals[ShowOption.SLIDE_LIST_CHOICE_RANGE_END.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            showOptionOrdinals[ShowOption.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) {
        }
        rangeTypeOrdinals = new int[SlideRangeType.values()
                .length];
        try {
            rangeTypeOrdinals[SlideRangeType.SLIDE_RANGE.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            rangeTypeOrdinals[SlideRangeType.CUSTOM_SHOW.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {
        }
        showTypeOrdinals = new int[ShowType.values()
                .length];
        try {
            showTypeOrdinals[ShowType.BROWSE.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            showTypeOrdinals[ShowType.KIOSK.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {
        }
    }
}
