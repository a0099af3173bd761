/*
 * Exports a table as VML markup by turning each cell into a rectangle shape and each border run
 * into a line shape. The constructor calls computeSizes, which fills bounds, columnWidths and
 * rowHeights; cellBounds reads those fields, so they must be filled before toXml runs. toXml first
 * emits one RectShapeExporter result for every cell that is not a merge continuation, with text,
 * margins and a fill taken from the cell or from the table style. It then appends borders:
 * horizontal runs, then vertical runs, then diagonals, each through appendBorderLine and
 * LineShapeExporter. Border and fill lookups prefer the cell's own properties, then the resolved
 * table style's parts (first/last row or column, banding, whole table), with extra cases for the
 * Theme1 and Theme2 style classes.
 */
package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.ShapeBounds;
import com.tf.drawing.ShapeContext;
import com.tf.drawing.FillSource;
import com.tf.drawing.ColorSource;
import com.tf.drawing.LineFormat;
import com.tf.drawing.CellFormatSpec;
import com.tf.drawing.ColorEntry;
import com.tf.drawing.openxml.drawingml.defaultImpl.SchemeColorSource;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureStyleContext;
import com.tf.show.filter.htmlwriter.HtmlWriterSettings;
import com.tf.show.filter.htmlwriter.PageRange;
import com.tf.show.filter.htmlwriter.HtmlImageExporter;
import com.tf.showviewer.ViewerConfig;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableCellProperties;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGridColumn;
import com.tf.showviewer.doc.beltran.TableLineProperties;
import com.tf.showviewer.doc.beltran.TableProperties;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.context.FillContext;
import com.tf.showviewer.doc.beltran.context.FillType;
import com.tf.showviewer.doc.beltran.context.LineContext;
import com.tf.showviewer.doc.beltran.handler.BeltranHandlerBase;
import com.tf.showviewer.doc.beltran.handler.TableStyleResolver;
import com.tf.showviewer.doc.beltran.simpletype.STCompoundLine;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.doc.beltran.style.context.BorderType;
import com.tf.showviewer.doc.beltran.style.context.StyleContext;
import com.tf.showviewer.doc.beltran.style.context.TablePart;
import com.tf.showviewer.doc.beltran.style.template.DefaultTableStyle;
import com.tf.showviewer.doc.beltran.style.template.theme.TableStyle_Theme1_Accent1;
import com.tf.showviewer.doc.beltran.style.template.theme.TableStyle_Theme1_Accent2;
import com.tf.showviewer.doc.beltran.style.template.theme.TableStyle_Theme1_Accent3;
import com.tf.showviewer.doc.beltran.style.template.theme.TableStyle_Theme1_Accent4;
import com.tf.showviewer.doc.beltran.style.template.theme.TableStyle_Theme1_Accent5;
import com.tf.showviewer.doc.beltran.style.template.theme.TableStyle_Theme1_Accent6;
import com.tf.showviewer.doc.beltran.style.template.theme.TableStyle_Theme2_Accent1;
import com.tf.showviewer.doc.beltran.style.template.theme.TableStyle_Theme2_Accent2;
import com.tf.showviewer.doc.beltran.style.template.theme.TableStyle_Theme2_Accent3;
import com.tf.showviewer.doc.beltran.style.template.theme.TableStyle_Theme2_Accent4;
import com.tf.showviewer.doc.beltran.style.template.theme.TableStyle_Theme2_Accent5;
import com.tf.showviewer.doc.beltran.style.template.theme.TableStyle_Theme2_Accent6;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.drawingmodel.DrawingShape;
import com.tf.showviewer.doc.drawingmodel.DrawingTextBody;
import com.tf.showviewer.slideview.beltranview.BeltranViewUtil;
import com.tf.showviewer.text.TextStyleUtil;
import com.tf.showviewer.text.ParagraphStyle;
import com.tf.showviewer.text.RunAttributes;
import com.tf.showviewer.text.TextElement;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.util.ThemeUtil;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

/**
 * Table 를 수출해주는 클래스입니다. 하나의 테이블은 cell 들의 묶음이고
 * 각각의 cell 은 rect 형태의 DrawingShape 로 만들어져 Exporting 됩니다.
 */
public class TableShapeExporter extends com.tf.drawing.vml.model.VmlShape {

    /**벨트란 테이블 */
    private Beltran table;

    /**테이블의 전체 크기*/
    private Rectangle bounds;

    /**각각의 칼럼별 넓이*/
    private Long[] columnWidths;

    /**각각의 로우별 높이*/
    private Long[] rowHeights;

    /**
     * Passed on unchanged to every RectShapeExporter and LineShapeExporter this class creates.
     */
    private ShowDocument2 document;

    /**
     * Export settings, passed on unchanged to each per-cell and per-line exporter.
     */
    private HtmlWriterSettings settings;

    /** 이미지 object */
    private HtmlImageExporter imageExporter;

    /**
     * 각각의 row, column에 지정된 width, height를 이용해서 테이블 외곽영역을 계산합니다.
     */
    public TableShapeExporter(Beltran table, ShowDocument2 document,
                   HtmlImageExporter imageExporter, HtmlWriterSettings settings) {
        // The table itself is the VML shape this exporter wraps, so the inherited shape and style
        // refer to the whole table.
        super(table);

        this.document = document;
        // table must be assigned before computeSizes runs below, because that method reads its
        // grid and rows.
        this.table = table;
        this.imageExporter = imageExporter;
        this.settings = settings;

        // Rect Shape 의 기본속성을 설정합니다.
        applyShapePosition();
        applyDefaults();
        // Runs last so that bounds, columnWidths and rowHeights exist before any call to
        // cellBounds from toXml.
        computeSizes();
    }

    /* html positioning */
    private void applyShapePosition() {
		// Copies the table shape's position into the inherited VML style object.
		VmlExportHelper.applyPosition(this.shape, this.getStyle());
	}

    private void applyDefaults() {
    }

    /**
     * 테이블의 각각의 칼럼별 width, 로우별 height 가 설정된 값을 이용하여
     * DrawingShape 상의 실제 영역(테이블 외곽영역)을 계산합니다.<p>
     * <pre>
     * <code>
     * +---------------+
     * |+-------------+|
     * || +---+---+---+||
     * || |   |   |   |||
     * || +---+---+---+||
     * |+-------------+|
     * +---------------+
     * </code>
     * </pre>
     */
    private void computeSizes() {
        // powerpoint 설정에 의해 지정된 table 의 사이즈
        bounds = ShowUtil.getBounds(table);

        // TableGrid 내부에는 각각의 칼럼별 넓이 정보가 들어있습니다.
        TableElementList gridColumnlist = table.getTableGrid().getGridColumnList();
        // One entry per grid column; cellBounds indexes this array by the cell's column index.
        columnWidths = new Long[gridColumnlist.size()];
        Long cellWidth;
        // Running sum of the rounded widths, which becomes bounds.width.
        Long x = 0L;
        for (int i = 0; i < gridColumnlist.size(); i++) {
            // Width of grid column i as a Long value.
            cellWidth = ((TableGridColumn)gridColumnlist.get(i)).getWidth().getValue();
            // 10 단위로 내림합니다.
            cellWidth = (cellWidth / 10) * 10;
            columnWidths[i] = cellWidth;
            // Sums the rounded width, not the raw one, so the cells exactly tile the table width.
            x += cellWidth;
        }

        // TableRow 내부에는 각각의 rop 별 높이 정보가 들어있습니다.
        TableElementList rowlist = table.getTableRowList();
        // One entry per table row, read by cellBounds when stacking cell rectangles vertically.
        rowHeights = new Long[rowlist.size()];
        Long cellHeight;
        Long y = 0L;

        // When view values exist, rowHeightList holds cumulative offsets and must have one more
        // entry than there are rows.
        boolean hasViewValue = table.hasViewValue();
        Integer[] rowHeightList = table.getRowHeightList();
        for (int i = 0; i < rowlist.size(); i++) {
            cellHeight = null;
            // Each height is the difference of two consecutive offsets, e.g. offsets {0, 400,
            // 1000} give rows of 400 and 600.
            if (hasViewValue) {
                // view value일 경우 rowHeightList를 사용한다.
                cellHeight = Integer.valueOf(rowHeightList[i + 1].intValue() - rowHeightList[i].intValue()).longValue();
            } else {
                // Without view values the row's own stored height is used.
                cellHeight = ((TableRow)rowlist.get(i)).getRowHeight().getValue();
            }

            // 10 단위로 내림하고 최소 높이는 150 으로 합니다.
            cellHeight = (cellHeight / 10) * 10;
            // After rounding, rows shorter than 150 are raised to 150, e.g. 97 rounds to 90 and is
            // then set to 150.
            if (cellHeight < 150) {
                cellHeight = 150L;
            }
            rowHeights[i] = cellHeight;
            y += cellHeight;
        }

        // Only width and height are replaced; x and y from ShowUtil.getBounds stay, so the table
        // keeps its position but takes the rounded grid size.
        bounds.width = x.intValue();
        bounds.height = y.intValue();
    }

