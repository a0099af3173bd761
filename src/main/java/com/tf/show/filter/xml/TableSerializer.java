/*
 * Writes one table shape as a PresentationML graphic frame through a StAX writer. The frame holds
 * the non-visual properties, the position and size (xfrm), and then graphic/graphicData/tbl, which
 * contains the table properties, the column grid and one tr per row with its tc cells. Positions,
 * sizes, margins and row heights all pass through ZoomUtil.convert(value, 2, 3) before they are
 * written. Border lines, fills and the table style id are built as text and inserted with
 * ShowXmlWriter.writeRaw. Every method shares the one writer and closes each element it opens, so
 * the methods must be called in element nesting order.
 */
package com.tf.show.filter.xml;

import com.tf.drawing.FillSource;
import com.tf.drawing.IShapeModel;
import com.tf.drawing.Placeholder;
import com.tf.drawing.ShapeBoundsHandler;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.FillModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.LineModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ExportBuffer;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingContext;
import com.tf.drawing.openxml.drawingml.ex.exporters.FillExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.LineExporter;
import com.tf.show.filter.xml.relation.Relationships;
import com.tf.show.slideview.drawingview.beltran.handler.TableCellFormat;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableCellProperties;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGridColumn;
import com.tf.showviewer.doc.beltran.TableLineProperties;
import com.tf.showviewer.doc.beltran.TableProperties;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.TableStyleID;
import com.tf.showviewer.doc.beltran.context.FillContext;
import com.tf.showviewer.doc.beltran.context.FillType;
import com.tf.showviewer.doc.beltran.handler.BeltranHandlerBase;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.doc.beltran.simpletype.STTextVerticalType;
import com.tf.showviewer.filter.xml.PlaceholderAttributes;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.util.PlaceholderUtil;
import com.tf.showviewer.util.ZoomUtil;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.StringWriter;
import java.util.Iterator;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Holds the target writer, the document and the helpers that the nested writers need for the
 * output of a single table.
 */
public class TableSerializer {

    /**
     * The one StAX writer that every method appends to; the current element state carries over
     * between calls.
     */
    private XMLStreamWriter writer;
    /**
     * Read only to check whether the document is a slide master or a slide layout, which decides
     * whether userDrawn is written.
     */
    private ShowDocument2 document;
    /** 드로잉 문서 모델 */
    private DrawingContext drawingContext;
    /**
     * Passed unchanged to TextBodyWriter for each cell's text.
     */
    private Relationships relations;

    /**
     * 생성자
     * 
     * @param document
     *            오피스 문서 모델
     * @param writer
     *            오피스 문서 출력에 사용되는 {@link XMLStreamWriter}
     * @param dm
     *            드로잉 문서 모델
     * @param relations
     *            출력시 필하요한 {@link Relationships}
     */
    TableSerializer(ShowDocument2 document, XMLStreamWriter writer, DrawingContext dm, Relationships relations) {
        // Stores the references as given; nothing is written until serialize is called.
        super();
        this.document = document;
        this.writer = writer;
        this.drawingContext = dm;
        this.relations = relations;
    }

    /**
     * 테이블을 변환한다.
     * 
     * @param table
     *            {@link com.tf.showviewer.doc.beltran.Beltran} 테이블
     * @param elemName
     *            요소명
     * @throws XMLStreamException
     *             {@link XMLStreamException}
     */
    void serialize(Beltran table, String elemName) throws XMLStreamException {
        // Delegates directly, so the whole frame, including its closing tags, is written in one
        // call.
        writeGraphicFrame(table, elemName);
    }

