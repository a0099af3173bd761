/*
 * Exports a table shape to HTML, limited to the table's current cell selection when one exists.
 * With no selection it falls back to the whole-table output inherited from TableHtmlExport. The
 * constructor sets the table, document and result before it builds the body, because the body
 * builders read those fields. plainText follows the same rule: it returns only the selected cells'
 * text when there is a selection, or else the whole table's text.
 */
package com.tf.show.documentview.editor.htmlexport;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.text.TextRangeException;
import com.tf.showviewer.text.TextTransferData;

import java.util.ArrayList;

public class SelectedTableHtmlExport extends TableHtmlExport {

    /**
     * super() is the no-argument TableHtmlExport constructor, which builds nothing. The body is
     * therefore built once, here, with the selected-table code.
     */
    public SelectedTableHtmlExport(Beltran aTable, ShowDocument2 aDocument) {
        super();
        this.table = aTable;
        this.result = new StringBuffer();
        this.document = aDocument;
        buildBody(HtmlExportConstants.SELECTED_TABLE_TYPE);
    }

    /**
     * TABLE_TYPE is still accepted here and gives the whole table. Any other code gives a
     * placeholder div and a debug log entry. In every case result is replaced with a fresh buffer,
     * not appended to.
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
            case HtmlExportConstants.SELECTED_TABLE_TYPE:
                buf.append(selectedTableHtml());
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
     * Walks the selection's bounding rectangle, from each start index up to start plus count minus
     * one. Unselected cells inside it become sized empty cells so the grid keeps its shape.
     * Selected cells that continue a merge are skipped, as in tableHtml.
     */
    private String selectedTableHtml() {
        StringBuffer buf = new StringBuffer();

        TableSelection tableSelect = TableSelection.from(this.table);
        if (!tableSelect.hasSelection()) {
            // With no selection, the output is the same as the full-table export.
            return super.tableHtml();
        }

        buf.append("\n<table");
        // When a selection exists, tableSizeAttr sums only the selected rows and grid columns.
        buf.append(tableSizeAttr());
        buf.append(" border=0 cellpadding=0 cellspacing=0");
        buf.append(" style='border-collapse:collapse;border:none;mso-cellspacing:0cm;mso-padding-alt:0cm 0cm 0cm 0cm'>");

        for (int r = tableSelect.getStartRow(); r < tableSelect.getStartRow() + tableSelect.getRowCount(); r++) {
            buf.append("\n<tr>");
            for (int c = tableSelect.getStartColumn(); c < tableSelect.getStartColumn() + tableSelect.getColumnCount(); c++) {
                TableCell aCell =
                        this.table.getTableRowList().get(r).getTableCellList().get(c);
                // For example, a selection over rows 1 to 2 and columns 0 to 2 gives two rows of
                // up to three cells each. Any unselected cell in that block, merged or not,
                // becomes a placeholder.
                if (!aCell.isSelected()) {
                    buf.append("<td");
                    buf.append(cellSizeAttr(r, c));
                    buf.append(">&nbsp;</td>");
                } else {
                    if (!aCell.isHorizontalMerge() && !aCell.isVerticalMerge()) {
                        buf.append("<td");
                        buf.append(cellSizeAttr(r, c));
                        buf.append(spanAttr(aCell));
                        buf.append(backgroundAttr(aCell));
                        // cellStyle resets paragraphWrap and then sets it for this cell, and that
                        // flag is passed to textHtml below. cellStyle must therefore run first.
                        buf.append(cellStyle(aCell));
                        buf.append(verticalAlignAttr(aCell));
                        buf.append(">");
                        buf.append(textHtml(aCell.getTextBody().getDefaultStyledDocument(),
                                paragraphWrap));
                        buf.append("</td>");
                    }
                }
            }
            buf.append("</tr>");
        }
        buf.append("\n</table>");
        return buf.toString();
    }

    /**
     * Joins the text of the selected cells in the order getSelectedCells returns them, with two
     * spaces between cells, then trims the result. Cells with no text add nothing, and a cell
     * whose text cannot be read is logged and skipped. Unlike the full-table version, merged
     * continuation cells are not filtered here. For example, cells holding "A", "" and "B" give "A
     * B".
     */
    @Override
    public String plainText() {
        StringBuffer buf = new StringBuffer();
        TableSelection tableSelect = TableSelection.from(this.table);
        if (tableSelect.hasSelection()) {
            ArrayList<TableCell> selectedCellList = (ArrayList<TableCell>) (ArrayList) tableSelect.getSelectedCells();

            for (TableCell aCell : selectedCellList) {
                try {
                    TextTransferData atDoc = aCell.getTextBody().getDefaultStyledDocument();
                    if (atDoc.getLength() > 0) {
                        String txt = atDoc.getText(0, atDoc.getLength());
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
            return buf.toString().trim();
        }

        return super.plainText();
    }
}
