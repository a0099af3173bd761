/*
 * Turns a table shape into HTML. It emits a table element sized from the table or its selection,
 * with one tr per row and one td per cell that is not a merge continuation. Each td carries a
 * pixel size, spans, a background colour, inline CSS for alignment, borders and padding, and the
 * cell's text from textHtml. Sizes go from twips to pixels with the factor 1/8. The constructor
 * wraps the table in the base class's document start and end and stores it in result, while toHtml
 * gives the bare table for embedding. cellStyle sets paragraphWrap and textAlignCenter for each
 * cell, so it must run before that cell's textHtml call.
 */
package com.tf.show.documentview.editor.htmlexport;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableCellProperties;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGridColumn;
import com.tf.showviewer.doc.beltran.TableLineProperties;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.context.LineContext;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.text.TextRangeException;
import com.tf.showviewer.text.TextTransferData;
import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;

import java.awt.Color;

public class TableHtmlExport extends HtmlExportBase {

    /**
     * The constructor that takes a table sets this field. The no-argument constructor leaves it
     * null, so a subclass must set it before building.
     */
    protected Beltran table;
    /**
     * Rewritten by cellStyle for every cell. It stays true unless the cell's anchorCenter flag is
     * set.
     */
    protected boolean paragraphWrap = true;

    /**
     * Used by subclasses; it sets no fields and builds no body.
     */
    public TableHtmlExport() {
    }

    /**
     * table must be set before buildBody, because tableHtml reads it.
     */
    public TableHtmlExport(Beltran aTable, ShowDocument2 aDocument) {
        this.table = aTable;
        this.result = new StringBuffer();
        this.document = aDocument;
        buildBody(HtmlExportConstants.TABLE_TYPE);
    }

    /**
     * Rebuilds the markup from the current table on every call rather than returning result, and
     * leaves out the html and body wrapper.
     */
    public String toHtml() {
        return tableHtml();
    }

    /**
     * Only TABLE_TYPE builds a table. Any other code gives a placeholder div and a debug log
     * entry. result is replaced, not appended to.
     */
    @Override
    protected void buildBody(int source_type_number) {
        StringBuffer buf = new StringBuffer();
        buf.append(htmlStart());
        buf.append(bodyStart());

        switch (source_type_number) {
            case HtmlExportConstants.TABLE_TYPE:
                buf.append(tableHtml());
                break;
            default:
                buf.append("<div>&nbsp;</div>");
                DebugLog.debug(DebugCategory.SHOW, "Unknown Source Type..!!");
                break;
        }
        buf.append(htmlEnd());
        this.result = buf;
    }

    protected String tableHtml() {
        StringBuffer buf = new StringBuffer();

        buf.append("\n<table");
        buf.append(tableSizeAttr());
        buf.append(
                " border=0 cellpadding=0 cellspacing=0 style='border-collapse:collapse;border:none;mso-cellspacing:0cm;mso-padding-alt:0cm 0cm 0cm 0cm'>");

        TableCell tableCell = null;

        TableElementList rowList = this.table.getTableRowList();
        // Loops over the grid size that getRowSize and getColumnSize report. Each row's cell list
        // must hold at least getColumnSize cells.
        for (int row = 0; row < this.table.getRowSize().intValue(); row++) {
            TableElementList cellList = ((TableRow) rowList.get(row)).getTableCellList();
            buf.append("\n<tr>");
            for (int column = 0; column < this.table.getColumnSize().intValue(); column++) {
                tableCell = (TableCell) cellList.get(column);
                // A cell flagged as a horizontal or vertical merge continuation emits no td. Its
                // slot is left to the spans written by the merge's first cell.
                if (!tableCell.isVerticalMerge() && !tableCell.isHorizontalMerge()) {
                    buf.append("<td");
                    buf.append(cellSizeAttr(row, column));
                    buf.append(spanAttr(tableCell));
                    buf.append(backgroundAttr(tableCell));
                    buf.append(cellStyle(tableCell));
                    buf.append(verticalAlignAttr(tableCell));
                    buf.append(">");
                    // paragraphWrap here is the value cellStyle set for this same cell a few steps
                    // earlier.
                    buf.append(textHtml(tableCell.getTextBody().getDefaultStyledDocument(), paragraphWrap));
                    buf.append("</td>");
                }
            }
            buf.append("</tr>");
        }
        buf.append("\n</table>");
        return buf.toString();
    }

