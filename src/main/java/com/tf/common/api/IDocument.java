package com.tf.common.api;

/** Handle of a document opened in an editor, returned by the editor's open(path); the document API classes implement it. */
public interface IDocument {
}
