/*
 * Builds a lookup table that turns each listed HitType constant into a small fixed number,
 * numbered 1 to 14 in the order the assignments run. Reading basicHitIndexMap[type.ordinal()]
 * gives that number, so code that receives a hit type can branch on a stable integer. The whole
 * table is filled once, when the class is first initialized.
 */
package com.tf.show.documentview.editor.drawingcontrol.table;

import com.tf.showviewer.doc.beltran.handler.HitType;

class BasicHitMap
{

    /**
     * The length equals the count of HitType constants, so every ordinal is a valid index. Any
     * constant not assigned below, such as Table_All, keeps the default value 0.
     */
    static final int basicHitIndexMap[];
    
    static {
        basicHitIndexMap = new int[HitType.values().length];
        // If a named constant is absent from HitType at run time, the access throws
        // NoSuchFieldError. Catching it leaves only that slot at 0, and the remaining entries
        // still load instead of the class failing to initialize.
        try
        {
            basicHitIndexMap[HitType.No_Hit.ordinal()] = 1;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            basicHitIndexMap[HitType.Tracker_Main.ordinal()] = 2;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            basicHitIndexMap[HitType.Tracker_Extra_Top.ordinal()] = 3;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            basicHitIndexMap[HitType.Tracker_Extra_Left.ordinal()] = 4;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            basicHitIndexMap[HitType.Tracker_Extra_Right.ordinal()] = 5;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            basicHitIndexMap[HitType.Tracker_Extra_Bottom.ordinal()] = 6;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            basicHitIndexMap[HitType.Tracker_Sub_Horizontal.ordinal()] = 7;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            basicHitIndexMap[HitType.Tracker_Sub_Vertical.ordinal()] = 8;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            basicHitIndexMap[HitType.Line_Inside_Horizontal.ordinal()] = 9;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            basicHitIndexMap[HitType.Line_Inside_Vertical.ordinal()] = 10;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            basicHitIndexMap[HitType.Line_Outside_Horizontal.ordinal()] = 11;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            basicHitIndexMap[HitType.Line_Outside_Vertical.ordinal()] = 12;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            basicHitIndexMap[HitType.Text_Area.ordinal()] = 13;
        }
        catch (NoSuchFieldError ex) { }
        try
        {
            // This is the last entry, so 14 is the largest value this table holds.
            basicHitIndexMap[HitType.Text_Area_Vertical.ordinal()] = 14;
        }
        catch (NoSuchFieldError ex) { }
    }
}
