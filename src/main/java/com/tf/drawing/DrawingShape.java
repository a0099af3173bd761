package com.tf.drawing;

import java.awt.Rectangle;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import com.tf.drawing.undo.DrawingUndoRecorder;

/**
 * A shape on a page: preset type, bounds, rotation, flips, fill/line/effect/shadow formats, text
 * (client textbox and text format), parent group and page. Set properties live in the property map,
 * so a copy or a placeholder can tell what it defines itself.
 */
public class DrawingShape extends DrawingElement implements ShapeObject, PropertyShape, Shape, DrawingObject, com.tf.showviewer.doc.drawingmodel.PresentationShape, ShapeContext {
	public static final PropertyId BOUNDS = new PropertyId("bounds", null);
	public static final PropertyId FILL_FORMAT = new PropertyId("fill", null);
	public static final PropertyId FILL = FILL_FORMAT;
	public static final PropertyId LINE_FORMAT = new PropertyId("line", null);
	public static final PropertyId EFFECT_FORMAT = new PropertyId("effect", null);
	public static final PropertyId SHADOW_FORMAT = new PropertyId("shadow", null);
	public static final PropertyId TEXT_FORMAT = new PropertyId("textFormat", null);
	public static final PropertyId STYLE = new PropertyId("style", null);
	public static final PropertyId ROTATION = new PropertyId("rotation", 0.0);
	public static final PropertyId FLIP_H = new PropertyId("flipH", Boolean.FALSE);
	public static final PropertyId FLIP_V = new PropertyId("flipV", Boolean.FALSE);
	public static final PropertyId USE_BG_FILL = new PropertyId("useBgFill", Boolean.FALSE);
	public static final PropertyId IS_PICTURE = new PropertyId("isPicture", Boolean.FALSE);
	public static final PropertyId BODY_PROPERTIES = new PropertyId("bodyPr", null);
	public static final PropertyId COLOR_SCHEME_KEY = new PropertyId("colorScheme", null);

	private static long nextId = 1;

	protected int shapeType;
	protected long shapeId = nextId++;
	protected boolean userDrawn = true;
	protected GroupShape parent;
	protected DrawingContainer container;
	protected DrawingShape masterShape;
	private com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingContext drawingContext;
	protected DrawingShape placeholderShape;
	protected ClientTextbox clientTextbox;
	protected ClientData clientData;
	protected Object formatModel;

	protected PictureData pictureData;
	protected Placeholder placeholder;
	protected URI linkUri;
	protected String name;
	private List<Object> editListeners = new ArrayList<>();

	public DrawingShape() {
	}

	public DrawingShape(int shapeType) {
		this.shapeType = shapeType;
	}

	public int getShapeType() {
		return shapeType;
	}

	public void setShapeType(int shapeType) {
		this.shapeType = shapeType;
	}

	public long getShapeId() {
		return shapeId;
	}

	public long getId() {
		return shapeId;
	}

