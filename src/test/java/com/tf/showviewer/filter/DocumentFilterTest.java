package com.tf.showviewer.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeFactory;
import com.tf.drawing.SchemeColor;
import com.tf.io.DocumentInputStream;
import com.tf.show.filter.xml.ShowXmlFilter;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.filter.exception.FilterException;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.filter.xml.ShowXmlConstants;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

class DocumentFilterTest {
	private static final String NS = " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
			+ " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\""
			+ " xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"";
	private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
	private static final String TREE = "<p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>";

	private static String rels(String... typeAndTarget) {
		StringBuilder b = new StringBuilder("<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">");
		for (int i = 0; i < typeAndTarget.length; i += 2)
			b.append("<Relationship Id=\"rId").append(i / 2 + 1).append("\" Type=\"").append(REL).append(typeAndTarget[i])
					.append("\" Target=\"").append(typeAndTarget[i + 1]).append("\"/>");
		return b.append("</Relationships>").toString();
	}

	private static String sp(int id, String ph, String xfrm, String text) {
		return "<p:sp><p:nvSpPr><p:cNvPr id=\"" + id + "\" name=\"s\"/><p:cNvSpPr/><p:nvPr>" + ph + "</p:nvPr></p:nvSpPr><p:spPr>" + xfrm
				+ "</p:spPr><p:txBody><a:bodyPr anchor=\"ctr\"/><a:lstStyle/>" + text + "</p:txBody></p:sp>";
	}

	private static byte[] pptx() throws IOException {
		String[][] parts = {
				{ "_rels/.rels", rels("officeDocument", "ppt/presentation.xml") },
				{ "ppt/presentation.xml", "<p:presentation" + NS + "><p:sldMasterIdLst><p:sldMasterId id=\"2147483648\" r:id=\"rId1\"/>"
						+ "</p:sldMasterIdLst><p:sldIdLst><p:sldId id=\"256\" r:id=\"rId2\"/><p:sldId id=\"257\" r:id=\"rId3\"/></p:sldIdLst>"
						+ "<p:sldSz cx=\"9144000\" cy=\"6858000\" type=\"screen4x3\"/><p:notesSz cx=\"6858000\" cy=\"9144000\"/></p:presentation>" },
				{ "ppt/_rels/presentation.xml.rels", rels("slideMaster", "slideMasters/slideMaster1.xml", "slide", "slides/slide1.xml", "slide",
						"slides/slide2.xml") },
				{ "ppt/slideMasters/slideMaster1.xml", "<p:sldMaster" + NS + "><p:cSld><p:spTree>" + TREE
						+ sp(2, "<p:ph type=\"title\"/>", "<a:xfrm><a:off x=\"457200\" y=\"274638\"/><a:ext cx=\"8229600\" cy=\"1143000\"/></a:xfrm>", "<a:p/>")
						+ "</p:spTree></p:cSld><p:clrMap bg1=\"lt1\" tx1=\"dk1\" bg2=\"lt2\" tx2=\"dk2\" accent1=\"accent1\" accent2=\"accent2\""
						+ " accent3=\"accent3\" accent4=\"accent4\" accent5=\"accent5\" accent6=\"accent6\" hlink=\"hlink\" folHlink=\"folHlink\"/>"
						+ "<p:sldLayoutIdLst><p:sldLayoutId id=\"2147483649\" r:id=\"rId1\"/></p:sldLayoutIdLst><p:txStyles><p:titleStyle>"
						+ "<a:lvl1pPr algn=\"ctr\"><a:defRPr sz=\"4400\"><a:latin typeface=\"+mj-lt\"/></a:defRPr></a:lvl1pPr></p:titleStyle>"
						+ "</p:txStyles></p:sldMaster>" },
				{ "ppt/slideMasters/_rels/slideMaster1.xml.rels", rels("slideLayout", "../slideLayouts/slideLayout1.xml", "theme", "../theme/theme1.xml") },
				{ "ppt/theme/theme1.xml", "<a:theme" + NS + " name=\"Test\"><a:themeElements><a:clrScheme name=\"c\"><a:dk1><a:srgbClr val=\"000000\"/></a:dk1>"
						+ "<a:accent1><a:srgbClr val=\"112233\"/></a:accent1></a:clrScheme><a:fontScheme name=\"f\"><a:majorFont><a:latin typeface=\"Georgia\"/>"
						+ "</a:majorFont><a:minorFont><a:latin typeface=\"Verdana\"/></a:minorFont></a:fontScheme></a:themeElements></a:theme>" },
				{ "ppt/slideLayouts/slideLayout1.xml", "<p:sldLayout" + NS + " type=\"titleOnly\"><p:cSld name=\"Title Only\"><p:spTree>" + TREE
						+ sp(2, "<p:ph type=\"title\"/>", "", "<a:p/>") + "</p:spTree></p:cSld></p:sldLayout>" },
				{ "ppt/slideLayouts/_rels/slideLayout1.xml.rels", rels("slideMaster", "../slideMasters/slideMaster1.xml") },
				{ "ppt/slides/slide1.xml", "<p:sld" + NS + "><p:cSld><p:spTree>" + TREE + sp(2, "<p:ph type=\"title\"/>", "", "<a:p><a:pPr algn=\"r\"/>"
						+ "<a:r><a:rPr b=\"1\" sz=\"2400\"><a:solidFill><a:schemeClr val=\"accent1\"/></a:solidFill></a:rPr><a:t>Hello</a:t></a:r><a:br/>"
						+ "<a:r><a:rPr/><a:t>World</a:t></a:r></a:p><a:p><a:r><a:t>Two</a:t></a:r></a:p>")
						+ "<p:graphicFrame><p:nvGraphicFramePr><p:cNvPr id=\"3\" name=\"t\"/><p:cNvGraphicFramePr/><p:nvPr/></p:nvGraphicFramePr>"
						+ "<p:xfrm><a:off x=\"635000\" y=\"635000\"/><a:ext cx=\"1270000\" cy=\"635000\"/></p:xfrm><a:graphic><a:graphicData uri=\"u\">"
						+ "<a:tbl><a:tblPr firstRow=\"1\"/><a:tblGrid><a:gridCol w=\"635000\"/><a:gridCol w=\"635000\"/></a:tblGrid><a:tr h=\"635000\">"
						+ "<a:tc><a:txBody><a:bodyPr/><a:p><a:r><a:t>A1</a:t></a:r></a:p></a:txBody><a:tcPr/></a:tc>"
						+ "<a:tc><a:txBody><a:bodyPr/><a:p><a:r><a:t>B1</a:t></a:r></a:p></a:txBody><a:tcPr/></a:tc></a:tr></a:tbl>"
						+ "</a:graphicData></a:graphic></p:graphicFrame></p:spTree></p:cSld><p:clrMapOvr><a:masterClrMapping/></p:clrMapOvr></p:sld>" },
				{ "ppt/slides/_rels/slide1.xml.rels", rels("slideLayout", "../slideLayouts/slideLayout1.xml") },
				{ "ppt/slides/slide2.xml", "<p:sld" + NS + " show=\"0\"><p:cSld><p:spTree>" + TREE + "</p:spTree></p:cSld></p:sld>" },
				{ "ppt/slides/_rels/slide2.xml.rels", rels("slideLayout", "../slideLayouts/slideLayout1.xml") } };
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (String[] p : parts) {
				zip.putNextEntry(new ZipEntry(p[0]));
				zip.write(p[1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return out.toByteArray();
	}

	private static ShowDocument load(byte[] data) throws FilterException {
		DocumentInputStream in = new DocumentInputStream(new ByteArrayInputStream(data));
		return FilterFactory.createFilter(in, "test.pptx").load(in);
	}

	@Test
	void readsPresentation() throws Exception {
		ShowDocument doc = load(pptx());
		assertEquals(14400, doc.getSlideSize().width);
		assertEquals(1, doc.getMasterCount());
		assertEquals(1, doc.getLayoutCount());
		assertEquals("Title Only", doc.getLayout(0).getName());
		assertEquals(new Color(0x112233), doc.getMaster(0).getPalette().getColor(SchemeColor.accent1));
		assertEquals(2, doc.getSlideCount());
		assertTrue(doc.getSlide(1).isHidden());
		Slide s = doc.getSlide(0);
		assertFalse(s.isHidden());
		assertEquals(doc.getLayout(0), s.getLayout());
		DrawingShape title = s.getShapeList().getShape(0);
		assertEquals(1, title.getPlaceholder().getType());
		assertEquals(720, title.getBounds().getX());
		assertEquals("Hello\u000bWorld\nTwo", title.getClientTextbox().getContent());
		TextTransferData t = (TextTransferData) title.getClientTextbox().getTextModel();
		assertTrue(AlignmentConstants.isBold(t.getCharacterElement(0).getAttributes()));
		assertEquals(24, AlignmentConstants.getFontSize(t.getCharacterElement(0).getAttributes()));
		assertEquals(new Color(0x112233), AlignmentConstants.getTextColor(t.getCharacterElement(0).getAttributes()));
		assertEquals(2, AlignmentConstants.getAlignment(t.getParagraphElement(0).getAttributes()));
		assertEquals("Georgia", doc.getFontTable().getFontName(AlignmentConstants.getLatinFontId(
				doc.getMaster(0).getTextStyle(com.tf.showviewer.text.TextStyleTypes.TITLE, 0))));
		Beltran table = (Beltran) s.getShapeList().getShape(1);
		assertEquals(2, table.getTableGrid().getGridColumnList().size());
		assertEquals(1000L, table.getTableGrid().getGridColumnList().get(0).getWidth().getValue());
		assertEquals("B1", table.getTableRowList().get(0).getTableCellList().get(1).getTextBody().getDefaultStyledDocument().getString().trim());
	}

	/** Title text that sets no size or alignment of its own takes the master's title style. */
	@Test
	void unformattedTitleTextTakesTheMastersTitleStyle() throws Exception {
		TextTransferData t = (TextTransferData) load(pptx()).getSlide(0).getShapeList().getShape(0).getClientTextbox().getTextModel();
		assertEquals(44, AlignmentConstants.getFontSize(t.getCharacterElement(t.getLength() - 1).getAttributes()));
		assertEquals(1, AlignmentConstants.getAlignment(t.getParagraphElement(t.getLength() - 1).getAttributes()));
	}

	/** A text box drawn as the text box tool does is saved to .pptx and reopens as a text box, its text kept. */
	@Test
	void textBoxSurvivesSaveAndReopen() throws Exception {
		ShowDocument doc = load(pptx());
		DrawingShape box = new ShapeFactory().createShape(202, true, true);
		box.setBounds(new BoundsRectangle(100, 100, 2000, 500));
		box.setClientTextbox(new ShowClientTextbox());
		box.getClientTextbox().setContent("Note");
		doc.getSlide(0).addShape(box);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ShowXmlFilter(doc, ShowXmlConstants.PRESENTATION_CONTENT_TYPE).write(out);
		Slide s = load(out.toByteArray()).getSlide(0);
		DrawingShape read = s.getShapeList().getShape(s.getShapeList().getShapeCount() - 1);
		assertEquals(202, read.getShapeType());
		assertEquals("Note", read.getClientTextbox().getContent());
		assertEquals(1, s.getShapeList().getShape(0).getShapeType(), "a placeholder stays a rectangle");
		assertEquals("Hello\u000bWorld\nTwo", s.getShapeList().getShape(0).getClientTextbox().getContent());
	}

	@Test
	void refusesOtherFiles() {
		FilterException e = assertThrows(FilterException.class, () -> load("plain text".getBytes(StandardCharsets.UTF_8)));
		assertTrue(e.getMessage().contains("not a presentation"));
	}
}
