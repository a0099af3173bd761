/*
 * Shared integer codes and string keys for the HTML exporters. The source-type codes pick which
 * body a buildBody call builds. The image codes pick the file extension and writer mode for
 * rendered shapes. The twips factor turns table sizes into pixels.
 */
package com.tf.show.documentview.editor.htmlexport;

public interface HtmlExportConstants {

    public static final int SOURCE_TYPE_11 = 11;

    /**
     * TableHtmlExport and SelectedTableHtmlExport pass these two codes to buildBody. Any code
     * their switch does not list yields a placeholder div body.
     */
    public static final int TABLE_TYPE = 12;
    public static final int SELECTED_TABLE_TYPE = 13;
    public static final int SOURCE_TYPE_14 = 14;

    /**
     * ShapeListHtmlExport passes this code to buildBody from its constructor.
     */
    public static final int SHAPE_LIST_TYPE = 15;
    public static final int SOURCE_TYPE_16 = 16;

    public static final int SOURCE_TYPE_21 = 21;

    public static final int ANCHOR_TOP = 0;
    public static final int ANCHOR_CENTER = 1;
    public static final int ANCHOR_BOTTOM = 2;
    public static final int ANCHOR_DISTRIBUTED = 3;

    public static final int SOURCE_TYPE_51 = 51;
    public static final int SOURCE_TYPE_52 = 52;
    public static final int SOURCE_TYPE_53 = 53;
    public static final int SOURCE_TYPE_54 = 54;

    /**
     * In ShapeListHtmlExport, GIF_TYPE and PNG_TYPE choose .gif or .png names and writer modes.
     * Any other code, 41 included, falls to the .jpg branch.
     */
    public static final int IMAGE_TYPE_41 = 41;
    public static final int GIF_TYPE = 42;
    public static final int PNG_TYPE = 43;

    /**
     * This field is not final, so it can be reassigned at run time. Each name from nextImageName
     * starts with its current value.
     */
    public static String IMAGE_NAME_PREFIX = "Show_HtmlExportImage_";

    /**
     * twipsToPixels multiplies by this factor and truncates, so 1440 twips gives 180 pixels and 7
     * twips gives 0.
     */
    public static final float TWIPS_TO_PIXEL_FACTOR = 0.125f;


    public static final String FONT_NAME = "fontname";
    public static final String FONT_SIZE = "fontsize";
    public static final String FONT_COLOR = "fontcolor";
    public static final String BOLD = "bold";
    public static final String ITALIC = "italic";
    public static final String UNDERLINE = "underline";
    public static final String SUPERSCRIPT = "superscript";
    public static final String SUBSCRIPT = "subscript";
}
