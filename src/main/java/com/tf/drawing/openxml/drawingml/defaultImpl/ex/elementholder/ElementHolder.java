package com.tf.drawing.openxml.drawingml.defaultImpl.ex.elementholder;

/** The owner of the element models of one DrawingML export (theme schemes, shapes, colours). */
public class ElementHolder {
}