    /**
     * VML 의 coordorigin 과 coordsize 속성을 만듭니다.
     *
     * @return  "coordorigin="x,y" coordsize="width,height"" 형태의 문자열
     */
    protected String getPathAttributes() {
    	// Sums of the raw, unrounded column widths and row heights, so coordsize can differ
    	// slightly from bounds.
    	int totalWidth = 0;
    	int totalHeight = 0;
    	ShapeBounds bounds = (ShapeBounds)table.getShapeBounds();
    	Rectangle r = bounds.getBounds(table);
    	// Integer division happens before the multiply, e.g. r.x of 1000 and of 1019 both give
    	// 50*8 = 400.
    	int originX = r.x/20*8;
    	int originY = r.y/20*8;

        // TableGrid 내부에는 각각의 칼럼별 넓이 정보가 들어있습니다.
        Iterator iterator = table.getTableGrid().getGridColumnList().iterator();
        while (iterator.hasNext()) {
        	TableGridColumn c = (TableGridColumn)iterator.next();
        	// Adds each grid column's width as stored, without the rounding used in computeSizes.
        	totalWidth += c.getWidth().getValue().intValue();
        }

        // TableRow 내부에는 각각의 rop 별 높이 정보가 들어있습니다.
        Iterator iterator2 = table.getTableRowList().iterator();
        while (iterator2.hasNext()) {
        	TableRow c = (TableRow)iterator2.next();
        	// Adds each row's stored height; the view-value row heights and the 150 minimum are
        	// not used here.
        	totalHeight += c.getRowHeight().getValue().intValue();
        }

    	String viewip = "coordorigin=\""+originX+"," +originY+"\"";
        String coordSize = " coordsize=\""+ totalWidth + "," + totalHeight + "\"";

        // Result looks like coordorigin="400,80" coordsize="5000,1200", with the two attributes
        // separated by a single space.
        return viewip + coordSize;
    }

    /**
     * 추가 데이터는 없으므로 빈 문자열을 리턴합니다.
     */
    protected String getExtraXml() {
    	// No extra XML is contributed for the table element.
    	return "";
    }

    /**
     * The output is only the cells and their borders; no separate element for the table shape
     * itself is written.
     */
    @Override
	public String toXml() {
    	StringBuffer sb = new StringBuffer();
		sb.append(exportCellShapes());
		return sb.toString();
	}

	/**
     * 셀 도형들과 테두리를 export 한 코드를 리턴합니다.
     */
    private String exportCellShapes() {
    	// Collects every cell's markup, then the borders, each piece starting on a new line.
    	StringBuffer buf = new StringBuffer();
        TableElementList rowlist = table.getTableRowList();
        for (int rowIdx = 0; rowIdx < rowlist.size(); rowIdx++) {
            // Each row's cell list is indexed with the same column index as the grid, so it holds
            // one entry per grid column, merge placeholders included.
            TableElementList cellList = ((TableRow)rowlist.get(rowIdx)).getTableCellList();

            // 병합되지 않은 셀만 처리합니다.
            for(int cellIdx = 0; cellIdx < cellList.size(); cellIdx++) {
                TableCell cell = (TableCell)cellList.get(cellIdx);
                // Merge continuations are skipped; the origin cell of a merge covers their area
                // because cellBounds adds its spanned rows and columns.
                if (!cell.isHorizontalMerge() && !cell.isVerticalMerge()) {
                	// Builds the cell's text, margins and fill first; bounds are set afterwards
                	// from the grid geometry.
                	DrawingShape cellShape = buildCellShape(cell, rowIdx, cellIdx);
			        cellShape.setBounds(cellBounds(rowIdx, cellIdx));

			        // Rect Exporter 를 이용해 셀 하나를 처리합니다.
			        RectShapeExporter rectExporter = new RectShapeExporter(cellShape, document,imageExporter, settings);
			        String xml = rectExporter.toXml();
			        // A null result from the rectangle exporter adds nothing to the output.
			        if (xml != null) {
			        	buf.append("\n"+xml);
			        }
                }

            }
        }
        // Borders are appended after every cell shape, so in the markup they follow all the cell
        // fills.
        appendBorders(buf);

        return buf.toString();
    }

    /**
     * 해당 셀의 위치 및 높이와 넓이를 계산하여 Rectangle 객체를 만들어 리턴합니다.
     *
     * @param   rowIdx  현재 export 중인 cell 의 row
     * @param   cellIdx 현재 export 중인 cell 의 column
     * @return  셀의 영역
     */
    private BoundsRectangle cellBounds(int rowIdx, int cellIdx) {
        // table 의 x 위치
        int x = bounds.x;
        // pre row 들의 height를 쌓아올려서 최종유효 y 값을 알아냅니다.
        int y = bounds.y;
        // Stacks the rounded heights of all earlier rows, e.g. rowHeights {400, 600} with bounds.y
        // 1000 and rowIdx 2 give y = 2000.
        for (int i = 0; i < rowIdx; i++) {
            y += rowHeights[i];
        }
        // Starting height is the cell's own row; spans are added below.
        int height = rowHeights[rowIdx].intValue();

        // to column
        for (int i = 0; i < cellIdx; i++) {
            // Same stacking for x across the columns to the left of the cell.
            x += columnWidths[i];
        }
        // Starting width is the cell's own grid column; spans are added below.
        int width = columnWidths[cellIdx].intValue();

        // row span 을 처리 합니다.
        TableElementList rowlist = table.getTableRowList();
        // Reads the cell at the same row and column index to check whether it spans rows or
        // columns.
        TableCell cell = ((TableRow)rowlist.get(rowIdx)).getTableCellList().get(cellIdx);
        // With rowSpan above 1 the next row is always added, then later rows are added while their
        // cell in this column is a vertical merge continuation; e.g. heights 400, 600, 500 with
        // only row 1 merged give 1000. The stopping point comes from the merge flags, not from the
        // rowSpan number.
        if (cell.getRowSpan().intValue() > 1) {
            int i = rowIdx + 1;
            do {
                height += rowHeights[i].intValue();
                i++;
            } while (i < table.getRowSize().intValue()
                    && ((TableRow)rowlist.get(i)).getTableCellList().get(cellIdx).isVerticalMerge());
        }

        // column span 을 처리 합니다.
        if (cell.getGridSpan().intValue() > 1) {
            // Same rule for gridSpan: the next column is always added, then further columns while
            // the row's cell there is a horizontal merge continuation.
            int i = cellIdx + 1;
            do {
                width += columnWidths[i].intValue();
                i++;
            } while (i < table.getColumnSize().intValue()
                    && ((TableRow)rowlist.get(rowIdx)).getTableCellList().get(i).isHorizontalMerge());
        }

        // CellShape 의 bounds 로 사용하기 위해 Rectangle object 로 만들어서 넘김.
        return new BoundsRectangle(new Rectangle(x, y, width, height));
    }

