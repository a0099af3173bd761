/*
 * Writes a shape's spPr in this order: an xfrm from its bounds, rotation and flips (left out when
 * bounds are null), a preset geometry chosen by shape type, then a fill and line only when the
 * shape sets them itself, and an outer shadow when shadowing is on. The fill is written without a
 * part, so picture fills come out as solid fills. The order xfrm, prstGeom, fill, ln, effectLst is
 * the order spPr's schema requires, so these steps must not be reordered.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShadowFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.ShapeModel;
import com.tf.showviewer.util.ZoomUtil;

/** Writes a shape's properties (spPr): transform, preset geometry, and the fill and line it sets itself. */
public class ShapeExporter extends DrawingMLExporter {
	/** Preset geometry names by shape type (the drawing shape type numbers); an empty entry is a rectangle. */
	private static final String[] PRESETS = (",rect,roundRect,ellipse,diamond,triangle,rtTriangle,parallelogram,trapezoid,hexagon,octagon,plus," +
			"star5,rightArrow,rightArrow,homePlate,cube,wedgeRoundRectCallout,star16,arc,line,plaque,can,donut,,," +
			",,,,,,straightConnector1,bentConnector2,bentConnector3,bentConnector4,bentConnector5," +
			"curvedConnector2,curvedConnector3,curvedConnector4,curvedConnector5,callout1,callout2,callout3," +
			"accentCallout1,accentCallout2,accentCallout3,borderCallout1,borderCallout2,borderCallout3," +
			"accentBorderCallout1,accentBorderCallout2,accentBorderCallout3,ribbon,ribbon2,chevron,pentagon," +
			"noSmoking,star8,star16,star32,wedgeRectCallout,wedgeRoundRectCallout,wedgeEllipseCallout,wave," +
			"foldedCorner,leftArrow,downArrow,upArrow,leftRightArrow,upDownArrow,irregularSeal1,irregularSeal2," +
			"lightningBolt,heart,,quadArrow,leftArrowCallout,rightArrowCallout,upArrowCallout,downArrowCallout," +
			"leftRightArrowCallout,upDownArrowCallout,quadArrowCallout,bevel,leftBracket,rightBracket,leftBrace," +
			"rightBrace,leftUpArrow,bentUpArrow,bentArrow,star24,stripedRightArrow,notchedRightArrow,blockArc," +
			"smileyFace,verticalScroll,horizontalScroll,circularArrow,,uturnArrow,curvedRightArrow," +
			"curvedLeftArrow,curvedUpArrow,curvedDownArrow,cloudCallout,ellipseRibbon,ellipseRibbon2," +
			"flowChartProcess,flowChartDecision,flowChartInputOutput,flowChartPredefinedProcess," +
			"flowChartInternalStorage,flowChartDocument,flowChartMultidocument,flowChartTerminator," +
			"flowChartPreparation,flowChartManualInput,flowChartManualOperation,flowChartConnector," +
			"flowChartPunchedCard,flowChartPunchedTape,flowChartSummingJunction,flowChartOr,flowChartCollate," +
			"flowChartSort,flowChartExtract,flowChartMerge,flowChartOfflineStorage,flowChartOnlineStorage," +
			"flowChartMagneticTape,flowChartMagneticDisk,flowChartMagneticDrum,flowChartDisplay,flowChartDelay,,," +
			",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,flowChartAlternateProcess,flowChartOffpageConnector,,,,," +
			"leftRightUpArrow,sun,moon,bracketPair,bracePair,star4,doubleWave,actionButtonBlank,actionButtonHome," +
			"actionButtonHelp,actionButtonInformation,actionButtonForwardNext,actionButtonBackPrevious," +
			"actionButtonEnd,actionButtonBeginning,actionButtonReturn,actionButtonDocument,actionButtonSound," +
			"actionButtonMovie").split(",", -1);

	private final ShapeModel model;

	public ShapeExporter(ShapeModel model, String prefix) {
		super(prefix);
		this.model = model;
	}

	/** The preset geometry name of a shape type. */
	private static String presetName(int shapeType) {
		// Types of 0 or below, types past the table's end, and types whose entry is empty all map
		// to "rect". The table is split with limit -1, which keeps trailing empty entries, so each
		// index still matches its shape type number.
		return shapeType > 0 && shapeType < PRESETS.length && !PRESETS[shapeType].isEmpty() ? PRESETS[shapeType] : "rect";
	}

	@Override
	protected void write(StringBuilder sb) {
		DrawingShape shape = model.getShape();
		sb.append('<').append(prefix).append(":spPr>");
		BoundsRectangle b = shape.getBounds();
		if (b != null) {
			sb.append("<a:xfrm");
			if (shape.getRotation() != 0) {
				// DrawingML angles are in 60000ths of a degree, so a rotation of 30 is written as
				// 1800000. A rotation of exactly 0 writes no rot attribute.
				sb.append(attr("rot", Math.round(shape.getRotation() * 60000)));
			}
			if (shape.isFlipHorizontal()) {
				sb.append(attr("flipH", 1));
			}
			if (shape.isFlipVertical()) {
				sb.append(attr("flipV", 1));
			}
			sb.append("><a:off").append(attr("x", ZoomUtil.convert(b.x, 2, 3))).append(attr("y", ZoomUtil.convert(b.y, 2, 3)))
					.append("/><a:ext").append(attr("cx", ZoomUtil.convert(b.width, 2, 3))).append(attr("cy", ZoomUtil.convert(b.height, 2, 3)))
					.append("/></a:xfrm>");
		}
		// avLst is left empty, so every preset is written with its default adjust values.
		sb.append("<a:prstGeom").append(attr("prst", presetName(shape.getShapeType()))).append("><a:avLst/></a:prstGeom>");
		// A shape that does not hold its own fill or line property gets no fill or ln element at
		// all, rather than an explicit noFill.
		if (shape.hasProperty(DrawingShape.FILL_FORMAT)) {
			fill(sb, shape.getFillFormat(), null);
		}
		if (shape.hasProperty(DrawingShape.LINE_FORMAT)) {
			// The base helper writes width times 12700 EMU per point, so a 0.75 pt line becomes
			// w="9525".
			line(sb, "ln", shape.getLineFormat());
		}
		if (shape.getShadow()) { // an outer shadow at 31 % opacity, offset and coloured as the shadow format says (else black, 2 pt down right)
			ShadowFormat sf = shape.getShadowFormat() == null ? new ShadowFormat() : shape.getShadowFormat();
			double dx = sf.getOffsetX(), dy = sf.getOffsetY();
			// dist is the length of the offset vector. dir is its atan2 angle, raised by 360 and
			// taken modulo 360 so it is never negative, then scaled by 60000. For example, an
			// offset of (3, 4) gives dist 5 and dir round(53.1301 * 60000) = 3187806.
			sb.append("<a:effectLst><a:outerShdw").append(attr("dist", Math.round(Math.hypot(dx, dy))))
					.append(attr("dir", Math.round((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360 * 60000))).append(attr("algn", "tl"))
					.append(attr("rotWithShape", 0)).append("><a:srgbClr").append(attr("val", String.format("%06X", sf.getColor().getRGB() & 0xFFFFFF)))
					.append("><a:alpha val=\"31000\"/></a:srgbClr></a:outerShdw></a:effectLst>");
		}
		sb.append("</").append(prefix).append(":spPr>");
	}
}
