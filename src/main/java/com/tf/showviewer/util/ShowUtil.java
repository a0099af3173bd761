package com.tf.showviewer.util;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Style;
import javax.swing.text.StyleContext;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeObject;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeProperties;
import com.tf.drawing.util.ShowDrawingUtilities;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.text.TextEditUtil;
import com.tf.showviewer.text.TextTransferData;

/** Static helpers of the presentation editor: paths, file names and formats, platform, messages and shape copies. */
public class ShowUtil {
	private static final String TITLE = "Presentation";
	private static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
	private static final String[][] SAVE_FORMATS = {
		{"*.pptx", "Presentation (*.pptx)"}, {"*.ppt", "Presentation 97-2003 (*.ppt)"},
		{"*.ppsx", "Slide Show (*.ppsx)"}, {"*.pps", "Slide Show 97-2003 (*.pps)"},
		{"*.potx", "Design Template (*.potx)"}, {"*.pot", "Design Template 97-2003 (*.pot)"},
		{"*.htm;*.html", "Web Page (*.htm; *.html)"}, {"*.pdf", "PDF (*.pdf)"}, {"*.svg", "SVG (*.svg)"}};
	private static boolean batchEditing;
	private static boolean needsToCopy;
	private static int pictureNumber = 1;

	public static Locale getLocale() {
		return Locale.getDefault();
	}

	/** Resource folder of the viewer (true) or the editor (false), as an absolute class path ending in '/'. */
	public static String getBasePath(boolean viewer) {
		return viewer ? "/com/tf/showviewer/" : "/com/tf/show/";
	}

	public static String getImagePath(boolean viewer) {
		return getBasePath(viewer) + "images/";
	}

	public static String getResourcePath(boolean viewer) {
		return getBasePath(viewer) + "resources/";
	}

	public static String getTitle() {
		return TITLE;
	}

	public static String getAppTitle() {
		return TITLE;
	}

	public static String getApplicationTitle() {
		return TITLE;
	}

	public static String getMessageTitle() {
		return TITLE;
	}