    /**
     * A null anchor counts as Top. Center maps to middle, Bottom maps to bottom, and any other
     * anchor value falls back to top.
     */
    protected String verticalAlignAttr(TableCell aTableCell) {
        StringBuffer buf = new StringBuffer();
        TableCellProperties props = aTableCell.getTableCellProperties();
        STTextAnchoringType anchor = props.getAnchor() == null ? STTextAnchoringType.Top : props.getAnchor();
        switch (anchor) {
            case Top:
                buf.append(" valign=\"top\"");
                break;
            case Center:
                buf.append(" valign=\"middle\"");
                break;
            case Bottom:
                buf.append(" valign=\"bottom\"");
                break;
            default:
                buf.append(" valign=\"top\"");
        }
        return buf.toString();
    }

    /**
     * First resets paragraphWrap to true and textAlignCenter to false. If anchorCenter is set, it
     * adds text-align:center and clears wrapping. Then it appends the borders and padding, drops
     * the final semicolon and closes the quote. For example, a top cell with no borders gives "
     * style='vertical-align:top;border-top-style:none;…;padding:0cm 0cm 0cm 0cm'".
     */
    protected String cellStyle(TableCell aTableCell) {
        StringBuffer buf = new StringBuffer();
        paragraphWrap = true; //default.
        textAlignCenter = false;

        buf.append(" style='");

        TableCellProperties props = aTableCell.getTableCellProperties();
        STTextAnchoringType anchor = props.getAnchor() == null ? STTextAnchoringType.Top : props.getAnchor();

        // This Boolean is unboxed in the Top, Center and Bottom branches, so it must be non-null
        // for those anchors.
        Boolean anchorCenter = props.getAnchorCenter();
        switch (anchor) {
            case Top:
                if (anchorCenter) {
                    buf.append("vertical-align:top;");
                    buf.append("text-align:center;");
                    paragraphWrap = false;
                    textAlignCenter = true;
                } else {
                    buf.append("vertical-align:top;");
                }
                break;
            case Center:
                if (anchorCenter) {
                    buf.append("vertical-align:middle;");
                    buf.append("text-align:center;");
                    paragraphWrap = false;
                    textAlignCenter = true;
                } else {
                    buf.append("vertical-align:middle;");
                }
                break;
            case Bottom:
                if (anchorCenter) {
                    buf.append("vertical-align:bottom;");
                    buf.append("text-align:center;");
                    paragraphWrap = false;
                    textAlignCenter = true;
                } else {
                    buf.append("vertical-align:bottom;");
                }
                break;
            // Any other anchor gets top alignment, and anchorCenter is not consulted.
            default:
                buf.append("vertical-align:top;");
        }

        buf.append(borderStyle(aTableCell));
        buf.append("padding:0cm 0cm 0cm 0cm;");
        // Padding is always appended last and ends with a semicolon, so exactly that trailing
        // semicolon is removed before the closing quote.
        String rc = buf.substring(0, buf.length() - 1);
        return rc + "'";
    }