    /**
     *   셀에 해당하는 도형을 만듭니다.
     *
     *   @param cell    셀
     *   @param rowIdx  셀의 row
     *   @param cellIdx 셀의 column
     *
     *   @return 셀에 해당하는 도형
     */
    private DrawingShape buildCellShape(TableCell cell, int rowIdx, int cellIdx) {
    	// 셀 하나를 나타낼 Rectangle shape 객체입니다.
        DrawingShape cellShape = new DrawingShape(1);

        // The cell shape shares the table's drawing context and document, so colors and text
        // styles resolve against the same document.
        cellShape.setDrawingContext(table.getDocument().getDrawingContext());
        cellShape.setDocument(table.getDocument());

        // All per-cell settings below come from this properties object and go into one
        // CellFormatSpec.
        TableCellProperties cellProperties = cell.getTableCellProperties();
        CellFormatSpec cellFormatSpec = new CellFormatSpec();

        // 수직 정렬 속성.
        STTextAnchoringType anchor = cellProperties.getAnchor();
        // anchorCenter is unboxed with booleanValue, so the properties must supply a non-null
        // value.
        Boolean anchorCenter = cellProperties.getAnchorCenter();
        // TableEnumMaps.anchorMap turns the anchoring enum's ordinal into a case number; each case
        // picks one of two anchor codes depending on anchorCenter, and any unmapped ordinal falls
        // to the default pair 3 or 0.
        switch (TableEnumMaps.anchorMap[anchor.ordinal()]) {
        case 1:
        	cellFormatSpec.setAnchor(anchorCenter.booleanValue() ? 4 : 1);
        	break;

        case 2:
        	cellFormatSpec.setAnchor(anchorCenter.booleanValue() ? 5 : 2);
        	break;

        default:
        	cellFormatSpec.setAnchor(anchorCenter.booleanValue() ? 3 : 0);
        	break;
        }

        // 텍스트 방향성 속성
        int orientation = -1;
        // textDirectionMap turns the text direction ordinal into a case number, each mapped to a
        // fixed text-flow code; anything unmapped gives 0.
        switch (TableEnumMaps.textDirectionMap[cellProperties.getTextDirection().ordinal()]) {
        case 1:
        	orientation = 1;
        	break;
        case 2:
        	orientation = 9;
        	break;
        case 3:
        	orientation = 6;
        	break;
        case 4:
        	orientation = 7;
        	break;
        case 5:
        	orientation = 8;
        	break;
        case 6:
        	orientation = 10;
        	break;
        default:
        	orientation = 0;
        	break;
        }
		// The chosen text-flow code is stored on the cell format before the shape receives the
		// format.
		cellFormatSpec.setTextFlow(orientation);


        // Cell padding (여백) 속성
        Insets paddings = new Insets(0 , 0, 0, 0);
        // Each margin left unset falls back to a fixed value: 144 for left and right, 72 for top
        // and bottom.
        STCoordinate padding = cellProperties.getLeftMargin();
		if (padding != null) {
			paddings.left = padding.getValue().intValue();
		} else {
			paddings.left = 144;
		}
        padding = cellProperties.getRightMargin();
		if (padding != null) {
			paddings.right = padding.getValue().intValue();
		} else {
			paddings.right = 144;
		}
        padding = cellProperties.getTopMargin();
		if (padding != null) {
			paddings.top = padding.getValue().intValue();
		} else {
			paddings.top = 72;
		}
        padding = cellProperties.getBottomMargin();
		if (padding != null) {
			paddings.bottom = padding.getValue().intValue();
		} else {
			paddings.bottom = 72;
		}

		// Margins are stored as an Insets on the cell format, which is attached to the shape just
		// after.
		cellFormatSpec.setMargins(paddings);
    	cellShape.setCellFormat(cellFormatSpec);

        // textbody(내용)를 삽입합니다.
        TextTransferData ttd = cell.getTextBody().getDefaultStyledDocument().toTransferData();
        // The transfer data is tied to this cell shape and marked with text type 4 before styles
        // are applied.
        ttd.setShape(cellShape);
        ttd.setTextType(4);

        // 각 문단과 run 에 스타일을 적용합니다.
        TextElement docElem = ttd.getRootElement();

        // For each paragraph, its paragraph style is looked up by its start offset; the
        // paragraph's own attributes are styled with flag true and each run inside it with flag
        // false, all against that one paragraph style.
        for(int i = 0; i < docElem.getElementCount(); i++) {
        	TextElement paraElem = docElem.getElement(i);
        	ParagraphStyle pStyle = ttd.getParagraphStyle(paraElem.getStartOffset());
        	TextStyleUtil.applyStyle(ttd.getStyleContext(), (RunAttributes)paraElem.getAttributes(), pStyle, true);

        	for(int j = 0; j < paraElem.getElementCount(); j++) {
        		TextElement runElem = paraElem.getElement(j);
        		TextStyleUtil.applyStyle(ttd.getStyleContext(), (RunAttributes)runElem.getAttributes(), pStyle, false);
        	}

        }
        // The styled transfer data becomes the cell shape's text body.
        cellShape.setTextBody(new DrawingTextBody(ttd));

        // background(배경색) 값이 있을시에  삽입
        FillSource backgroundFill = cellFillSource(cellProperties, rowIdx, cellIdx);
        // A fill is set only when one is resolved; cells whose properties have no fill context get
        // none.
        if (backgroundFill != null) {
        	cellShape.setFillFormat(backgroundFill);
        }

        // The rectangle's own outline is hidden; cell edges are drawn as separate lines by
        // appendBorders.
        LineFormat lineFormat = new LineFormat();
        lineFormat.setVisible(false);
        cellShape.setLineFormat(lineFormat);

        return cellShape;
    }

	/** 셀의 백그라운드 칼라를 구한다 */
    private FillSource cellFillSource(TableCellProperties props, int rowIdx, int cellIdx) {
    	// Returns null when the cell has no fill context, a table-style fill for TableStyleFill,
    	// and a direct conversion for any other fill type.
    	FillSource fillSource = null;
    	FillContext fillContext = props.getFillContext();
    	if (fillContext != null) {
    		if (fillContext.getFillType() == FillType.TableStyleFill) {
    			fillSource = tableStyleFill(rowIdx, cellIdx);
    		} else {
    			fillSource = BeltranHandlerBase.toFillSource(fillContext);
    		}
    	}
    	return fillSource;
    }

    /** 테이블 스타일내에서 셀의 백그라운드 칼라를 구한다 */
    private FillSource tableStyleFill(int rowIdx, int cellIdx) {
    	// The cell's style part is resolved first, since both the color and the alpha may come
    	// from it.
    	StyleContext cellCx = cellStyle(table, rowIdx, cellIdx);
    	Color col= null;
    	TableProperties tableProperties = table.getTableProperties();

		// The theme color is used for any Theme2 style, and for a Theme1 style only when the
		// first-row option is on and the cell is not in row 0.
		if ((isTheme1Style() && !isHeaderRow(rowIdx) && table.getTableProperties().isFirstRow()) || isTheme2Style()) {
			// 테마 스타일이면 테마 속성의 백그라운드 칼라를 사용한다.
			col = themeColor(rowIdx, cellIdx);
		} else {
			// Otherwise the fill color of the cell's resolved style part is used; it may be null,
			// which starts the fallback below.
			col = cellCx.getFillColor(table);
		}

    	if (col == null) { // table/style 설정에서 컬러가 안나오면 로우/컬럼 밴딩 등으로 처리한다.

	    	// The fallback re-resolves the part from banding alone, replacing the part chosen by
	    	// cellStyle.
	    	DefaultTableStyle searchStyle = TableStyleResolver.getTableStyle(table);

	    	// 로우 밴딩인 경우.
	    	if (tableProperties.isBandedRows()) {
	    		// With the first-row option on, odd rows use band 1 and even rows band 2 (rowIdx 1
	    		// → band 1, rowIdx 2 → band 2); with it off the parity flips. When the last-row
	    		// option is on, the last row falls to Whole_Table.
	    		if (rowIdx % 2 == (tableProperties.isFirstRow() ? 1 : 0)
	    				&& (!tableProperties.isLastRow() || rowIdx != table.getRowSize()-1)) {
	    			// 1 밴딩 영역인 경우
	    			cellCx = styleFor(searchStyle, TablePart.Band_1_Horizontal);
	    		} else if (rowIdx % 2 == (tableProperties.isFirstRow() ? 0 : 1)
	    				&& (!tableProperties.isLastRow() || rowIdx != table.getRowSize()-1)) {
	    			// 2 밴딩 영역인 경우
	    			cellCx = styleFor(searchStyle, TablePart.Band_2_Horizontal);
	    		} else {
	    			// 나머지
	    			cellCx = styleFor(searchStyle, TablePart.Whole_Table);
	    		}
	    	} else if (tableProperties.isBandedColumns()) {
	    		// Column banding uses the same parity rule on cellIdx with the first-column and
	    		// last-column options; it is checked only when row banding is off.
	    		if (cellIdx % 2 == (tableProperties.isFirstColumn() ? 1 : 0)
	    				&& (!tableProperties.isLastColumn() || cellIdx != table.getColumnSize()-1)) {
	    			// 1 밴딩 영역인 경우
	    			cellCx = styleFor(searchStyle, TablePart.Band_1_Vertical);
	    		} else if (cellIdx % 2 == (tableProperties.isFirstColumn() ? 0 : 1)
	    				&& (!tableProperties.isLastColumn() || cellIdx != table.getColumnSize()-1)) {
	    			// 2 밴딩 영역인 경우
	    			cellCx = styleFor(searchStyle, TablePart.Band_2_Vertical);
	    		} else {
	    			// 나머지
	    			cellCx = styleFor(searchStyle, TablePart.Whole_Table);
	    		}
    		}

	    	// 디폴트
	    	if (cellCx == null) {
	    		// Covers a null part from any branch above and the case where neither banding
	    		// option is set.
	    		cellCx = styleFor(searchStyle, TablePart.Whole_Table);
	    	}
	    	// Color from the fallback part, which may still be null.
	    	col = cellCx.getFillColor(table);
    	}

    	// The fill is always solid; only its color and alpha vary.
    	FillContext fillCx = new FillContext();
		fillCx.setFillType(FillType.SolidFill);
    	if (col != null) {
			// With a color present, the part's alpha decides whether and how that color is
			// adjusted.
			fillCx.setColor(new ColorSource(col));
			// The adjustment below runs only when the style part gives an alpha value.
			Integer colorTransformed = cellCx.getAlpha();
			if (colorTransformed != null) {
				// Theme1 darkens each channel by 20, clamped at 0, e.g. (30, 100, 255) becomes
				// (10, 80, 235); Theme2 uses alpha 200 whatever the part says; other styles use
				// the part's alpha as given.
				if (isTheme1Style()) {
					// 테마1 테이블 스타일은 색상을 좀더 진하게 표시한다.
					Color original = fillCx.getColor().toColor(table);
					int r = Math.max(0, original.getRed() - 20);
					int g = Math.max(0, original.getGreen() - 20);
					int b = Math.max(0, original.getBlue() - 20);
					fillCx.setColor(new ColorSource(new Color(r, g, b)));
				} else if (isTheme2Style()) {
					// 테마2 테이블 스타일은 고정된 투명도를 사용한다.
					fillCx.setAlpha(200);
				} else {
					// Non-theme styles apply the alpha value supplied by the style part.
					fillCx.setAlpha(colorTransformed);
				}
			}
    	} else {
    		// 설정된 칼라가 없으면 기본 칼라 소스를 사용한다.
    		fillCx.setColor(ColorSource.NONE);
    	}

		// The solid fill context is converted into the FillSource the cell shape expects.
		return BeltranHandlerBase.toFillSource(fillCx);
	}

