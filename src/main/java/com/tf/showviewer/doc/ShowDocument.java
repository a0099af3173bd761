package com.tf.showviewer.doc;

import com.tf.common.imageutil.ImageBuffer;
import com.tf.common.imageutil.ImageData;
import com.tf.common.imageutil.ImageInfo;
import com.tf.common.imageutil.MetafileOption;
import com.tf.common.imageutil.util.ImageWriterUtil;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingPart;
import com.tf.showviewer.filter.binary.record.StyleNameTable;
import com.tf.drawing.DrawingDocument;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillSource;
import com.tf.drawing.ImageStore;
import com.tf.drawing.LineSource;
import com.tf.drawing.PropertyMap;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.FormatScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.ThemeBase;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.ThemeManager;
import com.tf.drawing.util.IndexedTable;
import com.tf.showviewer.common.image.PicturePool;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.ParagraphFormat;
import com.tf.showviewer.text.TextAttributeView;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleFactory;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleManager;
import com.tf.showviewer.doc.external.ExternalData;
import com.tf.showviewer.doc.external.ExternalHyperlink;
import com.tf.showviewer.doc.external.ExternalObject;
import com.tf.showviewer.doc.external.Hyperlink;
import com.tf.showviewer.doc.sound.Sound;
import com.tf.showviewer.mediasupport.MediaSupport;
import com.tf.showviewer.filter.binary.record.FontTable;
import java.awt.Dimension;
import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.text.AttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/** A presentation: its slides, masters with their layouts, page setup, resources, file state and listeners. */
public class ShowDocument implements DrawingDocument, IShowDocument, Presentation, DocumentChangeEvent {
	private com.tf.showviewer.common.DocumentController documentController;
	/** Hands out the ids of new shapes and pages of one presentation. */
	public static class IdFactory {
		private long nextShapeId = 2;

		public long nextShapeId() {
			return nextShapeId++;
		}
	}

	/** The slide show settings of a presentation; options left out keep their default. */
	public static class SlideShowSettings {
		private final Map<ShowOption, Object> properties = new java.util.EnumMap<>(ShowOption.class);

		public Map<ShowOption, Object> getProperties() {
			return properties;
		}
	}

	/** The custom shows (slide groups) of a presentation by id; each lists slide ids. */
	public static class SlideGroups {
		private final Map<Integer, CustomShow> shows = new LinkedHashMap<>();

		public Map<Integer, CustomShow> getShows() {
			return shows;
		}

		/** The ids of the groups holding the slide. */
		public int[] getGroupIndexes(ShowDocument2 slide) {
			return shows.entrySet().stream().filter(e -> e.getValue().getSlideIds().contains(slide.getSlideId())).mapToInt(Map.Entry::getKey).toArray();
		}

		public void addToGroup(Integer id, ShowDocument2 slide) {
			CustomShow show = shows.get(id);
			if (show != null && !show.getSlideIds().contains(slide.getSlideId()))
				show.getSlideIds().add(slide.getSlideId());
		}

		public void removeFromGroups(ShowDocument2 slide) {
			for (CustomShow show : shows.values())
				show.getSlideIds().remove(Integer.valueOf(slide.getSlideId()));
		}
	}

	private static int untitledCount;

	private final ArrayList<Slide> slides = new ArrayList<>();
	private final ArrayList<SlideMaster> masters = new ArrayList<>();
	private final ArrayList<SlideLayout> layouts = new ArrayList<>();
	private final List<ShowDocumentListener> listeners = new ArrayList<>();
	private final PageSetup pageSetup = new PageSetup();
	private final ImageStore imageStore = new PicturePool();
	private final PicturePool embeddedPictures = new PicturePool();
	private final ImageStore bulletImages = new ImageStore();
	private final ThemeManager themeManager = new ThemeManager(imageStore);
	private int nextSlideId = 256;
	private final IdFactory idFactory = new IdFactory();
	private final TableStyleManager tableStyles = new TableStyleManager();
	private FontTable fontTable = new FontTable();
	private final SlideGroups slideGroups = new SlideGroups();
	private final SlideShowSettings slideShowSettings = new SlideShowSettings();
	private final StyleContext styleContext = new StyleContext();
	private final Map<Integer, ExternalObject> externals = new LinkedHashMap<>();
	private final Map<Integer, Sound> sounds = new LinkedHashMap<>();
	private MediaSupport mediaSupport;
	private final List<DocumentItem> items = new ArrayList<>();
	private final Map<URI, com.tf.drawing.openxml.drawingml.defaultImpl.im.ImageData> pageImages = new LinkedHashMap<>();
	private final StyleNameTable styleNames = new StyleNameTable();
	private SlideSettings settings = new SlideSettings();
	private DocumentState state;
	private boolean settingsFlag;

