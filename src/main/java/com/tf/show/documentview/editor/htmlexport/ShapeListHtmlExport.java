/*
 * Turns a list of drawing shapes into one HTML document, in list order. Each table shape becomes
 * HTML table markup through a nested TableHtmlExport. Every other shape is rendered to a bitmap,
 * written as a PNG file into the image directory, and referenced by an img tag with a file URL.
 * The constructor builds the body at once. Per-instance counters number the image files, so each
 * new exporter starts again at 001.
 */
package com.tf.show.documentview.editor.htmlexport;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.imageutil.util.ImageFileWriter;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.slideview.drawingview.DrawingImageRenderer;
import com.tf.showviewer.util.ShowUtil;

import java.awt.image.BufferedImage;
import java.io.File;

public class ShapeListHtmlExport extends HtmlExportBase {

    /**
     * The shapes to export and the renderer that draws each non-table shape.
     */
    private IShapeList shapeList;
    private DrawingImageRenderer view;

    /**
     * Each counter is incremented before use, so the first file of a format is numbered 001. In
     * the code shown, buildBody only asks for PNG names, so only pngCounter advances.
     */
    private int jpgCounter = 0;
    private int gifCounter = 0;
    private int pngCounter = 0;

    /**
     * The fields are set before buildBody because the loop reads shapeList, view and document.
     */
    public ShapeListHtmlExport(IShapeList aShapeList, DrawingImageRenderer aView,
            ShowDocument2 aDocument) {
        super();
        this.shapeList = aShapeList;
        this.view = aView;
        this.result = new StringBuffer();
        this.document = aDocument;
        buildBody(HtmlExportConstants.SHAPE_LIST_TYPE);
    }

    @Override
    protected void buildBody(int source_type_number) {
        StringBuffer buf = new StringBuffer();
        buf.append(htmlStart());
        buf.append(bodyStart());

        switch (source_type_number) {
            // Each shape adds either table markup followed by two line breaks, or one div holding
            // an image.
            case HtmlExportConstants.SHAPE_LIST_TYPE: {
                DrawingShape aShape = null;

                int numShapes = shapeList.getShapeCount();
                for (int i = 0; i < numShapes; i++) {
                    aShape = shapeList.getShape(i);
                    if (aShape instanceof Beltran) {
                        // The nested exporter's constructor also builds a full document into its
                        // own result. toHtml returns only the table markup, so no second html or
                        // body wrapper is embedded.
                        TableHtmlExport tble = new TableHtmlExport(
                                 (Beltran) aShape, document);
                        buf.append(tble.toHtml());
                        buf.append("<br>");
                        buf.append("<br>");
                    } else {
                        // A selection holding just this shape makes renderImage draw this shape
                        // alone.
                        DrawingSelection dSel = new DrawingSelection();
                        dSel.add(aShape);
                        BufferedImage image = view.renderImage(dSel);
                        buf.append(renderImageTag(image,
                                HtmlExportConstants.PNG_TYPE));
                    }
                }
            }
                break;
            default:
                buf.append("<div>&nbsp;</div>");
                DebugLog.debug(DebugCategory.SHOW, "Unknown Source Type..!!");
                break;
        }
        buf.append(htmlEnd());
        this.result = buf;
    }

    /**
     * Writes the bitmap to disk first, then builds a div holding an img tag. Its width and height
     * are the bitmap's pixel size. If writing fails, the error is logged and the tag is still
     * emitted.
     */
    private String renderImageTag(BufferedImage image, int type) {
        StringBuffer buf = new StringBuffer();
        buf.append("<div>");
        buf.append("<img");

        String imgPath = ShowUtil.getImageDirectory();
        String aFileName = nextImageName(type);
        try {
            writeImageFile(image, imgPath, aFileName, type);
        } catch (Exception e) {
            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
        }
        // The directory and file name are joined directly, so the directory string must already
        // end with a separator for the URL to be correct.
        buf.append(" src=\"file:///" + imgPath + aFileName + "\"");
        buf.append(" width=\"" + image.getWidth() + "\"");
        buf.append(" height=\"" + image.getHeight() + "\"");
        buf.append(">");
        buf.append("</div>");
        return buf.toString();
    }

    /**
     * Creates only the last directory level with mkdir if the path is missing, and ignores mkdir's
     * result. It then writes with writer mode 0 for GIF, 4 for PNG and 1 for anything else. Write
     * errors are logged, not thrown.
     */
    private void writeImageFile(BufferedImage image, String imgPath,
            String aFileName, int type) {
        File fPath = new File(imgPath);
        if (!fPath.exists()) {
            fPath.mkdir();
        }
        try {
            switch (type) {
                case HtmlExportConstants.GIF_TYPE:
                    ImageFileWriter.write(image, imgPath + aFileName, 0);
                    break;
                case HtmlExportConstants.PNG_TYPE:
                    ImageFileWriter.write(image, imgPath + aFileName, 4);
                    break;
                default:
                    ImageFileWriter.write(image, imgPath + aFileName, 1);
                    break;
            }
        } catch (Exception e) {
            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
        }
    }

    /**
     * Pads the incremented counter with leading zeros to three digits. For example, the third PNG
     * gives pngCounter 3, then "003", then prefix plus "003.png". From 1000 on, the number has
     * four digits and is not padded.
     */
    private String nextImageName(int type) {
        StringBuffer buff = new StringBuffer();
        buff.append(HtmlExportConstants.IMAGE_NAME_PREFIX);
        String number = null;
        switch (type) {
            case HtmlExportConstants.GIF_TYPE:
                number = Integer.toString(++gifCounter);
                while (number.length() < 3) {
                    number = "0" + number;
                }
                buff.append(number + ".gif");
                break;
            case HtmlExportConstants.PNG_TYPE:
                number = Integer.toString(++pngCounter);
                while (number.length() < 3) {
                    number = "0" + number;
                }
                buff.append(number + ".png");
                break;
            default:
                number = Integer.toString(++jpgCounter);
                while (number.length() < 3) {
                    number = "0" + number;
                }
                buff.append(number + ".jpg");
                break;
        }
        return buff.toString();
    }
}
