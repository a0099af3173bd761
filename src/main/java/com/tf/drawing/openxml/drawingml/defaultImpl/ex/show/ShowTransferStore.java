package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show;

/** The export buffer of a slide shape's properties. */
public class ShowTransferStore extends ExportBuffer {
}
