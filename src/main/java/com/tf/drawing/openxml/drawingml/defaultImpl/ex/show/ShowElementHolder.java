package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.elementholder.ElementHolder;

/** The element holder of a presentation part's DrawingML export. */
public class ShowElementHolder extends ElementHolder {
}
