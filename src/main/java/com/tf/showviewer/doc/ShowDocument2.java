package com.tf.showviewer.doc;

import com.tf.drawing.ColorMapping;
import com.tf.drawing.ColorPalette;
import com.tf.drawing.ConnectorRuleList;
import com.tf.drawing.DrawingDocument;
import com.tf.drawing.DrawingFormat;
import com.tf.drawing.DrawingStyle;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingNode;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ImageStore;
import com.tf.drawing.LinkData;
import com.tf.drawing.ShapeDefaults;
import com.tf.drawing.ShapeHost;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.BaseTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.ThemeManager;
import java.awt.Dimension;
import java.net.URI;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** A page of a presentation (slide, layout, master or notes page) with its shapes, selection, notes and theme links. */
public class ShowDocument2 extends DrawingNode implements com.tf.drawing.ShapeContainer, DrawingModel, DrawingDocument, ShapeHost, ShowSlide, ShowSheet, DocumentPart, SlideModel, SlideNode, PageInfo, SlideSource, TextStyleSheet, Page {
	/** The plain text of a notes page, shared by the notes editor. */
	public static class NoteModel {
		private final PlainDocument document = new PlainDocument();

		public PlainDocument getDocument() {
			return document;
		}
	}

	protected ShowDocument document;
	protected int slideId;
	protected String name;
	protected IShapeList shapes = new com.tf.drawing.PageShapeList();
	protected boolean hidden;
	protected String themeKey;
	protected ColorMapping colorMapOverride;
	protected Transition transition;
	protected SlideTiming slideTiming;
	protected URI linkUri;
	protected SlideLayout layout;
	protected SlideSettings settings;
	protected boolean marked;
	protected final ShapeDefaults shapeDefaults = new ShapeDefaults();
	{
		// Pictures added through the default style (clip art) go to the document's image store.
		shapeDefaults.setStyle(new com.tf.drawing.ShapeStyle() {
			public int addImage(com.tf.common.imageutil.ImageBuffer image) {
				return getDocument().getImageStore().addEntry(new com.tf.common.imageutil.ImageData(image));
			}
		});
	}
	protected LinkData linkData;
	protected DrawingShape background;
	protected final ConnectorRuleList connectorRules = new ConnectorRuleList();
	protected boolean showMasterShapes = true, template;
	protected java.awt.Image thumbnail;
	/** The shape ids in use on a page, so that pasted copies can be checked against them. */
	public static class IdRegistry {
		private final java.util.Set<Long> ids = new java.util.HashSet<>();

		public boolean register(DrawingShape shape) {
			return ids.add(shape.getShapeId());
		}

		/** Rebuilds the set from the page's shapes. */
		public void refresh(ShowDocument2 page) {
			ids.clear();
			for (DrawingShape s : page.getShapeList())
				register(s);
		}
	}

	protected NoteModel noteModel;
	protected IdRegistry idRegistry;
	protected BaseTheme themeOverride;
	protected DrawingStyle style;
	protected DrawingFormat format;
	protected Integer notesMasterRef;
	protected boolean notesMasterHidden;
	protected PlaceholderAttributes placeholderAttributes;
	protected URI originalUri;
	protected ShapeGroupState shapeGroupState;

	public ShowDocument getShowDocument() {
		return document;
	}

	public ShowDocument getPresentation() {
		return document;
	}

	public void setModified(boolean modified) {
		getDocument().setModified(modified);
	}

	public ShowDocument getDocument() {
		return document;
	}

	public ShowDocument getOwnerDocument() {
		return document;
	}

	/** The pictures of the presentation this page belongs to. */
	public ImageStore getImageStore() {
		return document.getImageStore();
	}

	public void setDocument(ShowDocument document) {
		this.document = document;
	}

	public IShapeList getShapeList() {
		return shapes;
	}

	public IShapeList getShapes() {
		return shapes;
	}

	/** The shape list also holds the selection of this page. */
	public IShapeList getSelectionModel() {
		return shapes;
	}

	/** The selected shapes of this page. */
	public DrawingSelection getSelection() {
		return shapes.getSelection();
	}

	public IShapeList getSelectionManager() {
		return shapes;
	}

	public IShapeList getShapeLayer() {
		return shapes;
	}

	public IShapeList getDrawingContainer() {
		return shapes;
	}

	public IShapeList getShapeContainer() {
		return shapes;
	}

	/** The rules binding connector ends to shapes of this page. */
	public ConnectorRuleList getConnectorRules() {
		return connectorRules;
	}

	/** Adds a shape on top of this page's shapes. */
	public void addShape(DrawingShape shape) {
		shape.setContainer(this);
		shapes.addShape(shape);
	}

