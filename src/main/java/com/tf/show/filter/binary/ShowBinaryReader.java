/*
 * Reads a binary presentation back into an OOXML package, reversing ShowBinaryFilter. It opens the
 * compound file with Apache POI, follows the current-user stream to the user edit and the persist
 * directory, and maps persist ids to stream offsets. From the document record it walks the master,
 * notes and slide lists, unzips each page's PPT12 round-trip part and adds presentation, master,
 * slide, notes, theme, layout, media and relationship parts to an ordered map. That map is zipped
 * and passed to the inherited load. The document stream, offsets, parts and pictures are fields
 * the helpers share during a load.
 */
package com.tf.show.filter.binary;

import com.tf.io.DocumentInputStream;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.filter.DocumentFilter;
import com.tf.showviewer.filter.exception.FilterException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Opens a binary .ppt that ShowBinaryFilter wrote: follows the current edit to the persist directory, reads the
 * document, master, slide and notes records and the pictures, and lays their round-trip parts out as an OOXML
 * package that the presentation package reader then reads.
 */
public class ShowBinaryReader extends DocumentFilter {
	/**
	 * Shared with ShowBinaryFilter through its static import, so writer and reader agree on every
	 * record type.
	 */
	static final int DOCUMENT = 1000, DOCUMENT_ATOM = 1001, END_DOCUMENT = 1002, SLIDE = 1006, SLIDE_ATOM = 1007, NOTES = 1008,
			NOTES_ATOM = 1009, SLIDE_PERSIST = 1011, MAIN_MASTER = 1016, DRAWING_GROUP = 1035, DRAWING = 1036, THEME = 1038,
			LAYOUT = 1054, LAYOUT_ID = 1058, MASTER_STYLES = 1059, PAGE_XML = 1070, PROPERTIES = 1071, TEXT_HEADER = 3999, TEXT_CHARS = 4000,
			SLIDE_LIST = 4080, USER_EDIT = 4085, CURRENT_USER = 4086, PERSIST_DIRECTORY = 6002, BLIP = 0xF018;
	static final String DOCUMENT_STREAM = "PowerPoint Document", PICTURES = "Pictures", USER = "Current User", PPT12 = "___PPT12";
	/** Master units (576 per inch) per twip. */
	static final double UNITS = 0.4;
	/** Blip kinds: record type offset from BLIP, instance, Win32 blip type; kinds 0 and 1 (emf, wmf) are metafiles. */
	static final int[][] BLIPS = { { 2, 0x3D4, 2 }, { 3, 0x216, 3 }, { 5, 0x46A, 5 }, { 5, 0x46A, 5 }, { 6, 0x6E0, 6 }, { 7, 0x7A8, 7 },
			{ 17, 0x6E4, 17 } };
	private static final String P = "http://schemas.openxmlformats.org/presentationml/2006/main",
			R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
			REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
	/**
	 * Indexed by the document atom's paper size; index 6 has no name and writes no type.
	 */
	private static final String[] SIZES = { "screen4x3", "letter", "A4", "35mm", "overhead", "banner", null, "A3" };

	/**
	 * Rec(int) reads from this, so it must be loaded before any persist lookup.
	 */
	private byte[] data;
	private final Map<Integer, Integer> offsets = new HashMap<>();
	/**
	 * Insertion order becomes zip entry order.
	 */
	private final Map<String, byte[]> parts = new LinkedHashMap<>();
	/**
	 * Pictures in stream order without headers; media/imageN takes entry N.
	 */
	private final List<byte[]> images = new ArrayList<>();

	@Override
	public ShowDocument load(DocumentInputStream in) throws FilterException {
		byte[] pkg;
		try {
			// Any failure, including a page without round-trip tags, becomes a FilterException.
			pkg = toPackage(in.readAllBytes());
		} catch (Exception e) {
			throw new FilterException("The binary presentation could not be read: " + e, e);
		}
		return super.load(new DocumentInputStream(new ByteArrayInputStream(pkg)));
	}