    /**
     * The frame element takes the caller's name in the presentation namespace; inside it, the
     * children must come in this order: nvGraphicFramePr, xfrm, then graphic.
     */
    void writeGraphicFrame(Beltran table, String elemName) throws XMLStreamException {
        // frame element
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", elemName);

        // nvGraphicFramePr
        writeNonVisualProperties(table);
        // xfrm
        writeTransform(table);
        // graphic >> graphicData >> tbl
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "graphic");
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "graphicData");
        // The uri attribute must be written right after graphicData is opened, because StAX allows
        // attributes only before any child content.
        writer.writeAttribute("uri", "http://schemas.openxmlformats.org/drawingml/2006/table");
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tbl");

        // tblPr
        writeTableProperties(table);
        // tblGrid
        writeGrid(table);
        // tr+
        writeRows(table);

        // Four end tags close tbl, graphicData, graphic and the frame in reverse order of opening;
        // the children left nothing open.
        writer.writeEndElement(); // a:tbl
        writer.writeEndElement(); // a:graphicData
        writer.writeEndElement(); // a:graphic
        writer.writeEndElement(); // frame element
    }

    /**
     * 테이블의 트리형 구조를 변환한다.
     * 
     * @param table
     *            {@link com.tf.showviewer.doc.beltran.Beltran}
     * @throws XMLStreamException
     *             {@link XMLStreamException}
     */
    private void writeRows(Beltran table) throws XMLStreamException {
        // Rows are written in list order, and within each row the cells are written in list order,
        // so the element order matches the model's order.
        for (Iterator<TableRow> rowIter = table.getTableRowList().iterator(); rowIter.hasNext();) {
            TableRow row = rowIter.next();
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tr");
            // The converted height is what is compared against 120000 and written, while
            // canKeepRowHeight checks the raw, unconverted height.
            int rowHeight = ZoomUtil.convert(row.getRowHeight().getValue().intValue(), 2, 3);

            // a:tr@h設定
            // 기본値
            if (canKeepRowHeight(row) && rowHeight > 120000) {
                writer.writeAttribute("h", Integer.valueOf(rowHeight).toString());
            } else {
                writer.writeAttribute("h", "0");
            }

            for (Iterator<TableCell> cellIter = row.getTableCellList().iterator(); cellIter.hasNext();) {
                TableCell cell = cellIter.next();
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tc");

                // mergeが処理される部分(rowSpanとvertical merge)
                int rowSpan = cell.getRowSpan();
                // A rowSpan above 1 takes precedence, so a cell that both spans rows and is marked
                // as vertically merged gets only rowSpan; vMerge is written only for cells with a
                // span of 1 or less.
                if (rowSpan > 1) {
                    writer.writeAttribute("rowSpan", String.valueOf(rowSpan));
                } else if (cell.isVerticalMerge()) {
                    // 結合されたセルは次のような属性を持つ。
                    // vMerge="1"
                    writer.writeAttribute("vMerge", "1");
                }

                // The column span follows the same rule as the row span: gridSpan when it is above
                // 1, otherwise hMerge if the cell is horizontally merged, otherwise neither.
                int gridSpan = cell.getGridSpan();
                if (gridSpan > 1) {
                    writer.writeAttribute("gridSpan", String.valueOf(gridSpan));
                } else if (cell.isHorizontalMerge()) {
                    // 結合されたセルは次のような属性を持つ。
                    // hMerge="1"
                    writer.writeAttribute("hMerge", "1");
                }

                // txBody
                writeTextBody(table, cell);

                // tcPr
                writeCellProperties(table, cell);

                writer.writeEndElement(); // a:tc
            }
            writer.writeEndElement(); // a:tr
        }
    }

    /**
     * 行の高さが各セルの上下paddingの合計より大きいかを確認する。
     * 
     * @param row
     *            {@link TableRow}
     * @return 上下paddingの合計が行の高さ以上のセルがなければtrue
     */
    private boolean canKeepRowHeight(TableRow row) {

        // Returns true when the row has no cells; it turns false at the first cell whose top plus
        // bottom margin is at least the row height.
        boolean result = true;

        Long rowHeight = row.getRowHeight().getValue();

        for (Iterator<TableCell> iterator = row.getTableCellList().iterator(); iterator.hasNext();) {
            TableCell cell = iterator.next();

            TableCellProperties tcProps = cell.getTableCellProperties();

            // A cell with no properties, or with a missing margin, adds 0 to the padding.
            long padding = 0;

            STCoordinate topMargin = tcProps != null ? tcProps.getTopMargin() : null;
            if (topMargin != null) {
                padding += topMargin.getValue();
            }

            STCoordinate bottomMargin = tcProps != null ? tcProps.getBottomMargin() : null;
            if (bottomMargin != null) {
                padding += bottomMargin.getValue();
            }

            // The comparison uses raw model values, and equality counts as failure: with a height
            // of 500, a top of 200 and a bottom of 300, the padding is 500, so the method returns
            // false.
            if (rowHeight <= padding) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * 셀의 내용을 처리
     * 
     * @param table
     *            테이블
     * @param cell
     *            셀
     * @throws XMLStreamException
     *             {@link XMLStreamException}
     */
    private void writeTextBody(Beltran table, TableCell cell) throws XMLStreamException {

        // txBody
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "txBody");

        // Only the cell's default styled document is passed on; TextBodyWriter receives the table
        // and the cell as well and writes the paragraphs inside txBody.
        TextTransferData textTransferModel = cell.getTextBody().getDefaultStyledDocument();
        // テーブルの Shape Text Bodyの text bodyを処理するように
        TextBodyWriter.write(writer, relations, textTransferModel, table, cell);

        writer.writeEndElement(); // a:txBody
    }

    /**
     * 셀의 속성을 변환한다.
     * 
     * @param table
     *            테이블
     * @param cell
     *            셀
     * @throws XMLStreamException
     *             {@link XMLStreamException}
     */
    private void writeCellProperties(Beltran table, TableCell cell) throws XMLStreamException {
        // tcPr is always written; when the cell has no properties it stays empty.
        TableCellProperties props = cell.getTableCellProperties();
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tcPr");

        // All attributes below must be written before writeBorders, because the borders and the
        // fill add child content through raw writes.
        if (props != null) {

            // 左の余白。テキストの入力位置の制御に使用される。
            STCoordinate leftMargin = props.getLeftMargin();
            if (leftMargin != null) {
                // Each margin is written only when it is set, converted the same way as the row
                // heights and grid widths.
                String value = String.valueOf(ZoomUtil.convert(leftMargin.getValue().intValue(), 2, 3));
                writer.writeAttribute("marL", value);
            }

            // 右の余白。テキストの入力位置の制御に使用される。
            STCoordinate rightMargin = props.getRightMargin();
            if (rightMargin != null) {
                String value = String.valueOf(ZoomUtil.convert(rightMargin.getValue().intValue(), 2, 3));
                writer.writeAttribute("marR", value);
            }

            // 上の余白。テキストの入力位置の制御に使用される。
            STCoordinate topMargin = props.getTopMargin();
            if (topMargin != null) {
                String value = String.valueOf(ZoomUtil.convert(topMargin.getValue().intValue(), 2, 3));
                writer.writeAttribute("marT", value);
            }

            // 下の余白。テキストの入力位置の制御に使用される。
            STCoordinate bottomMargin = props.getBottomMargin();
            if (bottomMargin != null) {
                String value = String.valueOf(ZoomUtil.convert(bottomMargin.getValue().intValue(), 2, 3));
                writer.writeAttribute("marB", value);
            }

            // テキストの配置位置。テキスト本文が持っている配置位置。
            STTextAnchoringType anchor = props.getAnchor();
            // anchor is omitted when it is Top and written with its getValue string in every other
            // case.
            if (anchor != STTextAnchoringType.Top) {
                writer.writeAttribute("anchor", anchor.getValue());
            }

            // マーカー要素を中央にして、テキストの配置位置を決定するかを指す。
            // 必須ではない要素であるため、false(0)である場合は必要ない。
            boolean anchorCenter = props.getAnchorCenter();
            if (anchorCenter) {
                writer.writeAttribute("anchorCtr", "1");
            }

            // vert属性
            // テキストの縦組み表示を指す。
            STTextVerticalType textVert = props.getTextDirection();
            // vert is omitted for Horizontal and written with its getValue string in every other
            // case.
            if (textVert != STTextVerticalType.Horizontal) {
                writer.writeAttribute("vert", textVert.getValue());
            }

            // borders
            writeBorders(table, props);

            // fill
            writeFillContext(table, props.getFillContext());
        }
        writer.writeEndElement(); // a:tcPr
    }

    /**
     * 그리드 속성을 저장.
     * 
     * @param table
     *            테이블
     * @throws XMLStreamException
     *             {@link XMLStreamException}
     */
    private void writeGrid(Beltran table) throws XMLStreamException {
        // Writes one gridCol per grid column, in list order; the number of columns comes from the
        // grid, not from the cells.
        TableElementList gridElemList = table.getTableGrid().getGridColumnList();
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tblGrid");

        for (Iterator<TableGridColumn> gridCol = gridElemList.iterator(); gridCol.hasNext();) {
            TableGridColumn column = gridCol.next();
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "gridCol");
            /*
             * セルの幅が左右のパディングより小さい場合を補正する。
             */
            int widthValue = column.getWidth().getValue().intValue();
            // The left and right margins come from the table's text format, not from each cell, so
            // every column is checked against the same limit.
            Insets margin = table.getTextFormat().getMargins();
            if (widthValue < margin.left + margin.right) {
                // A column narrower than the two margins together is widened to their sum plus
                // TableCellFormat's extra width; for example, width 50 with margins 30 and 30
                // becomes 60 plus the extra width before conversion.
                widthValue = margin.left + margin.right + TableCellFormat.getExtraWidth().intValue();
            }
            int width = ZoomUtil.convert(widthValue, 2, 3);
            writer.writeAttribute("w", Integer.valueOf(width).toString());
            writer.writeEndElement(); // a:gridCol
        }
        writer.writeEndElement(); // a:tblGrid
    }

    /**
     * 테이블의 속성을 변환한다.
     * 
     * @param table
     *            테이블
     * @throws XMLStreamException
     *             {@link XMLStreamException}
     */
    private void writeTableProperties(Beltran table) throws XMLStreamException {
        // Each banding and emphasis flag is written as "1" only when it is true; false flags are
        // left out.
        TableProperties props = table.getTableProperties();

        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tblPr");

        // 最初・最後の行と列、縞模様の設定
        if (props.isFirstRow()) {
            writer.writeAttribute("firstRow", "1");
        }

        if (props.isFirstColumn()) {
            writer.writeAttribute("firstCol", "1");
        }

        if (props.isLastRow()) {
            writer.writeAttribute("lastRow", "1");
        }

        if (props.isLastColumn()) {
            writer.writeAttribute("lastCol", "1");
        }

        if (props.isBandedRows()) {
            writer.writeAttribute("bandRow", "1");
        }

        if (props.isBandedColumns()) {
            writer.writeAttribute("bandCol", "1");
        }

        // fill
        writeFillContext(table, props.getFillContext());

        // The tableStyleId element is built as text, with the literal a prefix, and inserted raw
        // instead of being opened through the writer.
        StringBuilder stringBuilder = new StringBuilder();

        // a:tableStyleId
        stringBuilder.append("<a:tableStyleId>");
        TableStyleID tblStyleID = props.getTableStyleId();
        String tableStyleIDString;
        // The style's own id is used when a TableStyleID object is present; otherwise the
        // temporary id string is used.
        if (tblStyleID.getTableStyleID() != null) {
            tableStyleIDString = tblStyleID.getTableStyleID().getId();
        } else {
            tableStyleIDString = tblStyleID.getTemporaryTableStyleID();
        }

        // tableIDが"{}"で囲まれていない場合
        if (!tableStyleIDString.startsWith("{")) {
            stringBuilder.append("{");
        }
        stringBuilder.append(tableStyleIDString);
        if (!tableStyleIDString.endsWith("}")) {
            stringBuilder.append("}");
        }
        stringBuilder.append("</a:tableStyleId>");
        ShowXmlWriter.writeRaw(writer, stringBuilder.toString());

        writer.writeEndElement(); // a:tblPr
    }

    /**
     * 셀의 線の情報を記録する。
     * 
     * @param table
     *            테이블
     * @param props
     *            준비된 {@link TableCellProperties}
     * @throws XMLStreamException
     *             {@link XMLStreamException}
     */
    private void writeBorders(Beltran table, TableCellProperties props) throws XMLStreamException {

        // Up to six border lines are written in a fixed order (left, right, top, bottom, then the
        // two diagonals); a side without line properties writes nothing.
        TableLineProperties lineProps;

        lineProps = props.getLeftBorderLineProperties();
        if (lineProps != null) {
            writeLine(table, lineProps);
        }

        lineProps = props.getRightBorderLineProperties();
        if (lineProps != null) {
            writeLine(table, lineProps);
        }

        lineProps = props.getTopBorderLineProperties();
        if (lineProps != null) {
            writeLine(table, lineProps);
        }

        lineProps = props.getBottomBorderLineProperties();
        if (lineProps != null) {
            writeLine(table, lineProps);
        }

        lineProps = props.getTopLefttoBottomRightBorderLineProperties();
        if (lineProps != null) {
            writeLine(table, lineProps);
        }

        lineProps = props.getBottomLefttoTopRightBorderLineProperties();
        if (lineProps != null) {
            writeLine(table, lineProps);
        }
    }

    /**
     * 線のスタイルを記録する。
     * 
     * @param table
     *            테이블
     * @param lineProps
     *            {@link TableLineProperties}
     * @throws XMLStreamException
     *             {@link XMLStreamException}
     */
    private void writeLine(Beltran table, TableLineProperties lineProps) throws XMLStreamException {

        // TableLineContextをIshapeModelとして上手く利用できるように
        IShapeModel shapeModel = BeltranHandlerBase.toShapeModel(lineProps.getLineContext());

        // 格納するbufferを準備
        ExportBuffer to = new ExportBuffer();

        // LineWriterを使って線を格納する。
        ExportContext ctx = new ExportContext(to, drawingContext);
        // This local variable named writer hides the field, so the raw write below has to use
        // this.writer to reach the XML stream.
        LineModel writer = new LineModel(ctx, to);
        // The table is set as the shape for the line model, together with the line context
        // converted to a shape model.
        writer.setShape(table);
        writer.setLineSource(shapeModel);

        // bufferの內容をxmlで出力する処理
        LineExporter lineExporter = new LineExporter(lineProps.getName(), writer, "a");
        StringWriter strWriter = new StringWriter();
        // The exporter renders into a StringWriter first, and the result is then inserted into the
        // main stream in one raw write.
        lineExporter.export(strWriter);

        // xmlを記録する。
        ShowXmlWriter.writeRaw(this.writer, strWriter.toString());
    }

    /**
     * 셀の面の情報をXMLファイルに入れる。
     * 
     * @param table
     *            테이블
     * @param context
     *            {@link FillContext}
     * @throws XMLStreamException
     *             {@link XMLStreamException}
     */
    private void writeFillContext(Beltran table, FillContext context) throws XMLStreamException {
        // A null fill context writes nothing at all.
        if (context != null) {
            if (context.getFillType() == FillType.NoFill) {
                // TableCellがNoFillの場合
                ShowXmlWriter.writeRaw(writer, "<a:noFill />");
            } else if (context.getFillType() == FillType.TableStyleFill) {
                // TableCellがTableStyleFillの場合
            } else {
                // CustomFillの場合
                FillSource fill = BeltranHandlerBase.toFillSource(context);
                // Any fill type other than NoFill and TableStyleFill is converted to a FillSource
                // and exported as a DrawingML fill.
                this.writeFill(table, fill);
            }
        }
    }

    /**
     * 面の情報をXMLファイルに格納する。
     * 
     * @param table
     *            테이블
     * @param fill
     *            {@link FillSource}
     * @throws XMLStreamException
     *             {@link XMLStreamException}
     */
    private void writeFill(Beltran table, FillSource fill) throws XMLStreamException {

        // 面の情報を格納する。
        ExportBuffer to = new ExportBuffer();
        ExportContext ctx = new ExportContext(to, drawingContext);
        // As in writeLine, the local writer hides the field; unlike the line export, the fill
        // model also receives the table's theme context.
        FillModel writer = new FillModel(ctx, to);
        writer.setShape(table);
        writer.setFillSource(fill);
        writer.setThemeContext(table.getThemeContext());

        // bufferの內容をxmlで出力する処理
        FillExporter selectExporter = new FillExporter(writer, "a");
        StringWriter strWriter = new StringWriter();
        selectExporter.export(strWriter);

        // xml文字列を格納する処理
        ShowXmlWriter.writeRaw(this.writer, strWriter.toString());
    }

    /**
     * 位置とサイズ(xfrm)を変換する。
     * 
     * @param table
     *            테이블
     * @throws XMLStreamException
     *             {@link XMLStreamException}
     */
    private void writeTransform(Beltran table) throws XMLStreamException {
        // xfrm
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "xfrm");

        // The bounds come from the table's handler; their four values are converted separately and
        // then written as off (x, y) and ext (cx, cy).
        Rectangle bounds = table.getHandler().getBounds(table);

        int locX = ZoomUtil.convert(bounds.x, 2, 3);
        int locY = ZoomUtil.convert(bounds.y, 2, 3);
        int sizeX = ZoomUtil.convert(bounds.width, 2, 3);
        int sizeY = ZoomUtil.convert(bounds.height, 2, 3);

        // off
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "off");
        writer.writeAttribute("x", String.valueOf(locX));
        writer.writeAttribute("y", String.valueOf(locY));
        writer.writeEndElement(); // a:off

        // ext
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "ext");
        writer.writeAttribute("cx", String.valueOf(sizeX));
        writer.writeAttribute("cy", String.valueOf(sizeY));
        writer.writeEndElement(); // a:ext

        // xfrm is opened and closed in the presentation namespace, while its off and ext children
        // are in the drawing namespace.
        writer.writeEndElement(); // p:xfrm
    }

    /**
     * nvGraphicFramePr要素を変換.
     * 
     * @param table
     *            테이블
     * @throws XMLStreamException
     *             {@link XMLStreamException}
     */
    private void writeNonVisualProperties(Beltran table) throws XMLStreamException {

        // nvGraphicFramePr
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvGraphicFramePr");
        // cNvPr
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr");
        // The id is the table's shape id, and the name is always the literal "Table".
        writer.writeAttribute("id", String.valueOf(table.getShapeId()));
        writer.writeAttribute("name", "Table");
        writer.writeEndElement(); // p:cNvPr

        // cNvGraphicFramePr
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvGraphicFramePr");

        // graphicFrameLocks
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "graphicFrameLocks");
        // graphicFrameLocks always carries noGrp="1" and no other lock attributes.
        writer.writeAttribute("noGrp", "1");
        writer.writeEndElement(); // a:graphicFrameLocks

        writer.writeEndElement(); // p:cNvGraphicFramePr

        // nvPr
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");
        // nvPr gets either a ph child or the userDrawn attribute, never both; when neither
        // condition holds it is written empty.
        if (table.getPlaceholder() != null) {

            // ph
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "ph");

            // type属性を入れる
            Placeholder placeholder = table.getPlaceholder();
            int type = PlaceholderUtil.getType(placeholder);
            // 0または9の場合は省略する。
            if (type != 0 && type != 9) {
                writer.writeAttribute("type", PlaceholderAttributes.typeToString(type));
            }

            // sz属性を入れる
            int size = PlaceholderUtil.getSize(placeholder);
            // The sz attribute is left out when the size is -1 or 0.
            if (size != -1 && size != 0) {
                writer.writeAttribute("sz", PlaceholderAttributes.sizeToString(size));
            }

            int orientation = PlaceholderUtil.getOrientation(placeholder);

            // Only orientation 1 produces orient="vert"; every other value writes no orient
            // attribute.
            if (orientation == 1) {
                // orient属性を入れる
                writer.writeAttribute("orient", "vert");
            }

            // idx属性を入れる
            int index = PlaceholderUtil.getIndex(placeholder);
            // An index of -3 is written as the fixed string 4294967295, an index of -2 or 0 writes
            // no idx, and any other index is written as is.
            if (index == -3) {
                writer.writeAttribute("idx", "4294967295");
            } else if (index != -2 && index != 0) {
                writer.writeAttribute("idx", String.valueOf(index));
            }

            writer.writeEndElement(); // p:ph
        } else if ((document.isSlideMaster() || document.isSlideLayout()) && table.isUserDrawn()) {
            // This attribute is valid only because nvPr has no children yet in this branch; it is
            // written only for slide masters and slide layouts when the table is user drawn.
            writer.writeAttribute("userDrawn", "1");
        }

        writer.writeEndElement(); // p:nvPr

        writer.writeEndElement(); // nvGraphicFramePr
    }
}
