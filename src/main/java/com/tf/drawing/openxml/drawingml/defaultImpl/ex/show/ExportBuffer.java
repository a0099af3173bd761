package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show;

/** The buffer one DrawingML export's models belong to. */
public class ExportBuffer {
}