	public boolean isSlide() {
		return false;
	}

	public boolean isMaster() {
		return false;
	}

	public boolean isLayout() {
		return false;
	}

	public boolean isMasterSlide() {
		return isMaster();
	}

	public boolean isSlideMaster() {
		return isMaster();
	}

	public boolean isLayoutSlide() {
		return isLayout();
	}

	public boolean isSlideLayout() {
		return isLayout();
	}

	public boolean isNotesMaster() {
		return false;
	}

	/** True for a master: placeholders can be inserted on layouts, not on the master. */
	public boolean isDocumentFlagSet() {
		return isMaster();
	}

	/** Layouts and masters are shared: the slides based on them show their shapes and text. */
	public boolean isShared() {
		return isMaster() || isLayout();
	}

	public int getSlideId() {
		return slideId;
	}

	public void setId(int id) {
		slideId = id;
	}

	/** The 0-based position of this page in its document's list. */
	public int getSlideNumber() {
		return document == null ? -1 : document.indexOf(this);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean hasName() {
		return name != null && name.length() > 0;
	}

	/** The layout this page is based on (null for layouts, masters and notes). */
	public SlideLayout getLayout() {
		return layout;
	}

	public void setLayout(SlideLayout layout) {
		this.layout = layout;
	}

	public ShapeDefaults getShapeDefaults() {
		return shapeDefaults;
	}

	/** Where the content this page shows through comes from (its layout or master), while drawn. */
	public LinkData getLinkData() {
		return linkData;
	}

	public void setLinkData(LinkData data) {
		linkData = data;
	}

	public DrawingModel getDrawingModel() {
		return this;
	}

	/** True when the page shows the shapes of a layout or master it is based on. */
	public boolean hasActiveLink() {
		return showMasterShapes && !isMaster() && document != null && document.getMaster(this) != null;
	}

	/** True when the thumbnail carries marks (hidden slide, transition). */
	public boolean isDecorated() {
		return hidden || transition != null;
	}

	/** Notes pages have no editable background. */
	public boolean isBackgroundDisabled() {
		return !(this instanceof Slide);
	}

	/** The position of this page's master in its document's masters, -1 when it has none. */
	public int getMasterIndex() {
		return document == null ? -1 : document.getMasters().indexOf(document.getMaster(this));
	}

	/** The slide size of the presentation (twips). */
	public Dimension getSlideSize() {
		return document == null ? new Dimension(PageSetup.DEFAULT_WIDTH, PageSetup.DEFAULT_HEIGHT) : document.getSlideSize();
	}

	/** Tells the presentation's listeners that a page changed (event type 6). */
	public void refresh(ShowDocument2 page) {
		if (document != null)
			document.fireDocumentEvent(new ShowDocumentEvent(this, 6, page));
	}

	/** The container holding this page's shapes: the page itself. */
	public ShowDocument2 getContainer() {
		return this;
	}

	/** Bases this page on the page with the given id (SlideIndexEdit: the layout a slide follows). */
	public void setIndex(int id) {
		setBaseId(id);
	}

	/** True when the page is no longer in its document. */
	public boolean isDeleted() {
		return document == null || document.indexOf(this) < 0;
	}

	/** Header and footer settings of this page, or null to use the document's. */
	public SlideSettings getSettings() {
		return settings;
	}

	public void setSettings(SlideSettings settings) {
		this.settings = settings;
	}

	/** Marked pages are the ones the sorter works on. */
	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	public void setVisible(boolean visible) {
		hidden = !visible;
	}

	/** Puts the shape in place of this page's shape with the same id (or adds it). */
	public void replaceShape(DrawingShape shape) {
		for (int i = 0; i < shapes.size(); i++)
			if (shapes.get(i).getShapeId() == shape.getShapeId()) {
				shapes.remove(i);
				shape.setContainer(this);
				shapes.add(i, shape);
				return;
			}
		addShape(shape);
	}

	public ColorPalette getPalette() {
		return getColorScheme().getPalette();
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isVisible() {
		return !hidden;
	}

	public boolean isShown() {
		return !hidden;
	}

	/** The key of the theme this page uses; a page without one uses its master's. */
	public String getThemeKey() {
		if (themeKey == null && !isMaster() && document != null) {
			ShowDocument2 master = document.getMaster(this);
			if (master != null && master != this)
				return master.getThemeKey();
		}
		return themeKey;
	}

	public void setThemeKey(String themeKey) {
		this.themeKey = themeKey;
	}

	public ColorMapping getColorMapOverride() {
		return colorMapOverride;
	}

	/** The colour mapping this page writes: its override (a master's own mapping). */
	public ColorMapping getColorMap() {
		return colorMapOverride;
	}

	public ColorMapping getColorMappingOverride() {
		return colorMapOverride;
	}

	public void setColorMapOverride(ColorMapping mapping) {
		colorMapOverride = mapping;
	}

	/** The colour scheme: the master's palette through this page's mapping override or the master's mapping. */
	public ColorScheme getColorScheme() {
		SlideMaster m = this instanceof SlideMaster ? (SlideMaster) this : document == null ? null : document.getMaster(this);
		ColorMapping map = colorMapOverride != null ? colorMapOverride : m != null ? m.getColorMapping() : new ColorMapping();
		return new ColorScheme(m != null ? m.getPalette() : new ColorPalette(), map);
	}

	/** The page's own background shape; null when the page shows its master's background. */
	public DrawingShape getBackground() {
		return background;
	}

	public void setBackground(DrawingShape background) {
		this.background = background;
	}

	public boolean hasMasterBackground() {
		return background == null;
	}

	public boolean followsMasterBackground() {
		return hasMasterBackground();
	}

	/** Whether the master's (and layout's) shapes are drawn behind this page's own. */
	public boolean isShowMasterShapes() {
		return showMasterShapes;
	}

	public boolean isFollowingMaster() {
		return showMasterShapes;
	}

	public void setShowMasterShapes(boolean show) {
		showMasterShapes = show;
	}

	/** The last picture drawn of this page for the pickers, or null. */
	public java.awt.Image getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(java.awt.Image image) {
		thumbnail = image;
	}

	/** True for a page loaded from a design template. */
	public boolean isTemplate() {
		return template;
	}

	public void setTemplate(boolean template) {
		this.template = template;
	}

	/** A snapshot of this page's own settings (name, hidden, transition, background, master shapes). */
	public SlideState getState() {
		String n = name;
		boolean h = hidden, m = showMasterShapes;
		Transition t = transition;
		DrawingShape b = background;
		return page -> {
			page.name = n;
			page.hidden = h;
			page.showMasterShapes = m;
			page.transition = t;
			page.background = b;
		};
	}

	public void setState(SlideState state) {
		state.applyTo(this);
	}

	public void applyState(SlideState state) {
		state.applyTo(this);
	}

	/** The page's own attributes: its transition. */
	public LocalAttributes getLocalAttributes() {
		return transition;
	}

	public void setLocalAttributes(LocalAttributes attributes) {
		transition = (Transition) attributes;
	}

	public Transition getTransition() {
		return transition;
	}

	/** The animation timing (p:timing) of the page, or null. */
	public SlideTiming getSlideTiming() {
		return slideTiming;
	}

	public void setSlideTiming(SlideTiming timing) {
		slideTiming = timing;
	}

	public Timeline getTimeline() {
		return slideTiming == null ? null : new Timeline(slideTiming);
	}

	public ExtraTiming getExtraTiming() {
		return transition == null ? null : new ExtraTiming(transition);
	}

	public boolean hasTransition() {
		return transition != null;
	}

	public void setTransition(Transition transition) {
		this.transition = transition;
	}

	public URI getLinkUri() {
		return linkUri;
	}

	public void setLinkUri(URI uri) {
		linkUri = uri;
	}

	/** Sets the URI the page's picture is kept under in the document (see ShowDocument.putImage). */
	public void setImageUri(URI uri) {
		linkUri = uri;
	}

	public NoteModel getNoteModel() {
		if (noteModel == null)
			noteModel = new NoteModel();
		return noteModel;
	}

	public String getNoteText() {
		PlainDocument d = getNoteModel().getDocument();
		try {
			return d.getText(0, d.getLength());
		} catch (BadLocationException e) {
			return "";
		}
	}

	public void setNoteText(String text) {
		PlainDocument d = getNoteModel().getDocument();
		try {
			d.replace(0, d.getLength(), text, null);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}
	/** The themes of the presentation by key. */
	public ThemeManager getThemeManager() {
		return document.getThemeManager();
	}

	public ThemeManager getThemes() {
		return getThemeManager();
	}

	/** The key of this page's theme in getThemes(). */
	public String getThemeId() {
		return getThemeKey();
	}

	/** The position of this page's theme among the presentation's themes (see ShowDocument.getTheme(int)). */
	public int getThemeIndex() {
		return getThemeManager().indexOf(getThemeKey());
	}

	/** The page's own theme override (a:themeOverride), or null. */
	public BaseTheme getThemeOverride() {
		return themeOverride;
	}

	public void setThemeOverride(BaseTheme theme) {
		themeOverride = theme;
	}

	/** The drawing group the page's shapes take their ids from: the presentation's. */
	public ShowDocument.IdFactory getDrawingGroup() {
		return document == null ? null : document.getDrawingGroup();
	}

	/** The page holding this page's shapes: the page itself. */
	public ShowDocument2 getOwner() {
		return this;
	}

	/** The style set of the page, or null. */
	public DrawingStyle getStyle() {
		return style;
	}

	public void setStyle(DrawingStyle style) {
		this.style = style;
	}

	/** The format scheme of the page, or null. */
	public DrawingFormat getFormat() {
		return format;
	}

	public void setFormat(DrawingFormat format) {
		this.format = format;
	}

	/** The id of the notes master of this page (see ShowDocument.resolveNotesMaster), or null. */
	public Integer getNotesMasterRef() {
		return notesMasterRef;
	}

	public void setNotesMasterRef(Integer ref) {
		notesMasterRef = ref;
	}

	public boolean isNotesMasterHidden() {
		return notesMasterHidden;
	}

	public void setNotesMasterHidden(boolean hidden) {
		notesMasterHidden = hidden;
	}

	/** The attributes of this page's placeholders, or null. */
	public PlaceholderAttributes getPlaceholderAttributes() {
		return placeholderAttributes;
	}

	public void setPlaceholderAttributes(PlaceholderAttributes a) {
		placeholderAttributes = a;
	}
	public IdRegistry getIdRegistry() {
		if (idRegistry == null) {
			idRegistry = new IdRegistry();
			idRegistry.refresh(this);
		}
		return idRegistry;
	}

	/** 1 (ToolbarState.PRESERVED) for a preserved master, else 0. */
	public int getPageState() {
		return this instanceof Slide && ((Slide) this).isPreserved() ? 1 : 0;
	}

	public DrawingShape getPageShape() {
		DrawingShape s = new DrawingShape();
		s.setContainer(this);
		return s;
	}
	/** True when the presentation of this page has no slides. */
	public boolean isEmpty() {
		return document == null || document.isEmpty();
	}
	/** The URI of the part this page was read from (e.g. in a design template), or null. */
	public URI getOriginalUri() {
		return originalUri;
	}

	public void setOriginalUri(URI uri) {
		originalUri = uri;
	}
	/** The page as manager of its shapes. */
	public ShowDocument2 getDrawingManager() {
		return this;
	}
	/** The page's theme as the context its shapes are exported against. */
	public com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingContext getDrawingContext() {
		return getThemeManager().getTheme(getThemeKey()) instanceof com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingContext c ? c : null;
	}

	/** The id of the page this one is based on: a slide's layout, a layout's master; 0 for none. */
	public int getBaseId() {
		SlideLayout l = this instanceof SlideLayout ? null : layout;
		SlideMaster m = this instanceof SlideLayout sl ? sl.getMaster() : null;
		return l != null ? l.getSlideId() : m != null ? m.getSlideId() : 0;
	}

	/** Bases this page on the page with the given id in its document (0 or unknown: none). */
	public void setBaseId(int id) {
		ShowDocument2 base = id == 0 || document == null ? null : document.getSlideById(id);
		if (this instanceof SlideLayout sl)
			sl.setMaster(base instanceof SlideMaster m ? m : null);
		else
			layout = base instanceof SlideLayout l ? l : null;
	}

	/** A new shape id of the page's document. */
	public long nextShapeId() {
		return document.getIdFactory().nextShapeId();
	}

	/** Gives this page's shapes new ids of its document. */
	public void renumberShapes() {
		for (DrawingShape s : shapes)
			com.tf.drawing.util.ShowDrawingUtilities.assignShapeIds(s, document.getIdFactory());
		getIdRegistry().refresh(this);
	}

	/** A copy of this page with copies of its shapes and its note, not yet in a document. */
	public ShowDocument2 copy() {
		ShowDocument2 p = new ShowDocument2();
		p.document = document;
		p.name = name;
		for (DrawingShape s : shapes)
			p.addShape(s.copy());
		p.setNoteText(getNoteText());
		return p;
	}

	/** What the page remembers of its last ungrouped groups, for regroup (null: nothing). */
	public ShapeGroupState getShapeGroupState() {
		return shapeGroupState;
	}

	public void setShapeGroupState(ShapeGroupState state) {
		shapeGroupState = state;
	}

	/** Pages other than masters own no level text styles. */
	public com.tf.showviewer.text.TextLevelStyle getTextStyle(com.tf.showviewer.text.TextStyleTypes type, int level) {
		return null;
	}
}