	private String directory = "";
	private String fileName;
	private String fileExtension = "";
	private final String untitledKey;
	private boolean readOnly, temporary, untitled = true, backupFile, recovered;
	private int modifiedState, saveState, importFlags;
	private String exportWarning;
	private DocumentModel documentModel;
	private DocumentProperties properties;

	public ShowDocument() {
		untitledKey = "untitled:" + (++untitledCount);
		fileName = "Presentation" + untitledCount;
		Style def = styleContext.getStyle(StyleContext.DEFAULT_STYLE);
		StyleConstants.setFontFamily(def, "Arial");
		StyleConstants.setFontSize(def, 18);
		fontTable.getFontId("Arial");
	}

	/** A new presentation: one master with the task pane's layouts and one title slide with title and subtitle. */
	public static ShowDocument createNew() {
		ShowDocument doc = new ShowDocument();
		SlideMaster master = new SlideMaster();
		master.setName("Office Theme");
		master.setThemeKey("theme1");
		doc.addPage(master); // first, so that the placeholders' texts take the presentation's styles
		DefaultPages.fillMaster(master);
		for (LayoutType type : LayoutTypes.MASTER_LAYOUTS) {
			SlideLayout layout = new SlideLayout(master, type.getType());
			doc.addPage(layout);
			DefaultPages.fillLayout(layout);
		}
		Slide slide = DefaultPages.newSlide(master.getLayout(LayoutType.TITLE.getType()));
		doc.addPage(slide);
		doc.setModifiedState(0);
		return doc;
	}

	// ---- pages

	public int getSlideCount() {
		return slides.size();
	}

	public Slide getSlide(int index) {
		return slides.get(index);
	}

	public ArrayList<Slide> getSlides() {
		return slides;
	}

	public ArrayList<Slide> getSlideList() {
		return slides;
	}

	public List<Integer> getSlideIds() {
		List<Integer> ids = new ArrayList<>();
		for (Slide s : slides)
			ids.add(s.getSlideId());
		return ids;
	}

	/** The page (slide, layout or master) with the given id, or null. */
	public Slide getSlideById(int id) {
		for (List<? extends Slide> list : List.of(slides, layouts, masters))
			for (Slide s : list)
				if (s.getSlideId() == id)
					return s;
		return null;
	}

	public int getMasterCount() {
		return masters.size();
	}

	public SlideMaster getMaster(int index) {
		return masters.get(index);
	}

	public ArrayList<SlideMaster> getMasters() {
		return masters;
	}

	public ArrayList<SlideMaster> getMasterSlides() {
		return masters;
	}

	public ArrayList<SlideMaster> getSlideMasters() {
		return masters;
	}

	public int getLayoutCount() {
		return layouts.size();
	}

	public SlideLayout getLayout(int index) {
		return layouts.get(index);
	}

	public ArrayList<SlideLayout> getLayouts() {
		return layouts;
	}

	/**
	 * The position of a page in its list: a slide among the slides, a layout among the layouts, a master among
	 * the masters, a notes page as its slide; -1 when the page is not in this document.
	 */
	public int indexOf(ShowDocument2 page) {
		if (page == null)
			return -1;
		if (page.isMaster())
			return masters.indexOf(page);
		if (page.isLayout())
			return layouts.indexOf(page);
		int i = slides.indexOf(page);
		if (i < 0)
			for (int j = 0; j < slides.size() && i < 0; j++)
				if (slides.get(j).hasNotesPage(page))
					i = j;
		return i;
	}

	/** The layout a page is based on: itself for a layout, null for a master. */
	public SlideLayout getLayout(ShowDocument2 page) {
		return page instanceof SlideLayout ? (SlideLayout) page : page instanceof Slide && !page.isMaster() ? ((Slide) page).getLayout() : null;
	}

