/*
 * Reads an OOXML presentation package into a new ShowDocument by walking relationship parts:
 * read() finds the presentation part through the package relationships, then reads the core
 * properties, slide sizes, every slide master (theme, colour map, text styles, own shapes, then
 * its layouts) and only then the slides, which look their layout up by part name in the map that
 * readLayout fills. Shared maps carry state between those steps: pictures are cached per part,
 * theme fonts per master, and jumps to slides are stored with the target part and rewritten to
 * slide ids once all slides exist. ShapeReader calls back into image, skipped, addExternal and
 * slideLink while it reads shapes. Custom shows, slide show settings and registration of the main
 * slide's part with ShowFilterContext come last.
 */
package com.tf.showviewer.filter;

import static com.tf.showviewer.filter.ShapeReader.attr;
import static com.tf.showviewer.filter.ShapeReader.bool;
import static com.tf.showviewer.filter.ShapeReader.child;
import static com.tf.showviewer.filter.ShapeReader.children;
import static com.tf.showviewer.filter.ShapeReader.num;
import static com.tf.showviewer.filter.ShapeReader.path;
import static com.tf.showviewer.filter.ShapeReader.twips;

import com.tf.common.imageutil.ImageBuffer;
import com.tf.common.imageutil.ImageData;
import com.tf.drawing.AutoShape;
import com.tf.drawing.ColorMapping;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.FillSource;
import com.tf.drawing.LineFormat;
import com.tf.drawing.Placeholder;
import com.tf.drawing.SchemeColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingPart;
import com.tf.io.XFPackage;
import com.tf.showviewer.doc.CustomShow;
import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.filter.xml.type.LayoutType;
import com.tf.showviewer.filter.xml.type.SlideLayoutType;
import com.tf.showviewer.doc.PageSetup;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.ShowOption;
import com.tf.showviewer.doc.ShowType;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.SlideListChoice;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.showviewer.doc.SlideTiming;
import com.tf.showviewer.doc.Transition;
import com.tf.showviewer.doc.anim.CTHyperlink;
import com.tf.showviewer.doc.external.ExternalHyperlink;
import com.tf.showviewer.doc.external.ExternalObject;
import com.tf.showviewer.filter.exception.FilterException;
import com.tf.showviewer.text.TextStyleTypes;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Reads an OOXML presentation package (presentation, masters with themes, colour maps, text styles and
 * layouts, slides with notes, pictures, custom shows, core properties) into a new ShowDocument.
 */
final class PresentationReader {
	/**
	 * Namespace of the r:id attributes that the master, slide and custom show lists use to point
	 * into the presentation part's relationships.
	 */
	static final String R_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	/**
	 * Compared by getValue against a layout part's type attribute; a type not listed here leaves
	 * the layout as LayoutType.DEFAULT.
	 */
	private static final SlideLayoutType[] LAYOUT_TYPES = { LayoutType.TITLE, LayoutType.TEXT, LayoutType.TWO_COLUMN_TEXT, LayoutType.TABLE,
			LayoutType.TEXT_AND_CLIPART, LayoutType.CLIPART_AND_TEXT, LayoutType.TITLE_ONLY, LayoutType.BLANK, LayoutType.OBJECT };
	/**
	 * The index of the matching entry becomes the paper size; when attr gives null for a missing
	 * type, Objects.equals matches the null entry, so the paper size is 6.
	 */
	private static final String[] SIZE_TYPES = { "screen4x3", "letter", "A4", "35mm", "overhead", "banner", null, "A3" };

	/** A relationship: its type, and its target as a part name (or the external address). */
	static final class Rel {
		final String type, target;
		/**
		 * External targets are kept exactly as written; internal ones are already resolved to
		 * package part names.
		 */
		final boolean external;

		Rel(String type, String target, boolean external) {
			this.type = type;
			this.target = target;
			this.external = external;
		}
	}

