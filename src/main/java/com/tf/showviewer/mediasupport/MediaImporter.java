package com.tf.showviewer.mediasupport;

import java.net.URI;

import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.drawingmodel.DrawingMediaShape;
import com.tf.showviewer.doc.external.ExternalFile;
import com.tf.showviewer.doc.external.ExternalLink;
import com.tf.showviewer.doc.external.ExternalMedia;
import com.tf.showviewer.doc.external.ExternalObject;
import com.tf.showviewer.doc.external.ExternalSound;

/** Brings the media of a pasted media shape into the presentation it is pasted into. */
public class MediaImporter {
	/** Copies the shape's link (or embedded sound) from the presentation it was copied from into target under a new id. */
	public static void importMedia(ShowDocument target, DrawingMediaShape shape) {
		ShowDocument source = MediaSupport.SOURCES.get(shape);
		if (source == null && shape.getContainer() != null && shape.getContainer().getRoot() instanceof ShowDocument d) {
			source = d;
		}
		ExternalObject link = source == null || shape.getMediaId() == null ? null : source.getExternalObject(shape.getMediaId());
		if (source != target && link != null) {
			if (link instanceof ExternalSound es) {
				Integer sid = 1;
				while (target.getSounds().containsKey(sid)) {
					sid++;
				}
				target.getSounds().put(sid, source.getSounds().get(es.getSoundId()));
				link = new ExternalSound(sid);
			} else if (link instanceof ExternalMedia em && !(link instanceof ExternalLink) && !em.getLocation().isAbsolute()) {
				URI uri = MediaSupport.file(source, em.getLocation()).toURI();
				link = new ExternalFile(uri);
			}
			Integer id = MediaSupport.newId(target);
			target.putExternalObject(id, link);
			shape.setMediaId(id);
			MediaSupport.SOURCES.put(shape, target);
		}
		target.getMediaSupport().addShape(shape);
	}
}
