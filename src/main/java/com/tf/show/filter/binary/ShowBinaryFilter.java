/*
 * Builds a binary presentation in memory and writes it as an OLE2 compound file through Apache
 * POI. write turns each master, slide and notes page into a record. The drawing, fsp and shape
 * helpers hand out shape ids from counters held in fields. The document record is built after
 * that, because its drawing group reports those counters. Pages get persist ids in list order,
 * document record first, and their stream offsets go into the persist directory; the user edit
 * atom points at that directory and the current-user stream points at the user edit.
 * ShowBinaryReader follows the same pointers and record layout to rebuild an OOXML package.
 */
package com.tf.show.filter.binary;

import static com.tf.show.filter.binary.ShowBinaryReader.*;

import com.tf.common.imageutil.ImageData;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.ST_TargetMode;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ImageStore;
import com.tf.drawing.filter.BinaryRecord;
import com.tf.drawing.filter.RecordHeader;
import com.tf.io.XFile;
import com.tf.io.xml.XmlWriterFactory;
import com.tf.show.filter.Filter;
import com.tf.show.filter.xml.ShowXmlWriter;
import com.tf.show.filter.xml.relation.Relationships;
import com.tf.show.slideview.SlideThumbnailView;
import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.doc.PageSetup;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.showviewer.filter.binary.record.BinaryTagDataBlob;
import com.tf.showviewer.filter.binary.record.CStringAtom;
import com.tf.showviewer.filter.event.FilterEventType;
import com.tf.showviewer.filter.event.FilterProgressEvent;
import com.tf.showviewer.filter.event.FilterProgressListener;
import com.tf.showviewer.filter.util.RecordFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hpsf.Variant;
import org.apache.poi.hpsf.WritingNotSupportedException;
import org.apache.poi.hpsf.wellknown.PropertyIDMap;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.w3c.dom.Node;

/**
 * Saves a presentation as a binary .ppt: an OLE2 compound file whose "PowerPoint Document" stream holds the
 * document, master, slide and notes records (drawing records with shapes, anchors and text; animation timing
 * in each slide's "___PPT10" tag; the OOXML round-trip blobs of table styles, masters, themes, layouts and of
 * each page in "___PPT12" tags), with the pictures in "Pictures", the edit pointer in "Current User" and the
 * thumbnail of slide 1 in the SummaryInformation property set.
 */
public class ShowBinaryFilter implements Filter {
	/** Per picture format of ImageBuffer (0 gif, 1 jpeg, 2 wmf, 3 bmp, 4 png, 5-12 variants): the blip kind of {@link ShowBinaryReader#BLIPS}. */
	private static final int[] KINDS = { 4, 3, 1, 5, 4, 1, 5, 0, 3, 6, 3, 1, 0 };

	private final ShowDocument doc;
	private final List<FilterProgressListener> listeners = new ArrayList<>();
	/**
	 * Shape id counters shared by drawing, fsp and drawingGroup and reset by each write:
	 * nextShapeId is the next id to hand out, drawings the number of drawings made so far, and
	 * shapes the total ids used, group shapes included.
	 */
	private int nextShapeId, drawings, shapes;

	public ShowBinaryFilter(ShowDocument doc) {
		this.doc = doc;
	}

