package com.tf.common.openxml.exceptions;

/** An error in one part of the package. */
public class OpenXmlPartException extends InvalidDocumentException {
}