	public SlideLayout getLayoutOf(ShowDocument2 page) {
		return getLayout(page);
	}

	public SlideLayout getSlideLayout(ShowDocument2 page) {
		return getLayout(page);
	}

	public SlideLayout getLayoutSlide(ShowDocument2 page) {
		return getLayout(page);
	}

	/** The page whose placeholders a page follows: a slide's layout, a layout's master. */
	public LayoutPage getLayoutPage(ShowSlide page) {
		ShowDocument2 p = (ShowDocument2) page;
		return p.isLayout() ? getMaster(p) : getLayout(p);
	}

	/** The master a page is based on (itself for a master). */
	public SlideMaster getMaster(ShowDocument2 page) {
		return page instanceof Slide ? ((Slide) page).getMaster() : null;
	}

	public SlideMaster getMasterOf(ShowDocument2 page) {
		return getMaster(page);
	}

	/** Indices of the slides based on a layout or on a master. */
	public ArrayList<Integer> getSlideIndices(Object basis) {
		ArrayList<Integer> out = new ArrayList<>();
		for (int i = 0; i < slides.size(); i++) {
			Slide s = slides.get(i);
			if (s.getLayout() == basis || s.getMaster() == basis)
				out.add(i);
		}
		return out;
	}

	/** The ids of the pages based on a part: the slides on a layout or master and the layouts of a master. */
	public ArrayList<Integer> getChildIds(DocumentPart part) {
		ArrayList<Integer> ids = new ArrayList<>();
		for (SlideLayout l : layouts)
			if (l.getMaster() == part)
				ids.add(l.getSlideId());
		for (Slide s : slides)
			if (s.getLayout() == part || s.getMaster() == part)
				ids.add(s.getSlideId());
		return ids;
	}

	public ArrayList<Integer> getStyledChildIds(StyledPart part) {
		return getChildIds((DocumentPart) part);
	}

	public ShowDocument2 getChildDocument(int id) {
		return getSlideById(id);
	}

	public ShowDocument2 getPart(int id) {
		return getSlideById(id);
	}

	public SlideInfo getSlideInfo(int id) {
		ShowDocument2 p = getSlideById(id);
		return p instanceof SlideInfo ? (SlideInfo) p : null;
	}

	public int getPageCount() {
		return slides.size();
	}

	public boolean isEmpty() {
		return slides.isEmpty();
	}

	/** The slides, as the pages of the presentation. */
	public ArrayList<Slide> getPages() {
		return slides;
	}

	public ArrayList<Slide> getPageOrder() {
		return slides;
	}

	public Slide getPage(int index) {
		return slides.get(index);
	}

	/** Indices of the slides based on a master. */
	public ArrayList<Integer> getPageIndices(SlideMaster master) {
		return getSlideIndices(master);
	}

	public void removePage(ShowDocument2 page) {
		removeSlide(page);
	}

	/** The first slide, or the first master when there is none. */
	public ShowDocument2 getMainDocument() {
		return slides.isEmpty() ? getCurrentMaster() : slides.get(0);
	}

	/** The main design of a (template) presentation: its first master. */
	public SlideMaster getMainSlide() {
		return masters.isEmpty() ? null : masters.get(0);
	}

	/** The shown slides. */
	public List<ShowDocument2> getPrimarySlides() {
		List<ShowDocument2> out = new ArrayList<>();
		for (Slide s : slides)
			if (!s.isHidden())
				out.add(s);
		return out;
	}

	/** The hidden slides. */
	public List<ShowDocument2> getSecondarySlides() {
		List<ShowDocument2> out = new ArrayList<>();
		for (Slide s : slides)
			if (s.isHidden())
				out.add(s);
		return out;
	}

	/** The layouts, as the sections slides are grouped by. */
	public ArrayList<SlideLayout> getSections() {
		return layouts;
	}

	/** The title layout of a section (its first layout when it has none), or null. */
	public SlideLayout getTitleLayout(SlideSection section) {
		return getSectionLayout(section, com.tf.showviewer.filter.xml.type.LayoutType.TITLE);
	}

	/** The title-and-text layout of a section (its first layout when it has none), or null. */
	public SlideLayout getContentLayout(SlideSection section) {
		return getSectionLayout(section, com.tf.showviewer.filter.xml.type.LayoutType.TEXT);
	}

