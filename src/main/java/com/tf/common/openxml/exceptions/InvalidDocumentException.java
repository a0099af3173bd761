package com.tf.common.openxml.exceptions;

/** A document that cannot be written as a valid package. */
public class InvalidDocumentException extends OpenXmlException {
}
