/*
 * Deprecated set of predefined slide layouts, each pairing a LayoutType constant inherited from
 * LayoutTypes with icons loaded from a layout image and a localized tooltip string. Every constant
 * is built through create, which loads the icons via loadIcons and looks up the tooltip text by
 * key, so all images and strings are resolved when the class initializes. Many title-slide
 * variants share the same image and tooltip key, differing only in their layout type.
 */
package com.tf.show.ui.taskpane.slidelayout;

import com.tf.common.swing.IconLoader;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.showviewer.doc.LayoutType;
import com.tf.showviewer.doc.LayoutTypes;
import com.tf.showviewer.util.ShowUtil;

import javax.swing.Icon;

/**
 * This class has the layout type and icon of slide.
 */
@Deprecated
public class SlideLayoutType implements LayoutTypes {

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_1 = create(
        TYPE_TITLE_SLIDE_1, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title only.
     */
    public static final SlideLayoutType LAYOUT_TITLE_ONLY = create(
        TYPE_TITLE_ONLY, "titleonly.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLEONLY");

    /**
     * Title and text.
     */
    public static final SlideLayoutType LAYOUT_TITLE_AND_TEXT = create(
        TYPE_TITLE_AND_TEXT, "titletext.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLE_AND_TEXT");

    /**
     * Title and 2-column text.
     */
    public static final SlideLayoutType LAYOUT_TITLE_AND_2_COLUMN_TEXT = create(
        TYPE_TITLE_AND_2_COLUMN_TEXT, "title2columntext.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLE_AND_2COLUMNTEXT");

    /**
     * Blank.
     */
    public static final SlideLayoutType LAYOUT_BLANK = create(
        TYPE_BLANK, "blank.png", "IDS_TASK_LAYOUT_TOOLTIP_BLANK");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_2 = create(
        TYPE_TITLE_SLIDE_2, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_3 = create(
        TYPE_TITLE_SLIDE_3, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_4 = create(
        TYPE_TITLE_SLIDE_4, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_5 = create(
        TYPE_TITLE_SLIDE_5, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_6 = create(
        TYPE_TITLE_SLIDE_6, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_7 = create(
        TYPE_TITLE_SLIDE_7, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_8 = create(
        TYPE_TITLE_SLIDE_8, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_9 = create(
        TYPE_TITLE_SLIDE_9, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_10 = create(
        TYPE_TITLE_SLIDE_10, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_11 = create(
        TYPE_TITLE_SLIDE_11, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_12 = create(
        TYPE_TITLE_SLIDE_12, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_13 = create(
        TYPE_TITLE_SLIDE_13, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_14 = create(
        TYPE_TITLE_SLIDE_14, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title, text, and clipart.
     */
    public static final SlideLayoutType LAYOUT_TITLE_TEXT_AND_CLIPART = create(
        TYPE_TITLE_TEXT_AND_CLIPART, "titletextclipart.png",
        "IDS_TASK_LAYOUT_TOOLTIP_TITLE_TEXT_AND_CLIPART");

    /**
     * Title, clipart, and text.
     */
    public static final SlideLayoutType LAYOUT_TITLE_CLIPART_AND_TEXT = create(
        TYPE_TITLE_CLIPART_AND_TEXT, "titlecliparttext.png",
        "IDS_TASK_LAYOUT_TOOLTIP_TITLE_CLIPART_AND_TEXT");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_15 = create(
        TYPE_TITLE_SLIDE_15, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_16 = create(
        TYPE_TITLE_SLIDE_16, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_17 = create(
        TYPE_TITLE_SLIDE_17, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_18 = create(
        TYPE_TITLE_SLIDE_18, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title and table.
     */
    public static final SlideLayoutType LAYOUT_TITLE_AND_TABLE = create(
        TYPE_TITLE_AND_TABLE, "titletable.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLE_AND_TABLE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_19 = create(
        TYPE_TITLE_SLIDE_19, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * Title slide.
     */
    public static final SlideLayoutType LAYOUT_TITLE_SLIDE_20 = create(
        TYPE_TITLE_SLIDE_20, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * The layout type this entry stands for; set by the constructor and returned unchanged by
     * getLayoutType.
     */
    protected LayoutType layoutType;

    /**
     * Icons decoded from one layout image, indexed by the type argument of getIcon; the array
     * comes straight from IconLoader.loadIcons.
     */
    protected Icon[] icons;

    /**
     * Tooltip text already resolved from its resource key at creation, not the key itself.
     */
    protected String tooltip;

    /**
     * Stores its arguments as given without null checks or copying, so the icon array is shared
     * with the caller.
     */
    protected SlideLayoutType(LayoutType t, Icon[] i,
            String tip) {
        layoutType = t;
        icons = i;
        tooltip = tip;
    }

    public LayoutType getLayoutType() {
        return layoutType;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements are seen by this
     * object and every other caller.
     */
    public Icon[] getIcons() {
        return icons;
    }

    /**
     * No bounds check: a type outside 0 to icons.length - 1 throws ArrayIndexOutOfBoundsException,
     * and a null icons array throws NullPointerException.
     */
    public Icon getIcon(int type) {
        return icons[type];
    }

    public String getTooltip() {
        return tooltip;
    }

    /**
     * Factory behind every constant: loads the icons for the image file name, resolves the tooltip
     * key to its string, then wraps both with the layout type.
     */
    protected static SlideLayoutType create(LayoutType type,
            String resource, String tooltipKey) {
        Icon[] icons = loadIcons(resource);
        // The tooltip string is fetched once here and stored; later calls to getTooltip do not
        // look it up again.
        String tooltip = TaskPaneUtils.getString(tooltipKey);
        // A new instance per call, so each constant has its own object and its own loaded icons
        // even when two share an image and key.
        return new SlideLayoutType(type, icons, tooltip);
    }

    /**
     * Builds the path as the folder from ShowUtil.getImagePath(false) plus "layout/" plus the file
     * name, so "blank.png" ends in layout/blank.png, and loads it relative to ShowUtil's class,
     * passing 72 and 54 through to IconLoader.
     */
    protected static Icon[] loadIcons(String res) {
        return IconLoader.loadIcons(ShowUtil.getImagePath(false)
        + "layout/" + res, ShowUtil.class, 72, 54);
    }
}
