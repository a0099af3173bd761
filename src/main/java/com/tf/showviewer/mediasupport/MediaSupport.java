package com.tf.showviewer.mediasupport;

import java.awt.Component;
import java.io.File;
import java.net.URI;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JOptionPane;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.DrawingMediaShape;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.external.ExternalFile;
import com.tf.showviewer.doc.external.ExternalMedia;
import com.tf.showviewer.doc.external.ExternalObject;
import com.tf.showviewer.doc.external.ExternalSound;
import com.tf.showviewer.doc.sound.Sound;

/**
 * The media of one presentation by id (the id of its link or sound in the document) and their players; statically, the
 * presentation each copied media shape comes from, so a paste elsewhere brings its media along (see MediaImporter).
 */
public class MediaSupport {
	static final Map<DrawingMediaShape, ShowDocument> SOURCES = Collections.synchronizedMap(new WeakHashMap<>());
	private final ShowDocument doc;
	private final Map<Integer, Media> media = new HashMap<>();

	public MediaSupport(ShowDocument doc) {
		this.doc = doc;
	}

	/** The media with this id, made from the document's linked file or embedded sound; null when it has none. */
	public Media getMedia(Integer id) {
		Media m = media.get(id);
		if (m == null && id != null) {
			ExternalObject o = doc.getExternalObject(id);
			if (o instanceof ExternalSound es) {
				Sound s = doc.getSounds().get(es.getSoundId());
				m = s == null ? null : new Media(s.getPath(), s.getData());
			} else if (o instanceof ExternalMedia em) {
				m = new Media(file(doc, em.getLocation()).getPath(), null);
			}
			if (m != null) {
				media.put(id, m);
			}
		}
		return m;
	}

	/** Makes the media of the shape known (it is read from the document on first use). */
	public void addShape(DrawingMediaShape shape) {
		getMedia(shape.getMediaId());
	}

	/** Points media id at the file at path. */
	public void setMediaPath(Integer id, String path) {
		removeMedia(id);
		media.put(id, new Media(path, null));
	}

	/** True while a slide of the presentation still holds a media shape with this id. */
	public boolean isInUse(Integer id) {
		for (Slide slide : doc.getSlides()) {
			for (DrawingShape s : slide.getShapeList()) {
				if (s instanceof MediaShape m && id.equals(m.getMediaId())) {
					return true;
				}
			}
		}
		return false;
	}

	/** Stops and forgets media id. */
	public void removeMedia(Integer id) {
		Media m = media.remove(id);
		if (m != null) {
			m.stop();
		}
	}

	/** Plays the shape's sound in the editor, or stops it when it is playing; says so when it cannot be played here. */
	public void applyContext(DrawingContext context, MediaShape shape) {
		Media m = getMedia(shape.getMediaId());
		if (m != null && m.isPlaying()) {
			m.stop();
		} else if (m == null || shape.isVideo() || !m.play()) {
			JOptionPane.showMessageDialog(context.getCanvas(), ResourceStrings.getString("IDS_MSG_MEDIA_CANNOT_PLAY"),
					ResourceStrings.getLabel(shape.isVideo() ? "IDS_MENU_MISC_MOVIE_PLAY" : "IDS_MENU_MISC_SOUND_PLAY"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/** A new media shape of the given type linking the file at path, its link kept in the document. */
	public static MediaShape createMediaShape(ShowDocument doc, MediaType type, String path) {
		Integer id = newId(doc);
		doc.putExternalObject(id, new ExternalFile(new File(path).toURI()));
		doc.getMediaSupport().setMediaPath(id, path);
		MediaShape shape = new MediaShape(id, type == MediaType.Video);
		shape.setPictureData(new com.tf.drawing.PictureData(poster(doc, type == MediaType.Video)));
		return shape;
	}

	/** Stores the picture a media shape shows while not playing (a dark frame for a movie, a small icon for a sound). */
	private static int poster(ShowDocument doc, boolean video) {
		java.awt.image.BufferedImage b = new java.awt.image.BufferedImage(video ? 160 : 32, video ? 120 : 32, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = b.createGraphics();
		g.setColor(java.awt.Color.DARK_GRAY);
		g.fillRect(0, 0, b.getWidth(), b.getHeight());
		g.setColor(java.awt.Color.WHITE);
		g.fillPolygon(new int[] { b.getWidth() / 3, b.getWidth() * 2 / 3, b.getWidth() / 3 }, new int[] { b.getHeight() / 4, b.getHeight() / 2, b.getHeight() * 3 / 4 }, 3);
		g.dispose();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try {
			javax.imageio.ImageIO.write(b, "png", out);
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		return doc.getImageStore().addEntry(new com.tf.common.imageutil.ImageData(new com.tf.common.imageutil.ImageBuffer(out.toByteArray(), 4)));
	}

	/** Tells the user the file could not be inserted as a movie or sound, and logs why. */
	public static void showInsertError(Exception e, Component parent, MediaType type, String fileName) {
		DebugLog.error(DebugCategory.SHOW, e.getMessage(), e);
		JOptionPane.showMessageDialog(parent, MessageFormat.format(ResourceStrings.getString("IDS_MSG_MEDIA_INSERT_FAILED"), fileName),
				ResourceStrings.getLabel(type == MediaType.Video ? "IDS_ETC_MEDIA_INSERT_MOVIE" : "IDS_ETC_MEDIA_INSERT_SOUND"), JOptionPane.ERROR_MESSAGE);
	}

	/** Records that the copied shape's media lives in source. */
	public static void copyMedia(MediaShape shape, ShowDocument source) {
		SOURCES.put(shape, source);
	}

	/** Records that the shape put on the clipboard has its media in doc. */
	public static void register(MediaShape shape, ShowDocument doc) {
		SOURCES.put(shape, doc);
	}

	/** Records that the shape's media lives in the editor's presentation. */
	public static void register(com.tf.showviewer.IShowApplication app, DrawingMediaShape shape) {
		SOURCES.put(shape, app.getShowDocument());
	}

	/** Records that the exported copy has its media in doc. */
	public static void prepareCopy(MediaShape shape, ShowDocument doc) {
		SOURCES.put(shape, doc);
	}

	static Integer newId(ShowDocument doc) {
		int id = 1;
		while (doc.getExternalObject(id) != null) {
			id++;
		}
		return id;
	}

	/** The file of a media location; a relative one is taken from the presentation's folder. */
	static File file(ShowDocument doc, URI uri) {
		return uri.isAbsolute() ? new File(uri) : new File(doc.getDirectory(), uri.getPath());
	}
}
