package com.tf.showviewer.doc.external;

/** Something a presentation refers to outside its slides (a hyperlink, linked media, a sound), kept by id. */
public abstract class ExternalObject implements ExternalData {
}
