/*
 * Builds the VML group element for either a group shape or a Beltran table. The constructor stores
 * the context, records whether the shape is a table, and positions the group. toVml writes the
 * group tag with its attributes and a coordorigin/coordsize pair, then either the table content or
 * one child exporter per child shape, chosen by shape type. Coordinates come from the raw bounds
 * divided by 20 and multiplied by 8. Nested groups are exported recursively with stripUnits set to
 * true.
 */
package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.ClientAnchor;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupAnchor;
import com.tf.drawing.GroupShape;
import com.tf.drawing.vml.model.ShapeExporter;
import com.tf.drawing.vml.model.VmlGroupShape;
import com.tf.drawing.vml.parser.VmlTags;
import com.tf.show.filter.htmlwriter.HtmlImageExporter;
import com.tf.show.filter.htmlwriter.HtmlWriterSettings;
import com.tf.show.filter.htmlwriter.MarkupWriter;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGridColumn;
import com.tf.showviewer.doc.beltran.TableRow;

import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Iterator;

public class ShapeGroupExporter extends VmlGroupShape {
	private ShowDocument2 doc;

	private HtmlImageExporter htmlContext;

	private MarkupWriter resources;

	private HtmlWriterSettings options;

	/**
	 * Only handed on unchanged to nested group exporters; nothing here reads it.
	 */
	private Hashtable idMap;

	private boolean stripUnits = false;

	/**
	 * Non-null only when the shape is a Beltran; getCoordAttributes and computeChildOffsets read
	 * it.
	 */
	private Beltran table = null;

	/**
	 * Constructor.
	 * 
	 * @param shape
	 *            the shape model, either a group shape or a table
	 * @param htmlContext
	 *            the exporter for images
	 */
	public ShapeGroupExporter(DrawingShape shape, ShowDocument2 doc, HtmlImageExporter htmlContext,
			MarkupWriter resources, HtmlWriterSettings options, Hashtable idMap) {
		// This constructor leaves stripUnits false, so toVml keeps pt in the attribute string.
		super(shape);
		this.doc = doc;
		this.htmlContext = htmlContext;
		this.resources = resources;
		this.options = options;
		this.idMap = idMap;
		if (shape instanceof Beltran) {
			// If this object is a table
			table = (Beltran) shape;
		} else {
			table = null;
		}

		// init
		applyStyle();
		init();
	}

	/**
	 * Same setup as the other constructor plus stripUnits; exportChildren calls it with true for
	 * nested groups.
	 */
	public ShapeGroupExporter(DrawingShape shape, ShowDocument2 doc, HtmlImageExporter htmlContext,
			MarkupWriter resources, HtmlWriterSettings options, Hashtable idMap, boolean stripUnits) {
		super(shape);
		this.doc = doc;
		this.htmlContext = htmlContext;
		this.resources = resources;
		this.options = options;
		this.idMap = idMap;
		this.stripUnits = stripUnits;
		if (shape instanceof Beltran) {
			// If this object is a table
			table = (Beltran) shape;
		} else {
			table = null;
		}

		// init
		applyStyle();
		init();
	}

	/**
	 * Applies the style.
	 */
	private void applyStyle() {
		VmlExportHelper.applyPosition(shape, getStyle());
	}

	/**
	 * Initialize the exporter.
	 */
	private void init() {

	}

	/**
	 * Composes the coordorigin and coordsize attributes.
	 * 
	 * @return the coordinate attributes
	 */
	protected String getCoordAttributes() {
		int coordOrigX = 0;
		int coordOrigY = 0;
		int coordSizeWidth = 0;
		int coordSizeHeight = 0;

		if (table != null) {
			// if the object is a table, the origin comes from its bounds and
			// the size from its grid and rows.

			Rectangle rect = ((ClientAnchor) table.getAnchor()).getBounds(table);

			// Integer division truncates before scaling: x = 1015 gives 1015 / 20 = 50, then 50 *
			// 8 = 400.
			coordOrigX = (rect.x / 20) * 8;
			coordOrigY = (rect.y / 20) * 8;

			// get width of the table from the table grid.
			for (Iterator iter = table.getTableGrid().getGridColumnList()
					.iterator(); iter.hasNext();) {
				TableGridColumn tgc = (TableGridColumn) iter.next();
				// The width is the plain sum of the grid column widths and is not scaled like the
				// origin; columns of 100 and 150 give 250.
				coordSizeWidth += tgc.getWidth().getValue().intValue();
			}

			// get height of the table from each row.
			for (Iterator iter = table.getTableRowList().iterator(); iter
					.hasNext();) {
				TableRow tr = (TableRow) iter.next();
				// The height is the plain sum of the row heights, also unscaled.
				coordSizeHeight += tr.getRowHeight().getValue().intValue();
			}
		} else {
			// if the object is a group shape
			Rectangle rect = null;
			// A BoundsRectangle anchor is read directly. Otherwise the anchor is cast to
			// GroupAnchor and its computed bounds are scaled the same way.
			if (shape.getAnchor() instanceof BoundsRectangle) {
				BoundsRectangle rect2D = shape.getAnchor();
				coordOrigX = rect2D.getLeft() / 20 * 8;
				coordOrigY = rect2D.getTop() / 20 * 8;
				coordSizeWidth = rect2D.getWidth() / 20 * 8;
				coordSizeHeight = rect2D.getHeight() / 20 * 8;
			} else {
			    GroupAnchor fm = ((GroupAnchor) (Object) shape.getAnchor());
				rect = fm.getBounds(shape);
				coordOrigX = (rect.x / 20) * 8;
				coordOrigY = (rect.y / 20) * 8;
				coordSizeWidth = (rect.width / 20) * 8;
				coordSizeHeight = (rect.height / 20) * 8;
			}
		}

		// Produces text such as coordorigin="400,80" coordsize="800,600" with no leading space;
		// toVml adds the separating space.
		StringBuffer b = new StringBuffer();
		b.append("coordorigin=\"");
		b.append(coordOrigX);
		b.append(",");
		b.append(coordOrigY);
		b.append("\"");
		b.append(" coordsize=\"");
		b.append(coordSizeWidth);
		b.append(",");
		b.append(coordSizeHeight);
		b.append("\"");
		return b.toString();
	}