    /**
     * 주어진 테이블에서 현재 위치에 적용되는 스타일을 리턴한다.
     *
     * @param table
     */
	private StyleContext cellStyle(Beltran table, int rowIdx, int cellIdx) {
    	// Parts are checked in order of precedence: column, then row (which overrides column),
    	// then banding, then the whole table.
    	StyleContext cellCx = null;

    	TableProperties tableProperties = table.getTableProperties();
    	DefaultTableStyle style = TableStyleResolver.getTableStyle(table);

    	// 열에 의한 영향
    	if (tableProperties.isFirstColumn() && isFirstColumnIndex(cellIdx)) {
    		// First and last column parts apply only when the matching table option is on.
    		cellCx = styleFor(style, TablePart.First_Colume);
    	} else if (tableProperties.isLastColumn() && isLastColumnIndex(cellIdx)) {
    		cellCx = styleFor(style, TablePart.Last_Colume);
    	}
    	// 행에 의한 영향
    	if (tableProperties.isFirstRow() && isHeaderRow(rowIdx)) {
    		// A first or last row part, when it applies, replaces any column part chosen above.
    		cellCx = styleFor(style, TablePart.First_Row);
    	} else if (tableProperties.isLastRow() && isLastRowIndex(rowIdx)) {
    		cellCx = styleFor(style, TablePart.Last_Row);
    	}

    	// cellContext가 null인 경우 밴딩을 확인한다.
    	if (cellCx == null) {
        	// 로우 밴딩인 경우.
        	if (tableProperties.isBandedRows()) {
        		// With the first-row option on, even row indices use band 2, e.g. rowIdx 1 → band
        		// 1, rowIdx 2 → band 2; with it off, rowIdx 0 → band 1.
        		TablePart rowStyle = TablePart.Band_1_Horizontal;
        		int check = tableProperties.isFirstRow() ? rowIdx : rowIdx + 1;
        		if (check % 2 == 0) {
        			rowStyle = TablePart.Band_2_Horizontal;
        		}
        		// Row banding is tried before column banding; column banding applies only when row
        		// banding is off.
        		cellCx = styleFor(style, rowStyle);
        	} else if (tableProperties.isBandedColumns()) {
        		TablePart colStyle = TablePart.Band_1_Vertical;
        		int check = tableProperties.isFirstColumn() ? cellIdx : cellIdx + 1;
        		if (check % 2 == 0) {
        			colStyle = TablePart.Band_2_Vertical;
        		}
        		cellCx = styleFor(style, colStyle);
        	}

        	// 디폴트.
    		if (tableProperties.isBandedRows() && tableProperties.isBandedColumns()) {
        		// With both banding options on, cells whose adjusted index is odd switch to
        		// Band_1_Vertical, overriding the row band; e.g. first column off and cellIdx 0
        		// give check 1.
        		int check = tableProperties.isFirstColumn() ? cellIdx : cellIdx + 1;
        		if (check % 2 == 1) {
        			cellCx = styleFor(style, TablePart.Band_1_Vertical);
            	}
        	}
    	}

    	// 테이블 전체 스타일을 찾아본다.
    	if (cellCx == null) {
    		// The whole-table part is the last fallback; the result is still null when the style
    		// has no such part.
    		cellCx = styleFor(style, TablePart.Whole_Table);
    	}

		return cellCx;
	}

    /** 주어진 DefaultTableStyle 에서 요청한 번째 스타일을 리턴한다. */
	private StyleContext styleFor(DefaultTableStyle style, TablePart aType) {
		// Returns the style's part for the given TablePart, or whatever getPartStyle yields when
		// the part is absent, which callers here treat as possibly null.
		return style.getPartStyle(aType);

	}

    /** 첫 행 */
	private boolean isHeaderRow(int y) {
		// Row 0 is the header row whatever the first-row option says; callers check that option
		// separately.
		return y == 0;
	}

	/** 마지막 행 */
	private boolean isLastRowIndex(int index) {
		// Compares against the table's row count, so it depends on getRowSize matching the row
		// list.
		return table.getRowSize()-1 == index;
	}

	/** 첫 열 */
	private boolean isFirstColumnIndex(int x) {
		return x == 0;
	}

	/** 마지막 열 */
	private boolean isLastColumnIndex(int index) {
		// Compares against the table's column count.
		return table.getColumnSize()-1 == index;
	}

	/** 우측 가장 위이거나 첫 행의 두번째 셀 */
	private boolean isTopRightCell(int y, int x) {
		// True for the top-right corner or for the second cell of row 0; used by leftBorderContext
		// to keep Theme2 header cells from taking the first-row border.
		return isTopRightCorner(y, x) || (y == 0 && x == 1);
	}

	/** 우측 가장 위 */
	private boolean isTopRightCorner(int y, int x) {
		// Row 0 and the last column index.
		return (y == 0) && (table.getColumnSize()-1 == x);
	}

    /** 좌측 가장 아래 */
    private boolean isBottomLeftCorner(int y, int x) {
    	// Last row and column 0.
    	return (y == table.getRowSize()-1) && (x == 0);
	}

    /** 우측 가장 아래 */
    private boolean isBottomRightCorner(int y, int x) {
        // Last row and last column.
        return (y == table.getRowSize()-1) && (table.getColumnSize()-1 == x);
	}

