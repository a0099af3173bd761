/*
 * Static helpers that write the shared PresentationML and DrawingML parts of a show document to a
 * StAX writer. These cover slide content (cSld with its background and shape tree), colour
 * mappings, theme colours, fonts and formats, extra colour schemes, master text styles, and image
 * file names and content types. Parts built by the DrawingML exporters are first serialized into a
 * StringWriter and then pushed through writeVmlCharacters, which casts the writer to RawXmlWriter,
 * so those paths need that writer type. writeSlideCommonData drives slide output by calling
 * writeBackground and then writeShapeTree, which hands the child shapes to SlideShapeWriter.
 */
package com.tf.show.filter.xml;

import com.tf.common.openxml.types.ST_ContentType;
import com.tf.drawing.AutoShape;
import com.tf.drawing.ColorMapping;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.DrawingMLObject;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ExtraColorScheme;
import com.tf.drawing.SchemeColor;
import com.tf.drawing.StyleReference;
import com.tf.drawing.StyleReferenceType;
import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.elementholder.model.FontSchemeModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.elementholder.model.FormatSchemeModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.PictureShapeModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowElementHolder;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowFilterContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DocumentContext;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingObjectExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.FontSchemeExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.FormatSchemeExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.PictureShapeExporter;
import com.tf.show.filter.xml.relation.Relationships;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.filter.xml.ContentTypes;
import com.tf.showviewer.text.TextFormat;
import com.tf.showviewer.text.TextType;

import java.awt.Color;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Static helpers that write shared PresentationML and DrawingML elements.
 */
public class ShowXmlWriter {
	/**
	 * One lock shared by every caller, so that threads do not interleave the set, write and reset
	 * of the JVM-wide system property in writeVmlCharacters.
	 */
	private static final Object VML_LOCK = new Object();

	/**
	 * Private so the class cannot be instantiated; all members are static.
	 */
	private ShowXmlWriter() {
	}

	/**
	 * Adds 2^31 in long arithmetic, so the sum cannot overflow int; id 5 gives "2147483653" and id
	 * -1 gives "2147483647".
	 */
	public static String offsetId(int id) {
		return String.valueOf(2147483648L + id);
	}
	
	/**
	 * Writes pre-built markup as characters while the "write.save.vml"
	 * system property is switched on.
	 * 
	 * @param writer
	 *            the destination writer
	 * @param vmlNode
	 *            the markup to write
	 * 
	 * @throws XMLStreamException
	 *             the xML stream exception
	 */
	public static void writeVmlCharacters(XMLStreamWriter writer, String vmlNode)
			throws XMLStreamException {

		// The lock covers the whole set-write-reset sequence, so one thread's reset cannot switch
		// the property off while another thread is writing.
		synchronized (VML_LOCK) {
			System.setProperty("write.save.vml", "true");
			try {
				((com.tf.io.xml.RawXmlWriter) writer).writeCharacters(vmlNode);
			} finally {
				// Runs in finally, so the property goes back to "false" even when the write
				// throws; it is set to "false" rather than restored to any earlier value.
				System.setProperty("write.save.vml", "false");
			}
		}
	}

	/**
	 * Wraps the shape in a fresh element holder, filter context and PictureShapeModel, copies its
	 * fill and effect formats onto the model, and exports it with the "a" prefix into a string.
	 * Because each call builds its own objects, no state is shared between calls.
	 */
	public static String shapeToXml(DrawingShape drawingObject, DocumentContext docContext) throws XMLStreamException {
		ShowElementHolder showContext = new ShowElementHolder();
		ShowFilterContext filterContext = new ShowFilterContext(showContext, docContext);
		PictureShapeModel shape = new PictureShapeModel(filterContext, showContext);
		shape.setShape(drawingObject);
		shape.setFillFormat(drawingObject.getFillFormat());
		shape.setEffectFormat(drawingObject.getEffectFormat());
		PictureShapeExporter shapeExpoter = new PictureShapeExporter(shape, "a");
		StringWriter writer = new StringWriter();
		shapeExpoter.export(writer);
		
		return writer.toString();
	}
	