	/**
	 * Gets the extra content written before the closing tag.
	 * 
	 * @return the extra XML
	 */
	protected String getExtraContent() {
		return "";
	}

	/**
	 * Generates the VML string.
	 * 
	 * @return the VML string
	 */
	@Override
	public String toVml() {
		StringBuffer sb = new StringBuffer();

		// open the element tag.
		sb.append("\n<" + VmlTags.GROUP);

		// With stripUnits every pt is removed from both strings; the coordinate string holds only
		// digits, commas and attribute names without pt, so it is unchanged.
		if (stripUnits) {
			sb.append(getAttributes().toAttributeString().replaceAll("pt", ""));
			sb.append(" ");
			sb.append(getCoordAttributes().replaceAll("pt", ""));
		} else {
			sb.append(getAttributes().toAttributeString());
			sb.append(" ");
			sb.append(getCoordAttributes());
		}

		// close the open tag
		sb.append(">");

		// export the children
		if (shape instanceof Beltran) {
			// The branch follows the shape's runtime type, which matches the condition used to set
			// table.
			sb.append(exportTableContent());
		} else {
			sb.append(exportChildren());
		}

		// apply the extra content.
		sb.append("\n" + getExtraContent());

		// close the element tag
		sb.append("\n</" + VmlTags.GROUP + ">");

		return sb.toString();
	}

	/**
	 * Generates the VML string for table.
	 * 
	 * @return the VML string for table.
	 */
	private String exportTableContent() {

		StringBuffer strBuff = new StringBuffer();
		DrawingSelection dSel;
		int i;

		Beltran tableShape = (Beltran) shape;
		DrawingShape s;

		// one rectangle for each cell that is not merged
		TableElementList rowList = tableShape.getTableRowList();
		TableCell tc;
		TableRow tr;
		TableElementList tCList;
		// Cells flagged as horizontally or vertically merged are skipped, so only cells that are
		// not merged produce a rectangle.
		for (int m = 0; m < rowList.size(); m++) {
			tr = (TableRow) rowList.get(m);
			tCList = tr.getTableCellList();
			for (int n = 0; n < tCList.size(); n++) {
				tc = (TableCell) tCList.get(n);
				if (tc.isHorizontalMerge() || tc.isVerticalMerge()) {
					continue;
				}
				RectShapeExporter shapeExp = new RectShapeExporter(null, doc,
						htmlContext, options);
				Rectangle rect = null;
				shapeExp.getStyle().setTop((rect.x / 20) * 8);
				shapeExp.getStyle().setMarginTop((rect.y / 20) * 8);
				shapeExp.getStyle().setWidth((rect.width / 20) * 8);
				shapeExp.getStyle().setHeight((rect.height / 20) * 8);

				String ret = shapeExp.toVml();
				if (ret != null) {
					// The lookbehind strips pt only where it follows a digit.
					ret = ret.replaceAll("(?<=\\d)pt", "");
					strBuff.append("\n" + ret);
				}
			}

		}

		dSel = null;
		int[] offset = computeChildOffsets();
		for (i = 0; i < dSel.getCount(); i++) {
			s = dSel.getShape(i);
			// Only shapes of type 20 are exported here, the same value exportChildren maps to
			// LineShapeExporter; every other type is ignored.
			if (s.getShapeType() == 20) {
				LineShapeExporter shapeExp = new LineShapeExporter(s, doc,
						htmlContext, options);
				shapeExp.getStrokeStyle().setColor(s.getLineFormat().getColor().toHtmlColor(tableShape));

				Rectangle rect = ((ClientAnchor) s.getAnchor()).getBounds(s);

				float x, y, w, h;

				x = rect.x;
				y = rect.y;
				w = rect.width;
				h = rect.height;
				// End x has three cases. With offset 400 and w 100: x 0 gives 500, x 100 (equal to
				// w) gives 600, and x 50 gives 450.
				if (x == 0) {
					shapeExp.setToX(w + offset[0]);
				} else if (x == w) {
					shapeExp.setToX(x + w + offset[0]);
				} else {
					shapeExp.setToX(x + offset[0]);
				}

				// End y uses the same three cases with h and offset[1].
				if (y == 0) {
					shapeExp.setToY(h + offset[1]);
				} else if (y == h) {
					shapeExp.setToY(y + h + offset[1]);
				} else {
					shapeExp.setToY(y + offset[1]);
				}

				// The start point is the raw bounds origin plus the table offset; the bounds are
				// not divided by 20 or multiplied by 8, only the offset is.
				shapeExp.setFromX(x + offset[0]);
				shapeExp.setFromY(y + offset[1]);

				shapeExp.getStyle().setPosition("absolute");

				String ret = shapeExp.toVml();
				if (ret != null) {
					ret = ret.replaceAll("(?<=\\d)pt", "");
					strBuff.append("\n" + ret);
				}
			}
		}

		return strBuff.toString();
	}