    /**
     * Returns null when the style has no fill style index or the theme has no fill style at that
     * index.
     */
    private FillContext themeFillContext(DefaultTableStyle style) {
    	FillContext fillCx = null;
		ShowDocument2 showDocument = (ShowDocument2)table.getDocument();
		ShowDocument document = showDocument.getShowDocument();
		// The index selects a fill style from the document theme.
		Integer idx = style.getFillStyleIndex();
		if (idx != null) {
			PictureStyleContext pictureStyleCx = ThemeUtil.getFillStyle(document, showDocument, idx);
	        if (pictureStyleCx != null) {
	            // When the style gives a color, every color entry of the theme fill is replaced by
	            // a scheme color built from it; entries that were scheme colors keep their
	            // modifiers, and all entries keep their position.
	            ColorSource cs = style.getColor();
                if (cs != null){
                    ColorEntry[] colorEntyArr = pictureStyleCx.getColorEntries();
                    for (int i = 0; i < colorEntyArr.length; i++) {
                        ColorSource cSrc = colorEntyArr[i].getColor();
                        ColorSource newCSrc;
                        if (cSrc instanceof SchemeColorSource) {
                            newCSrc = new SchemeColorSource(cs);
                            ((SchemeColorSource)newCSrc).setModifiers(((SchemeColorSource)cSrc).getModifiers());
                        } else {
                            newCSrc = new SchemeColorSource(cs);
                        }
                        // Writes the replacement into the array returned by getColorEntries, so
                        // the fill converted below uses the recolored entries.
                        colorEntyArr[i] = new ColorEntry(newCSrc, colorEntyArr[i].getPosition());
                    }
                }

	        	// The theme fill, recolored or not, is converted into a FillContext.
	        	fillCx = BeltranHandlerBase.toFillContext(pictureStyleCx.getFill());
	        }
		}

		return fillCx;
    }

	/** 테마2 스타일인지 확인 */
	private boolean isTheme2Style() {
    	// The style is resolved again on each call; any of the six Theme2 accent classes counts as
    	// a match.
    	DefaultTableStyle style = TableStyleResolver.getTableStyle(table);
    	boolean isMatched = false;
		if ((Object) style instanceof TableStyle_Theme2_Accent1) {
			isMatched = true;
		} else if ((Object) style instanceof TableStyle_Theme2_Accent2) {
			isMatched = true;
		} else if ((Object) style instanceof TableStyle_Theme2_Accent3) {
			isMatched = true;
		} else if ((Object) style instanceof TableStyle_Theme2_Accent4) {
			isMatched = true;
		} else if ((Object) style instanceof TableStyle_Theme2_Accent5) {
			isMatched = true;
		} else if ((Object) style instanceof TableStyle_Theme2_Accent6) {
			isMatched = true;
		}

		return isMatched;
	}

	/** 테마1 스타일인지 확인 */
	private boolean isTheme1Style() {
    	// Same check against the six Theme1 accent classes.
    	DefaultTableStyle style = TableStyleResolver.getTableStyle(table);
    	boolean isMatched = false;
    	if ((Object) style instanceof TableStyle_Theme1_Accent1) {
    		isMatched = true;
    	} else if ((Object) style instanceof TableStyle_Theme1_Accent2) {
    		isMatched = true;
    	} else if ((Object) style instanceof TableStyle_Theme1_Accent3) {
    		isMatched = true;
    	} else if ((Object) style instanceof TableStyle_Theme1_Accent4) {
    		isMatched = true;
    	} else if ((Object) style instanceof TableStyle_Theme1_Accent5) {
    		isMatched = true;
    	} else if ((Object) style instanceof TableStyle_Theme1_Accent6) {
    		isMatched = true;
    	}

		return isMatched;
	}