	public void setShapeId(long id) {
		shapeId = id;
		nextId = Math.max(nextId, id + 1);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// geometry

	public BoundsRectangle getBounds() {
		BoundsRectangle b = (BoundsRectangle) getProperty(BOUNDS);
		if (b == null && masterShape != null)
			return masterShape.getBounds();
		return b != null ? b : new BoundsRectangle(new Rectangle());
	}

	public void setBounds(BoundsRectangle bounds) {
		setProperty(BOUNDS, bounds);
	}

	public BoundsRectangle getBoundsRectangle() {
		return getBounds();
	}

	public BoundsRectangle getAnchor() {
		return getBounds();
	}

	public BoundsRectangle getShapeBounds() {
		return getBounds();
	}

	/** The shape's own bounds, else those of its master shape. */
	public BoundsRectangle getBaseBounds() {
		return getBounds();
	}

	/** The bounds a new shape copied from this one starts with (its own or inherited bounds). */
	public BoundsRectangle getDefaultBounds() {
		return getBounds();
	}

	public ShapeRenderer getRenderer() {
		return ShapeRenderer.DEFAULT;
	}

	public BoundsRectangle getLocator() {
		return getBounds();
	}

	/** Rotation in degrees, clockwise. */
	public double getRotation() {
		return ((Number) getProperty(ROTATION)).doubleValue();
	}

	public void setRotation(double degrees) {
		setProperty(ROTATION, degrees);
	}

	public boolean isFlipHorizontal() {
		return getBooleanProperty(FLIP_H);
	}

	public void setFlipHorizontal(boolean b) {
		setProperty(FLIP_H, b);
	}

	public boolean isFlipVertical() {
		return getBooleanProperty(FLIP_V);
	}

	public void setFlipVertical(boolean b) {
		setProperty(FLIP_V, b);
	}

	// formats (a shape without its own format uses its master's)

	private Object inherited(PropertyId key) {
		Object v = props.get(key);
		return v == null && masterShape != null ? masterShape.inherited(key) : v;
	}

	public FillSource getFillFormat() {
		FillSource f = (FillSource) inherited(FILL_FORMAT);
		return f != null ? f : new FillSource(false);
	}

	public void setFillFormat(FillSource fill) {
		setProperty(FILL_FORMAT, fill);
	}

	public boolean isFillOK() {
		return getFillFormat().isFilled();
	}

	public LineFormat getLineFormat() {
		LineFormat f = (LineFormat) inherited(LINE_FORMAT);
		if (f == null) {
			f = new LineFormat();
			f.setVisible(false);
		}
		return f;
	}

	/** Sets the line; a LineSource (what a colour chooser picked) is laid over the shape's line, which keeps the rest. */
	public void setLineFormat(LineFormat line) {
		if (line instanceof LineSource) {
			LineFormat own = getLineFormat().copy();
			own.copyProperties(line);
			line = own;
		}
		setProperty(LINE_FORMAT, line);
	}

	public EffectFormat getEffectFormat() {
		EffectFormat f = (EffectFormat) inherited(EFFECT_FORMAT);
		return f != null ? f : new EffectFormat();
	}

	public void setEffectFormat(EffectFormat effect) {
		setProperty(EFFECT_FORMAT, effect);
	}

	public ShadowFormat getShadowFormat() {
		return (ShadowFormat) inherited(SHADOW_FORMAT);
	}

	public void setShadowFormat(ShadowFormat shadow) {
		setProperty(SHADOW_FORMAT, shadow);
	}

	public ShapeStyle getStyle() {
		return (ShapeStyle) inherited(STYLE);
	}

	public void setStyle(ShapeStyle style) {
		setProperty(STYLE, style);
	}

	// text

	/** A copy of the text frame settings (a shape holding text gets default ones on first use); changes take effect, undoably, when set back. */
	public CellFormatSpec getTextFormat() {
		CellFormatSpec f = (CellFormatSpec) inherited(TEXT_FORMAT);
		if (f == null && getClientTextbox() != null)
			super.setProperty(TEXT_FORMAT, f = new CellFormatSpec()); // no edit event: a default, not a change
		return f == null ? null : (CellFormatSpec) f.clone();
	}

	public void setTextFormat(CellFormatSpec spec) {
		setProperty(TEXT_FORMAT, spec);
	}

	public void setCellFormat(CellFormatSpec spec) {
		setTextFormat(spec);
	}

	/** Merges the properties set on the spec into this shape's text format. */
	public void applyCellFormat(CellFormatSpec spec) {
		CellFormatSpec cur = (CellFormatSpec) inherited(TEXT_FORMAT);
		if (cur == null)
			setTextFormat((CellFormatSpec) spec.clone());
		else {
			cur = (CellFormatSpec) cur.clone();
			cur.copyProperties(spec);
			setTextFormat(cur);
		}
	}

	public ClientTextbox getClientTextbox() {
		return clientTextbox;
	}

	public void setClientTextbox(ClientTextbox tb) {
		clientTextbox = tb;
		if (tb != null)
			tb.setShape(this);
	}

	public boolean getShadow() {
		return getBooleanProperty(SHADOW) || props.containsKey(SHADOW_FORMAT);
	}

	public ShapeProperties getShapeProperties() {
		return this;
	}

	public void setTextBody(ClientTextbox tb) {
		setClientTextbox(tb);
	}

	public String getText() {
		return clientTextbox == null ? null : clientTextbox.getContent();
	}

	/** The shape's text as WordArt, in the default font. */
	public WordArtFormat getWordArtFormat() {
		WordArtFormat f = new WordArtFormat();
		if (getText() != null)
			f.setProperty(WordArtFormat.TEXT, getText());
		return f;
	}

	/** The plain text of a placeholder shape, as its file label. */
	public static class Label {
		private final String text;

		Label(String text) {
			this.text = text;
		}

		/** The text, or null when the shape has none. */
		public String getText() {
			return text;
		}
	}

	public Label getLabel() {
		return new Label(getText());
	}

	/** True when the text runs wider than the shape (the textbox measures it). */
	public boolean hasHorizontalOverflow() {
		return clientTextbox != null && clientTextbox.getPreferredSize().width > getBounds().width;
	}

	public boolean hasVerticalOverflow() {
		return clientTextbox != null && clientTextbox.getPreferredSize().height > getBounds().height;
	}

	public com.tf.showviewer.doc.drawingmodel.BodyProperties getBodyProperties() {
		return (com.tf.showviewer.doc.drawingmodel.BodyProperties) inherited(BODY_PROPERTIES);
	}

	public void setBodyProperties(com.tf.showviewer.doc.drawingmodel.BodyProperties p) {
		setProperty(BODY_PROPERTIES, p);
	}

	public Object getTextModel() {
		return clientTextbox == null ? null : clientTextbox.getTextModel();
	}

	/** Stores a format under the key of its kind. */
	public void putProperty(Object format) {
		PropertyId key = format instanceof FillSource ? FILL_FORMAT : format instanceof LineFormat ? LINE_FORMAT
				: format instanceof EffectFormat ? EFFECT_FORMAT : format instanceof ShadowFormat ? SHADOW_FORMAT
				: format instanceof CellFormatSpec ? TEXT_FORMAT : format instanceof ShapeStyle ? STYLE : BOUNDS;
		setProperty(key, format);
	}

	// picture

	public PictureData getImageFormat() {
		return pictureData;
	}

	public PictureData getBlipFormat() {
		return pictureData;
	}

	public void setPictureData(PictureData data) {
		pictureData = data;
		setProperty(IS_PICTURE, data != null);
	}

	// structure

	public DrawingContainer getContainer() {
		return container != null || parent == null ? container : parent.getContainer();
	}

	public void setContainer(DrawingContainer c) {
		container = c;
	}

	public void setOwner(DrawingContainer c) {
		setContainer(c);
	}

	public void setParentSlide(DrawingContainer c) {
		setContainer(c);
	}

	public void setSlide(DrawingContainer c) {
		setContainer(c);
	}

	public DrawingContainer getSheet() {
		return getContainer();
	}

	/** Puts the shape into the document when it is a page (a shape built outside any page for export). */
	public void setDocument(DrawingDocument document) {
		if (document instanceof DrawingContainer c)
			setContainer(c);
	}

	/** The theme context the shape is exported against, or null. */
	public com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingContext getDrawingContext() {
		return drawingContext;
	}

	public void setDrawingContext(com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingContext context) {
		drawingContext = context;
	}

	public DrawingDocument getDocument() {
		DrawingContainer c = getContainer();
		return c == null ? null : c.getDocument();
	}

	public GroupShape getParent() {
		return parent;
	}

	public void setParent(GroupShape g) {
		parent = g;
	}

	public DrawingNode getParentNode() {
		if (parent != null)
			return parent;
		return container instanceof DrawingNode ? (DrawingNode) container : null;
	}

	public boolean isGrouped() {
		return parent != null;
	}

	public DrawingShape getMasterShape() {
		return masterShape;
	}

	public void setMasterShape(DrawingShape master) {
		masterShape = master;
	}

	public void setMasterShape(com.tf.showviewer.doc.drawingmodel.PresentationShape master) {
		masterShape = (DrawingShape) master;
	}

	public ShapeObject getLinkedShape() {
		return masterShape;
	}

	public void setLinkedShape(Object link) {
		masterShape = link instanceof DrawingShape ? (DrawingShape) link : null;
	}

	public Placeholder getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(Placeholder p) {
		placeholder = p;
	}

	public DrawingShape getPlaceholderShape() {
		return placeholderShape;
	}

	public void setPlaceholderShape(DrawingShape s) {
		placeholderShape = s;
	}

	public ClientData getClientData() {
		return clientData;
	}

	public void setClientData(ClientData data) {
		clientData = data;
	}

	public ClientData getShapeClient() {
		return clientData;
	}

	/** The layout (or master) placeholder this shape takes its position and formats from. */
	public DrawingShape getLayout() {
		return masterShape;
	}

	public void setLayout(DrawingShape layout) {
		masterShape = layout;
	}

	/** Text colour formats of the shape, kept for the presentation layer. */
	public Object getFormatModel() {
		return formatModel;
	}

	public void setFormatModel(Object m) {
		formatModel = m;
	}

	/** The fill colour. */
	public ColorSource getFillColor() {
		return getFillFormat().getColor();
	}

	/** Sets the fill colour (a DrawingColor or an AWT Color). */
	public void setColor(Object c) {
		FillSource f = getFillFormat().copy();
		f.setColor(c instanceof DrawingColor ? (DrawingColor) c : new DrawingColor((java.awt.Color) c));
		setFillFormat(f);
	}

	/** The shape as the element holding its editing state. */
	public DrawingElement getElement() {
		return this;
	}

	public DrawingShape getTextShape() {
		return this;
	}

	public URI getLinkUri() {
		return linkUri;
	}

	public void setLinkUri(URI uri) {
		linkUri = uri;
	}

	/** False for shapes made by the program (e.g. placeholders filled from the layout). */
	public boolean isUserDrawn() {
		return userDrawn;
	}

	public void setUserDrawn(boolean b) {
		userDrawn = b;
	}

	public boolean isCopyable() {
		return true;
	}

	public ColorScheme getColorScheme() {
		DrawingContainer c = getContainer();
		return c == null ? new ColorScheme() : c.getColorScheme();
	}

	// undo: property changes are reported to edit listeners and active recorders

	public void setProperty(Object key, Object value) {
		Object old = props.get(key);
		super.setProperty(key, value);
		if (old != value)
			fireEdit(new ShapeChange(this, key, old, value));
	}

	public void removeProperty(Object key) {
		if (props.containsKey(key))
			setProperty(key, null);
	}

	/** The value set on this shape itself (no default, no master), or null. */
	public Object getSetProperty(Object key) {
		return props.get(key);
	}

	/** Puts back a value during undo or redo, without recording it again. */
	public void restoreProperty(Object key, Object value) {
		DrawingUndoRecorder.runUnrecorded(() -> super.setProperty(key, value));
	}

	protected void fireEdit(ShapeChange change) {
		DrawingUndoRecorder.record(change);
		for (Object l : new ArrayList<>(editListeners))
			if (l instanceof UndoableEditListener)
				((UndoableEditListener) l).undoableEditHappened(new UndoableEditEvent(this, change));
	}

	public void addEditListener(Object l) {
		editListeners.add(l);
	}

	public void removeEditListener(Object l) {
		editListeners.remove(l);
	}

	public List<Object> getEditListeners() {
		return editListeners;
	}

	public void attachRecorder(Object recorder) {
		addEditListener(recorder);
	}

	public void detachRecorder(Object recorder) {
		removeEditListener(recorder);
	}

	/** A copy with its own formats and textbox, a new id, no selection and no parent. */
	public DrawingShape copy() {
		DrawingShape c = (DrawingShape) clone();
		c.shapeId = nextId++;
		c.selected = c.editing = c.textEditing = false;
		c.parent = null;
		c.editListeners = new ArrayList<>();
		if (clientTextbox != null)
			c.setClientTextbox(clientTextbox.copy());
		return c;
	}
}