	/**
	 * Same string-export path as shapeToXml, but built on a DrawingObjectModel and given a null
	 * document context.
	 */
	public static String drawingObjectToXml(DrawingMLObject drawingObject) {
		ShowElementHolder showContext = new ShowElementHolder();
		ShowFilterContext filterContext = new ShowFilterContext(showContext, null);
		com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects.DrawingObjectModel object = new com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects.DrawingObjectModel(filterContext, showContext);
		object.setObject(drawingObject);
		DrawingObjectExporter objectExpoter = new DrawingObjectExporter(object, "a");
		StringWriter writer = new StringWriter();
		objectExpoter.export(writer);
		
		return writer.toString();
	}

	/**
	 * Returns the image file name for an image sequential number and image
	 * format.
	 * 
	 * @param globalImageSequentialNumber
	 *            the global image sequential number
	 * @param imageFormatType
	 *            the image format type
	 * 
	 * @return the image file name
	 */
	public static String imageFileName(int globalImageSequentialNumber, int imageFormatType) {
		// The name is "image" plus the sequence number plus an extension chosen by format type;
		// for example (3, 4) gives "image3.png" and (3, 99) gives "image3.jpeg".
		StringBuffer imageFileName = new StringBuffer("image");
		imageFileName.append(globalImageSequentialNumber).append(".");

		// Groups the same format codes as imageContentType. Changing one switch without the other
		// would pair a file extension with a different content type.
		switch (imageFormatType) {
		case 7:
		case 12:
			imageFileName.append("emf");
			break;

		case 2:
		case 5:
		case 11:
			imageFileName.append("wmf");
			break;

		case 3:
		case 6:
			imageFileName.append("bmp");
			break;

		case 8:
		case 10:
			imageFileName.append("jpeg");
			break;

		case 4:
			imageFileName.append("png");
			break;

		case 9:
			imageFileName.append("tiff");
			break;

		case 0:
			imageFileName.append("gif");
			break;

		// Any code not listed above, such as 1 or a negative value, gets a .jpeg name.
		default:
			imageFileName.append("jpeg");
		}

		return imageFileName.toString();
	}

	/**
	 * Returns the image content type for an image format.
	 * 
	 * @param imageFormatType
	 *            the image format type
	 * 
	 * @return the image contenttype
	 */
	public static ST_ContentType imageContentType(int imageFormatType) {
		// Every branch, including default, assigns this variable, so the initial null is always
		// replaced.
		ST_ContentType contentType = null;

		switch (imageFormatType) {
		case 7:
		case 12:
			contentType = ContentTypes.IMAGE_EMF;
			break;

		case 2:
		case 5:
		case 11:
			contentType = ContentTypes.IMAGE_WMF;
			break;

		case 3:
		case 6:
			contentType = ContentTypes.IMAGE_BMP;
			break;

		case 8:
		case 10:
			contentType = ContentTypes.IMAGE_JPEG;
			break;

		case 4:
			contentType = ContentTypes.IMAGE_PNG;
			break;

		case 9:
			contentType = ContentTypes.IMAGE_TIFF;
			break;

		case 0:
			contentType = ContentTypes.IMAGE_GIF;
			break;

		default:
			// Unlisted codes get IMAGE_DEFAULT here, whereas imageFileName names them .jpeg.
			contentType = ContentTypes.IMAGE_DEFAULT;
		}

		return contentType;
	}

	/**
	 * Write slide common data.
	 * 
	 * @param writer
	 *            the writer
	 * @param d
	 *            the slide
	 * @param docContext
	 *            the doc context
	 * @param rs
	 *            the rs
	 * 
	 * @throws XMLStreamException
	 *             the xML stream exception
	 */
	public static void writeSlideCommonData(XMLStreamWriter writer, Slide d,
			DocumentContext docContext, Relationships rs, boolean dropDocumentPlaceholders) throws XMLStreamException {
		// Opens cSld; the name attribute is written only when the slide has a name.
		writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cSld");

		if (d.hasName()) {
			writer.writeAttribute("name", d.getName());
		}
		// When placeholders are dropped, the background is skipped entirely; the same flag is also
		// passed on to the shape tree.
		if (!dropDocumentPlaceholders) {

			writeBackground(writer, d, docContext);
		}

		writeShapeTree(writer, d, docContext, rs, dropDocumentPlaceholders);

		writer.writeEndElement(); // cSld
	}

