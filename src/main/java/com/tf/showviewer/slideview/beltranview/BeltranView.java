/*
 * Lays out, paints and hit-tests a table shape, and keeps one ShowTextBlock per cell for editing.
 * relayout wraps each cell's paragraphs to its width, grows rows until their text fits, and hands
 * the column and row edges both to BeltranLayout and to the table; BeltranLayout calls validate
 * before every read, so its edges follow text and bounds changes. paint lays out again, then draws
 * in page twips: fills, text and the selection tint first, then borders. Cell blocks report
 * document edits here, and table property changes prune blocks and clamp the caret cell; the
 * inherited element field holds the block being edited.
 */
package com.tf.showviewer.slideview.beltranview;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.ColorSource;
import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingMouseEvent;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeView;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.text.TextBlockBase;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableCellProperties;
import com.tf.showviewer.doc.beltran.TableLineProperties;
import com.tf.showviewer.doc.beltran.TableProperties;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.context.FillContext;
import com.tf.showviewer.doc.beltran.context.FillType;
import com.tf.showviewer.doc.beltran.context.LineContext;
import com.tf.showviewer.doc.beltran.handler.BeltranHandlerBase;
import com.tf.showviewer.doc.beltran.handler.BorderSide;
import com.tf.showviewer.doc.beltran.handler.BorderUpdater;
import com.tf.showviewer.doc.beltran.handler.CellLocator;
import com.tf.showviewer.doc.beltran.handler.TableHitArea;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.handler.TableStyleResolver;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.doc.beltran.simpletype.STTextVerticalType;
import com.tf.showviewer.doc.beltran.style.context.BorderType;
import com.tf.showviewer.doc.beltran.style.context.StyleContext;
import com.tf.showviewer.doc.beltran.style.context.TablePart;
import com.tf.showviewer.doc.beltran.style.template.DefaultTableStyle;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.text.CellSelection;
import com.tf.showviewer.text.TextDocumentView;
import com.tf.showviewer.text.TextTransferData;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.font.LineMetrics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

/**
 * The view of a table shape. It lays the rows out to fit their text (handing the row edges to
 * Beltran.setRowHeightList), paints cell fills, text, borders and the cell selection plainly,
 * hit-tests, and keeps the cell at the caret (its ShowTextBlock, laid over the cell while edited).
 * Layout is in page twips; cell points are (row, column).
 */
public class BeltranView extends ShapeView implements TableView, PropertyChangeListener, DocumentListener {
	/**
	 * Identity transform with antialiasing and fractional metrics; fonts are sized in twips, so
	 * widths and metrics measured with it come out in page twips.
	 */
	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
	/**
	 * Translucent blue (alpha 70 of 255) laid over selected cells, so their fill and text still
	 * show through.
	 */
	private static final Color SELECTION = new Color(60, 120, 220, 70);
	private final BeltranLayout layout = new BeltranLayout(this);
	/**
	 * Keyed by identity, so cells that compare equal still get their own block; this view listens
	 * to each key's document until setModel drops them.
	 */
	private final Map<TableCell, ShowTextBlock> blocks = new IdentityHashMap<>();
	/**
	 * Lines from the last layout for each cell; merged continuation cells get no entry, so
	 * paintCellText draws nothing for them.
	 */
	private final Map<TableCell, List<Line>> texts = new IdentityHashMap<>();
	/**
	 * Caret cell as (row, column); clamped into the grid when the table's cells change.
	 */
	private final Point cellPoint = new Point();
	/**
	 * Copy of the table bounds at the last layout; validate compares it with the live bounds to
	 * notice moves and resizes.
	 */
	private BoundsRectangle laidOut;
	/**
	 * Cleared when cell text changes, so the next validate lays out again.
	 */
	private boolean valid;

	/** One laid-out line of cell text (twips). */
	private static class Line {
		String text;
		Font font;
		Color color;
		int align;
		float width, ascent, height;
	}

	public BeltranView(DrawingBounds bounds) {
		super(bounds, bounds);
	}

	public Beltran getTable() {
		return (Beltran) model;
	}