	private SlideLayout getSectionLayout(SlideSection section, Object type) {
		SlideLayout first = null;
		for (SlideLayout l : layouts)
			if (l.getMaster() == section) {
				if (l.getLayoutType() == type)
					return l;
				if (first == null)
					first = l;
			}
		return first;
	}

	/** The image map a page keeps under its link URI; a plain part read from a file is taken as a (section) image part, nothing as an empty one. */
	public com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingImageMap getImageMap(URI uri) {
		com.tf.drawing.openxml.drawingml.defaultImpl.im.ImageData d = getImage(uri);
		if (d instanceof com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingImageMap m)
			return m;
		com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingImagePart m = new com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingImagePart();
		if (d instanceof com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingPart p) {
			m.getImageRefs().addAll(p.getImageRefs());
			m.setRelations(p.getRelations());
		}
		return m;
	}

	/** The ids of the layouts of a master section, in layout order. */
	public ArrayList<Integer> getSectionLayoutIds(SlideSection section) {
		ArrayList<Integer> ids = new ArrayList<>();
		for (SlideLayout l : layouts)
			if (l.getMaster() == section)
				ids.add(l.getSlideId());
		return ids;
	}

	public ArrayList<Integer> getChildSlideIds(SlideNode node) {
		return getChildIds((DocumentPart) node);
	}

	/** Drops all pages, resources and listeners of a presentation no longer used. */
	public void dispose() {
		slides.clear();
		layouts.clear();
		masters.clear();
		listeners.clear();
		externals.clear();
		pageImages.clear();
	}

	/** The layouts, as the slide pickers list them. */
	public ArrayList<SlideLayout> getShapes() {
		return layouts;
	}

	public SlideLayout getShape(int index) {
		return layouts.get(index);
	}

	/** The index (in getShapes()) of the layout of a slide. */
	public ArrayList<Integer> getShapeIndices(Slide slide) {
		ArrayList<Integer> out = new ArrayList<>();
		int i = layouts.indexOf(slide.getLayout());
		if (i >= 0)
			out.add(i);
		return out;
	}

	/** Indices of the slides based on a layout or master. */
	public ArrayList<Integer> getSlidesUsing(SlideModel model) {
		return getSlideIndices(model);
	}

	/** Indices (in getLayouts()) of the layouts of a master. */
	public ArrayList<Integer> getLayoutsUsing(SlideSource master) {
		return getLayoutIndices(master);
	}

	/** Indices of the slides based on a master. */
	public ArrayList<Integer> getSlideIds(SlideMaster master) {
		return getSlideIndices(master);
	}

	/** Indices (in getLayouts()) of the layouts of a master. */
	public ArrayList<Integer> getLayoutIndices(Object master) {
		ArrayList<Integer> out = new ArrayList<>();
		for (int i = 0; i < layouts.size(); i++)
			if (layouts.get(i).getMaster() == master)
				out.add(i);
		return out;
	}

	/** Indices (in getMasters()) of the master a slide is based on. */
	public ArrayList<Integer> getMasterIndices(Slide slide) {
		ArrayList<Integer> out = new ArrayList<>();
		int i = masters.indexOf(slide.getMaster());
		if (i >= 0)
			out.add(i);
		return out;
	}

	public List<Integer> getMasterIds(Slide slide) {
		return getMasterIndices(slide);
	}

	/** Adds a page at the end of its list: a master, a layout (also to its master) or a slide. */
	public void addPage(Slide page) {
		if (page.isMaster())
			insertSlide(page, masters.size());
		else if (page.isLayout())
			insertSlide(page, layouts.size());
		else
			insertSlide(page, slides.size());
	}

