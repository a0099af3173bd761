package com.tf.common.openxml.exceptions;

/** A failure to write a part of the package. */
public class PackageWriteException extends OpenXmlPackageException {
}
