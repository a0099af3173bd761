package com.tf.common.openxml.exceptions;

/** The base of the errors in writing an OOXML package. */
public class OpenXmlException extends Exception {
}