	/** Inserts a page into its list at a position (-1 or out of range: at the end) and gives it an id. */
	public void insertSlide(ShowDocument2 page, int position) {
		if (page.getSlideId() != 0 && getSlideById(page.getSlideId()) == page)
			return; // a page is in the document once
		page.setDocument(this);
		if (page.getSlideId() == 0 || getSlideById(page.getSlideId()) != null)
			page.setId(nextSlideId++);
		else
			nextSlideId = Math.max(nextSlideId, page.getSlideId() + 1);
		if (page instanceof SlideMaster) {
			add(masters, (SlideMaster) page, position);
			for (SlideLayout l : ((SlideMaster) page).getLayouts())
				if (!layouts.contains(l))
					insertSlide(l, -1);
		} else if (page instanceof SlideLayout) {
			SlideLayout layout = (SlideLayout) page;
			if (layout.getMaster() != null && !layout.getMaster().getLayouts().contains(layout))
				layout.getMaster().getLayouts().add(layout);
			add(layouts, layout, position);
		} else
			add(slides, (Slide) page, position);
		setModifiedState(1);
	}

	private static <T> void add(List<T> list, T item, int position) {
		list.add(position < 0 || position > list.size() ? list.size() : position, item);
	}

	public void removeSlide(ShowDocument2 page) {
		if (page instanceof SlideMaster) {
			masters.remove(page);
			layouts.removeAll(((SlideMaster) page).getLayouts());
		} else if (page instanceof SlideLayout) {
			layouts.remove(page);
			if (((SlideLayout) page).getMaster() != null)
				((SlideLayout) page).getMaster().getLayouts().remove(page);
		} else
			slides.remove(page);
		setModifiedState(1);
	}

	/** Moves a page to another position in its list. */
	public void moveSlide(ShowDocument2 page, int target) {
		List<? extends Slide> list = page.isMaster() ? masters : page.isLayout() ? layouts : slides;
		@SuppressWarnings("unchecked")
		List<Slide> l = (List<Slide>) list;
		int from = l.indexOf(page); // target is a gap in the list as it was before the move
		if (from >= 0) {
			l.remove(from);
			add(l, (Slide) page, from < target ? target - 1 : target);
		}
		setModifiedState(1);
	}

	/** Drops the masters no slide uses, unless they are preserved or the last one. */
	public void refreshMasters() {
		for (int i = masters.size() - 1; i >= 0 && masters.size() > 1; i--) {
			SlideMaster m = masters.get(i);
			if (!m.isPreserved() && getSlideIndices(m).isEmpty())
				removeSlide(m);
		}
	}

	// ---- page setup and resources

	public PageSetup getPageSetup() {
		return pageSetup;
	}

	public Dimension getSlideSize() {
		return pageSetup.getSlideSize();
	}

	public ImageStore getImageStore() {
		return imageStore;
	}

	public ImageStore getResourceTable() {
		return imageStore;
	}

	public ImageStore getImageList() {
		return imageStore;
	}

	public ImageStore getImageTable() {
		return imageStore;
	}

	public ImageStore getPictureContainer() {
		return imageStore;
	}

	public ImageData getImage(int index) {
		return imageStore.getImage(index);
	}

	/** The fonts the presentation's texts use, as read from or written to a file. */
	public FontTable getFontTable() {
		return fontTable;
	}

	/** The name of the font with the id in the font table, or null. */
	public String getFontName(int id) {
		return fontTable.getFontName(id);
	}

	public FontTable getTextDefaults() {
		return fontTable;
	}

	public void setFontTable(FontTable table) {
		fontTable = table;
	}

	/** What a page keeps under its link URI (its package part). */
	public com.tf.drawing.openxml.drawingml.defaultImpl.im.ImageData getImage(URI uri) {
		return pageImages.get(uri);
	}

	public void putImage(URI uri, com.tf.drawing.openxml.drawingml.defaultImpl.im.ImageData image) {
		pageImages.put(uri, image);
	}

	public void removeImage(URI uri) {
		pageImages.remove(uri);
	}

	/** The drawing part kept under the URI, or null. */
	public DrawingPart getPart(URI uri) {
		return pageImages.get(uri) instanceof DrawingPart p ? p : null;
	}

	public void putPart(URI uri, DrawingPart part) {
		pageImages.put(uri, part);
	}

	public void removePart(URI uri) {
		pageImages.remove(uri);
	}

	public ImageInfo getImageInfo(int index) {
		return imageStore.getImage(index);
	}