	@Override
	public void setModel(DrawingShape s) {
		// Stops listening to the old table before super.setModel replaces model; afterwards
		// getTable casts the new model, so it must be a Beltran.
		if (model instanceof Beltran)
			getTable().removePropertyChangeListener(this);
		super.setModel(s);
		// The old blocks belong to the old table's cells, so their document listeners go and
		// element is reset for current() to rebuild; relayout fills the edges before anything
		// reads them.
		for (TableCell c : blocks.keySet())
			c.getTextBody().getDefaultStyledDocument().removeDocumentListener(this);
		blocks.clear();
		element = null;
		getTable().addPropertyChangeListener(this);
		relayout();
	}

	// ---- layout

	public BeltranLayout getTableLayout() {
		return layout;
	}

	public BeltranLayout getCellLayout() {
		return layout;
	}

	public BeltranLayout getCellLocator() {
		return layout;
	}

	public BeltranLayout getBoundsContext() {
		return layout;
	}

	public BeltranLayout getTextLayout() {
		return layout;
	}

	public BeltranView getLayoutHandler() {
		return this;
	}

	/** Lays the table out again: always when forced, else only when it changed since the last layout. */
	public void update(boolean force) {
		if (force)
			relayout();
		else
			validate();
	}

	void validate() {
		// Lays out again when text changed or the table's bounds no longer equal the copy taken at
		// the last layout.
		if (!valid || !getTable().getTableBounds().equals(laidOut))
			relayout();
	}

	/** Lays the table out: rows grow to fit their cells' text (with margins); the row edges go to the table. */
	public void relayout() {
		Beltran t = getTable();
		texts.clear();
		// Copied so later changes to the table's bounds show as a difference in validate.
		laidOut = t.getTableBounds().copy();
		int nc = t.getColumnSize(), nr = t.getRowSize();
		// n columns give n + 1 edges, and likewise rows; h starts from each row's stored height
		// and only grows.
		int[] xs = new int[nc + 1], ys = new int[nr + 1], h = new int[nr];
		xs[0] = laidOut.x;
		// Column edges are running sums of grid widths: from x 100 with widths 1440 and 2880 they
		// are 100, 1540 and 4420.
		for (int i = 0; i < nc; i++)
			xs[i + 1] = xs[i] + t.getTableGrid().getGridColumnList().get(i).getWidth().getValue().intValue();
		for (int r = 0; r < nr; r++)
			h[r] = t.getTableRowList().get(r).getRowHeight().getValue().intValue();
		// Pass 0 fits cells spanning one row, pass 1 cells spanning several, so a spanning cell
		// sees rows already grown and adds only what is still short.
		for (int pass = 0; pass < 2; pass++)
			for (int r = 0; r < nr; r++) {
				List<TableCell> cells = t.getTableRowList().get(r).getTableCellList();
				for (int c = 0; c < nc && c < cells.size(); c++) {
					TableCell cell = cells.get(c);
					int rs = Math.max(1, cell.getRowSpan());
					// Continuation cells of a merge are covered by their origin cell and skipped;
					// a span is clamped to the grid below.
					if (cell.isHorizontalMerge() || cell.isVerticalMerge() || (rs > 1) != (pass == 1))
						continue;
					int c2 = Math.min(nc, c + Math.max(1, cell.getGridSpan())), r2 = Math.min(nr, r + rs);
					Insets m = margins(cell);
					int have = 0;
					for (int i = r; i < r2; i++)
						have += h[i];
					boolean vertical = isVertical(cell);
					// Turned text wraps to the height of the spanned rows, other text to the
					// spanned column width, both less margins.
					List<Line> lines = lines(cell, parts(r, c), vertical ? have - m.top - m.bottom : xs[c2] - xs[c] - m.left - m.right);
					texts.put(cell, lines);
					float need = m.top + m.bottom;
					// Turned text needs its widest line plus top and bottom margins; other text
					// the sum of its line heights plus those margins.
					for (Line l : lines)
						need = vertical ? Math.max(need, m.top + m.bottom + l.width) : need + l.height;
					// The shortfall goes to the last spanned row: two rows of 300 have 600; a need
					// of 750.4 adds ceil(150.4) = 151, making that row 451.
					if (need > have)
						h[r2 - 1] += (int) Math.ceil(need - have);
				}
			}
		ys[0] = laidOut.y;
		// The table receives absolute row edges starting at the table's top, not row heights.
		Integer[] edges = new Integer[nr + 1];
		edges[0] = ys[0];
		for (int r = 0; r < nr; r++) {
			ys[r + 1] = ys[r] + h[r];
			edges[r + 1] = ys[r + 1];
		}
		layout.setEdges(xs, ys);
		t.setRowHeightList(edges);
		// Marked valid before placeEditor, whose cell lookup runs validate, so the finished text
		// layout is not redone for the same change.
		valid = true;
		placeEditor();
	}

