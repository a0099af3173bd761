package com.tf.common.openxml.exceptions;

/** A relationship that cannot be recorded. */
public class InvalidRelationshipException extends InvalidDocumentException {
}