	/** The presentation package the file's records describe. */
	private byte[] toPackage(byte[] file) throws Exception {
		byte[] user, pictures = new byte[0];
		// Without a Pictures stream the picture list stays empty.
		try (POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(file))) {
			data = stream(fs, DOCUMENT_STREAM);
			user = stream(fs, USER);
			if (fs.getRoot().hasEntry(PICTURES))
				pictures = stream(fs, PICTURES);
		}
		// The edit offset is at byte 16 of the current-user stream; the edit's data holds the
		// directory offset at byte 12 and the document persist id at 16.
		Rec edit = new Rec(le(user).getInt(16));
		Rec dir = new Rec(edit.buf.getInt(12));
		for (int p = 0; p < dir.len; ) {
			// Low 20 bits give the start id, high 12 the count of offsets that follow; 0x00500001
			// maps ids 1 to 5 to the next five ints.
			int v = dir.buf.getInt(p), n = v >>> 20;
			for (int k = 0; k < n; k++)
				offsets.put((v & 0xFFFFF) + k, dir.buf.getInt(p + 4 + 4 * k));
			p += 4 + 4 * n;
		}
		Rec doc = persist(edit.buf.getInt(16));
		for (int p = 0; p < pictures.length; ) {
			Rec blip = new Rec(pictures, p);
			p += 8 + blip.len;
			// Metafile kinds carry 16 uid bytes and a 34-byte header before the picture, others 16
			// plus one, hence 50 or 17.
			int skip = blip.type == BLIP + BLIPS[0][0] || blip.type == BLIP + BLIPS[1][0] ? 50 : 17;
			images.add(java.util.Arrays.copyOfRange(pictures, blip.off + skip, blip.off + blip.len));
		}