	private final XFPackage pkg;
	private final ShowDocument doc = new ShowDocument();
	private final DocumentBuilder builder;
	/**
	 * Layouts by part name, filled by readLayout and looked up by readSlide, so every master must
	 * be read before any slide.
	 */
	private final Map<String, SlideLayout> layouts = new HashMap<>();
	/**
	 * Picture part to image store index, so a picture named by several pages is stored once.
	 */
	private final Map<String, Integer> images = new HashMap<>();
	/**
	 * Major and minor latin typefaces per master, as { major, minor }; a master without a theme
	 * part has no entry, and its ShapeReaders get null.
	 */
	private final Map<SlideMaster, String[]> themeFonts = new HashMap<>();
	/** The ids of the slides read, by part. */
	private final Map<String, Integer> slideParts = new HashMap<>();
	/** The part of the slide each jump to a slide goes to, by hyperlink id. */
	private final Map<Integer, String> slideLinks = new HashMap<>();
	/**
	 * Stays null unless the package has a core properties part.
	 */
	private DocumentProperties properties;

	PresentationReader(XFPackage pkg) throws FilterException {
		this.pkg = pkg;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			// Namespace awareness is needed because parts are searched by local name and r:id is
			// read with getAttributeNS.
			f.setNamespaceAware(true);
			// Any part with a DOCTYPE then fails to parse and surfaces from parse as a
			// FilterException; a parser that lacks this feature fails here instead.
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			builder = f.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new FilterException(e.getMessage(), e);
		}
	}

	DocumentProperties getProperties() {
		return properties;
	}

	ShowDocument read() throws FilterException {
		// The package's own relationships, from "_rels/.rels".
		Map<String, Rel> pkgRels = rels("");
		Rel main = first(pkgRels, "/officeDocument");
		Element pres = main == null ? null : parse(main.target);
		// Without a part whose root is presentation, nothing else is read.
		if (pres == null || !"presentation".equals(pres.getLocalName()))
			throw new FilterException("The file is not a presentation (no presentation part).");
		Rel core = first(pkgRels, "/core-properties");
		if (core != null)
			readCore(parse(core.target));
		// Keyed by r:id, which is what the lists inside the presentation part refer to.
		Map<String, Rel> rels = rels(main.target);
		readSizes(pres);
		// Masters and their layouts come first so readSlide can find each slide's layout.
		for (Element id : children(child(pres, "sldMasterIdLst"))) {
			Rel r = rels.get(id.getAttributeNS(R_NS, "id"));
			if (r != null)
				readMaster(r.target);
		}
		if (doc.getMasterCount() == 0)
			throw new FilterException("The presentation has no slide master.");
		// Custom shows name slides by r:id, so each read slide's id is kept by that r:id.
		Map<String, Integer> slideIds = new HashMap<>();
		for (Element id : children(child(pres, "sldIdLst"))) {
			String rid = id.getAttributeNS(R_NS, "id");
			Rel r = rels.get(rid);
			if (r != null)
				slideIds.put(rid, readSlide(r.target).getSlideId());
		}
		// Jumps are rewritten only now because a link may point to a slide read after the one
		// holding it; each keeps its hyperlink but gets a URI carrying the target slide's id from
		// slideParts.
		slideLinks.forEach((id, part) -> {
			CTHyperlink link = ((ExternalHyperlink) doc.getExternalObject(id)).getHyperlink();
			link.setUri(URI.create("presentation://slide?id=" + slideParts.get(part)));
			doc.putExternalObject(id, new ExternalHyperlink(link));
		});
		// Position of the custom show, also its id when the element has no id attribute.
		int n = 0;
		for (Element cs : children(child(pres, "custShowLst"))) {
			CustomShow show = new CustomShow((int) num(cs, "id", n), attr(cs, "name"));
			for (Element s : children(child(cs, "sldLst"))) {
				Integer id = slideIds.get(s.getAttributeNS(R_NS, "id"));
				if (id != null)
					show.getSlideIds().add(id);
			}
			doc.insertItem(n++, show);
		}
		readShowPr(first(rels, "/presProps"));
		doc.setModifiedState(0);
		ShowFilterContext.register(doc.getPart(doc.getMainSlide().getOriginalUri())); // the part a design template's relationships come from
		return doc;
	}

	// ---- package

	/** The relationships of a part ("" for the package's own), by id. */
	private Map<String, Rel> rels(String part) throws FilterException {
		// "ppt/slides/slide1.xml" gives slash 11 and "ppt/slides/_rels/slide1.xml.rels"; "" gives
		// "_rels/.rels". The linked map keeps file order, which first relies on; a repeated Id
		// keeps the last one.
		int slash = part.lastIndexOf('/') + 1;
		Element root = parse(part.substring(0, slash) + "_rels/" + part.substring(slash) + ".rels");
		Map<String, Rel> out = new LinkedHashMap<>();
		for (Element r : children(root)) {
			// Only internal targets are resolved against the part's folder.
			boolean ext = "External".equals(attr(r, "TargetMode"));
			String t = attr(r, "Target");
			if (t != null)
				out.put(attr(r, "Id"), new Rel(attr(r, "Type"), ext ? t : resolve(part, t), ext));
		}
		return out;
	}

	/**
	 * Matches the end of the type URI, and returns the earliest relationship in file order, or
	 * null when none matches.
	 */
	private static Rel first(Map<String, Rel> rels, String typeSuffix) {
		for (Rel r : rels.values())
			if (r.type != null && r.type.endsWith(typeSuffix))
				return r;
		return null;
	}

	/** The part name a relative target of the part names ("../media/image1.png" from ppt/slides/slide1.xml). */
	private static String resolve(String part, String target) {
		// "../media/image1.png" from "ppt/slides/slide1.xml" gives
		// "ppt/slides/../media/image1.png", whose segments fold to "ppt/media/image1.png"; a
		// leading "/" makes the target package-absolute instead.
		String path = target.startsWith("/") ? target.substring(1) : part.substring(0, part.lastIndexOf('/') + 1) + target;
		Deque<String> out = new ArrayDeque<>();
		// A ".." at the root polls an empty deque and removes nothing; "%20" becomes a space here
		// and keep turns it back for the URI.
		for (String s : path.replace("%20", " ").split("/"))
			if ("..".equals(s))
				out.pollLast();
			else if (!s.isEmpty() && !".".equals(s))
				out.add(s);
		return String.join("/", out);
	}

	/** The root element of an XML part, or null when the package has no such part. */
	private Element parse(String part) throws FilterException {
		InputStream in = pkg.getInputStream(part);
		// A missing part is not an error here; callers decide.
		if (in == null)
			return null;
		try {
			return builder.parse(in).getDocumentElement();
		} catch (SAXException | IOException e) {
			throw new FilterException("The part " + part + " is damaged: " + e.getMessage(), e);
		}
	}

	/** The index in the document's image store of a picture part (each part is added once). */
	int image(String part) {
		Integer index = images.get(part);
		if (index == null) {
			// A failed read is not cached, so a later call for the same part tries again; -1 tells
			// callers there is no picture.
			InputStream in = pkg.getInputStream(part);
			if (in == null)
				return -1;
			// Closes the part's stream once its bytes are read.
			try (in) {
				String ext = part.substring(part.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
				// The lower-cased extension picks the type code given to ImageBuffer; "jp…" covers
				// jpg and jpeg, "tif…" covers tif and tiff, and an unknown extension gets the same
				// code as png.
				int type = ext.startsWith("jp") ? 1 : "png".equals(ext) ? 4 : "gif".equals(ext) ? 0 : "bmp".equals(ext) ? 3
						: "wmf".equals(ext) ? 2 : "emf".equals(ext) ? 7 : ext.startsWith("tif") ? 9 : 4;
				index = doc.getImageStore().addEntry(new ImageData(new ImageBuffer(in.readAllBytes(), type)));
			} catch (IOException e) {
				return -1;
			}
			images.put(part, index);
		}
		return index;
	}

	/** Notes content of the file that the model does not keep (bits of AutoRecoverManager.getImportMessages) on the document. */
	void skipped(int flags) {
		doc.addImportFlags(flags);
	}

	/** Stores a hyperlink (or other outside reference) in the document and returns its id. */
	int addExternal(ExternalObject o) {
		// Takes the lowest id from 1 up that is still free, scanning one id at a time.
		int id = 1;
		while (doc.getExternalObject(id) != null)
			id++;
		doc.putExternalObject(id, o);
		return id;
	}

	/** Stores a jump to the slide of a part and returns its id; it gets the slide's id once all slides are read. */
	int slideLink(CTHyperlink link, String part) {
		// The link is stored as given for now; read() replaces its URI once the target slide has
		// an id.
		int id = addExternal(new ExternalHyperlink(link));
		slideLinks.put(id, part);
		return id;
	}

	// ---- presentation parts

	private void readCore(Element core) {
		if (core == null)
			return;
		// Created whenever the part exists, even if it holds none of the names below.
		properties = new DocumentProperties();
		String[][] names = { { "title", "title" }, { "subject", "subject" }, { "creator", "creator" }, { "keywords", "keywords" },
				{ "category", "category" }, { "description", "description" } };
		for (String[] n : names) {
			Element e = child(core, n[0]);
			if (e != null)
				properties.setProperty(n[1], e.getTextContent());
		}
	}

	/** The slide show settings: p:showPr of the presentation properties part, as PresentationPrWriter writes it. */
	private void readShowPr(Rel props) throws FilterException {
		Element pr = props == null ? null : child(parse(props.target), "showPr");
		// Without showPr the settings keep their existing values.
		if (pr == null)
			return;
		Map<ShowOption, Object> o = doc.getSlideShowSettings().getProperties();
		String[] flags = { "loop", "showNarration", "showAnimation", "useTimings" };
		ShowOption[] flagOptions = { ShowOption.LOOP, ShowOption.SHOW_NARRATION, ShowOption.SHOW_ANIMATION, ShowOption.USE_TIMING };
		for (int i = 0; i < flags.length; i++)
			if (pr.hasAttribute(flags[i]))
				o.put(flagOptions[i], bool(pr, flags[i]));
		Element browse = child(pr, "browse"), kiosk = child(pr, "kiosk"), range = child(pr, "sldRg"), custom = child(pr, "custShow");
		// Browse wins over kiosk when both are present; with neither the show type is PRESENT.
		o.put(ShowOption.SHOW_TYPE, browse != null ? ShowType.BROWSE : kiosk != null ? ShowType.KIOSK : ShowType.PRESENT);
		if (browse != null && browse.hasAttribute("showScrollbar"))
			o.put(ShowOption.SHOW_TYPE_BROWSE_SHOW_SCROLLBAR, bool(browse, "showScrollbar"));
		if (kiosk != null && kiosk.hasAttribute("restart"))
			o.put(ShowOption.SHOW_TYPE_KIOSK_RESTART_TIME, (int) num(kiosk, "restart", 300000));
		// A slide range wins over a custom show when both are present.
		if (range != null) {
			o.put(ShowOption.SLIDE_LIST_CHOICE, SlideListChoice.RANGE);
			o.put(ShowOption.SLIDE_LIST_CHOICE_RANGE_START, (int) num(range, "st", 1));
			o.put(ShowOption.SLIDE_LIST_CHOICE_RANGE_END, (int) num(range, "end", 1));
		} else if (custom != null) {
			o.put(ShowOption.SLIDE_LIST_CHOICE, SlideListChoice.CUSTOMSHOW);
			o.put(ShowOption.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID, (int) num(custom, "id", 0));
		}
	}

	private void readSizes(Element pres) {
		PageSetup ps = doc.getPageSetup();
		Element sz = child(pres, "sldSz");
		if (sz != null) {
			// Default sizes apply only to a missing cx or cy.
			ps.setSlideSize(new Dimension(twips(num(sz, "cx", 9144000)), twips(num(sz, "cy", 6858000))));
			String type = attr(sz, "type");
			for (int i = 0; i < SIZE_TYPES.length; i++)
				if (Objects.equals(type, SIZE_TYPES[i]))
					ps.setPaperSize(i);
		}
		Element notes = child(pres, "notesSz");
		if (notes != null)
			ps.setNotesPortrait(num(notes, "cy", 1) >= num(notes, "cx", 0));
		ps.setFirstSlideNumber((int) num(pres, "firstSlideNum", 1));
		Element def = path(pres, "defaultTextStyle", "lvl1pPr", "defRPr");
		if (def != null && def.hasAttribute("sz"))
			StyleConstants.setFontSize(doc.getTextStyles(), (int) (num(def, "sz", 1800) / 100));
		String face = attr(child(def, "latin"), "typeface");
		// Typefaces with a leading "+" refer to the theme's fonts and are not set as the family.
		if (face != null && !face.startsWith("+"))
			StyleConstants.setFontFamily(doc.getTextStyles(), face);
	}

	private void readTheme(String part, SlideMaster m) throws FilterException {
		Element theme = parse(part);
		if (theme == null)
			return;
		m.setThemeKey(attr(theme, "name"));
		Element elements = child(theme, "themeElements");
		for (Element c : children(child(elements, "clrScheme")))
			try {
				// Each scheme child is matched by local name to a palette slot; a name SchemeColor
				// does not know throws and is skipped.
				m.getPalette().setColor(SchemeColor.valueOf(c.getLocalName()), ShapeReader.color(c).resolve(null));
			} catch (IllegalArgumentException e) {
				// not a palette slot
			}
		Element fonts = child(elements, "fontScheme");
		themeFonts.put(m, new String[] { attr(path(fonts, "majorFont", "latin"), "typeface"), attr(path(fonts, "minorFont", "latin"), "typeface") });
	}

	private void readMaster(String part) throws FilterException {
		Element root = parse(part);
		if (root == null)
			return;
		Map<String, Rel> rels = rels(part);
		SlideMaster m = new SlideMaster();
		Rel theme = first(rels, "/theme");
		// The theme is read before any ShapeReader is built, since each one takes this master's
		// theme fonts.
		if (theme != null)
			readTheme(theme.target, m);
		m.setPreserved(ShapeReader.bool(root, "preserve"));
		Element clrMap = child(root, "clrMap");
		if (clrMap != null)
			m.setColorMapping(mapping(clrMap));
		// The master is added and kept before its shapes are read, and before its layouts, which
		// refer to it.
		doc.addPage(m);
		keep(m, part, rels);
		ShapeReader sr = new ShapeReader(this, m, rels, themeFonts.get(m));
		TextStyleTypes[] types = { TextStyleTypes.TITLE, TextStyleTypes.BODY, TextStyleTypes.OTHER };
		String[] styles = { "titleStyle", "bodyStyle", "otherStyle" };
		for (int t = 0; t < styles.length; t++) {
			// Levels the style does not define come back null and leave the master's style
			// untouched.
			AttributeSet[] levels = sr.levelStyles(path(root, "txStyles", styles[t]));
			for (int l = 0; l < levels.length; l++)
				if (levels[l] != null)
					m.getTextStyle(types[t], l).addAttributes(levels[l]);
		}
		readPage(child(root, "cSld"), m, sr);
		for (Element id : children(child(root, "sldLayoutIdLst"))) {
			Rel r = rels.get(id.getAttributeNS(R_NS, "id"));
			if (r != null)
				readLayout(r.target, m);
		}
		// When getLayouts is still empty, a blank layout is added for the master.
		if (m.getLayouts().isEmpty())
			doc.addPage(new SlideLayout(m, LayoutType.BLANK));
	}

	private void readLayout(String part, SlideMaster m) throws FilterException {
		Element root = parse(part);
		if (root == null)
			return;
		SlideLayoutType type = LayoutType.DEFAULT;
		for (SlideLayoutType t : LAYOUT_TYPES)
			if (t.getValue().equals(attr(root, "type")))
				type = t;
		SlideLayout l = new SlideLayout(m, type);
		// Only an explicit "0" hides the master's shapes.
		if ("0".equals(attr(root, "showMasterSp")))
			l.setShowMasterShapes(false);
		doc.addPage(l);
		Map<String, Rel> rels = rels(part);
		keep(l, part, rels);
		readColorOverride(root, l);
		readPage(child(root, "cSld"), l, new ShapeReader(this, l, rels, themeFonts.get(m)));
		// Linking walks the shapes, so it must follow readPage.
		link(l, m);
		// Stored last, under the part name that slide relationships resolve to.
		layouts.put(part, l);
	}

	private Slide readSlide(String part) throws FilterException {
		Element root = parse(part);
		// Unlike a missing master or layout, a missing slide aborts the whole read.
		if (root == null || !"sld".equals(root.getLocalName()))
			throw new FilterException("The slide " + part + " is missing.");
		Map<String, Rel> rels = rels(part);
		Rel lr = first(rels, "/slideLayout");
		SlideLayout layout = lr == null ? null : layouts.get(lr.target);
		Slide s = new Slide();
		// A slide whose layout part was not read falls back to the document's first layout.
		s.setLayout(layout != null ? layout : doc.getLayout(0));
		if ("0".equals(attr(root, "show")))
			s.setHidden(true);
		if ("0".equals(attr(root, "showMasterSp")))
			s.setShowMasterShapes(false);
		doc.addPage(s);
		// Read by read() to turn jumps to this part into slide ids.
		slideParts.put(part, s.getSlideId());
		keep(s, part, rels);
		if (first(rels, "/comments") != null)
			skipped(32);
		readColorOverride(root, s);
		readPage(child(root, "cSld"), s, new ShapeReader(this, s, rels, themeFonts.get(s.getMaster())));
		link(s, s.getLayout());
		Element tr = child(root, "transition");
		if (tr != null) {
			Transition t = new Transition();
			if (!children(tr).isEmpty())
				t.setType(Math.max(0, java.util.Arrays.asList(Transition.TYPES).indexOf(children(tr).get(0).getLocalName())));
			// "slow", "med" and "fast" give 0, 1 and 2; a missing spd gives -1, raised to 0, the
			// same as "slow".
			t.setSpeed(Math.max(0, java.util.Arrays.asList("slow", "med", "fast").indexOf(attr(tr, "spd"))));
			if (tr.hasAttribute("advClick"))
				t.setAdvanceOnClick(ShapeReader.bool(tr, "advClick"));
			if (tr.hasAttribute("advTm"))
				t.setAdvanceTime(num(tr, "advTm", 0));
			s.setTransition(t);
		}
		Element tm = child(root, "timing");
		if (tm != null) {
			SlideTiming st = new SlideTiming(tm.getTagName());
			st.read(tm);
			s.setSlideTiming(st);
		}
		// The && binds first: sound targets in the timing, or a transition sound, add the flag.
		if (tm != null && tm.getElementsByTagNameNS("*", "sndTgt").getLength() > 0 || child(tr, "sndAc") != null)
			skipped(64); // sounds of effects and transitions are neither played nor kept
		Rel notes = first(rels, "/notesSlide");
		if (notes != null)
			readNotes(notes.target, s);
		return s;
	}

	/** The slide's notes: the text of the notes page's body placeholder. */
	private void readNotes(String part, Slide s) throws FilterException {
		// Only the first body placeholder is used; its paragraphs are joined with newlines.
		for (Element sp : children(path(parse(part), "cSld", "spTree"))) {
			Element ph = path(sp, "nvSpPr", "nvPr", "ph");
			if (ph == null || !"body".equals(attr(ph, "type")))
				continue;
			StringBuilder text = new StringBuilder();
			for (Element p : children(child(sp, "txBody")))
				if ("p".equals(p.getLocalName())) {
					if (text.length() > 0)
						text.append('\n');
					for (Element r : children(p))
						text.append("br".equals(r.getLocalName()) ? "\n" : child(r, "t") != null ? child(r, "t").getTextContent() : "");
				}
			s.setNoteText(text.toString());
			return;
		}
	}

	/** Keeps the page's package part (its relationships and the pictures they name) under the part name, for copying the page out later. */
	private void keep(ShowDocument2 page, String part, Map<String, Rel> rels) {
		DrawingPart p = new DrawingPart();
		p.setRelations(new ArrayList<>(rels.values()));
		for (Rel r : rels.values())
			if (!r.external && r.type != null && r.type.endsWith("/image") && image(r.target) >= 0)
				p.getImageRefs().add(image(r.target));
		// Spaces are encoded again because URI.create refuses them.
		page.setOriginalUri(URI.create(part.replace(" ", "%20")));
		doc.putPart(page.getOriginalUri(), p);
	}

	/** Name, background and shapes of a page's common slide data. */
	private void readPage(Element cSld, ShowDocument2 page, ShapeReader sr) {
		if (cSld == null)
			return;
		if (cSld.hasAttribute("name"))
			page.setName(attr(cSld, "name"));
		Element bg = child(cSld, "bg");
		FillSource fill = null;
		if (bg != null) {
			Element bgPr = child(bg, "bgPr");
			// The fill is first taken from bgPr itself, then from its first child, then from a
			// bgRef colour.
			fill = sr.fill(bgPr);
			if (fill == null && !children(bgPr).isEmpty())
				fill = sr.fill(children(bgPr).get(0));
			Element ref = child(bg, "bgRef");
			if (fill == null && ref != null) {
				fill = new FillSource(true);
				fill.setColor(ShapeReader.color(ref));
			}
		}
		if (fill == null && page.isMaster()) { // a master always has a background: the theme's first background colour
			fill = new FillSource(true);
			fill.setColor(DrawingColor.scheme(SchemeColor.bg1));
		}
		if (fill != null) {
			// The background is a shape holding the fill, placed on the page before the shape tree
			// is read.
			DrawingShape shape = new AutoShape(1);
			shape.setFillFormat(fill);
			shape.setContainer(page);
			page.setBackground(shape);
		}
		sr.readTree(child(cSld, "spTree"), null, null);
	}

	private static void readColorOverride(Element root, ShowDocument2 page) {
		// Only overrideClrMapping overrides; a page without it keeps the master's mapping.
		Element o = path(root, "clrMapOvr", "overrideClrMapping");
		if (o != null)
			page.setColorMapOverride(mapping(o));
	}

	private static ColorMapping mapping(Element e) {
		ColorMapping m = new ColorMapping();
		for (SchemeColor c : SchemeColor.values())
			try {
				// Each scheme slot named as an attribute is remapped; a value SchemeColor does not
				// know throws and the slot keeps its default.
				if (e.hasAttribute(c.getName()))
					m.setMapping(c, SchemeColor.valueOf(attr(e, c.getName())));
			} catch (IllegalArgumentException x) {
				// keeps the default mapping
			}
		return m;
	}

	/**
	 * Links each placeholder of a page to the one it inherits from on its basis: a slide's by index on
	 * its layout, a layout's by kind on its master (centred title as title, subtitle and object as body).
	 * One that finds none keeps only the fill and line it has.
	 */
	private static void link(ShowDocument2 page, ShowDocument2 basis) {
		for (DrawingShape s : page.getShapeList()) {
			Placeholder p = s.getPlaceholder();
			if (p == null)
				continue;
			DrawingShape found = null;
			for (DrawingShape b : basis.getShapeList()) {
				Placeholder q = b.getPlaceholder();
				if (q == null)
					continue;
				boolean sameKind = kind(q.getType()) == kind(p.getType());
				// On a layout, a same-index placeholder is taken at once; index 0 must also be of
				// the same kind. A slide index 1 body over a layout index 1 body links directly.
				if (basis.isLayout() && q.getIndex() == p.getIndex() && (p.getIndex() != 0 || sameKind)) {
					found = b;
					break;
				}
				// Otherwise the first placeholder of the same kind is kept as a fallback; on a
				// master, kind is the only test.
				if (found == null && sameKind)
					found = b;
			}
			if (found != null)
				s.setMasterShape(found);
			else {
				// nothing to inherit from: no fill and no line unless the file gave them
				if (!s.hasProperty(DrawingShape.FILL_FORMAT))
					s.setFillFormat(new FillSource(false));
				if (!s.hasProperty(DrawingShape.LINE_FORMAT)) {
					LineFormat line = new LineFormat();
					line.setVisible(false);
					s.setLineFormat(line);
				}
			}
		}
	}

	private static int kind(int type) {
		// Folds type 7 into 1 and types 8 and 9 into 2 so they compare as the same kind; other
		// types compare as themselves.
		return type == 7 ? 1 : type == 8 || type == 9 ? 2 : type;
	}
}
