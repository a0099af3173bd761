package com.tf.show.filter.xml;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.openxml.PackageOutput;
import com.tf.common.openxml.exceptions.PackageWriteException;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.show.filter.xml.relation.PartNames;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import javax.xml.stream.XMLStreamException;

/**
 * A utility that writes out an OpenXML package.
 */
public class OpenXmlPackageWriter {

  /**
   * These are built once per class load. If one fails to parse, the failure is logged and the
   * field stays null.
   */
  private static URI corePropsUri;
  private static URI appPropsUri;
  private static URI corePropsRelType;
  private static URI extendedPropsRelType;

  private PackageOutput packageWriter;
  /**
   * Maps a boxed int index to a part URI. SlideLayoutWriter fills it, and SlideWriter and
   * SlideMasterWriter read it back, so layouts must be registered before slides or masters look
   * them up.
   */
  private HashMap slideUris = new HashMap();
  ST_ContentType contentType;

  static {
    try {
      corePropsUri = new URI("docProps/core.xml");
      appPropsUri = new URI("docProps/app.xml");
      corePropsRelType = new URI("http://schemas.openxmlformats.org/package"
            + "/2006/relationships/metadata/core-properties");
      extendedPropsRelType = new URI("http://schemas.openxmlformats.org"
            + "/officeDocument/2006/relationships/extended-properties");
    } catch (URISyntaxException uriSynEx) {
      DebugLog.log(DebugCategory.SHOW,
                 uriSynEx.getMessage(),
                 uriSynEx);
    }
  }

  /**
   * Creates a package writer on the given stream.
   */
  public OpenXmlPackageWriter(OutputStream out) {
    packageWriter = new PackageOutput(out);
  }

  /**
   * @param type the content type
   */
  public void setContentType(ST_ContentType type) {
    this.contentType = type;
  }

  /**
   * Finishes writing out the OpenXML package.
   */
  public void finish() throws IOException, XMLStreamException {
    packageWriter.finish();
  }

  /**
   * Deliver a part to the ZIP-package stream. The content-type is recorded after the part is
   * completely written to the stream.
   * 
   * @param partName the unique part name.
   * @param partContent the part content; nothing is written if it is null.
   * @param partContentType the content type of the part.
   */
  public void writePart(URI partName, byte[] partContent, ST_ContentType partContentType)
        throws IOException, XMLStreamException, PackageWriteException {
    // A null content writes no part and registers no content type.
    if (partContent == null) {
      return;
    }

    // deliver the part content
    packageWriter.writePart(partName, partContent, null);
    // The override is registered only after the part itself has been written.
    packageWriter.addOverrideContentType(partName, partContentType);
  }

  /**
   * Delivers a core properties part to the ZIP-package stream. The content-type is recorded after
   * the part is completely written to the stream.
   * 
   * @param partContent the part content.
   */
  public void writeCorePropsPart(byte[] partContent) throws XMLStreamException, IOException,
      PackageWriteException {

    if (partContent == null) {
      return;
    }

    // deliver the part content
    packageWriter.writePart(corePropsUri, partContent, null);

    // This is a package-level relationship, so the core properties part is reachable from the
    // package root.
    packageWriter.addPackageRelationship(corePropsUri, corePropsRelType);

    packageWriter.addOverrideContentType(corePropsUri, ST_ContentType.CORE_PROPERTIES);
  }

  /**
   * Delivers a application-specific properties part to the ZIP-package stream. The content-type is
   * recorded after the part is completely written to the stream.
   * 
   * @param partContent the part content.
   */
  public void writeAppPropsPart(byte[] partContent) throws XMLStreamException, IOException,
      PackageWriteException {

    if (partContent == null) {
      return;
    }

    // deliver the part content
    packageWriter.writePart(appPropsUri, partContent, null);

    packageWriter.addPackageRelationship(appPropsUri, extendedPropsRelType);

    packageWriter.addOverrideContentType(appPropsUri, ST_ContentType.EXTENDED_PROPERTIES);
  }

  /**
   * Delivers a media part to the ZIP-package stream.
   * 
   * @param partContent the media content.
   * @param typeName the name of the part within the media folder.
   */
  public void writeMediaPart(byte[] partContent, String typeName) throws IOException,
        XMLStreamException, PackageWriteException {
    // Both the content and the name are required; otherwise nothing happens. The name is appended
    // under PartNames.MEDIA with a "/" separator. A name that is not a valid URI is logged and the
    // part is skipped.
    if (partContent != null && typeName != null) {
      try {
        packageWriter.writePart(new URI(PartNames.MEDIA + "/" + typeName), partContent, null);
      } catch (URISyntaxException uriSynEx) {
        DebugLog.log(DebugCategory.SHOW,
                   uriSynEx.getMessage(),
                   uriSynEx);
      }
    }
  }

  /**
   * Delivers a relationships stream to the ZIP-package stream.
   */
  public void writeRelationships(CT_Relationships relDoc) throws XMLStreamException, IOException {
    packageWriter.writeRelationships(relDoc);
  }

  /**
   * Records the content type for the given name.
   */
  public void writeNamedPart(String name, ST_ContentType contentType) {
    // This registers a default content type for the name, not a per-part override.
    packageWriter.addDefaultContentType(name, contentType);
  }

  /**
   * Records a package relationship.
   * 
   * @param src
   * @param dst
   */
  public void writeRelationship(URI src, URI dst) {
    packageWriter.addPackageRelationship(src, dst);
  }

  public void putSlideUri(int slideIndex, URI slideUri) {
    // A later put for the same index replaces the earlier URI.
    slideUris.put(slideIndex, slideUri);
  }

  public URI getSlideUri(int slideIndex) {
    // Returns null for an index that was never registered.
    return (URI) slideUris.get(slideIndex);
  }

  /**
   * It returns the content type.
   */
  public ST_ContentType getContentType() {
    return contentType;
  }

}
