package com.tf.common.openxml.exceptions;

/** An error in the package as a whole. */
public class OpenXmlPackageException extends InvalidDocumentException {
}