    /**
     * It constructs border style attribute of the given aTableCell using table cell properties
     * which includes top, left, bottom and right border style.
     */
    private String borderStyle(TableCell aTableCell) {
        StringBuffer buffer = new StringBuffer();
        TableCellProperties props = aTableCell.getTableCellProperties();

        // build top border style
        TableLineProperties topBorderLineProps = props.getTopBorderLineProperties();
        // The sides are written in the order top, bottom, left, right. A side with no line
        // properties or no line context is drawn as none in black. Otherwise it is solid, with a
        // width and colour taken from the line context for this table.
        if (topBorderLineProps == null || topBorderLineProps.getLineContext() == null) {
            buffer.append("border-top-style:none;border-top-color:black;");
        } else {
            LineContext lineContext = topBorderLineProps.getLineContext();
            buffer.append("border-top-style:solid;");
            buffer.append("border-top-width:");
            // The width is written as LineContext returns it, followed by px, with no twips
            // conversion.
            buffer.append(lineContext.getWidth((DrawingShape) table));
            buffer.append("px;");
            buffer.append("border-top-color:#");
            buffer.append(borderColorHex(lineContext));
            buffer.append(";");
        }

        // build bottom border style
        TableLineProperties bottomBorderLineProps = props.getBottomBorderLineProperties();
        if (bottomBorderLineProps == null || bottomBorderLineProps.getLineContext() == null) {
            buffer.append("border-bottom-style:none;border-bottom-color:black;");
        } else {
            LineContext lineContext = bottomBorderLineProps.getLineContext();
            buffer.append("border-bottom-style:solid;");
            buffer.append("border-bottom-width:");
            buffer.append(lineContext.getWidth((DrawingShape) table));
            buffer.append("px;");
            buffer.append("border-bottom-color:#");
            buffer.append(borderColorHex(lineContext));
            buffer.append(";");
        }

        // build left border style
        TableLineProperties leftBorderLineProps = props.getLeftBorderLineProperties();
        if (leftBorderLineProps == null || leftBorderLineProps.getLineContext() == null) {
            buffer.append("border-left-style:none;border-left-color:black;");
        } else {
            LineContext lineContext = leftBorderLineProps.getLineContext();
            buffer.append("border-left-style:solid;");
            buffer.append("border-left-width:");
            buffer.append(lineContext.getWidth((DrawingShape) table));
            buffer.append("px;");
            buffer.append("border-left-color:#");
            buffer.append(borderColorHex(lineContext));
            buffer.append(";");
        }

        // build right border style
        TableLineProperties rightBorderLineProps = props.getRightBorderLineProperties();
        if (rightBorderLineProps == null || rightBorderLineProps.getLineContext() == null) {
            buffer.append("border-right-style:none;border-right-color:black;");
        } else {
            LineContext lineContext = rightBorderLineProps.getLineContext();
            buffer.append("border-right-style:solid;");
            buffer.append("border-right-width:");
            buffer.append(lineContext.getWidth((DrawingShape) table));
            buffer.append("px;");
            buffer.append("border-right-color:#");
            buffer.append(borderColorHex(lineContext));
            buffer.append(";");
        }

        return buffer.toString();
    }

    /**
     * Joins toHex of the red, green and blue parts of the line colour, resolved against this
     * table. The caller writes the # before it.
     */
    private String borderColorHex(LineContext lineContext) {
        StringBuffer buffer = new StringBuffer();
        Color color = lineContext.getColor(table);
        buffer.append(toHex(color.getRed()));
        buffer.append(toHex(color.getGreen()));
        buffer.append(toHex(color.getBlue()));
        return buffer.toString();
    }

    /**
     * A null fill colour is replaced with DrawingColor.DEFAULT_FILL, so every emitted cell carries
     * a bgcolor attribute.
     */
    protected String backgroundAttr(TableCell atExportBase) {
        StringBuffer buf = new StringBuffer();
        DrawingColor paint = atExportBase.getTableCellProperties().getFillContext().getColor();
        if (paint == null) {
            paint = DrawingColor.DEFAULT_FILL;
        }
        Color bgColor = paint.toColor(table);
        buf.append(" bgcolor=\"#");
        buf.append(toHex(bgColor.getRed()));
        buf.append(toHex(bgColor.getGreen()));
        buf.append(toHex(bgColor.getBlue()));
        buf.append("\"");
        return buf.toString();
    }