	/** Shows a message (optionType -1) or a question and returns the chosen option. */
	public static int showMessage(Component parent, String title, String message, int messageType, int optionType) {
		if (optionType == -1) {
			JOptionPane.showMessageDialog(parent, message, title, messageType);
			return JOptionPane.OK_OPTION;
		}
		return JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType);
	}

	/** Shows message number {@code id} of the editor with its argument; 4 is a link that cannot be opened. */
	public static void showMessage(Object owner, int id, String arg) {
		String key = id == 4 ? "IDS_MSG_CANNOT_OPEN_LINK" : "IDS_MSG_ERROR";
		String text = MessageFormat.format(ResourceStrings.getString(key), arg);
		showMessage(owner instanceof Component ? (Component) owner : null, TITLE, text, JOptionPane.ERROR_MESSAGE, -1);
	}

	public static void showMessageDialog(Component parent, String title, String message, int messageType, int optionType) {
		showMessage(parent, title, message, messageType, optionType);
	}

	/**
	 * Asks a Yes / No / Cancel question of the given message type (icon) with the given option preselected; returns
	 * 0 for Yes, 1 for No and any other value for Cancel or a closed dialog.
	 */
	public static int showConfirmDialog(Component parent, String title, String message, int messageType, int defaultOption) {
		String[] options = {"Yes", "No", "Cancel"};
		Object def = defaultOption >= 0 && defaultOption < options.length ? options[defaultOption] : null;
		return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.YES_NO_CANCEL_OPTION, messageType, null, options, def);
	}

	public static Window findWindow(Component c) {
		return c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
	}

	/** Screen location for a popup shown at {@code p} of {@code src}, kept inside the screen. */
	public static Point getPopupLocation(Component popup, Point p, Component src) {
		Point loc = new Point(p);
		SwingUtilities.convertPointToScreen(loc, src);
		GraphicsConfiguration gc = src.getGraphicsConfiguration();
		Rectangle screen = gc != null ? gc.getBounds() : new Rectangle(java.awt.Toolkit.getDefaultToolkit().getScreenSize());
		java.awt.Dimension d = popup.getPreferredSize();
		loc.x = Math.max(screen.x, Math.min(loc.x, screen.x + screen.width - d.width));
		loc.y = Math.max(screen.y, Math.min(loc.y, screen.y + screen.height - d.height));
		return loc;
	}

	public static boolean isMac() {
		return OS.startsWith("mac");
	}

	public static boolean isWindows() {
		return OS.startsWith("windows");
	}

	public static boolean isLinux() {
		return OS.contains("linux");
	}

	/** True when running from a web codebase instead of a local installation. */
	public static boolean isWebMode() {
		return System.getProperty("tfo.applet.codebase") != null;
	}

	public static boolean isWideFontPlatform() {
		return isLinux();
	}

	/** True for Chinese, Japanese and Korean locales, whose fonts need wider controls. */
	public static boolean isWideFontLocale() {
		String l = getLocale().getLanguage();
		return l.equals("ko") || l.equals("ja") || l.equals("zh");
	}

	/** Whether template files are also recognised by extension when the format check fails. */
	public static boolean isExtensionCheckEnabled() {
		return !Boolean.getBoolean("show.noExtensionCheck");
	}

	/** Pasted text from a Mac clipboard ends lines with CR only. */
	public static boolean replacesCarriageReturns() {
		return isMac();
	}

	/** Some Mac Java2D pipelines need a dummy fill to reset the graphics state. */
	public static boolean isGraphicsResetNeeded() {
		return isMac();
	}

	/** Ruler unit of the locale: 0 inches (US), 1 centimetres. */
	public static int getMeasurementUnit() {
		String c = getLocale().getCountry();
		return c.equals("US") || c.equals("LR") || c.equals("MM") ? 0 : 1;
	}

	public static String[][] getSaveFormats() {
		return SAVE_FORMATS;
	}

	public static String[][] getPdfFormats() {
		return new String[][] {SAVE_FORMATS[7]};
	}

	public static String[][] getTemplateFilters() {
		return new String[][] {SAVE_FORMATS[4], SAVE_FORMATS[5]};
	}

	public static String[][] getVideoFormats() {
		return new String[][] {{"*.avi;*.mpg;*.mpeg;*.mov;*.mp4;*.wmv", "Movie files"}};
	}

	public static String[][] getSoundFormats() {
		return new String[][] {{"*.wav;*.mid;*.midi;*.aif;*.aiff;*.au;*.mp3;*.wma", "Sound files"}};
	}

	/** The save format row whose extension equals {@code ext} (with or without dot); the first when none. */
	public static String[] getFormat(String ext) {
		if (ext != null) {
			String e = getExtension(ext.startsWith(".") ? ext : "." + ext);
			for (String[] f : SAVE_FORMATS)
				for (String p : f[0].split(";"))
					if (getExtension(p).equalsIgnoreCase(e))
						return f;
		}
		return SAVE_FORMATS[0];
	}

	/** The extension from the last dot on, e.g. ".pptx" for "*.pptx"; "" when there is none. */
	public static String getExtension(String name) {
		int i = name.lastIndexOf('.');
		return i < 0 ? "" : name.substring(i);
	}

	public static boolean hasExtension(String file, String ext) {
		return endsWithIgnoreCase(file, "." + ext);
	}

	public static boolean endsWithIgnoreCase(String s, String suffix) {
		return s.regionMatches(true, s.length() - suffix.length(), suffix, 0, suffix.length());
	}

	/** Splits at the last dot into {name, extension without dot}; the extension is "" when there is no dot. */
	public static String[] splitFileName(String name) {
		int i = name.lastIndexOf('.');
		return i < 0 ? new String[] {name, ""} : new String[] {name.substring(0, i), name.substring(i + 1)};
	}

	/** Splits a path into {directory with trailing separator, file name}. */
	public static String[] splitPath(String path) {
		int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1;
		return new String[] {path.substring(0, i), path.substring(i)};
	}

	/** The file name of {@code path}, or {@code name} when the path has none (e.g. a directory). */
	public static String getFileName(String path, String name) {
		String n = path == null ? "" : splitPath(path)[1];
		return n.length() == 0 ? name : n;
	}

	/** A path as shown to the user, with the platform's separators. */
	public static String formatPath(String path) {
		return path.indexOf(':') > 1 ? path : path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
	}

	/** Directory of the backup (.sbf) files, created on demand, ending in a separator: the one backups are written to. */
	public static String getBackupDirectory() {
		return com.tf.common.util.SystemSettings.getBackupDirectory();
	}

	/** Directory for images written while exporting to HTML, created on demand, ending in a separator. */
	public static String getImageDirectory() {
		return mkdirs(System.getProperty("java.io.tmpdir") + File.separator + "tfshow-images");
	}

	private static String mkdirs(String dir) {
		new File(dir).mkdirs();
		return dir + File.separator;
	}

	/** Number appended to the default name of a picture saved from a selection. */
	public static String getPictureNumber() {
		return String.valueOf(pictureNumber);
	}

	/** Moves to the next default picture name after one was saved under it. */
	public static void nextPictureNumber() {
		pictureNumber++;
	}

	/** While a table edit runs as one batch, the single text edits are not recorded. */
	public static void setBatchEditing(boolean b) {
		batchEditing = b;
	}

	/** Set while an undo or redo changes text: its changes are not recorded again. */
	public static void setUndoRedoRunning(boolean b) {
		undoRedoRunning = b;
	}

	private static boolean undoRedoRunning;

	public static boolean isUndoSuspended() {
		return batchEditing || undoRedoRunning;
	}

	/** While set, pages moved to another master get copies of the master's resources. */
	public static void setNeedsToCopy(boolean b) {
		needsToCopy = b;
	}

	public static boolean isNeedsToCopy() {
		return needsToCopy;
	}

	/** The page (slide, layout or master) holding the shape, through its groups. */
	public static ShowDocument2 getSlide(Object shape) {
		Object c = ((DrawingShape) shape).getContainer();
		while (c instanceof DrawingShape)
			c = ((DrawingShape) c).getContainer();
		return (ShowDocument2) c;
	}

	public static ShowDocument2 getShapeSlide(Object shape) {
		return getSlide(shape);
	}

	public static ShowDocument2 getTableSlide(Object table) {
		return getSlide(table);
	}

	public static Rectangle getBounds(Object shape) {
		return ((DrawingShape) shape).getBounds().toRectangle();
	}

	public static DrawingShape copyShape(DrawingShape shape) {
		return shape.copy();
	}

	public static DrawingShape cloneShape(Object shape) {
		return ((DrawingShape) shape).copy();
	}

	public static DrawingShape duplicateShape(DrawingShape shape) {
		return shape.copy();
	}

	/** A copy of the shape placed in {@code page}, bound to that page's presentation. */
	public static DrawingShape copyToDocument(DrawingShape shape, ShowDocument2 page, Object undo, boolean newIds) {
		DrawingShape copy = shape.copy();
		copy.setContainer(page);
		ShowDocument doc = page.getShowDocument();
		bindResources(copy, doc.getResourceTable());
		applyStyleContext(copy, doc.getStyleContext());
		if (newIds)
			ShowDrawingUtilities.assignShapeIds(copy, doc.getIdFactory());
		return copy;
	}

	/** Binds the text of the shape (and of a group's children) to the resource table holding its pictures and fonts. */
	public static void bindResources(DrawingShape shape, Object table) {
		TextTransferData t = TextEditUtil.getTextDocument(shape);
		if (t != null)
			t.setResourceTable(table);
		if (shape instanceof GroupShape) {
			IShapeList l = ((GroupShape) shape).getChildren();
			for (int i = 0; i < l.getShapeCount(); i++)
				bindResources(l.getShape(i), table);
		}
	}

	/** Copies the named styles of {@code context} into the shape's text, so its text resolves them in its new document. */
	public static void applyStyleContext(DrawingShape shape, StyleContext context) {
		TextTransferData t = TextEditUtil.getTextDocument(shape);
		if (t == null || context == null)
			return;
		StyleContext dst = t.getStyleContext();
		for (Enumeration<?> e = context.getStyleNames(); e.hasMoreElements();) {
			String n = (String) e.nextElement();
			dst.addStyle(n, null).addAttributes(context.getStyle(n));
		}
	}

	/** Gives the shape's text the document's text styles. */
	public static void setTextStyles(ShapeObject shape, Style styles) {
		TextTransferData t = TextEditUtil.getTextDocument((DrawingShape) shape);
		if (t != null)
			t.setTextStyles(styles);
	}

	/** Makes the shape resolve its style references against the theme's format scheme. */
	public static void applyFormat(ShapeObject shape, Object formatScheme) {
		((DrawingShape) shape).setProperty("formatScheme", formatScheme);
	}

	/** The text of the shape, or null when it has none. */
	public static String getTextSource(DrawingShape shape) {
		TextTransferData t = TextEditUtil.getTextDocument(shape);
		return t == null ? null : t.getString();
	}

	/** A new empty text using the presentation's styles; {@code withStyles} also applies its text styles. */
	public static TextTransferData createTextDocument(ShowDocument doc, boolean withStyles) {
		TextTransferData t = new TextTransferData(doc.getStyleContext());
		if (withStyles)
			t.setTextStyles(doc.getTextStyles());
		return t;
	}

	/** Re-lays out the texts of the page after an undo or redo. */
	public static void refreshDocument(ShowDocument2 page) {
		if (page == null)
			return;
		IShapeList l = page.getShapeList();
		for (int i = 0; i < l.getShapeCount(); i++) {
			TextTransferData t = TextEditUtil.getTextDocument(l.getShape(i));
			if (t != null)
				t.refresh();
		}
	}

	public static boolean isPlaceholder(ShapeProperties props) {
		return props instanceof DrawingShape && ShapeTypeUtil.isPlaceholder((DrawingShape) props);
	}

	public static int getPlaceholderType(ShapeProperties props) {
		return ShapeTypeUtil.getPlaceholderType((DrawingShape) props);
	}

	/** Bounds of the 2x2 insert buttons (table, clip art, picture, media) centred in an empty placeholder; null when they do not fit. */
	public static Rectangle getPlaceholderButtonBounds(Object slideContext, Rectangle item, boolean wide) {
		int size = wide ? 32 : 24, w = 2 * size, h = 2 * size;
		if (item.width < w || item.height < h)
			return null;
		return new Rectangle(item.x + (item.width - w) / 2, item.y + (item.height - h) / 2, w, h);
	}

	/** Whether text languages are taken from the text attributes only, never guessed from the characters. */
	public static boolean isLanguageGuessDisabled() {
		return Boolean.getBoolean("show.noLanguageGuess");
	}

	/** The locale suggested by the script of {@code c}: Korean, Japanese or Chinese; null for other scripts. */
	public static Locale guessLocale(Object text, char c) {
		switch (Character.UnicodeScript.of(c)) {
		case HANGUL: return Locale.KOREAN;
		case HIRAGANA: case KATAKANA: return Locale.JAPANESE;
		case HAN: return Locale.CHINESE;
		default: return null;
		}
	}
}