	/** Stores a picture (encoded as PNG) at the index of the picture store. */
	public void putImage(int index, Image image, MetafileOption params) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageWriterUtil.write(image, out, 4);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		imageStore.putEntry(index, new ImageData(new ImageBuffer(out.toByteArray(), 4), params));
	}

	/** The names the text's font references index. */
	public StyleNameTable getStyleNames() {
		return styleNames;
	}

	/** The table styles the presentation's tables use. */
	public TableStyleManager getTableStyleManager() {
		return tableStyles;
	}

	public TableStyleFactory getTableStyleFactory() {
		return tableStyles;
	}

	public TableStyleFactory getDefaultStyles() {
		return tableStyles;
	}

	public IdFactory getIdFactory() {
		return idFactory;
	}

	/** The style context the texts of this presentation resolve their named styles in. */
	public StyleContext getStyleContext() {
		return styleContext;
	}

	/** The presentation's default text style (font family and size). */
	public Style getTextStyles() {
		return styleContext.getStyle(StyleContext.DEFAULT_STYLE);
	}

	/** The default text style as character attributes (the view passes changes on to the style). */
	public AttributeSet getDefaultTextAttributes() {
		return new com.tf.showviewer.text.TextAttributeView(getTextStyles());
	}

	public String getDefaultFontFace() {
		return StyleConstants.getFontFamily(getTextStyles());
	}

	public int getDefaultFontSize() {
		return StyleConstants.getFontSize(getTextStyles());
	}

	public AttributeSet getTextAttributes() {
		return getTextStyles();
	}

	public void dumpDefaultStyle() {
		com.tf.common.debug.DebugLog.log(com.tf.common.debug.DebugCategory.SHOW, String.valueOf(getTextStyles()));
	}

	/** The master of the first slide, else the first master. */
	public MasterSlide getCurrentMaster() {
		if (!slides.isEmpty() && slides.get(0).getMaster() != null)
			return slides.get(0).getMaster();
		return masters.isEmpty() ? null : masters.get(0);
	}

	public SlideGroups getSlideGroups() {
		return slideGroups;
	}

	public SlideShowSettings getSlideShowSettings() {
		return slideShowSettings;
	}

	public List<Integer> getCustomShowIds() {
		return new ArrayList<>(slideGroups.getShows().keySet());
	}

	public CustomShow getCustomShow(Integer id) {
		return slideGroups.getShows().get(id);
	}

	/** Hyperlinks and linked media by relationship id. */
	public ExternalObject getExternalObject(Integer id) {
		return externals.get(id);
	}

	public ExternalObject getObject(Integer id) {
		return externals.get(id);
	}

	public ExternalData getExternalData(Integer id) {
		return externals.get(id);
	}

	/** The hyperlink with the given id, or null. */
	public Hyperlink getHyperlink(Integer id) {
		ExternalObject o = id == null ? null : externals.get(id);
		return o instanceof Hyperlink ? (Hyperlink) o : null;
	}

	/** Adds the hyperlink under a new id and returns the id. */
	public Integer addHyperlink(ExternalHyperlink link) {
		int id = externals.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
		externals.put(id, link);
		return id;
	}

	public void putExternalObject(Integer id, ExternalObject link) {
		externals.put(id, link);
	}

	public void removeExternalObject(Integer id) {
		externals.remove(id);
	}

	/** The players of the presentation's sounds and movies. */
	public MediaSupport getMediaSupport() {
		if (mediaSupport == null)
			mediaSupport = new MediaSupport(this);
		return mediaSupport;
	}

	public MediaSupport getMediaManager() {
		return getMediaSupport();
	}

	/** The sounds of the presentation by id. */
	public Map<Integer, Sound> getSounds() {
		return sounds;
	}

	public Map<Integer, Sound> getSoundMap() {
		return sounds;
	}

	public void insertItem(int index, DocumentItem item) {
		items.add(Math.min(index, items.size()), item);
		if (item instanceof CustomShow)
			slideGroups.getShows().put(((CustomShow) item).getId(), (CustomShow) item);
	}

	public void removeItem(DocumentItem item) {
		items.remove(item);
		if (item instanceof CustomShow)
			slideGroups.getShows().remove(((CustomShow) item).getId());
	}

	public void removeItemAt(int index) {
		removeItem(items.get(index));
	}

	public SlideSettings getSettings() {
		return settings;
	}

	public void setSettings(SlideSettings settings) {
		this.settings = settings;
	}

	/** True when the settings apply to every slide. */
	public boolean isSettingsFlag() {
		return settingsFlag;
	}

	public void setSettingsFlag(boolean flag) {
		settingsFlag = flag;
	}

	public DocumentState getState() {
		return state;
	}

	/** Applies a saved page setup state. */
	public void setState(DocumentState state) {
		this.state = state;
		pageSetup.setSlideSize(state.getSlideSize());
		pageSetup.setFirstSlideNumber(state.getFirstSlideNumber());
	}

	public DocumentModel getDocumentModel() {
		return documentModel;
	}

	public void setDocumentModel(DocumentModel model) {
		documentModel = model;
	}

	public DocumentProperties getProperties() {
		return properties;
	}

	public void setProperties(DocumentProperties properties) {
		this.properties = properties;
		setModifiedState(1);
	}

	public DocumentProperties getDocumentProperties() {
		if (properties == null)
			properties = new DocumentProperties();
		return properties;
	}

	public void setDocumentProperties(DocumentProperties properties) {
		this.properties = properties;
	}

	// ---- file state

	/** The directory the file is in, ending with a separator; "" for a document never saved. */
	public String getDirectory() {
		return directory;
	}

	/** The full path of the file (directory and name); "" for a document never saved. */
	public String getFilePath() {
		return directory.length() == 0 ? "" : directory + getFileName();
	}

	public void setDirectory(String dir) {
		directory = dir == null ? "" : dir.length() > 0 && !dir.endsWith("/") && !dir.endsWith(File.separator) ? dir + File.separator : dir;
	}

	/** The file name with its extension. */
	public String getFileName() {
		return fileExtension.length() == 0 ? fileName : fileName + "." + fileExtension;
	}

	/** The file name without its extension. */
	public String getName() {
		return fileName;
	}

	/** Sets the name without its extension (see setFileExtension); a name with a directory (a saved file's path) also sets the directory. */
	public void setFileName(String name) {
		int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf(File.separatorChar)) + 1;
		if (sep > 0) {
			setDirectory(name.substring(0, sep));
			name = name.substring(sep);
		}
		fileName = name;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String ext) {
		fileExtension = ext == null ? "" : ext.startsWith(".") ? ext.substring(1) : ext;
	}

	/** Identifies this document: its full path once saved, otherwise a key unique in this session. */
	public String getDocumentKey() {
		return untitled ? untitledKey : directory + getFileName();
	}

	public boolean isUntitled() {
		return untitled;
	}

	public void setUntitled(boolean untitled) {
		this.untitled = untitled;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isTemporary() {
		return temporary;
	}

	public void setTemporary(boolean temporary) {
		this.temporary = temporary;
	}

	/** True when the document was opened from a backup (.sbf) file. */
	public boolean isBackupFile() {
		return backupFile;
	}

	public void setBackupFile(boolean backupFile) {
		this.backupFile = backupFile;
	}

	/** True when the document was restored by auto-recovery. */
	public boolean isRecovered() {
		return recovered;
	}

	public void setRecovered(boolean recovered) {
		this.recovered = recovered;
	}

	public boolean isModified() {
		return modifiedState != 0;
	}

	/** The controller that owns this presentation in its window (set by the controller). */
	public com.tf.showviewer.common.DocumentController getDocumentController() {
		return documentController;
	}

	public void setDocumentController(com.tf.showviewer.common.DocumentController c) {
		documentController = c;
	}

	public void setModified(boolean modified) {
		modifiedState = modified ? 1 : 0;
	}

	/** 0 = unmodified; any other value marks the document modified. */
	public void setModifiedState(int state) {
		modifiedState = state;
	}

	public void setModifiedFlag(int state) {
		modifiedState = state;
	}

	/** 0 when the document can be saved in place in its own format; otherwise Save As is needed. */
	public int getSaveState() {
		return saveState;
	}

	public void setSaveState(int state) {
		saveState = state;
	}

	/** The warning to show before saving (content the target format loses), or null. */
	public String getExportWarning() {
		return exportWarning;
	}

	public void setExportWarning(String warning) {
		exportWarning = warning;
	}

	/** Bits (as AutoRecoverManager.getImportMessages reads them) of the content the reader met in the file but did not keep. */
	public int getImportFlags() {
		return importFlags;
	}

	public void addImportFlags(int flags) {
		importFlags |= flags;
	}

	/** Pictures of embedded objects, kept apart from the slide pictures. */
	public PicturePool getEmbeddedPicturePool() {
		return embeddedPictures;
	}

	/** Pictures used as paragraph bullets, by bullet image index. */
	public ImageData getBulletImage(int index) {
		return bulletImages.getImage(index);
	}

	public ImageStore getBulletImages() {
		return bulletImages;
	}

	/** The sounds, as the package writer walks them. */
	public IndexedTable getSoundPool() {
		IndexedTable t = new IndexedTable();
		sounds.values().forEach(t::add);
		return t;
	}

	/** The themes of the masters by key. */
	public ThemeManager getThemeManager() {
		return themeManager;
	}

	/** The theme with the given index among the document's themes. */
	public ThemeBase getTheme(int index) {
		return themeManager.getTheme(index);
	}

	/** The page whose text the default text style formats: the current master. */
	public MasterSlide getTextFormatSource() {
		return getCurrentMaster();
	}

	/** The default paragraph format of an outline level (0-8), based on the default text style. */
	public ParagraphFormat getLevelParagraphFormat(int level) {
		Style s = styleContext.getStyle("level" + level);
		if (s == null) {
			s = styleContext.addStyle("level" + level, getTextStyles());
			s.addAttribute(AlignmentConstants.LEVEL, level);
		}
		return new TextAttributeView(s);
	}

	/** Document-wide drawing defaults: the fill and line of new shapes; COLOR_SCHEME_KEY holds a fill in the current master's colour scheme. */
	public PropertyMap getPropertyMap() {
		PropertyMap m = new PropertyMap();
		FillSource f = new FillSource();
		MasterSlide master = getCurrentMaster();
		f.setColorScheme(master == null ? new ColorScheme() : master.getColorScheme());
		m.setProperty(DrawingShape.COLOR_SCHEME_KEY, f);
		m.setProperty(DrawingShape.FILL_FORMAT, new FillSource());
		m.setProperty(DrawingShape.LINE_FORMAT, new LineSource(true));
		return m;
	}

	/** True when the current master is kept even if no slide uses it (the Preserve Master check). */
	public boolean isOptionSelected() {
		MasterSlide m = getCurrentMaster();
		return m != null && m.isPreserved();
	}

	/** False for files of a binary format, which keep no layouts or preserved masters. */
	public boolean hasExtendedFeatures() {
		return !List.of("ppt", "pps", "pot").contains(fileExtension.toLowerCase());
	}

	/** The selected shapes of all pages (the editor selects on one page at a time). */
	public DrawingSelection getSelection() {
		DrawingSelection sel = new DrawingSelection();
		for (List<? extends Slide> list : List.of(slides, layouts, masters))
			for (Slide s : list)
				for (DrawingShape d : s.getShapeList().getSelection())
					sel.add(d);
		return sel;
	}

	/** The layout bounds of the first page, which shapes copied out of the presentation take their colours from. */
	public DrawingBounds getDrawingBounds() {
		return new DrawingBounds(getMainDocument());
	}

	/** The presentation as the root its pages' shapes are imported into. */
	public ShowDocument getRootNode() {
		return this;
	}

	/** The drawing group handing out the ids of the presentation's shapes. */
	public IdFactory getDrawingGroup() {
		return idFactory;
	}

	/** The format scheme of the current master's theme. */
	public FormatScheme getFormatScheme() {
		MasterSlide m = getCurrentMaster();
		return themeManager.getTheme(m == null ? null : m.getThemeKey()).getFormatScheme();
	}

	/** The notes master with the given id, or null. */
	public ShowDocument2 resolveNotesMaster(Integer id) {
		return id == null ? null : getSlideById(id);
	}

	// ---- listeners

	public void addShowDocumentListener(ShowDocumentListener l) {
		listeners.add(l);
	}

	public void removeShowDocumentListener(ShowDocumentListener l) {
		listeners.remove(l);
	}

	public void fireDocumentEvent(ShowDocumentEvent e) {
		for (ShowDocumentListener l : new ArrayList<>(listeners)) {
			l.handleDocumentEvent(e);
			l.onDocumentEvent(e);
			l.onDocumentChanged(e);
		}
	}
}