	/** Text running top to bottom (or bottom to top) is laid out turned by a quarter. */
	private static boolean isVertical(TableCell cell) {
		// No text direction counts as horizontal.
		return cell.getTableCellProperties().getTextDirection() != null && cell.getTableCellProperties().getTextDirection() != STTextVerticalType.Horizontal;
	}

	private static Insets margins(TableCell cell) {
		TableCellProperties p = cell.getTableCellProperties();
		int tb = BeltranHandlerBase.MARGIN_TOP_BOTTOM, lr = BeltranHandlerBase.MARGIN_LEFT_RIGHT;
		// Insets order is top, left, bottom, right; each side takes the cell's own margin, else
		// the handler's default.
		return new Insets(margin(p.getTopMargin(), tb), margin(p.getLeftMargin(), lr), margin(p.getBottomMargin(), tb), margin(p.getRightMargin(), lr));
	}

	private static int margin(STCoordinate c, int def) {
		return c == null ? def : c.getValue().intValue();
	}

	/** The cell's paragraphs wrapped at word breaks to the width (twips), in the fonts of their first runs. */
	private List<Line> lines(TableCell cell, List<TablePart> parts, int width) {
		List<Line> out = new ArrayList<>();
		// A cell with no text body or document gives no lines, so its row needs only the margins.
		TextTransferData d = cell.getTextBody() == null ? null : cell.getTextBody().getDefaultStyledDocument();
		if (d == null)
			return out;
		DefaultTableStyle style = TableStyleResolver.getTableStyle(getTable());
		boolean styleBold = false;
		Color styleColor = null;
		// Parts come most specific first: bold if any part is bold; the colour is that of the
		// first part that has one.
		for (TablePart p : parts) {
			StyleContext s = style.getPartStyle(p);
			styleBold |= s.isBold();
			if (styleColor == null && s.getTextColor() != null)
				styleColor = s.getTextColor().getColor(model);
		}
		Element root = d.getDefaultRootElement();
		// Each paragraph's runs are joined; a field run contributes its field text, any other its
		// document text.
		for (int i = 0; i < root.getElementCount(); i++) {
			Element p = root.getElement(i);
			String text = "";
			try {
				for (int r = 0; r < p.getElementCount(); r++) {
					Element run = p.getElement(r);
					String field = TextDocumentView.getFieldText(d, run);
					text += field != null ? field : d.getText(run.getStartOffset(), run.getEndOffset() - run.getStartOffset());
				}
			} catch (BadLocationException e) {
				// An unreadable paragraph still yields one empty line.
				text = "";
			}
			if (text.endsWith("\n"))
				text = text.substring(0, text.length() - 1);
			// The first run's attributes set the font, bold, italic and colour of the whole
			// paragraph; with no runs, the paragraph's own.
			AttributeSet a = p.getElementCount() > 0 ? p.getElement(0).getAttributes() : p.getAttributes();
			Object family = a.getAttribute(StyleConstants.FontFamily), size = a.getAttribute(StyleConstants.FontSize);
			int fs = (StyleConstants.isBold(a) || styleBold ? Font.BOLD : 0) | (StyleConstants.isItalic(a) ? Font.ITALIC : 0);
			// Points times 20 give twips: the default 18 pt becomes a 360-twip font, so
			// measurements match the layout's units.
			Font f = new Font(family == null ? "Dialog" : family.toString(), fs, 1)
					.deriveFont((size instanceof Number ? ((Number) size).floatValue() : 18) * 20);
			Object fg = a.getAttribute(StyleConstants.Foreground);
			// The run's own colour wins, then the table style's, then black.
			Color color = fg instanceof Color ? (Color) fg : styleColor != null ? styleColor : Color.BLACK;
			int align = StyleConstants.getAlignment(p.getAttributes());
			String cur = "";
			// Greedy wrap at spaces; the -1 limit keeps empty pieces, so repeated and trailing
			// spaces stay. A word wider than the width is never split and takes a line alone.
			for (String w : text.split(" ", -1)) {
				String next = cur.isEmpty() ? w : cur + " " + w;
				if (!cur.isEmpty() && f.getStringBounds(next, FRC).getWidth() > width) {
					out.add(line(cur, f, color, align));
					cur = w;
				} else
					cur = next;
			}
			// The last piece is always added, so an empty paragraph still takes one line of
			// height.
			out.add(line(cur, f, color, align));
		}
		return out;
	}