		Rec atom = doc.child(DOCUMENT_ATOM, 0);
		StringBuilder pres = new StringBuilder("<p:presentation xmlns:p=\"" + P + "\" xmlns:r=\"" + R + "\" firstSlideNum=\"" + atom.buf.getShort(32) + "\">");
		StringBuilder rels = new StringBuilder();
		Map<Integer, Integer> masters = new HashMap<>();
		pres.append("<p:sldMasterIdLst>");
		// Master i keeps list position i: its slide id maps to i for slide lookups, and its
		// presentation id is 0x80000000 + i.
		for (Rec sp : doc.child(SLIDE_LIST, 1).children()) {
			int i = masters.size();
			masters.put(sp.buf.getInt(12), i);
			readMaster(persist(sp.buf.getInt(0)), i);
			pres.append("<p:sldMasterId id=\"").append(2147483648L + i).append("\" r:id=\"rIdM").append(i).append("\"/>");
			rels.append(rel("rIdM" + i, "slideMaster", "slideMasters/slideMaster" + (i + 1) + ".xml"));
		}
		pres.append("</p:sldMasterIdLst><p:sldIdLst>");
		Map<Integer, String> notes = new HashMap<>();
		// Optional; notes are keyed by the first int of their notes atom, equal to the slide id in
		// the slide's persist entry.
		Rec notesList = doc.child(SLIDE_LIST, 2);
		if (notesList != null)
			for (Rec sp : notesList.children()) {
				Rec n = persist(sp.buf.getInt(0));
				notes.put(n.child(NOTES_ATOM, 0).buf.getInt(0), text(n));
			}
		Rec slideList = doc.child(SLIDE_LIST, 0);
		int i = 0;
		for (Rec sp : slideList == null ? new ArrayList<Rec>() : slideList.children()) {
			String part = "ppt/slides/slide" + (i + 1) + ".xml";
			Rec slide = persist(sp.buf.getInt(0)), tag = tag(slide, PPT12);
			Rec layout = tag.child(LAYOUT_ID, 0);
			Map<String, byte[]> page = unzip(tag.child(PAGE_XML, 0).bytes());
			// The closing tag is removed so layout and notes relationships can be appended, then
			// restored when stored. The target follows readMaster's folders, such as
			// /l0_2/drs/slideLayouts/slideLayout1.xml for master 0, layout 2.
			String slideRels = new String(page.get("page.xml.rels"), StandardCharsets.UTF_8).replace("</Relationships>", "")
					+ rel("rIdL", "slideLayout", "/l" + masters.get(layout.buf.getInt(0)) + "_" + layout.buf.getShort(4) + "/drs/slideLayouts/slideLayout1.xml");
			String text = notes.get(sp.buf.getInt(12));
			if (text != null) {
				slideRels += rel("rIdN", "notesSlide", "/ppt/notesSlides/notesSlide" + (i + 1) + ".xml");
				parts.put("ppt/notesSlides/notesSlide" + (i + 1) + ".xml", notesXml(text));
			}
			parts.put(part, page.get("page.xml"));
			media(slideRels);
			parts.put("ppt/slides/_rels/slide" + (i + 1) + ".xml.rels", (slideRels + "</Relationships>").getBytes(StandardCharsets.UTF_8));
			pres.append("<p:sldId id=\"").append(256 + i).append("\" r:id=\"rIdS").append(i).append("\"/>");
			// i is incremented after its last use, so the target is slide i + 1 and slide ids run
			// 256, 257 and on.
			rels.append(rel("rIdS" + i, "slide", "slides/slide" + (++i) + ".xml"));
		}
		ByteBuffer a = atom.buf;
		// Out-of-range or unnamed sizes write no type; 1 writes letter.
		int sizeType = a.getShort(34);
		pres.append("</p:sldIdLst><p:sldSz cx=\"").append(emu(a.getInt(0))).append("\" cy=\"").append(emu(a.getInt(4)))
				.append(sizeType >= 0 && sizeType < SIZES.length && SIZES[sizeType] != null ? "\" type=\"" + SIZES[sizeType] : "")
				.append("\"/><p:notesSz cx=\"").append(emu(a.getInt(8))).append("\" cy=\"").append(emu(a.getInt(12))).append("\"/></p:presentation>");
		parts.put("ppt/presentation.xml", pres.toString().getBytes(StandardCharsets.UTF_8));
		parts.put("ppt/_rels/presentation.xml.rels", rels(rels.toString()));
		// core.xml is added only when the tag holds a PROPERTIES atom.
		Rec props = tag(doc, PPT12).child(PROPERTIES, 0);
		if (props != null)
			parts.put("docProps/core.xml", props.bytes());
		parts.put("_rels/.rels", rels(rel("rId1", "officeDocument", "ppt/presentation.xml")
				+ "<Relationship Id=\"rId2\" Type=\"http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties\" Target=\"docProps/core.xml\"/>"));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Master, theme, layout and their picture parts come first, then notes and slides, then
		// the presentation and package relationships.
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			for (Map.Entry<String, byte[]> e : parts.entrySet()) {
				z.putNextEntry(new ZipEntry(e.getKey()));
				z.write(e.getValue());
			}
		}
		return out.toByteArray();
	}

	/** A master: its page part with the text styles of its styles blob and the list of its layouts; its theme and layouts. */
	private void readMaster(Rec master, int i) throws Exception {
		Rec tag = tag(master, PPT12);
		Map<String, byte[]> page = unzip(tag.child(PAGE_XML, 0).bytes());
		String relsXml = new String(page.get("page.xml.rels"), StandardCharsets.UTF_8).replace("</Relationships>", "");
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		f.setFeature("http://xml.org/sax/features/external-general-entities", false);
		f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		f.setXIncludeAware(false);
		f.setExpandEntityReferences(false);
		Document xml = f.newDocumentBuilder().parse(new ByteArrayInputStream(page.get("page.xml")));
		Element root = xml.getDocumentElement();
		// Appended at the end of the root, after the page content the writer produced.
		Element ids = xml.createElementNS(P, "p:sldLayoutIdLst");
		root.appendChild(ids);
		for (Rec r : tag.children()) {
			String prefix = null;
			// Theme and layout blobs are zips copied under per-master folders, t<i>/ and
			// l<i>_<layout index>/, which the relationship targets point into.
			if (r.type == THEME) {
				prefix = "t" + i + "/";
				relsXml += rel("rIdT", "theme", "/" + prefix + "theme/theme/theme1.xml");
			} else if (r.type == LAYOUT) {
				prefix = "l" + i + "_" + r.instance + "/";
				Element id = xml.createElementNS(P, "p:sldLayoutId");
				// 0x80000001 + 100 * master + layout index: master 1, layout 3 gives 2147483752;
				// masters stay apart while each has fewer than 100 layouts.
				id.setAttribute("id", String.valueOf(2147483649L + 100 * i + r.instance));
				id.setAttributeNS(R, "r:id", "rIdL" + r.instance);
				ids.appendChild(id);
				relsXml += rel("rIdL" + r.instance, "slideLayout", "/" + prefix + "drs/slideLayouts/slideLayout1.xml");
			} else if (r.type == MASTER_STYLES) {
				// Only the txStyles of the styles blob's master part are used; its prefix stays
				// null, so its entries are not copied.
				byte[] styles = unzip(r.bytes()).get("drs/slideMasters/slideMaster1.xml");
				if (styles != null) {
					Element txStyles = (Element) f.newDocumentBuilder().parse(new ByteArrayInputStream(styles)).getElementsByTagNameNS(P, "txStyles").item(0);
					if (txStyles != null)
						root.appendChild(xml.importNode(txStyles, true));
				}
			}
			if (prefix != null)
				for (Map.Entry<String, byte[]> e : unzip(r.bytes()).entrySet())
					parts.put(prefix + e.getKey(), e.getValue());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(xml), new StreamResult(out));
		parts.put("ppt/slideMasters/slideMaster" + (i + 1) + ".xml", out.toByteArray());
		// Runs on the text before the closing tag is restored; the pattern only needs the quote
		// that ends a target.
		media(relsXml);
		parts.put("ppt/slideMasters/_rels/slideMaster" + (i + 1) + ".xml.rels", (relsXml + "</Relationships>").getBytes(StandardCharsets.UTF_8));
	}

	/** Puts the pictures that a page's relationships name (media/imageN.ext, N the picture's index) in the package. */
	private void media(String rels) {
		// A target ending in media/image3.png followed by a quote puts picture 3 at
		// ppt/media/image3.png; numbers past the list end are skipped.
		Matcher m = Pattern.compile("media/(image(\\d+)\\.\\w+)\"").matcher(rels);
		while (m.find())
			if (Integer.parseInt(m.group(2)) < images.size())
				parts.put("ppt/media/" + m.group(1), images.get(Integer.parseInt(m.group(2))));
	}

	/** A notes page part whose body placeholder holds the text, a paragraph a line. */
	private static byte[] notesXml(String text) {
		StringBuilder b = new StringBuilder("<p:notes xmlns:p=\"" + P + "\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"><p:cSld><p:spTree>"
				+ "<p:sp><p:nvSpPr><p:cNvPr id=\"2\" name=\"Notes\"/><p:cNvSpPr/><p:nvPr><p:ph type=\"body\"/></p:nvPr></p:nvSpPr><p:spPr/><p:txBody><a:bodyPr/>");
		// Splits on either break and keeps empty lines, so a, CR, CR, b gives three paragraphs
		// with an empty middle one.
		for (String line : text.split("\r|\n", -1))
			b.append("<a:p><a:r><a:t>").append(line.replace("&", "&amp;").replace("<", "&lt;")).append("</a:t></a:r></a:p>");
		return b.append("</p:txBody></p:sp></p:spTree></p:cSld></p:notes>").toString().getBytes(StandardCharsets.UTF_8);
	}

	/** The text of the first text chars atom under the record. */
	private static String text(Rec r) {
		if (r.type == TEXT_CHARS)
			return new String(r.bytes(), StandardCharsets.UTF_16LE);
		for (Rec c : r.children()) {
			// Depth first, descending only into containers and tag data; the first text chars atom
			// found wins, or null with none.
			String t = c.container() || c.type == TEXT_CHARS ? text(c) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	/** The data of the named binary tag in the page's programmable tags. */
	private static Rec tag(Rec page, String name) {
		Rec tags = page.child(5000, 0);
		// A page without a 5000 container falls through to the exception; names are compared as
		// UTF-16LE text.
		for (Rec t : tags == null ? new ArrayList<Rec>() : tags.children())
			if (t.type == 5002 && name.equals(new String(t.child(4026, 0).bytes(), StandardCharsets.UTF_16LE)))
				return t.child(5003, 0);
		throw new IllegalStateException("a page has no " + name + " round-trip parts (only .ppt files saved by this program can be opened)");
	}

	private Rec persist(int id) {
		// An id absent from the directory makes unboxing throw NullPointerException.
		return new Rec(offsets.get(id));
	}

	private static String rel(String id, String type, String target) {
		return "<Relationship Id=\"" + id + "\" Type=\"" + REL + type + "\" Target=\"" + target + "\"/>";
	}

	private static byte[] rels(String body) {
		return ("<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">" + body + "</Relationships>").getBytes(StandardCharsets.UTF_8);
	}

	private static long emu(int masterUnits) {
		// Divides by 0.4 to get twips, then 635 EMU per twip: 5760 gives 9144000.
		return Math.round(masterUnits / UNITS * 635);
	}

	private static byte[] stream(POIFSFileSystem fs, String name) throws IOException {
		try (InputStream in = fs.createDocumentInputStream(name)) {
			return in.readAllBytes();
		}
	}

	private static Map<String, byte[]> unzip(byte[] zip) throws IOException {
		Map<String, byte[]> out = new LinkedHashMap<>();
		try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry e; (e = z.getNextEntry()) != null; )
				if (!e.isDirectory())
					out.put(e.getName(), z.readAllBytes());
		}
		return out;
	}

	private static ByteBuffer le(byte[] b) {
		return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** A record read from a stream: header fields, and its data (atom) or child records (container or tag data). */
	private final class Rec {
		final byte[] src;
		final int off, len, type, instance, version;
		final ByteBuffer buf;

		Rec(int at) {
			this(data, at);
		}

		Rec(byte[] src, int at) {
			this.src = src;
			ByteBuffer h = le(src);
			// Options hold the version in the low 4 bits and the instance in the high 12; buf
			// covers the data only, so its index 0 is the first data byte.
			int options = h.getShort(at) & 0xFFFF;
			version = options & 0xF;
			instance = options >>> 4;
			type = h.getShort(at + 2) & 0xFFFF;
			len = h.getInt(at + 4);
			off = at + 8;
			buf = ByteBuffer.wrap(src, off, len).slice().order(ByteOrder.LITTLE_ENDIAN);
		}

		boolean container() {
			// Tag data blobs (5003) hold records and are walked as containers whatever their
			// version.
			return version == 0xF || type == 5003;
		}

		byte[] bytes() {
			return java.util.Arrays.copyOfRange(src, off, off + len);
		}

		List<Rec> children() {
			List<Rec> out = new ArrayList<>();
			// Children lie back to back, each ending at its offset plus length.
			for (int p = off; p < off + len; ) {
				Rec c = new Rec(src, p);
				out.add(c);
				p = c.off + c.len;
			}
			return out;
		}

		/** The first child of the type (and, for slide lists, instance), or null. */
		Rec child(int type, int instance) {
			for (Rec c : children())
				if (c.type == type && (type != SLIDE_LIST || c.instance == instance))
					return c;
			return null;
		}
	}
}