    /**
     * With a selection, adds up the heights of the selected rows and the widths of the selected
     * grid columns in twips, then converts each total once. Without one, it uses the table's
     * bounds. For example, two selected rows of 2400 twips give 4800 twips, which becomes 600
     * pixels.
     */
    protected String tableSizeAttr() {
        StringBuffer buf = new StringBuffer();
        TableSelection atableSelect = TableSelection.from(table);
        if (atableSelect.hasSelection()) {
            Long realWidth = 0L;
            Long realHeight = 0L;

            TableElementList rowList = this.table.getTableRowList();
            for (int r = atableSelect.getStartRow(); r < (atableSelect.getStartRow() + atableSelect.getRowCount()); r++) {
                realHeight += ((TableRow) rowList.get(r)).getRowHeight().getValue();
            }
            TableElementList columnList = table.getTableGrid().getGridColumnList();

            for (int c = atableSelect.getStartColumn(); c < (atableSelect.getStartColumn() + atableSelect.getColumnCount()); c++) {
                realWidth += ((TableGridColumn) columnList.get(c)).getWidth().getValue();
            }

            buf.append(" width=");
            // The totals are truncated only after summing, so they can differ from the sum of the
            // per-cell pixel sizes. For example, two columns of 7 twips give 14 twips and 1 pixel
            // here, but 0 pixels each in cellSizeAttr.
            buf.append(twipsToPixels(realWidth.intValue()));
            buf.append(" height=");
            buf.append(twipsToPixels(realHeight.intValue()));
        } else {
            BoundsRectangle br = table.getBounds();
            buf.append(" width=");
            buf.append(twipsToPixels(br.getWidth()));
            buf.append(" height=");
            buf.append(twipsToPixels(br.getHeight()));

        }
        return buf.toString();
    }

    /**
     * Uses only this row's height and this grid column's width, even when the cell spans more.
     * Spanning is expressed separately by spanAttr.
     */
    protected String cellSizeAttr(int rowIndex, int colIndex) {
        StringBuffer buf = new StringBuffer();

        Long cellHeight =
                this.table.getTableRowList().get(rowIndex).getRowHeight().getValue();

        Long cellWidth =
                this.table.getTableGrid().getGridColumnList().get(colIndex).getWidth()
                        .getValue();

        buf.append(" width=");
        buf.append(twipsToPixels(cellWidth.intValue()));
        buf.append(" height=");
        buf.append(twipsToPixels(cellHeight.intValue()));

        return buf.toString();
    }

    /**
     * The cast truncates toward zero, so 100 twips gives 12 pixels.
     */
    protected int twipsToPixels(int twips) {
        return (int) (twips * HtmlExportConstants.TWIPS_TO_PIXEL_FACTOR);
    }

    /**
     * A span of 1 or less adds nothing. For example, rowSpan 2 with gridSpan 3 gives " rowspan=2
     * colspan=3".
     */
    protected String spanAttr(TableCell aCell) {
        StringBuffer buf = new StringBuffer();
        if (aCell.getRowSpan().intValue() > 1) {
            buf.append(" rowspan=");
            buf.append(aCell.getRowSpan().toString());
        } else {
            buf.append("");
        }

        if (aCell.getGridSpan().intValue() > 1) {
            buf.append(" colspan=");
            buf.append(aCell.getGridSpan().toString());
        } else {
            buf.append("");
        }

        return buf.toString();
    }

    /**
     * Walks the grid row by row and skips merge continuations. It joins each cell's non-empty text
     * with two spaces and trims the result, so an all-empty table gives "".
     */
    public String plainText() {
        StringBuffer buf = new StringBuffer();
        for (int row = 0; row < this.table.getRowSize().intValue(); row++) {
            for (int col = 0; col < this.table.getColumnSize().intValue(); col++) {
                TableCell aCell =
                        this.table.getTableRowList().get(row).getTableCellList().get(col);
                if (!aCell.isVerticalMerge() && !aCell.isHorizontalMerge()) {
                    try {
                        TextTransferData atDoc = aCell.getTextBody().getDefaultStyledDocument();
                        if (atDoc.getLength() > 0) {
                            String txt = atDoc.getText(0, atDoc.getLength());
                            // This check guards against getText returning null or an empty string
                            // even though the length was positive.
                            if (txt == null || txt.equals("")) {
                                continue;
                            }
                            buf.append(txt);
                            buf.append("  ");
                        }
                    } catch (TextRangeException e) {
                        DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
                    }
                }
            }
        }

        return buf.toString().trim();
    }
}