	private static Line line(String text, Font f, Color color, int align) {
		Line l = new Line();
		// Metrics of a fixed sample make every line of a font equally tall, whatever its text,
		// even when empty.
		LineMetrics lm = f.getLineMetrics("Xg", FRC);
		l.text = text;
		l.font = f;
		l.color = color;
		l.align = align;
		l.width = (float) f.getStringBounds(text, FRC).getWidth();
		l.ascent = lm.getAscent();
		l.height = lm.getAscent() + lm.getDescent() + lm.getLeading();
		return l;
	}

	/** The table style's parts that format the cell, the most specific first. */
	private List<TablePart> parts(int r, int c) {
		TableProperties p = getTable().getTableProperties();
		List<TablePart> l = new ArrayList<>();
		if (p.isFirstRow() && r == 0)
			l.add(TablePart.First_Row);
		if (p.isLastRow() && r == getTable().getRowSize() - 1)
			l.add(TablePart.Last_Row);
		if (p.isFirstColumn() && c == 0)
			l.add(TablePart.First_Colume);
		if (p.isLastColumn() && c == getTable().getColumnSize() - 1)
			l.add(TablePart.Last_Colume);
		// Banding counts from the first body row or column: with a header row, row 1 gets band 1
		// and row 0 (br = -1) no band.
		int br = r - (p.isFirstRow() ? 1 : 0), bc = c - (p.isFirstColumn() ? 1 : 0);
		if (p.isBandedRows() && br >= 0)
			l.add(br % 2 == 0 ? TablePart.Band_1_Horizontal : TablePart.Band_2_Horizontal);
		if (p.isBandedColumns() && bc >= 0)
			l.add(bc % 2 == 0 ? TablePart.Band_1_Vertical : TablePart.Band_2_Vertical);
		// The whole-table part always comes last, as the final fallback.
		l.add(TablePart.Whole_Table);
		return l;
	}

	// ---- painting

	@Override
	public Rectangle getViewBounds() {
		// layout.getBounds validates first, so the bounds follow the latest text.
		return drawingBounds.toView(layout.getBounds());
	}

	@Override
	public Shape getBaseShape() {
		return getViewBounds();
	}

	@Override
	public void paint(Graphics g0) {
		if (model == null)
			return;
		// Lays out on every paint, not just when invalid, so texts and edges are fresh for this
		// paint.
		relayout();
		Beltran t = getTable();
		Graphics2D g = (Graphics2D) g0.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		// The page origin in view pixels; translating to it and scaling makes all drawing below
		// use page twips.
		Point o = drawingBounds.toView(new Rectangle()).getLocation();
		double s = drawingBounds.getScale();
		g.translate(o.x, o.y);
		g.scale(s, s);
		FillContext tf = t.getTableProperties().getFillContext();
		// The table's own fill goes under every cell.
		Color tc = fillColor(tf);
		if (tc != null) {
			g.setColor(tc);
			g.fill(layout.getBounds());
		}
		DefaultTableStyle style = TableStyleResolver.getTableStyle(t);
		int nr = t.getRowSize(), nc = t.getColumnSize();
		// Pass 0 draws fills, text and the selection tint for all cells, pass 1 the borders, so no
		// cell's fill covers a neighbour's border.
		for (int pass = 0; pass < 2; pass++)
			for (int r = 0; r < nr; r++) {
				List<TableCell> cells = t.getTableRowList().get(r).getTableCellList();
				for (int c = 0; c < nc && c < cells.size(); c++) {
					TableCell cell = cells.get(c);
					if (cell.isHorizontalMerge() || cell.isVerticalMerge())
						continue;
					Rectangle cr = layout.getCellBounds(r, c, true).toRectangle();
					List<TablePart> parts = parts(r, c);
					if (pass == 1) {
						for (BorderSide side : BorderSide.values()) {
							LineContext l = border(cell, side, r, c, cr, style, parts);
							if (l != null && l.getWidth(model) > 0)
								drawSide(g, l, cr, side, s);
						}
						continue;
					}
					FillContext f = cell.getTableCellProperties().getFillContext();
					// No fill setting or a style fill takes the table style's part fill; otherwise
					// the cell's own colour, which is null for no fill.
					Color fc = f == null || f.getFillType() == FillType.TableStyleFill ? styleFill(style, parts) : fillColor(f);
					if (fc != null) {
						g.setColor(fc);
						g.fill(cr);
					}
					ShowTextBlock b = blocks.get(cell);
					// A cell being edited is not painted here: its text component lies over the
					// cell.
					if (b == null || !b.isEditing())
						paintCellText(g, cell, cr);
					if (cell.isSelected()) {
						g.setColor(SELECTION);
						g.fill(cr);
					}
				}
			}
		g.dispose();
	}