	/**
	 * Generates the VML string for group shape.
	 * 
	 * @return the VML string for group shape.
	 */
	private String exportChildren() {
		// Casts to GroupShape; toVml calls this only when the shape is not a Beltran.
		DrawingSelection sel = ((GroupShape) shape).getChildren();
		StringBuffer strBuff = new StringBuffer();

		for (int i = 0; i < sel.getCount(); i++) {
			DrawingShape s = sel.getShape(i);
			int shapeType = s.getShapeType();

			ShapeExporter exp = null;
			// Nested groups are tested before the type switch, so a group never reaches the
			// single-shape exporters.
			if (s instanceof GroupShape) {
				exp = new ShapeGroupExporter(s, doc, htmlContext, resources,
						options, idMap, true);

				Rectangle rect = ((GroupAnchor) (Object) s.getAnchor()).getBounds(s);
				// The integer arithmetic truncates before the float assignment: x 1015 gives
				// 400.0.
				float ex = rect.x / 20 * 8;
				float ey = rect.y / 20 * 8;
				float width = rect.width / 20 * 8;
				float height = rect.height / 20 * 8;
				exp.getStyle().setLeft(ex);
				exp.getStyle().setTop(ey);
				exp.getStyle().setWidth(width);
				exp.getStyle().setHeight(height);
			} else {
				// Types 3, 20, 1 and 2 map to the arc, line, rectangle and ellipse exporters, and
				// any other type uses StyledShapeExporter; each is built with stripUnits true.
				switch (shapeType) {
				case 3:
					exp = new ArcShapeExporter(s, doc, htmlContext, options,
							true);
					break;
				case 20:
					exp = new LineShapeExporter(s, doc, htmlContext, options,
							true);
					break;
				case 1:
					exp = new RectShapeExporter(s, doc, htmlContext, options,
							true);
					break;
				case 2:
					exp = new EllipseShapeExporter(s, doc, htmlContext,
							options, true);
					break;
				default:
					exp = new StyledShapeExporter(s, doc, htmlContext, options,
							true);
					break;
				}

				Rectangle rect = ((ClientAnchor) s.getAnchor()).getBounds(s);
				// Lines get end points instead of a box. Float division keeps fractions, so x 1015
				// gives 406.0, and width 100 adds 40 for x2 = 446.0.
				if (shapeType == 20) {
					float x1,y1,x2,y2;
					x1 = rect.x / 20f * 8;
					y1 = rect.y / 20f * 8;
					x2 = (rect.x / 20f * 8) + (rect.width / 20f * 8) ;
					y2 = (rect.y / 20f * 8) + (rect.height / 20f * 8) ;
					 ((LineShapeExporter)exp).setFromX(x1);
					 ((LineShapeExporter)exp).setFromY(y1);
					 ((LineShapeExporter)exp).setToX(x2);
					 ((LineShapeExporter)exp).setToY(y2);
				} else {
					// The other shapes get a left/top/width/height box scaled with float division.
					exp.getStyle().setLeft((float) rect.getX() / 20f * 8);
					exp.getStyle().setTop((float) rect.getY() / 20f * 8);
					exp.getStyle().setWidth((float) rect.getWidth() / 20f * 8);
					exp.getStyle().setHeight((float) rect.getHeight() / 20f * 8);
				}
			}

			// A null fragment is skipped, so it adds no empty line.
			String childFrag = exp.toVml();
			if (childFrag != null) {
				strBuff.append("\n" + childFrag);
			}
		}

		return strBuff.toString();
	}

	/**
	 * compute offset values.
	 * 
	 * @return the offset values.
	 */
	private int[] computeChildOffsets() {
		// Returns the table origin scaled as in getCoordAttributes, so x 1015 and y 210 give {400,
		// 80}. table is set here because this runs only from exportTableContent, which is reached
		// only for a Beltran.
		int[] retValue = new int[] { 0, 0 };

		Rectangle rect = ((ClientAnchor) table.getAnchor()).getBounds(table);
		retValue[0] = (rect.x / 20) * 8;
		retValue[1] = (rect.y / 20) * 8;
		return retValue;
	}
}
