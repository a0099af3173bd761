/*
 * Maps each HandleSide constant to a fixed number. The four edges get 1 to 4 and the four corners
 * get 5 to 8, looked up by sideIndexMap[side.ordinal()].
 */
package com.tf.show.documentview.editor.drawingcontrol.table;

class HandleSideMap
{

    /**
     * Indexed by HandleSide ordinal. Unlisted or missing constants stay 0.
     */
    static final int sideIndexMap[];

    static {
        sideIndexMap = new int[HandleSide.values().length];
        try
        {
            sideIndexMap[HandleSide.Left.ordinal()] = 1;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            sideIndexMap[HandleSide.Bottom.ordinal()] = 2;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            sideIndexMap[HandleSide.Right.ordinal()] = 3;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            sideIndexMap[HandleSide.Top.ordinal()] = 4;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            // Corners start at 5, right after the four edges, so a value above 4 always denotes a
            // corner.
            sideIndexMap[HandleSide.LeftBottomCorner.ordinal()] = 5;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            sideIndexMap[HandleSide.LeftTopCorner.ordinal()] = 6;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            sideIndexMap[HandleSide.RightBottomCorner.ordinal()] = 7;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            sideIndexMap[HandleSide.RightTopCorner.ordinal()] = 8;
        }
        catch (NoSuchFieldError ex) { }
    }
}