	private Color fillColor(FillContext f) {
		if (f == null || f.getFillType() == FillType.NoFill || f.getFillType() == FillType.TableStyleFill)
			return null;
		// A gradient is painted in its first stop's colour only.
		ColorSource cs = f.getFillType() == FillType.GradientFill && f.getColorEntries().length > 0 ? f.getColorEntries()[0].getColor() : f.getColor();
		return alpha(cs == null ? null : cs.getColor(model), f.getAlpha());
	}

	private Color styleFill(DefaultTableStyle style, List<TablePart> parts) {
		for (TablePart p : parts) {
			StyleContext s = style.getPartStyle(p);
			if (s.getFill() != null)
				return alpha(s.getFillColor(model), s.getAlpha());
		}
		return null;
	}

	private static Color alpha(Color c, Integer a) {
		// A null alpha leaves the colour as it is; otherwise the alpha replaces the colour's own.
		return c == null || a == null ? c : new Color(c.getRed(), c.getGreen(), c.getBlue(), a);
	}

	/** The cell's own line for the side, else the table style's (inner edges take the whole table's inside lines). */
	private LineContext border(TableCell cell, BorderSide side, int r, int c, Rectangle cr, DefaultTableStyle style, List<TablePart> parts) {
		TableLineProperties lp = BorderUpdater.get(cell, side);
		if (lp != null)
			return lp.getLineContext();
		// Diagonals come only from the cell's own properties, never from the style.
		if (side == BorderSide.TopLeftToBottomRight || side == BorderSide.BottomLeftToTopRight)
			return null;
		Rectangle tb = layout.getBounds();
		boolean horizontal = side == BorderSide.Top || side == BorderSide.Bottom;
		// An edge is outer when the cell's side lies on the table's side.
		boolean outer = side == BorderSide.Top ? cr.y == tb.y : side == BorderSide.Bottom ? cr.y + cr.height == tb.y + tb.height
				: side == BorderSide.Left ? cr.x == tb.x : cr.x + cr.width == tb.x + tb.width;
		// The border type is named from the side, as Top gives TopBorder; only the four straight
		// sides reach this line.
		BorderType own = BorderType.valueOf(side.name() + "Border");
		for (TablePart p : parts) {
			// Specific parts, and the whole table on outer edges, use the side's own border; inner
			// edges of the whole table use its inside lines. The first part with a line wins.
			BorderType type = p != TablePart.Whole_Table || outer ? own
					: horizontal ? BorderType.InsideHorizontalBorder : BorderType.InsideVerticalBorder;
			LineContext l = style.getPartStyle(p).getBorder(type);
			if (l != null)
				return l;
		}
		return null;
	}