	/**
	 * Write shape tree.
	 * 
	 * @param writer
	 *            the writer
	 * @param d
	 *            the slide
	 * @param docContext
	 *            the doc context
	 * @param rs
	 *            the rs
	 * 
	 * @throws XMLStreamException
	 *             the xML stream exception
	 */
	public static void writeShapeTree(XMLStreamWriter writer, Slide d,
			DocumentContext docContext, Relationships rs, boolean dropDocumentPlaceholders) throws XMLStreamException {
		// spTree always begins with a fixed group header (id 1, empty name, zero offset and
		// extent) before the slide's own shapes.
		writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "spTree");

		writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvGrpSpPr");
		writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr");
		writer.writeAttribute("id", "1");
		writer.writeAttribute("name", "");
		writer.writeEndElement(); // cNvPr

		writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvGrpSpPr");
		writer.writeEndElement(); // cNvGrpSpPr
		writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");
		writer.writeEndElement(); // nvPr
		writer.writeEndElement(); // nvGrpSpPr

		writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "grpSpPr");
		writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "xfrm");
		writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "off");
		writer.writeAttribute("x", "0");
		writer.writeAttribute("y", "0");
		writer.writeEndElement(); // off

		writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "ext");
		writer.writeAttribute("cx", "0");
		writer.writeAttribute("cy", "0");
		writer.writeEndElement(); // ext

		writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "chOff");
		writer.writeAttribute("x", "0");
		writer.writeAttribute("y", "0");
		writer.writeEndElement(); // chOff

		writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "chExt");
		writer.writeAttribute("cx", "0");
		writer.writeAttribute("cy", "0");
		writer.writeEndElement(); // chExt
		writer.writeEndElement();// xfrm
		writer.writeEndElement(); // grpSpPr

		// The child shapes are written after nvGrpSpPr and grpSpPr and before spTree closes, so
		// they follow the group header inside the tree.
		new SlideShapeWriter(d, writer, docContext, rs).writeShapes(dropDocumentPlaceholders);

		writer.writeEndElement(); // spTree
	}

	/**
	 * Writes the slide background, either as its own fill properties or as a
	 * reference into the theme's background styles.
	 * 
	 * @param writer
	 *            the writer
	 * @param d
	 *            the slide
	 * @param docContext
	 *            the doc context
	 * 
	 * @throws XMLStreamException
	 *             the xML stream exception
	 */
	public static void writeBackground(XMLStreamWriter writer, Slide d,
			DocumentContext docContext) throws XMLStreamException {
		// A non-master slide that follows its master's background gets no bg element at all; a
		// master always writes one.
		if (!d.isMaster() && d.followsMasterBackground()) {
			return;
		}
		
		writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "bg");

		DrawingShape background = d.getBackground();
		// An explicit fill is written as bgPr holding the serialized background shape; otherwise
		// the background is written as a theme style reference.
		if (background.hasProperty(DrawingShape.FILL)) {
			writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "bgPr");
			writeVmlCharacters(writer, shapeToXml(d.getBackground(), docContext));
			writer.writeEndElement();
		} else {
			// Requires the background to be a ShowDrawingShape; any other type throws
			// ClassCastException.
			StyleReference bgRef = ((com.tf.showviewer.doc.drawingmodel.ShowDrawingShape) background).getStyleReference(StyleReferenceType.bgRef);
			// When there is no bgRef, the bg element is still written, with no children.
			if (bgRef != null) {
				
				writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "bgRef");
				writer.writeAttribute("idx", 
						String.valueOf(bgRef.getIndex()));
				
				DrawingMLColor fill = bgRef.getColorReference().createColor();
				// Alpha runs from 0 to 255, and 255 means opaque, so no operation is added; 128
				// becomes 128 / 255f, about 0.502.
				if (bgRef.getAlpha() != 255) {
					fill.addOperation(ColorOperations.alpha(bgRef.getAlpha() / 255f));
				}
				writeVmlCharacters(writer, drawingObjectToXml(fill));
				writer.writeEndElement();
			}
		}
		
		writer.writeEndElement(); // bg
	}
	/**
	 * Writes the color mapping: a clrMap for a master, otherwise a clrMapOvr
	 * that either overrides the master's mapping or keeps it.
	 * 
	 * @param writer
	 *            the writer to write
	 * @param d
	 *            the slide
	 * 
	 * @throws XMLStreamException
	 *             the xML stream exception
	 */
	public static void writeColorMapping(XMLStreamWriter writer, Slide d)
			throws XMLStreamException {
		// A master writes its full clrMap. Any other slide writes clrMapOvr holding either its own
		// override or an empty masterClrMapping that keeps the master's mapping.
		if (d.isMaster()) {
			writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "clrMap");
			writeColorMapAttributes(writer, d.getColorMapping());
			writer.writeEndElement(); // clrMap

		} else {
			writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "clrMapOvr");
			if (null != d.getColorMappingOverride()) {
				writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "overrideClrMapping");
				writeColorMapAttributes(writer, d.getColorMappingOverride());
				writer.writeEndElement(); // overrideClrMapping
			} else {
				writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "masterClrMapping");
				writer.writeEndElement(); // masterClrMapping
			}

			writer.writeEndElement(); // clrMapOvr
		}
	}
	
	public static void writeColorMapAttributes(XMLStreamWriter writer, ColorMapping map) throws XMLStreamException {

		// Writes twelve attributes in a fixed order. Each attribute is named after a scheme slot
		// and valued with the name of the slot it maps to, so the map must return a mapping for
		// every one of the twelve.
		writer.writeAttribute(SchemeColor.bg1.getName(), map.getMapping(SchemeColor.bg1).getName());
		writer.writeAttribute(SchemeColor.tx1.getName(), map.getMapping(SchemeColor.tx1).getName());
		writer.writeAttribute(SchemeColor.bg2.getName(), map.getMapping(SchemeColor.bg2).getName());
		writer.writeAttribute(SchemeColor.tx2.getName(), map.getMapping(SchemeColor.tx2).getName());
		writer.writeAttribute(SchemeColor.accent1.getName(), map.getMapping(SchemeColor.accent1).getName());
		writer.writeAttribute(SchemeColor.accent2.getName(), map.getMapping(SchemeColor.accent2).getName());
		writer.writeAttribute(SchemeColor.accent3.getName(), map.getMapping(SchemeColor.accent3).getName());
		writer.writeAttribute(SchemeColor.accent4.getName(), map.getMapping(SchemeColor.accent4).getName());
		writer.writeAttribute(SchemeColor.accent5.getName(), map.getMapping(SchemeColor.accent5).getName());
		writer.writeAttribute(SchemeColor.accent6.getName(), map.getMapping(SchemeColor.accent6).getName());
		writer.writeAttribute(SchemeColor.hlink.getName(), map.getMapping(SchemeColor.hlink).getName());
		writer.writeAttribute(SchemeColor.folHlink.getName(), map.getMapping(SchemeColor.folHlink).getName());
	}
	
	/**
	 * Write color scheme raw.
	 * 
	 * @param writer
	 *            the writer
	 * @param cs
	 *            the cs
	 * 
	 * @throws XMLStreamException
	 *             the xML stream exception
	 */
	public static void writeThemeColors(XMLStreamWriter writer, ColorScheme cs)
			throws XMLStreamException {
		// Writes twelve colour elements, dk1 through folHlink, each holding an srgbClr with the
		// colour's six hex digits.
		writeSrgbColor(writer, SchemeColor.dk1.getName(),
				toHexRgb(cs.getColor(SchemeColor.dk1)));
		writeSrgbColor(writer, SchemeColor.lt1.getName(),
				toHexRgb(cs.getColor(SchemeColor.lt1)));
		writeSrgbColor(writer, SchemeColor.dk2.getName(),
				toHexRgb(cs.getColor(SchemeColor.dk2)));
		writeSrgbColor(writer, SchemeColor.lt2.getName(),
				toHexRgb(cs.getColor(SchemeColor.lt2)));
		writeSrgbColor(writer, SchemeColor.accent1.getName(),
				toHexRgb(cs.getColor(SchemeColor.accent1)));
		writeSrgbColor(writer, SchemeColor.accent2.getName(),
				toHexRgb(cs.getColor(SchemeColor.accent2)));
		writeSrgbColor(writer, SchemeColor.accent3.getName(),
				toHexRgb(cs.getColor(SchemeColor.accent3)));
		writeSrgbColor(writer, SchemeColor.accent4.getName(),
				toHexRgb(cs.getColor(SchemeColor.accent4)));
		writeSrgbColor(writer, SchemeColor.accent5.getName(),
				toHexRgb(cs.getColor(SchemeColor.accent5)));
		writeSrgbColor(writer, SchemeColor.accent6.getName(),
				toHexRgb(cs.getColor(SchemeColor.accent6)));
		writeSrgbColor(writer, SchemeColor.hlink.getName(),
				toHexRgb(cs.getColor(SchemeColor.hlink)));
		writeSrgbColor(writer, SchemeColor.folHlink.getName(),
				toHexRgb(cs.getColor(SchemeColor.folHlink)));
	}

	/**
	 * getRGB packs ARGB, and the first two hex digits are alpha; opaque red 0xFFFF0000 gives
	 * "ffff0000", substring(2) leaves "ff0000", and upper-casing gives "FF0000". Locale.ENGLISH
	 * keeps upper-casing independent of the default locale.
	 */
	private static String toHexRgb(Color color) {
		return Integer.toHexString(color.getRGB())
			.substring(2).toUpperCase(Locale.ENGLISH);
	}

	/**
	 * Writes a color element holding an sRGB value.
	 * 
	 * @param writer
	 *            the writer
	 * @param elementName
	 *            the element name
	 * @param rgb
	 *            the rgb
	 * 
	 * @throws XMLStreamException
	 *             the xML stream exception
	 */
	private static void writeSrgbColor(XMLStreamWriter writer, String elementName,
			String rgb) throws XMLStreamException {
		// color element
		writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", elementName);
		// The colour value is written as an srgbClr child whose val is the hex string.
		writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
		writer.writeAttribute("val", rgb);

		writer.writeEndElement(); // srgbClr
		writer.writeEndElement(); // color element
	}

	/**
	 * Writes the title, body and other text styles.
	 * 
	 * @param writer
	 *            the writer
	 * @param presentation
	 *            the master slide
	 * @param r
	 *            the r
	 * @param isSingleDoc
	 *            whether the namespaces are declared on this element
	 * 
	 * @throws XMLStreamException
	 *             the xML stream exception
	 */
	public static void writeTextStyles(XMLStreamWriter writer, MasterSlide presentation, Relationships r,
			boolean isSingleDoc) throws XMLStreamException {
		// The element name is given with its prefix as a single local name. When isSingleDoc is
		// true, the a, r and p namespaces are declared on this element.
		writer.writeStartElement("p:txStyles");

		if (isSingleDoc) {
			writer.writeNamespace("a",
					"http://schemas.openxmlformats.org/drawingml/2006/main");
			writer.writeNamespace("r",
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			writer.writeNamespace("p",
					"http://schemas.openxmlformats.org/presentationml/2006/main");
		}
		ShowDocument d = presentation.getDocument();
		// A throwaway AutoShape bound to the master is the shape context passed to every
		// TextBodyWriter call below.
		DrawingShape shape = new AutoShape();
		shape.setSlide(presentation);

		// Title
		TextFormat tf = presentation.getTextFormat(TextType.TITLE, 0);
		// The title style uses only level 0, written as lvl1pPr.
		writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "titleStyle");
		writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl1pPr");
		// The same format is passed twice; the true flag is passed to every paragraph and run call
		// in this method.
		TextBodyWriter.writeParagraphProperties(writer, shape, tf, tf, d.getTextDefaults(), r, true);
		writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "defRPr");
		TextBodyWriter.writeRunProperties(writer, shape, tf, d.getTextDefaults(), r, true);
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeEndElement(); // titleStyle

		// Body
		writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "bodyStyle");
		// Body levels 0 to 8 become lvl1pPr to lvl9pPr. All nine are always written, with no null
		// check on the format, unlike otherStyle.
		for (int i = 0; i < 9; i++) {
			tf = presentation.getTextFormat(TextType.BODY, i);
			writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl" + (i + 1) + "pPr");
			TextBodyWriter.writeParagraphProperties(writer, shape, tf, tf, d.getTextDefaults(), r, true);
			writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "defRPr");
			TextBodyWriter.writeRunProperties(writer, shape, tf, d.getTextDefaults(), r, true);
			writer.writeEndElement();
			writer.writeEndElement();
		}
		writer.writeEndElement(); // bodyStyle

		// Other
		writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "otherStyle");
		for (int i = 0; i < 9; i++) {
			tf = presentation.getTextFormat(TextType.OTHER, i);
			// Missing other-text levels are skipped, so gaps are possible; for example, formats
			// only at levels 0 and 2 give lvl1pPr and lvl3pPr.
			if (tf != null) {
				writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl" + (i + 1) + "pPr");
				TextBodyWriter.writeParagraphProperties(writer, shape, tf, tf, d.getTextDefaults(), r, true);
				writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "defRPr");
				TextBodyWriter.writeRunProperties(writer, shape, tf, d.getTextDefaults(), r, true);
				writer.writeEndElement();
				writer.writeEndElement();
			}
		}
		writer.writeEndElement(); // otherStyle

		writer.writeEndElement(); // txStyles
	}
	/**
	 * Writes the theme elements: color, font and format schemes.
	 * 
	 * @param writer
	 *            the writer
	 * @param theme
	 *            the theme elements
	 * 
	 * @throws XMLStreamException
	 *             the xML stream exception
	 */
	public static void writeThemeElements(XMLStreamWriter writer, com.tf.drawing.openxml.drawingml.defaultImpl.im.ThemeElements theme)
			throws XMLStreamException {
		// themeElements
		writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "themeElements");

		// Color scheme
		writeColorScheme(writer, theme.getColorScheme(), "Default");

		// Font scheme
		writeFontScheme(writer, theme);

		// Format scheme
		writeFormatScheme(writer, theme);
		// Closes themeElements after its children are written in the order colour, font, format.
		// The colour scheme is always named "Default", and a null scheme of any kind contributes
		// nothing.
		writer.writeEndElement();
	}
	
	public static void writeColorScheme(XMLStreamWriter writer, ColorScheme colorScheme, String name) throws XMLStreamException {
		// A null colour scheme writes no clrScheme element.
		if (colorScheme != null) {
			writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "clrScheme");
			writer.writeAttribute("name", name);
			writeThemeColors(writer, colorScheme);
			writer.writeEndElement();
		}
	}
	
	public static void writeFontScheme(XMLStreamWriter writer, com.tf.drawing.openxml.drawingml.defaultImpl.im.ThemeElements theme) throws XMLStreamException {
		// The font scheme is exported with the "a" prefix into a string through a fresh element
		// holder, then inserted as raw characters.
		if (theme.getFontScheme() != null) {
			com.tf.drawing.openxml.drawingml.defaultImpl.ex.elementholder.ElementHolder contentManager = new com.tf.drawing.openxml.drawingml.defaultImpl.ex.elementholder.ElementHolder();
			FontSchemeModel fontSchemeModel = new FontSchemeModel(contentManager);
			fontSchemeModel.setFontScheme(theme.getFontScheme());
			FontSchemeExporter fontSchemeExporter = new FontSchemeExporter(fontSchemeModel, "a");
			StringWriter strWriter = new StringWriter();
			fontSchemeExporter.export(strWriter);
			writeVmlCharacters(writer, strWriter.toString());
		}
	}
	
	public static void writeFormatScheme(XMLStreamWriter writer, com.tf.drawing.openxml.drawingml.defaultImpl.im.ThemeElements theme) throws XMLStreamException {
		// Same string-export and raw-insert path as writeFontScheme, applied to the format scheme.
		if (theme.getFormatScheme() != null) {
			com.tf.drawing.openxml.drawingml.defaultImpl.ex.elementholder.ElementHolder contentManager = new com.tf.drawing.openxml.drawingml.defaultImpl.ex.elementholder.ElementHolder();
			FormatSchemeModel formatSchemeModel = new FormatSchemeModel(contentManager);
			formatSchemeModel.setFormatScheme(theme.getFormatScheme());
			FormatSchemeExporter objectDefaultsExporter = new FormatSchemeExporter(formatSchemeModel, "a");
			StringWriter strWriter = new StringWriter();
			objectDefaultsExporter.export(strWriter);
			writeVmlCharacters(writer, strWriter.toString());
		}
	}
	
	/**
	 * Write extra color schemes.
	 * 
	 * @param writer
	 *            the writer
	 * @param theme
	 *            the theme
	 * 
	 * @throws XMLStreamException
	 *             the xML stream exception
	 */
	public static void writeExtraColorSchemes(XMLStreamWriter writer, com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme theme)
			throws XMLStreamException {
		// extraClrSchemeLst
		writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "extraClrSchemeLst");

		// The counter starts at 1 and is incremented after use, so a theme named "Blue" yields
		// schemes "Blue1", "Blue2" and so on. An entry whose colour scheme is null still writes an
		// extraClrScheme element and still uses up a number.
		List colorSchemes = theme.getExtraColorSchemes();
		int count = 1;
		for (Iterator i = colorSchemes.iterator(); i.hasNext();) {
			ExtraColorScheme extraClrScheme = (ExtraColorScheme) i.next();
			writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "extraClrScheme");

			// each extra scheme is named after the theme plus a running number
			writeColorScheme(writer, extraClrScheme.getColorScheme(), theme.getName() + count++);
			
			ColorMapping colorMapping = extraClrScheme.getColorMapping();
			// The clrMap inside an extra scheme is optional and is written only when the scheme
			// has a mapping.
			if (colorMapping != null) {
				writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "clrMap");
				writeColorMapAttributes(writer, colorMapping);
				writer.writeEndElement();
			}
			
			writer.writeEndElement();
		}
		writer.writeEndElement();
	}

	/** Writes pre-built markup as it is. */
	public static void writeRaw(XMLStreamWriter writer, String xml) throws XMLStreamException {
		// Goes through writeVmlCharacters, so the same lock, property toggling and RawXmlWriter
		// cast apply.
		writeVmlCharacters(writer, xml);
	}

	/** The colour element markup of an AWT or DrawingML colour. */
	public static String toHexRgb(Object color) {
		// A Color becomes inline srgbClr markup. Any other object is cast to DrawingMLObject,
		// which throws ClassCastException for other types, and is then exported. Callers whose
		// argument has static type Color bind to the private overload, which returns bare hex.
		return color instanceof Color ? "<a:srgbClr val=\"" + toHexRgb((Color) color) + "\"/>" : drawingObjectToXml((DrawingMLObject) color);
	}

	public static void writeSlideCommonData(XMLStreamWriter writer, com.tf.showviewer.doc.ShowDocument2 d,
			DocumentContext docContext, Relationships rs, boolean dropDocumentPlaceholders) throws XMLStreamException {
		// Requires the object to be a Slide at run time; otherwise the cast throws
		// ClassCastException.
		writeSlideCommonData(writer, (Slide) d, docContext, rs, dropDocumentPlaceholders);
	}

	public static void writeColorMapping(XMLStreamWriter writer, com.tf.showviewer.doc.ShowDocument2 d) throws XMLStreamException {
		writeColorMapping(writer, (Slide) d);
	}

	/** Writes the colour mapping override (clrMapOvr) of a slide or layout. */
	public static void writeColorMapOverride(XMLStreamWriter writer, com.tf.showviewer.doc.ShowDocument2 d) throws XMLStreamException {
		// Identical to writeColorMapping, so a master passed here gets a clrMap rather than a
		// clrMapOvr.
		writeColorMapping(writer, (Slide) d);
	}

	/**
	 * Writes an empty objectDefaults element.
	 * 
	 * @param writer
	 *            the writer
	 * 
	 * @throws XMLStreamException
	 *             the xML stream exception
	 */
	public static void writeObjectDefaults(XMLStreamWriter writer) throws XMLStreamException {
		// Writes objectDefaults with no children.
		writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "objectDefaults");
		writer.writeEndElement();
	}
}
