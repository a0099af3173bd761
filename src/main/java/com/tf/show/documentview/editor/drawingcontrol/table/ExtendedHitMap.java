/*
 * Builds a wider table from HitType ordinals to fixed numbers 1 to 16. It adds Table_All and
 * Tracker_Extra_Quarter, which BasicHitMap lacks. hitIndexMap[type.ordinal()] gives the number, or
 * 0 for an unlisted constant. Each entry is guarded like BasicHitMap's, so a missing constant
 * skips only its own slot.
 */
package com.tf.show.documentview.editor.drawingcontrol.table;

import com.tf.showviewer.doc.beltran.handler.HitType;

class ExtendedHitMap
{

  /**
   * The array is sized to all HitType constants, so any ordinal indexes safely. Unassigned slots
   * read 0.
   */
  static final int hitIndexMap[];

  static 
  {
    hitIndexMap = new int[HitType.values().length];
    try
    {
      hitIndexMap[HitType.No_Hit.ordinal()] = 1;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      // Inserting Table_All at 2 shifts every later number by one. For example, Tracker_Main is 3
      // here but 2 in BasicHitMap, so numbers from the two tables are not interchangeable.
      hitIndexMap[HitType.Table_All.ordinal()] = 2;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      hitIndexMap[HitType.Tracker_Main.ordinal()] = 3;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      hitIndexMap[HitType.Tracker_Extra_Top.ordinal()] = 4;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      hitIndexMap[HitType.Tracker_Extra_Left.ordinal()] = 5;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      hitIndexMap[HitType.Tracker_Extra_Right.ordinal()] = 6;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      hitIndexMap[HitType.Tracker_Extra_Bottom.ordinal()] = 7;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      hitIndexMap[HitType.Tracker_Sub_Horizontal.ordinal()] = 8;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      hitIndexMap[HitType.Tracker_Sub_Vertical.ordinal()] = 9;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      // Tracker_Extra_Quarter appears only in this table. Because of it, the line entries that
      // follow sit two above their BasicHitMap numbers, for example Line_Inside_Horizontal is 11
      // versus 9.
      hitIndexMap[HitType.Tracker_Extra_Quarter.ordinal()] = 10;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      hitIndexMap[HitType.Line_Inside_Horizontal.ordinal()] = 11;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      hitIndexMap[HitType.Line_Inside_Vertical.ordinal()] = 12;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      hitIndexMap[HitType.Line_Outside_Horizontal.ordinal()] = 13;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      hitIndexMap[HitType.Line_Outside_Vertical.ordinal()] = 14;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      hitIndexMap[HitType.Text_Area.ordinal()] = 15;
    }
    catch (NoSuchFieldError ex) { }
    try
    {
      hitIndexMap[HitType.Text_Area_Vertical.ordinal()] = 16;
    }
    catch (NoSuchFieldError ex) { }
  }
}