	/**
	 * Reads the color from the style's theme fill; it needs themeFillContext to return a fill
	 * context and the mapped color source to be set.
	 */
	private Color themeColor(int rowIdx, int cellIdx) {
		DefaultTableStyle searchStyle = TableStyleResolver.getTableStyle(table);
		FillContext themeContext = themeFillContext(searchStyle);
		ColorSource sourceBasedCol = null;
		// fillMap turns the fill type ordinal into a case number; case 1 reads the gradient fill
		// and takes its second color entry, so that gradient needs at least two entries.
		switch (TableEnumMaps.fillMap[themeContext.getFillType().ordinal()]) {
		case 1:
			// 백그라운드 2번째 칼라를 적용한다.
			sourceBasedCol = themeContext.getGradientFill().getColorEntries()[1].getColor();
			break;
		default:
			// Any other mapped fill type uses the fill context's single color.
			sourceBasedCol = themeContext.getColor();
			break;
		}
		// The color source is resolved against the table to a concrete AWT color.
		return sourceBasedCol.toColor(table);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// 테두리.
	//
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/** 테두리들을 그려준다. */
    private void appendBorders(StringBuffer buf) {
    	// Horizontal lines come first, then vertical, then diagonal, so the output order of border
    	// lines is fixed.
    	appendHorizontalBorders(buf); // hbottom, htop
    	appendVerticalBorders(buf);   // vright, vleft
    	appendDiagonalBorders(buf);   // diagonal 2개
    }

    /** 위아래 테두리 */
	private void appendHorizontalBorders(StringBuffer buf) {
        TableElementList rowlist = table.getTableRowList();

		// component is the line context of the current run and rect the union of the run's cell
		// bounds; a run is flushed as one line when the context changes.
		LineContext component = null;
		Rectangle rect = null;
		LineContext lineCx = null;
		// Rows and columns are bounded by the table's counts, and each row's cell list is indexed
		// up to the column count.
		for (int y = 0; y < table.getRowSize(); y++) {
		    TableElementList cellList = ((TableRow)rowlist.get(y)).getTableCellList();

		    for(int x = 0; x < table.getColumnSize(); x++) {
		        TableCell cell = (TableCell)cellList.get(x);
		        // Top border resolution also covers inner edges, because topBorderContext falls
		        // back to the bottom border of the cell above.
		        lineCx = topBorderContext(y, x, cell);

		        // A vertical merge continuation is inside a merged block, so it gets no top line.
		        if (cell.isVerticalMerge()) {
		        	lineCx = null;
		        }

		        // 가로 병합된 셀인 경우.
		        if (cell.isHorizontalMerge()) {
		        	// For a horizontal merge continuation in row 0, or where BeltranViewUtil says
		        	// so, the loop walks left to the first cell with gridSpan above 1 and takes
		        	// that cell's top border; it relies on such a cell existing to the left.
		        	if (y == 0 || BeltranViewUtil.isHorizontalMergeBorder(table, y, x)) {

		        		// 좌측 columnSpan이 1보다 큰 셀을 확인하여 그값을 적용한다.
			        	int col = x - 1;
			        	// col starts one left of x and only decreases until a spanning cell is
			        	// found.
			        	while (true) {
	                	    TableCell c = (TableCell)cellList.get(col);
	                	    if (c.getGridSpan().intValue() > 1) {
	                	        lineCx = topBorderContext(y, col, c);
	                	        break;
	                	    }
	                	    col--;
	                	}
		        	}
		        }

		        // Column 0 starts a new run for the row.
		        if (x == 0) {
			        component = lineCx;
			        rect = cellBounds(y, x).toRectangle();
		        } else if (component != null && component.equals(lineCx)){
		        	// Equal contexts extend the run, so e.g. top borders A, A, B give one line
		        	// across cells 0 to 1 and one over cell 2. A null context never extends a run.
		        	rect.add(cellBounds(y, x).toRectangle());
		        } else {
		        	// 1. add line 처리한다.
			        appendTopBorder(buf, component, rect);

			        // for next
			        component = lineCx;
				    rect = cellBounds(y, x).toRectangle();
		        }

	        	// The last run of the row is flushed at the last column.
	        	if (x == table.getColumnSize()-1) {
			        appendTopBorder(buf, component, rect);
	        	}
		    }

		    // 마지막 행은 아래쪽 테두리도 그린다.
		    component = null;
		    // The run state is cleared before the last-row pass so it does not continue from the
		    // top-border pass.
		    rect = null;
		    // Only the last row draws bottom lines; every other bottom edge is drawn as the next
		    // row's top edge.
		    if (y == table.getRowSize()-1) {
				for (int col = 0; col < table.getColumnSize(); col++) {
			        TableCell cell = (TableCell)cellList.get(col);
			        // Bottom borders use the cell's own properties, then its style part, then the
			        // whole-table part.
			        lineCx = bottomBorderContext(y, col, cell);

				    // Same run-merging rule as the top pass, along the last row.
				    if (col == 0) {
				        component = lineCx;
				        rect = cellBounds(y, col).toRectangle();
				    } else if (component != null && component.equals(lineCx)){
				    	// Neighbouring cells with equal bottom contexts widen the same rect.
				    	rect.add(cellBounds(y, col).toRectangle());
				    } else {
				    	// 1. add line 처리한다.
	                    appendBottomBorder(buf, component, rect, cell);

				        // for next
				        component = lineCx;
				        rect = cellBounds(y, col).toRectangle();
				    }

                    if (col == table.getColumnSize()-1) {
                        // Flushes the final run at the last column.
                        appendBottomBorder(buf, component, rect, cell);
                    }
				}
		    }
		}
	}

	/** 좌우 테두리 */
	private void appendVerticalBorders(StringBuffer buf) {
        // Mirrors the horizontal pass with rows and columns swapped: runs go down each column and
        // merge cells with equal left-border contexts.
        TableElementList rowlist = table.getTableRowList();

        LineContext component = null;
		Rectangle2D rect = null;
		LineContext lineCx = null;
		// Column-major order, so each column's left edge is finished before the next column
		// starts.
		for (int x = 0; x < table.getColumnSize(); x++) {
			for (int y=0; y<table.getRowSize(); y++) {
		        TableCell cell = ((TableRow)rowlist.get(y)).getTableCellList().get(x);
		        // Left border resolution covers inner edges through leftBorderContext's fallback
		        // to the right border of the cell to the left.
		        lineCx = leftBorderContext(y, x, cell);

		        // A horizontal merge continuation lies inside a merged block and gets no left
		        // line.
		        if (cell.isHorizontalMerge()) {
		            lineCx = null;
		        }

		        if (cell.isVerticalMerge()) {
		        	// A vertical-merge continuation walks up column x until it finds a cell
		        	// with rowSpan > 1, and takes that cell's left border context.
		        	if (x == 0 || BeltranViewUtil.isVerticalMergeBorder(table, y, x)) {
		        		// 위쪽 rowSpan이 1보다 큰 셀을 확인하여 그값을 적용한다.
			        	int row = y - 1;
			        	// row starts one above y and only decreases; the walk relies on a cell
			        	// with rowSpan above 1 existing above in this column.
			        	while (true) {
	                	    TableCell c = table.getTableRowList().get(row).getTableCellList()
	                	    					.get(x);
	                	    if (c.getRowSpan().intValue() > 1) {
	                	        lineCx = leftBorderContext(row, x, c);
	                	        break;
	                	    }
	                	    row--;
	                	}
		        	}
		        }

		        // Row 0 starts a new vertical run for the column.
		        if (y == 0) {
			        component = lineCx;
			        rect = cellBounds(y, x).toRectangle();
		        } else if (component != null && component.equals(lineCx)){
		        	// Equal contexts extend the run downward; a null context always starts a new
		        	// run.
		        	rect.add(cellBounds(y, x).toRectangle());
		        } else {
		        	// 1. add line 처리한다.
			        appendLeftBorder(buf, component, rect);

			        // for next
			        component = lineCx;
			        rect = cellBounds(y, x).toRectangle();
		        }

                // The last run of the column is flushed at the last row.
                if (y == table.getRowSize()-1) {
                    appendLeftBorder(buf, component, rect);
                }
			}

			// 마지막 열은 오른쪽 테두리도 그린다.
			component = null;
			rect = null;
			// Only the last column draws right lines; every other right edge is drawn as the next
			// column's left edge.
			if (x == table.getColumnSize()-1) {
				for (int y=0; y< table.getRowSize(); y++) {
			        // Right borders use the cell's own properties, then its style part, then the
			        // whole-table part.
			        lineCx = rightBorderContext(y, x, ((TableRow)rowlist.get(y)).getTableCellList().get(x));

				    if (y == 0) {
				        component = lineCx;
				        rect = cellBounds(y, x).toRectangle();
				    } else if (component != null && component.equals(lineCx)){
				    	// Neighbouring cells with equal right contexts lengthen the same rect.
				    	rect.add(cellBounds(y, x).toRectangle());
				    } else {
				    	// 1. add line 처리한다.
	                    appendRightBorder(buf, component, rect);

	                    // for next
	                    component = lineCx;
	                    rect = cellBounds(y, x).toRectangle();
				    }

                    if (y == table.getRowSize()-1) {
                        // Flushes the final run at the last row.
                        appendRightBorder(buf, component, rect);
                    }
				}
			}
		}
	}

	/**
	 * 서로 반대되는 대각선 보더 적용.
	 */
	private void appendDiagonalBorders(StringBuffer buf) {
        // Diagonals are drawn per cell and are never merged into runs.
        TableElementList rowlist = table.getTableRowList();

        Line2D.Double line = null;
		for (int y=0; y<table.getRowSize(); y++) {
		    TableElementList cellList = ((TableRow)rowlist.get(y)).getTableCellList();
		    for(int x = 0; x < table.getColumnSize(); x++) {
		        TableCell cell = (TableCell)cellList.get(x);
		        // Merge continuations are skipped; the origin cell's diagonals span the merged
		        // area because cellBounds includes the spans.
		        if (cell.isHorizontalMerge() || cell.isVerticalMerge()) {
		            continue;
		        }

		    	TableCellProperties props = cell.getTableCellProperties();

		    	// top left to bottom right line 이 존재한다면 그려준다.
		    	TableLineProperties lineProps = props.getTopLefttoBottomRightBorderLineProperties();
		    	// The line goes from the top-left to the bottom-right corner of the cell, e.g.
		    	// bounds (100, 50, 30, 20) give (100, 50) to (130, 70).
		    	if (lineProps != null && lineProps.getLineContext() != null) {
	                BoundsRectangle rect = cellBounds(y, x);
	                line = new Line2D.Double(rect.getX(), rect.getY(),
	                		 rect.getX() + rect.getWidth(),
	                		 rect.getY() + rect.getHeight());
	                appendBorderLine(buf, lineProps.getLineContext(), line, false);
		    	}

		    	// bottom left to top right line 이 존재한다면 그려준다.
		    	lineProps = props.getBottomLefttoTopRightBorderLineProperties();
		    	// This diagonal runs bottom-left to top-right.
		    	if (lineProps != null && lineProps.getLineContext() != null) {
	                BoundsRectangle rect = cellBounds(y, x);
                    line = new Line2D.Double(rect.getX(),
                                rect.getY() + rect.getHeight(),
                                rect.getX() + rect.getWidth(),
                                rect.getY());
                    // appendBorderLine keeps only the line's bounding box, so the inversion flag
                    // true is what makes the line go from bottom-left to top-right.
                    appendBorderLine(buf, lineProps.getLineContext(), line, true);
	            }

		    }
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// 테두리별로 line context를 얻어오는 메소드
	//
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/** rect 의 위쪽 변을 테두리로 그린다. */
	private void appendTopBorder(StringBuffer buf, LineContext component, Rectangle rect) {
        // A horizontal line along the top edge; its bounding box has zero height.
        Line2D.Double line = new Line2D.Double(rect.getX(), rect.getY(), rect.getX()+rect.getWidth(), rect.getY());
        appendBorderLine(buf, component, line, false);
	}

	/** rect 의 왼쪽 변을 테두리로 그린다. */
	private void appendLeftBorder(StringBuffer buf, LineContext component, Rectangle2D rect) {
        // A vertical line along the left edge; its bounding box has zero width.
        Line2D.Double line = new Line2D.Double(rect.getX(), rect.getY(), rect.getX(), rect.getY()+rect.getHeight());
        appendBorderLine(buf, component, line, false);
	}

	/** rect 의 오른쪽 변을 테두리로 그린다. */
	private void appendRightBorder(StringBuffer buf, LineContext component, Rectangle2D rect) {
        // A vertical line along the right edge at x plus width.
        Line2D.Double line = new Line2D.Double(rect.getX()+rect.getWidth(), rect.getY(),
                									   rect.getX()+rect.getWidth(), rect.getY()+rect.getHeight());
		appendBorderLine(buf, component, line, false);
	}

	/** rect 의 아래쪽 변을 테두리로 그린다. */
	private void appendBottomBorder(StringBuffer buf, LineContext component, Rectangle rect, TableCell cell) {
        // A horizontal line along the bottom edge at y plus height; the cell argument is not read
        // here.
        Line2D.Double line = new Line2D.Double(rect.getX(), rect.getY()+rect.getHeight(),
                                                       rect.getX()+rect.getWidth(), rect.getY()+rect.getHeight());
        appendBorderLine(buf, component, line, false);
	}

	/** 위쪽테두리 컨텍스트 */
	private LineContext topBorderContext(int rowIdx, int cellIdx, TableCell cell) {
        // Order: the cell's own top border, then the bottom border of the cell above, then the
        // table style; the merge rule at the end applies to both paths.
        LineContext ct = null;
        TableCellProperties props = cell.getTableCellProperties();
        TableLineProperties tlp = props.getTopBorderLineProperties();
        // 윗줄의 하단 라인을 현재 위치의 상단라인으로 설정한다.
        if (tlp == null && rowIdx > 0) {
    		// For rows below the first, the upper neighbour's bottom border stands in for a
    		// missing top border.
    		tlp = table.getTableRowList().get(rowIdx-1).getTableCellList().get(cellIdx).getTableCellProperties().getBottomBorderLineProperties();
        }
        if (tlp != null) {
            ct = tlp.getLineContext();
        } else {
        	DefaultTableStyle style = TableStyleResolver.getTableStyle(table);
        	TableProperties tableProperties = table.getTableProperties();

        	// 열에 의한 영향: 스타일의 first, last column.
        	StyleContext cellCx = null;
        	boolean colStyleBased = false;
        	// cellIdx 1 also counts, so the first-column part applies to the first two columns
        	// here.
        	if (cellIdx <= 1 && tableProperties.isFirstColumn()) {
        		cellCx = style.getPartStyle(TablePart.First_Colume);
        	} else if (cellIdx == table.getColumnSize()-1 && tableProperties.isLastColumn()) {
        		cellCx = style.getPartStyle(TablePart.Last_Colume);
        	}
        	// 행에 의한 영향: 스타일 firstRow, lastRow
        	if (rowIdx <= 1 && tableProperties.isFirstRow()) {
        		// A first or last row part overrides the column part and turns off banding below;
        		// the first-row part applies to rows 0 and 1.
        		cellCx = style.getPartStyle(TablePart.First_Row);
        		colStyleBased = true;
        	} else if (rowIdx == table.getRowSize()-1 && tableProperties.isLastRow()) {
        		cellCx = style.getPartStyle(TablePart.Last_Row);
        		colStyleBased = true;
        	}

        	// Parity is shifted by the first-row option, e.g. with it on, rowIdx 1 → band 1 and
        	// rowIdx 2 → band 2; band 2 falls back to band 1 when the style lacks it.
        	if (!colStyleBased && tableProperties.isBandedRows()) {
        		int check = rowIdx;
        		if (tableProperties.isFirstRow()) {
        			check++;
        		}
        		if (check % 2 == 0) {
        			cellCx = style.getPartStyle(TablePart.Band_1_Horizontal);
	        	} else {
        			cellCx = style.getPartStyle(TablePart.Band_2_Horizontal);
        			if (cellCx == null) {
        				cellCx = style.getPartStyle(TablePart.Band_1_Horizontal);
        			}
	        	}
        	}

        	// The top edge of row 1 under a first-row header takes the header part's bottom
        	// border; every other case takes the part's top border.
        	if (cellCx != null) {
	        	// first row 속성에 의한 first Row 영향이 있는 경우.
	        	if (rowIdx == 1 && tableProperties.isFirstRow()) {
	        		ct = cellCx.getBorder(BorderType.BottomBorder);
	        	} else {
	            	ct = cellCx.getBorder(BorderType.TopBorder);
	        	}
        	}

        	if (rowIdx == 0) {
            	// 첫 행에서 정해지지 않은 값은 whole table 에서 가져온다.
	        	if (ct == null) {
	        		// Row 0 with no border yet takes the whole-table top border, which requires
	        		// the style to have a Whole_Table part.
	        		ct = style.getPartStyle(TablePart.Whole_Table).getBorder(BorderType.TopBorder);
	        	}
        	} else {
            	// 안쪽 테두리는 whole table 의 InsideHorizontalBorder 를 사용한다.
            	if (ct == null) {
            		StyleContext wholeTableCx = style.getPartStyle(TablePart.Whole_Table);

            		// Inner rows fall back to the whole-table inside horizontal border, if the
            		// style defines one.
            		if (wholeTableCx != null && wholeTableCx.getBorder(BorderType.InsideHorizontalBorder) != null) {
            			ct = wholeTableCx.getBorder(BorderType.InsideHorizontalBorder);
            		}
            	}
        	}

        	// 테마2 스타일의 예외 위치에는 테두리를 그리지 않는다.
        	if (isTheme2Style()) {
        		// For Theme2 styles no top line is drawn at row 1 of the last column when
        		// first-row and last-column are both on.
        		if (tableProperties.isFirstRow() && tableProperties.isLastColumn()
        				&& rowIdx == 1 && cellIdx == table.getColumnSize()-1) {
        			return null;
        		}
        		// 하단의 끝.
        		if (tableProperties.isLastRow()) {
        			// With the last-row option on, Theme2 also skips the bottom-left corner cell
        			// when first-column is on and the bottom-right one when last-column is on.
        			if (tableProperties.isFirstColumn() && isBottomLeftCorner(rowIdx, cellIdx)) {
            			return null;
            		} else if (tableProperties.isLastColumn() && isBottomRightCorner(rowIdx, cellIdx)) {
            			return null;
            		}
        		}
        	}
        }

        // 병합된 셀의 테두리는 제거한다.
        if (ViewerConfig.drawMergedCellBorders == false) {
            // When the viewer config turns off merged-cell borders, vertical merge continuations
            // get no top line even if they carry their own border properties.
            if (cell.isVerticalMerge()) {
                return null;
            }
    	}

        return ct;
    }

    /** 아래쪽 테두리 컨텍스트 */
	private LineContext bottomBorderContext(int rowIdx, int cellIdx, TableCell cell) {
        // Order: the cell's own bottom border, then the bottom border of its resolved style part,
        // then the whole-table part's bottom border.
        LineContext ct = null;
        TableCellProperties cp = cell.getTableCellProperties();

        TableLineProperties tlp = cp.getBottomBorderLineProperties();
        if (tlp != null) {
            ct = tlp.getLineContext();
        } else {
        	StyleContext cellCx = cellStyle(table, rowIdx, cellIdx);
        	if (cellCx != null) {
            	// cellStyle may return null, in which case this step is skipped.
            	ct = cellCx.getBorder(BorderType.BottomBorder);
        	}

        	// 스타일 컨텍스트 설정후.
        	if (ct == null) {
	        	DefaultTableStyle searchStyle = TableStyleResolver.getTableStyle(table);
	            // The last fallback dereferences the whole-table part directly, so the style must
	            // define one.
	            ct = styleFor(searchStyle, TablePart.Whole_Table).getBorder(BorderType.BottomBorder);
        	}
        }

        return ct;
    }

    /** 왼쪽 테두리 컨텍스트 */
	private LineContext leftBorderContext(int rowIdx, int cellIdx, TableCell cell) {
        // Mirrors topBorderContext for vertical edges: the cell's own left border, then the right
        // border of the cell to the left, then the table style.
        LineContext ct = null;
        TableCellProperties props = cell.getTableCellProperties();
        TableLineProperties tlp = props.getLeftBorderLineProperties();
        // 왼쪽 셀의 오른쪽 테두리 셋팅을 가져온다.
        if (tlp == null && cellIdx > 0) {
        	// For columns after the first, the left neighbour's right border stands in for a
        	// missing left border.
        	tlp = table.getTableRowList().get(rowIdx).getTableCellList().get(cellIdx - 1).getTableCellProperties().getRightBorderLineProperties();
        }
        if (tlp != null) {
            ct = tlp.getLineContext();
        } else {
        	DefaultTableStyle style = TableStyleResolver.getTableStyle(table);
        	TableProperties tableProperties = table.getTableProperties();

        	// 열에 의한 영향: 스타일의 first, last column.
        	StyleContext c = null;
        	boolean rowStyleBased = false;
        	// The first-column part applies to columns 0 and 1, as in topBorderContext.
        	if (cellIdx <= 1 && tableProperties.isFirstColumn()) {
        		c = style.getPartStyle(TablePart.First_Colume);

        		// Marks the column part as decisive when column 0 has a left border in it, or when
        		// the part has any right border; decisive parts turn off banding below.
        		if (cellIdx == 0 && c != null && c.getBorder(BorderType.LeftBorder) != null) {
        			rowStyleBased = true;
	            } else if (c != null && c.getBorder(BorderType.RightBorder) != null) {
	        		rowStyleBased = true;
	            }
        	} else if (cellIdx == table.getColumnSize()-1 && tableProperties.isLastColumn()) {
        		c = style.getPartStyle(TablePart.Last_Colume);

        		// The last-column part is decisive only when it defines a left border.
        		if (c != null && c.getBorder(BorderType.LeftBorder) != null) {
        			rowStyleBased = true;
	            }
        	}

        	// 행에 의한 영향: 스타일 firstRow, lastRow
    		boolean topRightCorner = isTheme2Style() && isTopRightCell(rowIdx, cellIdx);
			// Theme2 styles do not take the first-row part at the top-right cell or at row 0
			// column 1; elsewhere in row 0, with first-row on, the first-row part wins.
			if (!topRightCorner && rowIdx == 0 && tableProperties.isFirstRow()) {
				c = style.getPartStyle(TablePart.First_Row);
				rowStyleBased = true;
			} else if (rowIdx == table.getRowSize()-1 && tableProperties.isLastRow()) {
				// The last-row part replaces c but counts as decisive only when it defines a left
				// border.
				c = style.getPartStyle(TablePart.Last_Row);

				if (c != null && c.getBorder(BorderType.LeftBorder) != null) {
					rowStyleBased = true;
				}
            }

        	// Column banding parity is shifted by the first-column option, e.g. with it on,
        	// cellIdx 1 → band 1 and cellIdx 2 → band 2; band 2 falls back to band 1.
        	if (!rowStyleBased && tableProperties.isBandedColumns()) {
        		int check = cellIdx;
        		if (tableProperties.isFirstColumn()) {
        			check++;
        		}
        		if (check % 2 == 0) {
        			c = style.getPartStyle(TablePart.Band_1_Vertical);
	        	} else {
        			c = style.getPartStyle(TablePart.Band_2_Vertical);
        			if (c == null) {
        				c = style.getPartStyle(TablePart.Band_1_Vertical);
        			}
	        	}
        	}

        	// 디폴트.
    		if (!rowStyleBased && tableProperties.isBandedRows() && tableProperties.isBandedColumns()) {
        		// When both banding options are on, odd adjusted indices are forced to
        		// Band_1_Vertical, matching the same rule in cellStyle.
        		int check = tableProperties.isFirstColumn() ? cellIdx : cellIdx + 1;
        		if (check % 2 == 1) {
        			c = style.getPartStyle(TablePart.Band_1_Vertical);
            	}
        	}

        	if (c != null) {
	        	// The edge between the first column and column 1 takes the first-column part's
	        	// right border.
	        	if (cellIdx == 1 && tableProperties.isFirstColumn()) {
	        		ct = c.getBorder(BorderType.RightBorder);
	        	} else {
	        		ct = c.getBorder(BorderType.LeftBorder);
	        	}
        	}

        	if (cellIdx == 0) {
            	// 첫 열에서 정해지지 않은 값은 whole table 에서 가져온다.
        		if (ct == null) {
	        		// Column 0 with no border yet takes the whole-table left border; this needs a
	        		// Whole_Table part.
	        		ct = style.getPartStyle(TablePart.Whole_Table).getBorder(BorderType.LeftBorder);
	        	}
        	} else {
            	// 안쪽 테두리는 whole table 의 InsideVerticalBorder 를 사용한다.
            	if (ct == null) {
	        		// Inner columns fall back to the whole-table inside vertical border, if the
	        		// style defines one.
	        		c = style.getPartStyle(TablePart.Whole_Table);

	            	if (c != null && c.getBorder(BorderType.InsideVerticalBorder) != null) {
	            		ct = c.getBorder(BorderType.InsideVerticalBorder);
	            	}
	        	}
        	}
        }

        return ct;
    }

    /** 우쪽 테두리 컨텍스트 */
	private LineContext rightBorderContext(int rowIdx, int cellIdx, TableCell cell) {
        // Order: the cell's own right border, then its resolved style part's right border, then
        // the whole-table part's right border.
        LineContext lineContext = null;
        TableCellProperties cp = cell.getTableCellProperties();

        TableLineProperties tlp = cp.getRightBorderLineProperties();
        if (tlp != null) {
            lineContext = tlp.getLineContext();
        } else {
        	StyleContext aContext = cellStyle(table, rowIdx, cellIdx);
        	if (aContext != null) {
        		// cellStyle may return null, in which case this step is skipped.
        		lineContext = aContext.getBorder(BorderType.RightBorder);
        	}

        	// 스타일 컨텍스트 설정후.
        	if (lineContext == null) {
        		DefaultTableStyle searchStyle = TableStyleResolver.getTableStyle(table);
        		// The last fallback dereferences the whole-table part directly, so the style must
        		// define one.
        		lineContext = styleFor(searchStyle, TablePart.Whole_Table).getBorder(BorderType.RightBorder);
        	}
        }

        return lineContext;
    }

    /** 그리기 최소단위 라인 */
	private void appendBorderLine(StringBuffer buf, LineContext lineCx, Shape line, boolean inversion) {
    	// With a null context nothing is appended to buf; null contexts are how the border passes
    	// leave an edge undrawn.
    	DrawingShape lineShape = new DrawingShape(20);
    	LineFormat lineFotmat = new LineFormat();

    	if (lineCx != null) {

    		STCompoundLine cl = lineCx.getCompoundLine();
    		// lineMap turns the compound-line ordinal into a case number, each mapped to a fixed
    		// compound type; unmapped values keep the LineFormat default.
    		switch (TableEnumMaps.lineMap[cl.ordinal()]) {
    		case 1:
    			lineFotmat.setCompoundType(1);
    			break;
    		case 2:
    			lineFotmat.setCompoundType(0);
    			break;
    		case 3:
    			lineFotmat.setCompoundType(2);
    			break;
    		case 4:
    		    lineFotmat.setCompoundType(3);
    			break;
    		case 5:
    		    lineFotmat.setCompoundType(4);
    			break;
    		default:
    			break;
    		}

    		// Dash style, width and color all come from the line context, with width and color
    		// resolved against the table.
    		lineFotmat.setLineStyle(lineCx.getLineStyle().toDrawingConstantValue().intValue());
    		lineFotmat.setWidth(lineCx.getWidth((ShapeContext) table));

    		Color backShadowColor = lineCx.getColor(table);
    		lineFotmat.setColor(new ColorSource(backShadowColor));

            lineShape.setLineFormat(lineFotmat);
            // The shape bounds are the line's bounding box; the endpoints are rebuilt from it
            // below.
            lineShape.setBounds(new BoundsRectangle(line.getBounds()));

            // A new line exporter is created for each border segment.
            LineShapeExporter lineShapeExporter = new LineShapeExporter(lineShape, document, imageExporter, settings);
            // The stroke color is set straight from the line format's color, resolved against the
            // table.
            lineShapeExporter.getStroke().setColor(lineShape.getLineFormat().getColor().toColor(table));

			// 절대위치로 표시한다.
            Rectangle r = ((ShapeBounds)lineShape.getShapeBounds()).getBounds(lineShape);
            // The endpoints are the top-left and bottom-right corners of the bounding box, or the
            // bottom-left and top-right corners when inverted,
            // converted with PageRange.toPoints. Absolute positioning places each line on its own,
            // without page flow.
            float x2 = PageRange.toPoints(r.x);
            // With inversion, a box of (100, 50, 30, 20) after conversion gives a line from (100,
            // 70) to (130, 50); without it, from (100, 50) to (130, 70).
            float y2 = PageRange.toPoints(r.y);
            float width2 = PageRange.toPoints(r.width);
            float height2 = PageRange.toPoints(r.height);
            lineShapeExporter.setFromX(x2);
            lineShapeExporter.setFromY(inversion ? y2+height2 : y2);
            lineShapeExporter.setToX(x2+width2);
            lineShapeExporter.setToY(inversion ? y2 : y2+height2);
            lineShapeExporter.getStyle().setPosition("absolute");

            // A null result from the line exporter adds nothing; each line otherwise starts on a
            // new line in buf.
            String lineXml = lineShapeExporter.toXml();
	        if (lineXml != null) {
	        	buf.append("\n"+lineXml);
	        }
        } else {
        	lineFotmat.setVisible(false);
        }

	}

}