	/** Writes the file in memory first, so a failed save leaves an existing file untouched. */
	@Override
	public void save(XFile file) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out);
		Files.write(file.toPath(), out.toByteArray());
	}

	public void write(OutputStream out) throws IOException {
		// Reset so that a second write on the same filter numbers drawings and shapes from the
		// start again.
		nextShapeId = drawings = shapes = 0;
		int masters = doc.getMasterCount(), slides = doc.getSlideCount();
		// Events go (0, slides), then (i + 1, slides) after each slide, then a final (slides,
		// slides); fire makes the first and last presentation events. With 3 slides that is
		// PRESENTATION, SLIDE, SLIDE, PRESENTATION, PRESENTATION.
		fire(0, slides);
		// Masters, then slides, then notes; the document record goes in at index 0 later, so the
		// page at final index k gets persist id k + 1.
		List<BinaryRecord> pages = new ArrayList<>();
		// The three lists differ only by instance (1 masters, 0 slides, 2 notes), which is how the
		// reader's child lookup tells them apart.
		Container masterList = new Container(1, SLIDE_LIST), slideList = new Container(0, SLIDE_LIST), notesList = new Container(2, SLIDE_LIST);
		try {
			for (int i = 0; i < masters; i++) {
				SlideMaster m = doc.getMaster(i);
				// pages.size() + 2 is this master's persist id once the document record is in
				// front: master i ends at index i + 1, so two masters get ids 2 and 3. Its slide
				// id 0x80000000 + i + 1 is what slides cite.
				masterList.addChild(persist(pages.size() + 2, 0x80000000 + i + 1));
				// The reader keeps the page part and picks the THEME, LAYOUT and MASTER_STYLES
				// records out of the rest of this tag's data.
				Container tag = tag(PPT12, pageXml(m, "sldMaster", "slideMasters/slideMaster" + (i + 1)),
						ShowPackageWriter.slideMasterPackage(m), ShowPackageWriter.themePackage(m));
				for (SlideLayout l : m.getLayouts()) {
					// The reader turns the instance into the l<master>_<index>/ folder and
					// rIdL<index> relationship, which slides reach through their LAYOUT_ID atom.
					BinaryRecord blob = ShowPackageWriter.slideLayoutPackage(l, m.getLayouts().indexOf(l));
					blob.getRecordHeader().setInstance(m.getLayouts().indexOf(l));
					// Child 1 is the data blob, since tag adds the name first.
					tag.getChildren().get(1).addChild(blob);
				}
				// Master slide atoms cite no master and no notes; the 5000 container is where the
				// reader's tag lookup searches.
				pages.add(new Container(0, MAIN_MASTER, slideAtom(0, 0, 0), drawing(m, null), new Container(0, 5000, tag)));
			}
			List<BinaryRecord> notes = new ArrayList<>();
			for (int i = 0; i < slides; i++) {
				Slide s = doc.getSlide(i);
				SlideMaster m = s.getMaster();
				// Must equal the slide id given to this master's persist entry, as the reader maps
				// slides to masters by it.
				int masterId = 0x80000000 + doc.getMasters().indexOf(m) + 1, notesId = 0;
				String text = s.getNoteText();
				// Only non-empty note text gets a notes page. Its id reuses the slide id 0x100 +
				// i, also written at the start of the notes atom, and the reader pairs notes to
				// slides by it. With 2 masters and 3 slides the first notes page gets persist id
				// 7.
				if (text != null && !text.isEmpty()) {
					notesId = 0x100 + i;
					notesList.addChild(persist(masters + slides + notes.size() + 2, notesId));
					notes.add(new Container(0, NOTES, new Atom(1, 0, NOTES_ATOM, le(8).putInt(0x100 + i).putShort((short) 7).array()), drawing(null, text)));
				}
				// Slide i gets persist id masters + i + 2 and slide id 0x100 + i; with 2 masters
				// slide 0 gets persist id 4.
				slideList.addChild(persist(pages.size() + 2, 0x100 + i));
				// The flags differ only in bit 0, set when the slide shows master shapes.
				int flags = s.isShowMasterShapes() ? 7 : 6;
				BinaryRecord tags = new AnimationTimingFilter(s).buildRootRecord();
				SlideLayout layout = s.getLayout();
				// Holds the master's slide id and the layout's index in that master's list; the
				// reader builds the layout part's path from both.
				tags.addChild(tag(PPT12, new Atom(0, 0, LAYOUT_ID, le(8).putInt(masterId).putShort((short) m.getLayouts().indexOf(layout)).array()),
						pageXml(s, "sld", "slides/slide" + (i + 1))));
				pages.add(new Container(0, SLIDE, slideAtom(masterId, notesId, flags), drawing(s, null), tags));
				fire(i + 1, slides);
			}
			// Appended last so notes persist ids follow every master and slide, matching the ids
			// computed above.
			pages.addAll(notes);
		} catch (XMLStreamException e) {
			// Page parts come from a stream writer; its errors leave as IOException.
			throw new IOException(e.getMessage(), e);
		}
		ByteArrayOutputStream pictures = new ByteArrayOutputStream();
		// Built only now because drawingGroup reads the final shape and drawing counts; the tags
		// container carries the table styles and core properties.
		Container docRecord = new Container(0, DOCUMENT, documentAtom(), drawingGroup(pictures),
				new Container(0, 5000, tag(PPT12, ShowPackageWriter.tableStylesPackage(doc), properties())), masterList, slideList);
		// Left out when no slide has notes; the reader accepts its absence.
		if (!notesList.getChildren().isEmpty())
			docRecord.addChild(notesList);
		docRecord.addChild(new Atom(0, 0, END_DOCUMENT, new byte[0]));
		// At index 0 the document record gets persist id 1, the id the user edit names.
		pages.add(0, docRecord);

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// One directory entry: start id 1 in the low 20 bits, the page count in the high 12, then
		// one offset per page; 5 pages give 0x00500001.
		ByteBuffer dir = le(4 + pages.size() * 4).putInt(1 | pages.size() << 20);
		for (BinaryRecord r : pages) {
			// Taken just before writing, so entry k is where persist id k + 1 starts.
			dir.putInt(stream.size());
			r.write(stream);
		}
		int dirOffset = stream.size();
		new Atom(0, 0, PERSIST_DIRECTORY, dir.array()).write(stream);
		int editOffset = stream.size();
		// Written after the directory so it can hold the directory offset at data byte 12 and
		// document persist id 1 at byte 16, both read back by the reader; the first field is the
		// first slide's id, or 0 with no slides.
		new Atom(0, 0, USER_EDIT, le(28).putInt(slides > 0 ? 0x100 : 0).putShort((short) 0).put((byte) 0).put((byte) 3).putInt(0)
				.putInt(dirOffset).putInt(1).putInt(pages.size()).putShort((short) 1).array()).write(stream);

		ByteArrayOutputStream user = new ByteArrayOutputStream();
		// The edit offset is the third data int, at byte 16 of the stream after the 8-byte header,
		// where the reader looks for it.
		new Atom(0, 0, CURRENT_USER, le(28).putInt(20).putInt(0xE391C05F).putInt(editOffset).putShort((short) 4).putShort((short) 0x3F4)
				.put((byte) 3).put((byte) 0).putShort((short) 0).put("user".getBytes(StandardCharsets.US_ASCII)).putInt(8).array()).write(user);

		try (POIFSFileSystem fs = new POIFSFileSystem()) {
			fs.createDocument(new ByteArrayInputStream(stream.toByteArray()), DOCUMENT_STREAM);
			fs.createDocument(new ByteArrayInputStream(pictures.toByteArray()), PICTURES);
			fs.createDocument(new ByteArrayInputStream(user.toByteArray()), USER);
			// The thumbnail needs slide 1, so SummaryInformation is written only when there is a
			// slide.
			if (slides > 0)
				fs.createDocument(summaryInformation(doc.getSlide(0)), SummaryInformation.DEFAULT_STREAM_NAME);
			fs.writeFilesystem(out);
		}
		fire(slides, slides);
	}

	private BinaryRecord documentAtom() {
		PageSetup ps = doc.getPageSetup();
		Dimension size = ps.getSlideSize();
		boolean portrait = ps.isNotesPortrait();
		// Twips become master units, a 14400-twip (10 inch) width giving 5760. Notes are 4320 wide
		// by 5760 high in portrait, swapped otherwise. The reader takes the first slide number
		// from byte 32 and the paper size index from byte 34.
		return new Atom(1, 0, DOCUMENT_ATOM, le(40).putInt((int) Math.round(size.width * UNITS)).putInt((int) Math.round(size.height * UNITS))
				.putInt(portrait ? 4320 : 5760).putInt(portrait ? 5760 : 4320).putInt(1).putInt(2).putInt(0).putInt(0)
				.putShort((short) ps.getFirstSlideNumber()).putShort((short) ps.getPaperSize()).array());
	}

	/** The title, subject, creator, keywords, category and description as a core properties part. */
	private BinaryRecord properties() {
		StringBuilder b = new StringBuilder("<cp:coreProperties xmlns:cp=\"http://schemas.openxmlformats.org/package/2006/metadata/core-properties\""
				+ " xmlns:dc=\"http://purl.org/dc/elements/1.1/\">");
		DocumentProperties props = doc.getDocumentProperties();
		String[] names = { "title", "dc:title", "subject", "dc:subject", "creator", "dc:creator", "keywords", "cp:keywords", "category", "cp:category", "description", "dc:description" };
		// Keys and element names alternate; missing properties are skipped, so the part may be an
		// empty element. A title A&B becomes <dc:title>A&amp;B</dc:title>.
		for (int i = 0; props != null && i < names.length; i += 2)
			if (props.getProperty(names[i]) != null)
				b.append('<').append(names[i + 1]).append('>').append(props.getProperty(names[i]).replace("&", "&amp;").replace("<", "&lt;"))
						.append("</").append(names[i + 1]).append('>');
		return new Atom(0, 0, PROPERTIES, b.append("</cp:coreProperties>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private static BinaryRecord persist(int persistId, int slideId) {
		// The slide id sits at byte 12, where the reader looks for it.
		return new Atom(0, 0, SLIDE_PERSIST, le(20).putInt(persistId).putInt(0).putInt(0).putInt(slideId).array());
	}

	private static BinaryRecord slideAtom(int masterId, int notesId, int flags) {
		// Master id at byte 12, notes id at 16, then flags; 22 of the 24 bytes are written and the
		// rest stay zero.
		return new Atom(2, 0, SLIDE_ATOM, le(24).putInt(0).putLong(0).putInt(masterId).putInt(notesId).putShort((short) flags).array());
	}

	/** A named binary tag (ProgBinaryTag) whose data holds the records. */
	private static Container tag(String name, BinaryRecord... records) {
		CStringAtom n = (CStringAtom) RecordFactory.createRecord(4026);
		n.text = name;
		BinaryTagDataBlob data = (BinaryTagDataBlob) RecordFactory.createRecord(5003);
		for (BinaryRecord r : records)
			data.addRecord(r);
		// Name first, data second; the master loop adds layouts to child 1 by that order.
		Container tag = new Container(0, 5002);
		tag.addChild(n);
		tag.addChild(data);
		return tag;
	}

	/**
	 * The page's OOXML part (background, shape tree with text, tables and pictures, colour mapping) and its
	 * relationships, zipped; the part name it is written for sets the relative targets of its pictures.
	 */
	private static BinaryRecord pageXml(Slide page, String root, String part) throws XMLStreamException, IOException {
		// Every slash becomes /_rels/, so slides/slide1 gives ppt/slides/_rels/slide1.xml.rels.
		Relationships rels = new Relationships(URI.create("ppt/" + part.replace("/", "/_rels/") + ".xml.rels"));
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		XMLStreamWriter w = XmlWriterFactory.createWriter(xml);
		w.writeStartDocument();
		w.writeStartElement("p:" + root);
		w.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
		w.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		w.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
		if (page.isMaster() && page.isPreserved())
			w.writeAttribute("preserve", "1");
		// show and showMasterSp are written only for slides and only when false.
		if (!page.isMaster() && !page.isShown())
			w.writeAttribute("show", "0");
		if (!page.isMaster() && !page.isShowMasterShapes())
			w.writeAttribute("showMasterSp", "0");
		w.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cSld");
		if (page.hasName())
			w.writeAttribute("name", page.getName());
		if (page.getBackground() != null)
			ShowXmlWriter.writeBackground(w, page, null);
		ShowXmlWriter.writeShapeTree(w, page, null, rels, false);
		w.writeEndElement();
		ShowXmlWriter.writeColorMapping(w, page);
		// Extra timing and timeline are copied as raw XML after the colour mapping, in that order.
		if (page.getExtraTiming() != null)
			raw(w, (Node) page.getExtraTiming().getTiming());
		if (page.getTimeline() != null)
			raw(w, (Node) page.getTimeline().getRoot());
		w.writeEndElement();
		w.writeEndDocument();
		w.close();
		// Serialised by hand, escaping &, quote and < in targets.
		StringBuilder r = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">");
		for (CT_Relationship c : rels.getRelationships().toArray())
			r.append("<Relationship Id=\"").append(c.getId()).append("\" Type=\"").append(c.getType()).append("\" Target=\"")
					.append(c.getTarget().toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"))
					.append(c.getTargetMode() == ST_TargetMode.EXTERNAL ? "\" TargetMode=\"External\"/>" : "\"/>");
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		// These entry names are the ones the reader looks up after unzipping.
		try (ZipOutputStream z = new ZipOutputStream(zip)) {
			z.putNextEntry(new ZipEntry("page.xml"));
			z.write(xml.toByteArray());
			z.putNextEntry(new ZipEntry("page.xml.rels"));
			z.write(r.append("</Relationships>").toString().getBytes(StandardCharsets.UTF_8));
		}
		return new Atom(0, 0, PAGE_XML, zip.toByteArray());
	}

	/** Writes the transition or timing element of a slide. */
	private static void raw(XMLStreamWriter w, Node node) throws XMLStreamException {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			// The text goes into the middle of the page being written, so it must carry no
			// declaration.
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter xml = new StringWriter();
			t.transform(new DOMSource(node), new StreamResult(xml));
			ShowXmlWriter.writeRaw(w, xml.toString());
		} catch (TransformerException e) {
			throw new XMLStreamException(e);
		}
	}

	/** The page's drawing: its top-level shapes with type, anchor, rotation, picture and text; or a notes page's text. */
	private BinaryRecord drawing(Slide page, String notes) {
		// Each drawing owns a block of 1024 ids starting at its number shifted left by 10, so
		// drawing 2 starts at 2048; the group takes the first id.
		int first = nextShapeId = ++drawings << 10;
		Container tree = new Container(0, 0xF003, new Container(0, 0xF004, new Atom(1, 0, 0xF009, new byte[16]), fsp(0, 5)));
		// A notes page gets one shape covering the slide size, type 1, text type 2; slide shapes
		// use text type 4.
		if (page == null) {
			Dimension size = doc.getPageSetup().getSlideSize();
			tree.addChild(shape(1, 0, 0, size.width, size.height, 0, 0, notes, 2));
		} else
			for (DrawingShape s : page.getShapeList()) {
				// 1-based so 0 can mean no picture: image 0 is written as 1.
				int pib = s.getBlipFormat() != null ? s.getBlipFormat().getImageId() + 1 : 0;
				tree.addChild(shape(s.getShapeType(), s.getBounds().x, s.getBounds().y, s.getBounds().width, s.getBounds().height,
						s.getRotation(), pib, s.getText(), 4));
			}
		// With 3 shapes in drawing 2, ids 2048 to 2051 are used: the atom records 4 ids and last
		// id 2051, and nextShapeId ends at 2052.
		shapes += nextShapeId - first;
		return new Container(0, DRAWING, new Container(0, 0xF002, new Atom(0, drawings, 0xF008, le(8).putInt(nextShapeId - first).putInt(nextShapeId - 1).array()), tree));
	}

	private BinaryRecord fsp(int type, int flags) {
		// Consumes the next id, so shapes get consecutive ids in tree order.
		return new Atom(2, type, 0xF00A, le(8).putInt(nextShapeId++).putInt(flags).array());
	}

	private BinaryRecord shape(int type, int x, int y, int w, int h, double rotation, int pib, String text, int textType) {
		Container sp = new Container(0, 0xF004, fsp(type & 0xFFF, 0xA00));
		ByteBuffer opt = le(12);
		// Each property is 6 bytes, so two fit; rotation is 16.16 fixed point, 45 degrees giving
		// 2949120.
		if (rotation != 0)
			opt.putShort((short) 4).putInt((int) Math.round(rotation * 65536));
		if (pib > 0)
			opt.putShort((short) 0x4104).putInt(pib);
		// The instance is the property count, and copyOf drops unused bytes, so a shape with
		// neither gets an empty record.
		sp.addChild(new Atom(3, opt.position() / 6, 0xF00B, java.util.Arrays.copyOf(opt.array(), opt.position())));
		// Top, left, right, bottom in master units: x 1440, y 720, width 2880, height 1440 twips
		// give 288, 576, 1728, 864.
		sp.addChild(new Atom(0, 0, 0xF010, le(8).putShort(mu(y)).putShort(mu(x)).putShort(mu(x + w)).putShort(mu(y + h)).array()));
		// Null or empty text adds no record; line breaks become carriage returns, which the reader
		// splits on.
		if (text != null && !text.isEmpty())
			sp.addChild(new Container(0, 0xF00D, new Atom(0, 0, TEXT_HEADER, le(4).putInt(textType).array()),
					new Atom(0, 0, TEXT_CHARS, text.replace('\n', '\r').getBytes(StandardCharsets.UTF_16LE))));
		return sp;
	}

	private static short mu(int twips) {
		return (short) Math.round(twips * UNITS);
	}

	/** The drawing group: shape counts and the blip store, whose pictures (in image index order) go to the Pictures stream. */
	private BinaryRecord drawingGroup(ByteArrayOutputStream pictures) throws IOException {
		ImageStore store = doc.getImageList();
		Container bstore = new Container(store.getCount(), 0xF001);
		for (int i = 0; i < store.getCount(); i++) {
			ImageData img = store.getImage(i);
			byte[] data = img == null ? new byte[0] : img.getContent().getBytes();
			// A missing image uses kind 4; otherwise the type, clamped into the table, picks the
			// kind.
			int[] kind = BLIPS[img == null ? 4 : KINDS[Math.min(Math.max(img.getType(), 0), KINDS.length - 1)]];
			byte[] uid = md5(data);
			// 16 uid bytes, then 34 header bytes for the metafile kinds or one byte for others;
			// the reader skips 50 or 17 to reach the data.
			ByteBuffer blip = le(16 + (kind[0] < 4 ? 34 : 1) + data.length).put(uid);
			if (kind[0] < 4)
				blip.putInt(data.length).put(new byte[24]).putInt(data.length).put((byte) 0xFE).put((byte) 0xFE);
			else
				blip.put((byte) 0xFF);
			Atom record = new Atom(0, kind[1], BLIP + kind[0], blip.put(data).array());
			// Taken before writing, so the store entry records where this blip starts in Pictures.
			int offset = pictures.size();
			record.write(pictures);
			bstore.addChild(new Atom(2, kind[2], 0xF007, le(36).put((byte) kind[2]).put((byte) kind[2]).put(uid).putShort((short) 0xFF)
					.putInt((int) record.getSize()).putInt(1).putInt(offset).array()));
		}
		// nextShapeId is now one past the last id of the last drawing, shapes the total ids used
		// and drawings their count.
		BinaryRecord dgg = new Atom(0, 0, 0xF006, le(16).putInt(nextShapeId).putInt(1).putInt(shapes).putInt(drawings).array());
		return new Container(0, DRAWING_GROUP, new Container(0, 0xF000, dgg, bstore));
	}

	private static byte[] md5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			// Keeps the uid at its 16-byte length.
			return new byte[16];
		}
	}

	/**
	 * The SummaryInformation property set with the slide's thumbnail, as the file properties show it: drawn by a
	 * SlideThumbnailView at its scaled size (4233 hundredths of a millimetre on the longer side, at 96 dpi) and stored
	 * as a clipboard DIB.
	 */
	private static InputStream summaryInformation(Slide slide) throws IOException {
		SlideThumbnailView view = new SlideThumbnailView(slide, null);
		// The scaled width in hundredths of a millimetre times 96 / 2540 gives pixels at 96 dpi,
		// 4233 giving about 160; dividing by the slide width makes it a scale.
		view.setScale(view.getScaledSize().width * 96 / 2540.0 / view.getSlideSize().width);
		Dimension size = view.getThumbnailSize();
		BufferedImage img = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		// The image starts black, so it is filled white before painting.
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, size.width, size.height);
		view.paintThumbnail(g);
		g.dispose();
		ByteArrayOutputStream bmp = new ByteArrayOutputStream();
		ImageIO.write(img, "bmp", bmp);
		byte[] dib = Arrays.copyOfRange(bmp.toByteArray(), 14, bmp.size()); // without the bitmap file header
		SummaryInformation info = PropertySetFactory.newSummaryInformation();
		info.getFirstSection().setProperty(PropertyIDMap.PID_THUMBNAIL, Variant.VT_CF,
				le(12 + dib.length).putInt(8 + dib.length).putInt(-1).putInt(8).put(dib).array()); // size, Windows format tag, CF_DIB
		try {
			return info.toInputStream();
		} catch (WritingNotSupportedException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * array() returns the whole buffer, so unwritten bytes stay zero; writing past the size throws
	 * BufferOverflowException.
	 */
	static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	private void fire(int index, int count) {
		// Iterates a copy so a listener may add or remove listeners during the callback.
		for (FilterProgressListener l : new ArrayList<>(listeners))
			l.progressChanged(new FilterProgressEvent(this, index == 0 || index == count ? FilterEventType.PRESENTATION : FilterEventType.SLIDE, index, count));
	}

	@Override
	public void addProgressListener(FilterProgressListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeProgressListener(FilterProgressListener listener) {
		listeners.remove(listener);
	}

	/** An atom with its data. */
	static final class Atom extends BinaryRecord {
		private final byte[] data;

		Atom(int version, int instance, int type, byte[] data) {
			super(new RecordHeader(version, type, data.length));
			getRecordHeader().setInstance(instance);
			this.data = data;
		}

		@Override
		protected byte[] getData() {
			return data;
		}
	}

	/** A container record. */
	static final class Container extends BinaryRecord {
		Container(int instance, int type, BinaryRecord... children) {
			// Version 0xF marks a container, as the reader's container() checks.
			super(new RecordHeader(0xF, type, 0));
			getRecordHeader().setInstance(instance);
			for (BinaryRecord c : children)
				addChild(c);
		}
	}
}