	private void drawSide(Graphics2D g, LineContext l, Rectangle cr, BorderSide side, double scale) {
		// Width in points times 20 gives twips, at least 1/scale so it stays one pixel wide after
		// scaling: at scale 0.05 the floor is 20 twips.
		float w = (float) Math.max(l.getWidth(model) * 20, 1 / scale);
		int dash = l.getDashStyle() == null ? 0 : l.getDashStyle().toDrawingConstantValue();
		float[] d = getDashPattern(dash, w);
		g.setStroke(new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, d, 0));
		g.setColor(l.getColor(model));
		int x1 = cr.x, y1 = cr.y, x2 = cr.x + cr.width, y2 = cr.y + cr.height;
		switch (side) {
		case Top: g.drawLine(x1, y1, x2, y1); break;
		case Bottom: g.drawLine(x1, y2, x2, y2); break;
		case Left: g.drawLine(x1, y1, x1, y2); break;
		case Right: g.drawLine(x2, y1, x2, y2); break;
		case TopLeftToBottomRight: g.drawLine(x1, y1, x2, y2); break;
		// The remaining side is the bottom-left to top-right diagonal.
		default: g.drawLine(x1, y2, x2, y1); break;
		}
	}

	private void paintCellText(Graphics2D g, TableCell cell, Rectangle cr) {
		List<Line> lines = texts.get(cell);
		if (lines == null)
			return;
		Rectangle a = textArea(cell, cr);
		AffineTransform at = g.getTransform();
		Shape clip = g.getClip();
		// Text is clipped to the cell; the saved transform and clip are restored at the end.
		g.clip(cr);
		if (isVertical(cell)) {
			// Vertical270 starts at the bottom left and turns a quarter back, reading upward;
			// other vertical text starts at the top right and reads downward. Width and height
			// swap in the turned space.
			boolean up = cell.getTableCellProperties().getTextDirection() == STTextVerticalType.Vertical270;
			g.translate(up ? a.x : a.x + a.width, up ? a.y + a.height : a.y);
			g.rotate(up ? -Math.PI / 2 : Math.PI / 2);
			a = new Rectangle(0, 0, a.height, a.width);
		}
		float h = 0;
		for (Line l : lines)
			h += l.height;
		STTextAnchoringType anchor = cell.getTableCellProperties().getAnchor();
		// Centre anchoring offsets by half the spare height: area 1000 with lines of 400 starts at
		// 300; bottom at 600; any other anchor at 0.
		float y = a.y + (anchor == STTextAnchoringType.Center ? (a.height - h) / 2 : anchor == STTextAnchoringType.Bottom ? a.height - h : 0);
		for (Line l : lines) {
			float x = a.x + (l.align == StyleConstants.ALIGN_CENTER ? (a.width - l.width) / 2 : l.align == StyleConstants.ALIGN_RIGHT ? a.width - l.width : 0);
			g.setFont(l.font);
			g.setColor(l.color);
			// y is the line's top; the baseline lies an ascent below it.
			g.drawString(l.text, x, y + l.ascent);
			y += l.height;
		}
		g.setTransform(at);
		g.setClip(clip);
	}

	private static Rectangle textArea(TableCell cell, Rectangle cr) {
		Insets m = margins(cell);
		// At least one twip each way, even when margins exceed the cell.
		return new Rectangle(cr.x + m.left, cr.y + m.top, Math.max(1, cr.width - m.left - m.right), Math.max(1, cr.height - m.top - m.bottom));
	}

	// ---- hit testing

	/** -1 off the table, else the TableHitArea ordinal: the frame outside it, its edge lines, an inner grid line or a cell's text. */
	@Override
	public int getHitArea(int x, int y) {
		Rectangle r = getViewBounds();
		// Off the table means more than 4 pixels outside its view rectangle.
		if (!new Rectangle(r.x - 4, r.y - 4, r.width + 8, r.height + 8).contains(x, y))
			return -1;
		if (!r.contains(x, y))
			return TableHitArea.BORDER_MOVE.ordinal();
		// The 4 pixels inside each edge resize the table: left and right strips give the vertical
		// kind, top and bottom the horizontal.
		if (!new Rectangle(r.x + 4, r.y + 4, r.width - 8, r.height - 8).contains(x, y))
			return (x < r.x + 4 || x >= r.x + r.width - 4 ? TableHitArea.BORDER_RESIZE_VERTICAL : TableHitArea.BORDER_RESIZE_HORIZONTAL).ordinal();
		Point o = drawingBounds.toView(new Rectangle()).getLocation();
		double s = drawingBounds.getScale();
		// The view point goes back to twips; clamping means the lookup always names a cell.
		Point cp = layout.locate(new Point((int) Math.round((x - o.x) / s), (int) Math.round((y - o.y) / s)), true);
		Rectangle v = drawingBounds.toView(layout.getCellBounds(cp.x, cp.y, true).toRectangle());
		// Within 3 pixels of the merged cell's left or right side is column resize; this is
		// checked before the row test.
		if (Math.abs(x - v.x) <= 3 || Math.abs(x - v.x - v.width) <= 3)
			return TableHitArea.COLUMN_RESIZE.ordinal();
		if (Math.abs(y - v.y) <= 3 || Math.abs(y - v.y - v.height) <= 3)
			return TableHitArea.ROW_RESIZE.ordinal();
		return TableHitArea.TEXT.ordinal();
	}

	public DrawingMouseEvent toDrawingEvent(MouseEvent e) {
		return new DrawingMouseEvent(this, e);
	}

	// ---- events

	public void propertyChange(PropertyChangeEvent e) {
		Beltran t = getTable();
		// When the page view no longer maps this table to this view, the view stops listening and
		// ignores the event.
		if (drawingBounds.getView(t) != this) {
			t.removePropertyChangeListener(this);
			return;
		}
		if (Beltran.CELL_CHANGE.equals(e.getPropertyName())) {
			Set<TableCell> cells = Collections.newSetFromMap(new IdentityHashMap<>());
			for (TableRow r : t.getTableRowList())
				cells.addAll(r.getTableCellList());
			// Blocks of cells no longer in the table go; if the edited block was among them, it
			// stops editing.
			blocks.keySet().retainAll(cells);
			if (element != null && !blocks.containsValue(element)) {
				if (element instanceof ShowTextBlock)
					((ShowTextBlock) element).endEditing();
				element = null;
			}
			// The caret is clamped into the new grid: shrinking from 3 rows to 2 moves (2, 1) to
			// (1, 1).
			cellPoint.setLocation(Math.max(0, Math.min(cellPoint.x, t.getRowSize() - 1)), Math.max(0, Math.min(cellPoint.y, t.getColumnSize() - 1)));
		}
		relayout();
		repaintOwner();
	}

	public void insertUpdate(DocumentEvent e) {
		textChanged();
	}

	public void removeUpdate(DocumentEvent e) {
		textChanged();
	}

	public void changedUpdate(DocumentEvent e) {
		textChanged();
	}

	private void textChanged() {
		// Only flags the layout as stale; the repaint lays it out again.
		valid = false;
		repaintOwner();
	}

	private Container owner() {
		// There is an owner component only when the table is shown in a page view.
		return drawingBounds instanceof SlideView ? ((SlideView) drawingBounds).getOwner() : null;
	}

	private void repaintOwner() {
		if (owner() != null)
			owner().repaint();
	}

	// ---- views around

	/** The page view this table is shown in (null outside one). */
	public SlideView getSlideView() {
		return drawingBounds instanceof SlideView ? (SlideView) drawingBounds : null;
	}

	public DrawingBounds getParentView() {
		return drawingBounds;
	}

	public DrawingBounds getOwnerComponent() {
		return drawingBounds;
	}

	// ---- cells and their text blocks

	private TableCell cellAt(Point p) {
		// p.x is the row, p.y the column.
		return getTable().getTableRowList().get(p.x).getTableCellList().get(p.y);
	}

	/** The text block of a cell (made on first use; its document reports edits to this view). */
	public ShowTextBlock getCellSelection(TableCell cell) {
		return blocks.computeIfAbsent(cell, c -> {
			// Made once per cell: the document gets the table as its shape when it has none, and
			// reports edits here so the layout is redone.
			TextTransferData d = c.getTextBody().getDefaultStyledDocument();
			if (d.getShape() == null)
				d.setShape(getTable());
			d.addDocumentListener(this);
			return new ShowTextBlock(getTable(), d, this);
		});
	}

	public ShowTextBlock getCellText(TableCell cell) {
		return getCellSelection(cell);
	}

	public ShowTextBlock createCellSelection(TableCell cell) {
		return getCellSelection(cell);
	}

	public ShowTextBlock getTextBlock(TableCell cell) {
		return getCellSelection(cell);
	}

	/** The cell a text block edits, or null. */
	public TableCell getCell(CellSelection sel) {
		// A block made here is found by identity; any other is located from its text, giving null
		// when neither works.
		for (Map.Entry<TableCell, ShowTextBlock> e : blocks.entrySet())
			if (e.getValue() == sel)
				return e.getKey();
		Point p = sel instanceof TextBlockBase ? CellLocator.locateCell(getTable(), ((TextBlockBase) sel).getText()) : null;
		return p == null ? null : cellAt(p);
	}

	public TableCell getCellAt(CellSelection sel) {
		return getCell(sel);
	}

	/** Where the block's caret is, as CellLocator.toCellPoint reads it: its cell. */
	public Object getCaretPosition(CellSelection sel) {
		return getCell(sel);
	}

	/** The block of the caret cell; a cell selection (single cell) when it is edited with no cells selected. */
	private DrawingElement current() {
		// Falls back to the caret cell's block; the single-cell flag is recomputed on every call,
		// from editing state and table selection.
		if (element == null)
			element = getCellSelection(cellAt(cellPoint));
		element.setCellSelection(element.isEditing() && !TableSelection.get(getTable()).hasSelection());
		return element;
	}

	@Override
	public DrawingElement getElement() {
		return current();
	}

	@Override
	public DrawingElement getEditingElement() {
		return current();
	}

	public DrawingElement getSelectedElement() {
		return current();
	}

	public DrawingElement getActiveElement() {
		return current();
	}

	public DrawingElement getEditState() {
		return current();
	}

	@Override
	public DrawingElement getTextBlock() {
		return current();
	}

	/** Makes the element (a cell's block) the edited one: the old block stops editing, the new one is laid over its cell. */
	public void setActiveElement(DrawingElement e) {
		// The old block stops editing before the new one starts; the caret follows the new block's
		// cell.
		if (element != null && element != e && element instanceof ShowTextBlock)
			((ShowTextBlock) element).endEditing();
		element = e;
		TableCell c = e instanceof CellSelection ? getCell((CellSelection) e) : null;
		if (c != null)
			cellPoint.setLocation(CellLocator.locate(getTable(), c));
		if (e != null)
			e.setEditing(true);
		// Positions the new block's text component over its cell.
		placeEditor();
		repaintOwner();
	}

	public void setSelectedElement(DrawingElement e) {
		setActiveElement(e);
	}

	public void setActiveTextBlock(ShowTextBlock b) {
		setActiveElement(b);
	}

	public void select(DrawingElement e) {
		setActiveElement(e);
	}

	@Override
	public void setActiveText(Object text) {
		setActiveElement(text instanceof DrawingElement ? (DrawingElement) text : null);
	}

	/** Moves the caret to the cell at p and edits it. */
	public void select(Point p) {
		setCellPoint(p);
		setActiveElement(getCellSelection(cellAt(p)));
	}

	private void placeEditor() {
		// Only an editing block whose cell can still be located is placed.
		if (!(element instanceof ShowTextBlock) || !element.isEditing())
			return;
		ShowTextBlock b = (ShowTextBlock) element;
		TableCell c = getCell(b);
		Point p = c == null ? null : CellLocator.locate(getTable(), c);
		if (p == null)
			return;
		JComponent ed = b.getTextComponent();
		// The text component joins the owner component once; later calls only move it.
		if (owner() != null && ed.getParent() != owner())
			owner().add(ed);
		// The cell's text area in twips, turned into view pixels.
		ed.setBounds(drawingBounds.toView(textArea(c, layout.getCellBounds(p.x, p.y, true).toRectangle())));
	}

	/** Stores the block's text in its cell: the table is told, so it lays out again. */
	public void commitText(DrawingElement e) {
		TableCell c = e instanceof CellSelection ? getCell((CellSelection) e) : null;
		if (c != null)
			getTable().fireTableTextChangeEvent(CellLocator.locate(getTable(), c));
	}

	// ---- the caret cell

	/** A copy of the caret cell (row, column). */
	public Point getCellPoint() {
		// A copy, so callers cannot move the caret by changing it.
		return new Point(cellPoint);
	}

	public Point getSelectedCell() {
		return getCellPoint();
	}

	public Point getSelectedCellPoint() {
		return getCellPoint();
	}

	public Point getCaretCellPoint() {
		return getCellPoint();
	}

	public Point getCaretCell() {
		return getCellPoint();
	}

	public Point getEditCellIndex() {
		return getCellPoint();
	}

	public void setCellPoint(Point p) {
		cellPoint.setLocation(p);
	}

	public void setSelectedCell(Point p) {
		setCellPoint(p);
	}

	public void setCaretCellPoint(Point p) {
		setCellPoint(p);
	}

	// ---- the cell selection

	public BeltranView getSelectionModel() {
		return this;
	}

	public BeltranView getCellSelection() {
		return this;
	}

	/** True when the whole table is the target: no cells selected, or all of them. */
	public boolean isAllSelected() {
		TableSelection s = TableSelection.get(getTable());
		// A 3 by 4 table with all 12 cells selected counts as all selected, as does one with none
		// selected.
		return !s.hasSelection() || s.getSelectedCells().size() == getTable().getRowSize() * getTable().getColumnSize();
	}

	/** True when only the caret cell is the target: it is edited and no cells are selected. */
	public boolean isSingleCell() {
		// Reads the flag current() has just recomputed.
		return current().isCellSelection();
	}
}
