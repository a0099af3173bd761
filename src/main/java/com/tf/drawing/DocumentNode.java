package com.tf.drawing;

/** Something that belongs to a document (a page or a shape). */
public interface DocumentNode {
	DrawingDocument getDocument();
}
