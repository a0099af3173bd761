package com.tf.show.filter.xml;

import com.tf.show.filter.xml.relation.Relationships;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;

import java.net.URI;

/**
 * The writer of a slide's drawing group. The group holds the binary format's shared drawing data;
 * an OOXML package has no part for it, as the group's shapes go into the slide's shape tree and its
 * pictures into the media parts, so nothing is added to the package here.
 */
class GroupWriter {
	GroupWriter(OpenXmlPackageWriter packageWriter, PresentationRelsWriter contentRegistry, ShowDocument document) {
	}

	void writeGroups(ShowDocument2 slide, Relationships slideRelations, URI slidePart) {
	}
}
