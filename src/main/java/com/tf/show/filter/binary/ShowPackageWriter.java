/*
 * Serializes parts of a presentation document into small in-memory Open Packaging zip containers.
 * The parts are table styles, a slide master's text styles, a theme or theme override, a slide
 * layout, a table, and a single shape or background; colorMapOverridePackage is the one case that
 * writes a bare XML fragment instead. Most zip-building public methods follow the same order:
 * [Content_Types].xml, then a root _rels/.rels pointing at the main part, then the main part with
 * any media and part-level rels it needs, then closing the zip. Each private XML helper fills its
 * own ByteArrayOutputStream through an XMLStreamWriter and returns those bytes. The zip bytes are
 * widened into an int array, which is either returned or stored in a BlobRecord that RecordFactory
 * creates from a fixed record number. Exceptions are logged, not thrown, so a failure yields
 * whatever bytes were written by then.
 */
package com.tf.show.filter.binary;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.imageutil.ImageData;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.common.openxml.types.ST_TargetMode;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ImageList;
import com.tf.drawing.Shape;
import com.tf.drawing.StyleReference;
import com.tf.drawing.StyleReferenceType;
import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.filter.BlobRecord;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.ThemeBase;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.ThemeImages;
import com.tf.io.xml.XmlWriterFactory;
import com.tf.show.filter.xml.ShowXmlWriter;
import com.tf.show.filter.xml.SlideShapeWriter;
import com.tf.show.filter.xml.TableStyleListWriter;
import com.tf.show.filter.xml.relation.RelationshipUris;
import com.tf.show.filter.xml.relation.Relationships;
import com.tf.showviewer.common.image.ShowImageList;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleFactory;
import com.tf.showviewer.doc.drawingmodel.DrawingModelShape;
import com.tf.showviewer.filter.util.RecordFactory;
import com.tf.showviewer.filter.xml.ShowXmlConstants;
import com.tf.showviewer.filter.xml.type.SlideLayoutType;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextDataUtils;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.text.TextType;
import com.tf.showviewer.util.ShapeUtils;
import com.tf.showviewer.util.ShowUtil;
import com.tf.showviewer.util.UriUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * ShowDocument parts를 Package 형태로 만들어준다.
 * 
 */
public class ShowPackageWriter {
    
    /** @see ShowXmlConstants#SLIDE_MASTER_CONTENT_TYPE */
    private static final String slideMasterPath = "drs/slideMasters/slideMaster1.xml";
    
    /** @see ShowXmlConstants#SLIDE_LAYOUT_CONTENT_TYPE */
    private static final String slideLayoutPath = "drs/slideLayouts/slideLayout1.xml";
    
    /** @see ShowXmlConstants#THEME_MANAGER_CONTENT_TYPE */
    private static final String themeManagerPath = "theme/theme/themeManager.xml";
    
    /**
     * Folder for the theme packages' part-level rels. Both themeManager.xml.rels entries are built
     * from it, while the rels path of theme1.xml is spelled out in full.
     */
    private static final String themeRelsDir = "theme/theme/_rels/";
    
    /** @see ShowXmlConstants#THEME_CONTENT_TYPE */
    private static final String theme1Path = "theme/theme/theme1.xml";
    
    /** @see ShowXmlConstants#THEME_OVERRIDE_CONTENT_TYPE */
    private static final String themeOverridePath = "theme/theme/themeOverride1.xml";
    
    /**
     * The table styles part sits at the package root, so its Override PartName is /tableStyles.xml
     * and the root relationship targets it directly.
     */
    private static final String tableStylesPath = "tableStyles.xml";

    /** @see ShowXmlConstants#SHAPE_XML_CONTENT_TYPE */
    private static final String shapeXmlPath = "drs/shapexml.xml";
    
    /**
     * table styles part를 table stype binary 용 package로 만든다.
     * 
     * @param showDocument
     * @return
     */
    public static BlobRecord tableStylesPackage(ShowDocument showDocument) {
        
        // All output collects in this buffer, which is read after the try block. If writing fails
        // midway, the record is still built, from a partial or empty zip.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            // The zip is closed at the end of the try block; closing writes the zip central
            // directory, without which the buffered bytes are not a readable archive.
            ZipOutputStream zos = new ZipOutputStream(bos);

            // Content Type
            byte[] bbody = ShowPackageWriter.contentTypesXml(ShowXmlConstants.TABLE_STYLES_CONTENT_TYPE, null);
            // No extension Defaults are passed, since the table styles part references no media;
            // only the Override and the rels and xml Defaults are declared.
            ShowPackageWriter.writeEntry(zos, "[Content_Types].xml", bbody);

            // Part Relationships
            CT_Relationship re = new CT_Relationship("rId1", ShowXmlConstants.TABLE_STYLES_RELATIONSHIP, UriUtils.toUri(tableStylesPath), null);
            ArrayList<CT_Relationship> rels = new ArrayList<CT_Relationship>();
            rels.add(re);
            bbody = ShowPackageWriter.relationshipsXml(rels);
            ShowPackageWriter.writeEntry(zos, "_rels/.rels", bbody);

            // actual part

            bbody = ShowPackageWriter.themeStylesXml(showDocument);
            ShowPackageWriter.writeEntry(zos, tableStylesPath, bbody);

            zos.close();
            bos.close();

        } catch (Exception e) {
            // Failures are only logged; execution falls through and builds the record from
            // whatever the buffer holds.
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }
        byte[] bytes = bos.toByteArray();
        // Each signed byte is widened to an int, so bytes above 0x7F become negative; for example,
        // byte 0xC8 is stored as -56.
        int[] ibytes = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            ibytes[i] = bytes[i];
        }
        // The record number given to the factory selects the kind of record. Data and length are
        // set together so the recorded length equals the array size.
        BlobRecord filePartInfo = (BlobRecord) RecordFactory.createRecord(1064);
        filePartInfo.data = ibytes;
        filePartInfo.setLength(ibytes.length);

        return filePartInfo;

    }

    /**
     * slide master part를 slide master binary용 package로 만든다.
     * 
     * @param slideMaster
     * @return
     */
    public static BlobRecord slideMasterPackage(SlideMaster slideMaster) {
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Collects the content types of the bullet images used by the master's text styles.
        // Whether the set is empty also decides whether image relationships are tracked below.
        Set extensions = collectTextContentTypes(slideMaster);
        try {
            ZipOutputStream zos = new ZipOutputStream(bos);

            // Content Type
            byte[] bbody = ShowPackageWriter.contentTypesXml(ShowXmlConstants.SLIDE_MASTER_CONTENT_TYPE, extensions);
            ShowPackageWriter.writeEntry(zos, "[Content_Types].xml", bbody);

            // Part Relationships
            CT_Relationship re = new CT_Relationship("rId1", ShowXmlConstants.SLIDE_MASTER_RELATIONSHIP, UriUtils.toUri(slideMasterPath), null);
            ArrayList<CT_Relationship> rels = new ArrayList<CT_Relationship>();
            rels.add(re);
            bbody = ShowPackageWriter.relationshipsXml(rels);
            ShowPackageWriter.writeEntry(zos, "_rels/.rels", bbody);

            // actual part       
            Relationships iWritingRelationships = null;
            // A relationships collector is created only when bullet images exist. When it stays
            // null, null is passed to the part writer and no part-level rels or media entries are
            // written below.
            if (extensions.size() > 0) {
                URI uri = RelationshipUris.createRelsUri("drs/slideMasters", "slideMaster1");
                iWritingRelationships = new Relationships(uri);
            }
            // The master part contains only the text styles from ShowXmlWriter.writeTextStyles.
            // The collector is read only after this call, so any relationships registered while
            // the part is written are included.
            bbody = ShowPackageWriter.slideMasterXml(slideMaster, iWritingRelationships);
            ShowPackageWriter.writeEntry(zos, slideMasterPath, bbody);
            
            if (iWritingRelationships != null) {
                ArrayList<CT_Relationship> rList = new ArrayList<CT_Relationship>();
                CT_Relationships cts = iWritingRelationships.getRelationships();
                // Each registered relationship is copied with its id, type and mode, but its
                // target is rewritten to ../media/ plus its last path segment. For example, a
                // target ending in /image7.png becomes ../media/image7.png, and the image bytes
                // are stored as drs/media/image7.png.
                for (CT_Relationship ctr : cts.toArray()) {
                    String id = ctr.getId();
                    ST_TargetMode mode = ctr.getTargetMode();
                    URI type = ctr.getType();
                    URI path = ctr.getTarget();
                    String tempPath = path.toString();
                    String source = tempPath.substring(tempPath.lastIndexOf("/") + 1);
                    URI target = UriUtils.toUri("../media/" + source);
                    ShowDocument doc = slideMaster.getDocument();
                    // The document image index is derived from the number in the media file name;
                    // see findImageIndex for the arithmetic and the name format it needs.
                    int imageIndex = findImageIndex(doc, source);
                    // The image at the derived index is dereferenced directly, so it must exist;
                    // its content bytes are written unchanged as the media entry.
                    ShowPackageWriter.writeEntry(zos, "drs/media/" + source, doc.getImage(imageIndex).getContent().getBytes());
                    CT_Relationship ctr2 = new CT_Relationship(id, type, target, mode);
                    rList.add(ctr2);
                }
                bbody = ShowPackageWriter.relationshipsXml(rList);
                // The rels entry name is taken from the collector's own entry URI, which was built
                // from drs/slideMasters and slideMaster1 above.
                ShowPackageWriter.writeEntry(zos, cts.getEntryURI().toString(), bbody);
            }
            zos.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        byte[] bytes = bos.toByteArray();
        int[] ibytes = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            ibytes[i] = bytes[i];
        }
        BlobRecord filePartInfo = (BlobRecord) RecordFactory.createRecord(1059);
        filePartInfo.data = ibytes;
        filePartInfo.setLength(ibytes.length);

        return filePartInfo;
    }

    /**
     * theme part를 theme binary용 package로 만든다.
     * 
     * @param slideMaster
     * @return
     */
    public static BlobRecord themePackage(SlideMaster slideMaster) {
        
        ShowDocument showDocument = slideMaster.getDocument();
        // The theme is looked up in the owning document by the master's theme index.
        ThemeBase theme = showDocument.getTheme(slideMaster.getThemeIndex());
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
       
        // The image indexes referenced by the theme drive both the content-type Defaults here and
        // the media entries written further down.
        ArrayList<Integer> imageIndexes = ThemeImages.collectImageIndexes(theme);
        
        Set<ST_ContentType> extensions = new HashSet<ST_ContentType>();
        Iterator<Integer> imageIter = imageIndexes.iterator();
        while (imageIter.hasNext()) {
            int index = imageIter.next().intValue();
            ImageData image = showDocument.getImageList().getImage(index);
            // Indexes with no image in the list are skipped here, and skipped again when media are
            // written.
            if (image != null) {
                ST_ContentType i = ShowXmlWriter.imageContentType(image.getFormat());
                // The content types are collected in a set, so each distinct type is declared once
                // in [Content_Types].xml.
                extensions.add(i);
            }
        }
        
        try {
            ZipOutputStream zos = new ZipOutputStream(bos);

            // Content Type
            byte[] bbody = ShowPackageWriter.contentTypesXml(ShowXmlConstants.THEME_CONTENT_TYPE, extensions);
            ShowPackageWriter.writeEntry(zos, "[Content_Types].xml", bbody);

            // Part Relationships
            CT_Relationship re = new CT_Relationship("rId1", ShowXmlConstants.THEME_MANAGER_RELATIONSHIP, UriUtils.toUri(themeManagerPath), null);
            ArrayList<CT_Relationship> rels = new ArrayList<CT_Relationship>();
            rels.add(re);
            bbody = ShowPackageWriter.relationshipsXml(rels);
            ShowPackageWriter.writeEntry(zos, "_rels/.rels", bbody);

            // themeManager.xml is an empty a:themeManager element; its rels file, written below,
            // is what links it to the theme part.
            bbody = ShowPackageWriter.themeManagerXml();
            ShowPackageWriter.writeEntry(zos, themeManagerPath, bbody);
            
            bbody = ShowPackageWriter.themeXml(theme);
            ShowPackageWriter.writeEntry(zos, theme1Path, bbody);

            // Theme Manger RELS
            re = new CT_Relationship("rId" + 1, ShowXmlConstants.THEME_RELATIONSHIP, UriUtils.toUri("theme1.xml"), null);
            rels = new ArrayList<CT_Relationship>();
            rels.add(re);
            bbody = ShowPackageWriter.relationshipsXml(rels);
            ShowPackageWriter.writeEntry(zos, themeRelsDir + "themeManager.xml.rels", bbody);

            // theme1.xml.rels and the theme/media entries are written only when the theme
            // references at least one image index.
            if (imageIndexes.size() > 0) {
                // theme RELS
                ArrayList<CT_Relationship> themeImages = new ArrayList<CT_Relationship>();
                ImageList imList = showDocument.getImageList();

                // Each id is rId plus the position in imageIndexes plus one; for example, the
                // third index gets rId3. File names come from ShowXmlWriter.imageFileName, using
                // the document image index and the image format.
                for (int i = 0; i < imageIndexes.size(); i++) {
                    int index = imageIndexes.get(i).intValue();
                    ImageData array = imList.getImage(index);

                    if (array != null) {
                        String imageFileName = ShowXmlWriter.imageFileName(index, array.getFormat());
                        ShowPackageWriter.writeEntry(zos, "theme/media/" + imageFileName, array.getContent().getBytes());

                        // Relationship
                        CT_Relationship theme_re = new CT_Relationship("rId" + (i + 1), ShowXmlConstants.IMAGE_RELATIONSHIP, UriUtils.toUri("../media/" + imageFileName), null);
                        themeImages.add(theme_re);
                    }
                }
                bbody = ShowPackageWriter.relationshipsXml(themeImages);
                // This path equals themeRelsDir plus theme1.xml.rels, that is, the rels of the
                // theme part.
                ShowPackageWriter.writeEntry(zos, "theme/theme/_rels/theme1.xml.rels", bbody);
            }

            zos.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }
        byte[] bytes = bos.toByteArray();
        int[] ibytes = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            ibytes[i] = bytes[i];
        }
        // themeOverridePackage passes this same record number; the two packages differ only in
        // their content.
        BlobRecord filePartInfo = (BlobRecord) RecordFactory.createRecord(1038);
        filePartInfo.data = ibytes;
        filePartInfo.setLength(ibytes.length);

        return filePartInfo;
    }

    /**
     * themeOverride part를 themeOverride binary용 package로 만든다.
     * 
     * @param slide
     * @return
     */
    public static BlobRecord themeOverridePackage(ShowDocument2 slide) {
        
        ShowDocument showDocument = slide.getDocument();
        // The theme is found through the slide's theme index and written with the same themeXml
        // used for full themes, but under the override part name.
        ThemeBase theme = showDocument.getTheme(slide.getThemeIndex());
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            ZipOutputStream zos = new ZipOutputStream(bos);

            // Content type
            byte[] bbody = ShowPackageWriter.contentTypesXml(ShowXmlConstants.THEME_OVERRIDE_CONTENT_TYPE, null);
            ShowPackageWriter.writeEntry(zos, "[Content_Types].xml", bbody);

            // Part Relationships
            CT_Relationship re = new CT_Relationship("rId1", ShowXmlConstants.THEME_MANAGER_RELATIONSHIP, UriUtils.toUri(themeManagerPath), null);
            ArrayList<CT_Relationship> rels = new ArrayList<CT_Relationship>();
            rels.add(re);
            bbody = ShowPackageWriter.relationshipsXml(rels);
            ShowPackageWriter.writeEntry(zos, "_rels/.rels", bbody);

            // theme manager
            bbody = ShowPackageWriter.themeManagerXml();
            ShowPackageWriter.writeEntry(zos, themeManagerPath, bbody);

            bbody = ShowPackageWriter.themeXml(theme);
            ShowPackageWriter.writeEntry(zos, themeOverridePath, bbody);

            // Theme Manger RELS
            re = new CT_Relationship("rId" + 1, ShowXmlConstants.THEME_OVERRIDE_RELATIONSHIP, UriUtils.toUri("themeOverride1.xml"), null);
            rels = new ArrayList<CT_Relationship>();
            rels.add(re);
            bbody = ShowPackageWriter.relationshipsXml(rels);
            ShowPackageWriter.writeEntry(zos, themeRelsDir + "themeManager.xml.rels", bbody);

            zos.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        byte[] bytes = bos.toByteArray();
        int[] ibytes = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            ibytes[i] = bytes[i];
        }
        BlobRecord filePartInfo = (BlobRecord) RecordFactory.createRecord(1038);
        filePartInfo.data = ibytes;
        filePartInfo.setLength(ibytes.length);

        return filePartInfo;
    }

    /**
     * colorMapOveride part를 colorMapOveride binary용 package로 만든다.
     * 
     * @param slide
     * @return
     */
    public static BlobRecord colorMapOverridePackage(ShowDocument2 slide) {
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XMLStreamWriter writer = null;

        try {
            // Unlike the other package methods, this writes a standalone XML document with no zip
            // container around it.
            writer = XmlWriterFactory.createWriter(bos);
            writer.writeStartDocument();

            // Masters and notes masters carry a complete a:clrMap. Every other slide writes
            // a:clrMapOvr instead.
            boolean hasColorMap = slide.isMaster() || slide.isNotesMaster();
            if (hasColorMap) {
                writer.writeStartElement("a:clrMap");
                writer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
                ShowXmlWriter.writeColorMapAttributes(writer, slide.getColorMap());
                writer.writeEndElement();
            } else {
                writer.writeStartElement("a:clrMapOvr");
                writer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
                // An explicit override writes its mapping attributes on overrideClrMapping.
                // Without one, an empty masterClrMapping is written, which in DrawingML means the
                // master's color map applies.
                if (slide.getColorMapOverride() != null) {
                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "overrideClrMapping");
                    ShowXmlWriter.writeColorMapAttributes(writer, slide.getColorMapOverride());
                    writer.writeEndElement();
                } else {
                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "masterClrMapping");
                    writer.writeEndElement();
                }
                writer.writeEndElement();
            }

            writer.writeEndDocument();
            writer.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        byte[] bytes = bos.toByteArray();
        int[] ibytes = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            ibytes[i] = bytes[i];
        }
        BlobRecord filePartInfo = (BlobRecord) RecordFactory.createRecord(1039);
        filePartInfo.data = ibytes;
        filePartInfo.setLength(ibytes.length);

        return filePartInfo;
    }

    /**
     * slide layout part를 slide layout binary용 package로 만든다.
     * 
     * @param slideLayout
     * @param index
     * @return
     */
    public static BlobRecord slideLayoutPackage(SlideLayout slideLayout, int index) {
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Collects bullet image content types from the layout's text and placeholder shapes, as
        // the non-master branch of collectTextContentTypes does.
        Set extensions = collectTextContentTypes(slideLayout);
        try {
            ZipOutputStream zos = new ZipOutputStream(bos);

            byte[] bbody = ShowPackageWriter.contentTypesXml(ShowXmlConstants.SLIDE_LAYOUT_CONTENT_TYPE, extensions);
            ShowPackageWriter.writeEntry(zos, "[Content_Types].xml", bbody);

            CT_Relationship re = new CT_Relationship("rId1", ShowXmlConstants.SLIDE_LAYOUT_RELATIONSHIP, UriUtils.toUri(slideLayoutPath), null);
            ArrayList<CT_Relationship> rels = new ArrayList<CT_Relationship>();
            rels.add(re);
            bbody = ShowPackageWriter.relationshipsXml(rels);
            ShowPackageWriter.writeEntry(zos, "_rels/.rels", bbody);
            
            Relationships iWritingRelationships = null;
            
            // As in slideMasterPackage, the collector exists only when bullet images were found;
            // otherwise no part rels or media are written.
            if (extensions.size() > 0) {
                URI uri = RelationshipUris.createRelsUri("drs/slideLayouts", "slideLayout1");
                iWritingRelationships = new Relationships(uri);
            }
            
            // The layout part is written before the collector is read, because relationships are
            // registered while the part is being written.
            bbody = ShowPackageWriter.slideLayoutXml(slideLayout, iWritingRelationships);
            ShowPackageWriter.writeEntry(zos, slideLayoutPath, bbody);

            if (iWritingRelationships != null) {
                ArrayList<CT_Relationship> rList = new ArrayList<CT_Relationship>();
                CT_Relationships cts = iWritingRelationships.getRelationships();
                // The targets are rewritten to ../media/ plus the file name, and the image bytes
                // are copied into drs/media/, as in slideMasterPackage.
                for (CT_Relationship ctr : cts.toArray()) {
                    String id = ctr.getId();
                    ST_TargetMode mode = ctr.getTargetMode();
                    URI type = ctr.getType();
                    URI path = ctr.getTarget();
                    String tempPath = path.toString();
                    String source = tempPath.substring(tempPath.lastIndexOf("/") + 1);
                    URI target = UriUtils.toUri("../media/" + source);
                    ShowDocument doc = slideLayout.getDocument();
                    int imageIndex = findImageIndex(doc, source);
                    ShowPackageWriter.writeEntry(zos, "drs/media/" + source, doc.getImage(imageIndex).getContent().getBytes());
                    CT_Relationship ctr2 = new CT_Relationship(id, type, target, mode);
                    rList.add(ctr2);
                }
                bbody = ShowPackageWriter.relationshipsXml(rList);
                ShowPackageWriter.writeEntry(zos, cts.getEntryURI().toString(), bbody);
            }

            zos.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        byte[] bytes = bos.toByteArray();
        int[] ibytes = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            ibytes[i] = bytes[i];
        }
        BlobRecord filePartInfo = (BlobRecord) RecordFactory.createRecord(1054);
        // The layout's index is stored in the header options multiplied by 16, which leaves the
        // low four bits zero; for example, index 3 gives options 48.
        filePartInfo.getRecordHeader().setOptions(index * 16);
        filePartInfo.data = ibytes;
        filePartInfo.setLength(ibytes.length);

        return filePartInfo;
    }

    /**
     * text styles가 들어간 slide의 경우에 extension parts를 수집한다. EG, Title, Body, Other text
     * 
     * @param slide
     * @return
     */
    private static Set collectTextContentTypes(ShowDocument2 slide) {
        
        // Each lookup result is compared with -1, which marks a style that has no bullet image.
        int index = -1;
        Set extensions = new HashSet();

        if (slide.isMaster()) {
            SlideMaster slideMaster = (SlideMaster) slide;

            // The title style is read only at level 0, while body and other styles are read at
            // each of levels 0 to 8.
            index = AlignmentConstants.getBulletImageIndex(slideMaster.getTextStyle(TextType.TITLE, 0));
            if (index != -1) {
                // The image at the returned index is dereferenced without a null check, so it must
                // exist in the document.
                extensions.add(ShowXmlWriter.imageContentType(slide.getDocument().getImage(index).getFormat()));
            }

            for (int i = 0; i < 9; i++) {
                index = AlignmentConstants.getBulletImageIndex(slideMaster.getTextStyle(TextType.BODY, i));
                if (index != -1) {
                    extensions.add(ShowXmlWriter.imageContentType(slide.getDocument().getImage(index).getFormat()));
                }
            }

            for (int i = 0; i < 9; i++) {
                index = AlignmentConstants.getBulletImageIndex(slideMaster.getTextStyle(TextType.OTHER, i));
                if (index != -1) {
                    extensions.add(ShowXmlWriter.imageContentType(slide.getDocument().getImage(index).getFormat()));
                }
            }
        } else {
            // For a slide that is not a master, every text or placeholder shape is scanned, and
            // each named style in its text data is checked for a bullet image.
            IShapeList shapeList = slide.getShapeList();
            for (int i = 0; i < shapeList.getShapeCount(); i++) {
                Shape shape = shapeList.getShape(i);
                if (ShapeUtils.isTextShape(shape) || ShapeUtils.isPlaceholderShape(shape)) {
                    TextTransferData textData = TextDataUtils.getTextData(shape);
                    Enumeration ids = textData.getStyleNames();
                    while (ids.hasMoreElements()) {
                        String id = (String) ids.nextElement();
                        index = AlignmentConstants.getBulletImageIndex(textData.getStyle(id));
                        if (index != -1) {                                
                            extensions.add(ShowXmlWriter.imageContentType(slide.getDocument().getImage(index).getFormat()));                           
                        }
                    }
                }
            }
        }

        return extensions;
    }
    
    // media 파일 이름의 image 번호에서 문서 image 목록의 index를 구한다.
    private static int findImageIndex(ShowDocument doc, String source) {

        // The maximum starts at 0, so with no ids in the list the subtraction below uses 0.
        int oldImageId = 0;
        int newImageIndex = -1;
        ImageList imageList = doc.getImageList();

        // The cast to ShowImageList is unconditional, so the list must be one. Each id is parsed
        // from the string form of the element the iterator returns.
        Iterator iter = ((ShowImageList) imageList).imageIdIterator();
        while (iter.hasNext()) {
            int id = Integer.valueOf(iter.next().toString());
            if (id > oldImageId) {
                oldImageId = id;
            }
        }

        // The number between the first occurrence of image and the first dot is parsed, so the
        // name must have the form image followed by a number, a dot and an extension; for example,
        // image7.png gives 7.
        int newImageId = Integer.valueOf(source.substring(source.indexOf("image") + 5, source.indexOf("."))).intValue();
        // The index is the file number minus the largest existing id, minus one; for example, with
        // ids up to 3 and image7.png, 7 - 3 - 1 = 3.
        newImageIndex = (newImageId - oldImageId) - 1;

        return newImageIndex;
    }

    /**
     * 각 파트를 zip container에 등록한다.
     * 
     * @param zos
     * @param uri
     * @param i_body
     * @throws IOException
     */
    private static void writeEntry(ZipOutputStream zos, String uri, byte[] i_body)
    throws IOException {

        // Each call opens one named entry, writes the whole body and closes the entry, so the
        // contents of parts never interleave in the zip.
        ZipEntry zipEntry = new ZipEntry(uri);
        zos.putNextEntry(zipEntry);
        zos.write(i_body);
        zos.closeEntry();
    }

    /**
     * content type 을 처리한다.
     * 
     * @param i_type
     * @param extensions
     * @return
     */
    private static byte[] contentTypesXml(ST_ContentType i_type, Set extensions) {
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XMLStreamWriter writer = null;

        try {
            writer = XmlWriterFactory.createWriter(bos);
            writer.writeStartDocument();
            writer.writeStartElement("Types");
            // The content-types namespace is emitted as a plain xmlns attribute on Types, not
            // through writeDefaultNamespace.
            writer.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");
            
            // Types are compared by reference, so i_type must be one of the ShowXmlConstants
            // instances. Any other value gets no Override, only the Defaults.
            if (i_type == ShowXmlConstants.SLIDE_MASTER_CONTENT_TYPE) {
                
                writer.writeStartElement("Override");
                writer.writeAttribute("PartName", "/drs/slideMasters/slideMaster1.xml");
                
                writer.writeAttribute("ContentType", i_type.toString());

                writer.writeEndElement();
           
            // slideLayout
            } else if (i_type == ShowXmlConstants.SLIDE_LAYOUT_CONTENT_TYPE) {
                
                writer.writeStartElement("Override");
                writer.writeAttribute("PartName", "/drs/slideLayouts/slideLayout1.xml");
                
                writer.writeAttribute("ContentType", i_type.toString());
                writer.writeEndElement();
            
            // theme
            } else if (i_type == ShowXmlConstants.THEME_CONTENT_TYPE) {
                
                // Theme and theme override packages each need an Override for themeManager.xml as
                // well as one for the theme part itself.
                writer.writeStartElement("Override");
                writer.writeAttribute("PartName", "/theme/theme/themeManager.xml");
                
                writer.writeAttribute("ContentType", ShowXmlConstants.THEME_MANAGER_CONTENT_TYPE.toString());
                writer.writeEndElement();

                writer.writeStartElement("Override");
                writer.writeAttribute("PartName", "/theme/theme/theme1.xml");
                
                writer.writeAttribute("ContentType", i_type.toString());
                writer.writeEndElement();
                
            // themeoverride
            } else if (i_type == ShowXmlConstants.THEME_OVERRIDE_CONTENT_TYPE) {
               
                writer.writeStartElement("Override");
                writer.writeAttribute("PartName", "/theme/theme/themeManager.xml");
                
                writer.writeAttribute("ContentType", ShowXmlConstants.THEME_MANAGER_CONTENT_TYPE.toString());

                writer.writeEndElement();

                writer.writeStartElement("Override");
                writer.writeAttribute("PartName", "/theme/theme/themeOverride1.xml");
                
                writer.writeAttribute("ContentType", i_type.toString());

                writer.writeEndElement();
            
             // tableStyles
            } else if (i_type == ShowXmlConstants.TABLE_STYLES_CONTENT_TYPE) {
                
                writer.writeStartElement("Override");
                writer.writeAttribute("PartName", "/tableStyles.xml");
                
                writer.writeAttribute("ContentType", i_type.toString());

                writer.writeEndElement();
            } else if (i_type == ShowXmlConstants.SHAPE_XML_CONTENT_TYPE) {
                writer.writeStartElement("Override");
                writer.writeAttribute("PartName", "/drs/shapexml.xml");
                
                writer.writeAttribute("ContentType", i_type.toString());

                writer.writeEndElement();                
            }

            // The rels and xml Defaults are written for every package, so any .rels or .xml entry
            // without an Override still has a content type.
            writer.writeStartElement("Default");
            writer.writeAttribute("Extension", "rels");
            
            writer.writeAttribute("ContentType", ST_ContentType.RELATIONSHIPS.toString());
            writer.writeEndElement();

            // xml default
            writer.writeStartElement("Default");
            writer.writeAttribute("Extension", "xml");
            writer.writeAttribute("ContentType", "application/xml");
            writer.writeEndElement();

            // Null or empty extensions add nothing. Each content type present adds a Default entry
            // whose Extension is the type's subtype.
            if (extensions != null) {
                for (Iterator iter = extensions.iterator(); iter.hasNext();) {
                    ST_ContentType type = (ST_ContentType) iter.next();
                    writer.writeStartElement("Default");
                    writer.writeAttribute("Extension", type.getSubtype());
                    writer.writeAttribute("ContentType", type.toString());
                    writer.writeEndElement();
                }
            }

            writer.writeEndElement();

            writer.writeEndDocument();
            writer.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        return bos.toByteArray();
    }

    /**
     * relationships 엘리먼트를 처리한다. part간에 연결 관계를 쓴다.
     * 
     * @param rels
     * @return
     */
    private static byte[] relationshipsXml(ArrayList rels) {
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XMLStreamWriter writer = null;     

        try {
            writer = XmlWriterFactory.createWriter(bos);
            writer.writeStartDocument();
            writer.writeStartElement("Relationships");

            writer.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");

            // Each element is cast to CT_Relationship, and only its Id, Type and Target are
            // written; target mode values are not written out.
            for (Iterator iter = rels.iterator(); iter.hasNext();) {
                CT_Relationship ctr = (CT_Relationship) iter.next();
                writer.writeStartElement("Relationship");
                writer.writeAttribute("Id", ctr.getId());
                writer.writeAttribute("Type", ctr.getType().toString());
                writer.writeAttribute("Target", ctr.getTarget().toString());
                writer.writeEndElement();
            }

            writer.writeEndElement();
            writer.writeEndDocument();
            writer.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        return bos.toByteArray();
    }

    /**
     * table style 을 처리한다.
     * 
     * @param showDocument
     * @return
     */
    private static byte[] themeStylesXml(ShowDocument showDocument) {
        
        // The document's TableStyleFactory is serialized by TableStyleListWriter, and the returned
        // bytes form the whole table styles part.
        TableStyleFactory theme = showDocument.getTableStyleFactory();
        TableStyleListWriter ctTableStyleList = new TableStyleListWriter(theme);
        byte[] bytes = ctTableStyleList.serialize();
        return bytes;
    }

    /**
     * slide master 를 처리한다. text styles only
     * 
     * @param slideMaster
     * @return
     */
    private static byte[] slideMasterXml(SlideMaster slideMaster, Relationships relationships) {
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XMLStreamWriter writer = null;

        try {
            writer = XmlWriterFactory.createWriter(bos);
            writer.writeStartDocument();

            // The relationships collector, which may be null, and the true flag are passed
            // straight through. No enclosing element is written here, so all of the part's
            // elements come from this call.
            ShowXmlWriter.writeTextStyles(writer, slideMaster, relationships, true);

            writer.writeEndDocument();
            writer.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        return bos.toByteArray();
    }

    /**
     * theme 의 master manger 를 처리한다.
     * 
     */
    private static byte[] themeManagerXml() {
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XMLStreamWriter writer = null;

        try {

            writer = XmlWriterFactory.createWriter(bos);

            writer.writeStartDocument();
            // The namespace is declared after the start element so that it binds on that element;
            // the element is then closed at once with no children.
            writer.writeStartElement("a:themeManager");

            writer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            writer.writeEndElement();

            writer.writeEndDocument();
            writer.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        return bos.toByteArray();
    }

    /**
     * theme object를 처리한다. theme에 저장될 수 있는 definition들도 모두 포함한다.
     * 
     * @param theme
     * @return
     */
    private static byte[] themeXml(ThemeBase theme) {
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XMLStreamWriter writer = null;

        try {
            writer = XmlWriterFactory.createWriter(bos);
            writer.writeStartDocument();
            writer.writeStartElement("a:theme");

            writer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            writer.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

            // In StAX, attributes must come before any child element, so the name is added here,
            // right after the namespaces and before writeThemeElements.
            if (theme instanceof Theme) {
                Theme ctTheme = (Theme) theme;
                writer.writeAttribute("name", ctTheme.getName());
            }

            ShowXmlWriter.writeThemeElements(writer, theme);
            // Object defaults and extra color schemes are added only for Theme instances; other
            // ThemeBase kinds get only the theme elements.
            if (theme instanceof Theme) {
                Theme ctTheme = (Theme) theme;
                ShowXmlWriter.writeObjectDefaults(writer);
                ShowXmlWriter.writeExtraColorSchemes(writer, ctTheme);
            }
            writer.writeEndElement();
            writer.writeEndDocument();
            writer.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        return bos.toByteArray();
    }

    /**
     * slide layout을 처리한다.
     * 
     * @param layout
     * @return
     * @throws XMLStreamException
     */
    private static byte[] slideLayoutXml(SlideLayout layout, Relationships relationships)
    throws XMLStreamException {
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XMLStreamWriter writer = null;
        try {
            writer = XmlWriterFactory.createWriter(bos);
            writer.writeStartDocument();
            writer.writeStartElement("p:sldLayout");

            writer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            writer.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            writer.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
            SlideLayoutType type = layout.getLayoutType();
            // A DEFAULT layout type is written as userDrawn="1" with no type attribute; every
            // other type writes its value in the type attribute.
            if (type == SlideLayoutType.DEFAULT) {
                writer.writeAttribute("userDrawn", "1");
            } else {
                writer.writeAttribute("type", type.getValue());
            }
            // showMasterSp is written only when master shapes are hidden, so layouts that show
            // them rely on the attribute's default.
            if (!layout.isShowMasterShapes()) {
                writer.writeAttribute("showMasterSp", "0");
            }

            // Common slide data goes first and the color map override second, and both must follow
            // the root attributes written above.
            ShowXmlWriter.writeSlideCommonData(writer, layout, null, relationships, true);
            ShowXmlWriter.writeColorMapOverride(writer, layout);

            writer.writeEndElement();
            writer.writeEndDocument();
            writer.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        return bos.toByteArray();
    }

    /**
     * Packages a table into a drawing zip holding content types, downrev.xml and e2oDoc.xml, and
     * returns the zip bytes widened to ints. No BlobRecord is built and no root .rels is written.
     */
    public static int[] tableRoundTripZip(Beltran table) {
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        String e2oDocXmlPath = "drs/e2oDoc.xml";
        String rels_e2oDocXmlEntry = "drs/_rels/e2oDoc.xml.rels";
        String downRevPath = "drs/downrev.xml";
        String media = "drs/media";
        boolean hasJpeg = false;
      
        try {
            ZipOutputStream zos = new ZipOutputStream(bos);
            // An empty directory entry, _rels/, is opened first; the next putNextEntry call inside
            // writeEntry closes it, so it holds no data.
            ZipEntry drsEntry = new ZipEntry("_rels/");
            zos.putNextEntry(drsEntry);
           
            byte[] bbody = ShowPackageWriter.drsContentTypesXml(hasJpeg);
            ShowPackageWriter.writeEntry(zos, "[Content_Types].xml", bbody);

            // Relationship for e2oDoc.xml
            if (hasJpeg) {
                
                // Dummy data
                byte[] bytes = new byte[128];               

                ShowPackageWriter.writeEntry(zos, rels_e2oDocXmlEntry, bytes);
            }

            // downrev.xml records the table's shape id, and e2oDoc.xml holds the table itself
            // written as a graphic frame.
            bbody = ShowPackageWriter.downRevXml(table);
            ShowPackageWriter.writeEntry(zos, downRevPath, bbody);

            bbody = ShowPackageWriter.e2oDocXml(table);
            ShowPackageWriter.writeEntry(zos, e2oDocXmlPath, bbody);
            
            zos.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }      
            
        // The bytes are widened to ints exactly as in the BlobRecord methods, including the sign
        // extension, and the array is returned to the caller directly.
        byte[] bytes = bos.toByteArray();
        
        int[] ibytes = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            ibytes[i] = bytes[i];
        }

        return ibytes;
    }

    /**
     * Writes the table through SlideShapeWriter.writeGraphicFrame, using the slide that ShowUtil
     * finds for the table, with both trailing constructor arguments null.
     */
    private static byte[] e2oDocXml(Beltran i_table) {
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XMLStreamWriter writer = null;
        
        try {
            writer = XmlWriterFactory.createWriter(bos);
            writer.writeStartDocument();
            writer.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
            writer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            ShowDocument2 slide = ShowUtil.getTableSlide(i_table);
            SlideShapeWriter shapeWriter = new SlideShapeWriter(slide, writer, null, null);
            shapeWriter.writeGraphicFrame(i_table);
            writer.writeEndDocument();
            writer.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        return bos.toByteArray();
    }

    /**
     * Builds the content types for the table zip: Overrides for /drs/e2oDoc.xml and
     * /drs/downrev.xml, Defaults for rels and xml, and a jpeg Default only when the flag is true.
     */
    private static byte[] drsContentTypesXml(boolean hasJpeg) {
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XMLStreamWriter writer = null;       

        try {
            
            writer = XmlWriterFactory.createWriter(bos);
            writer.writeStartDocument();
            writer.writeStartElement("Types");

            // part override
            writer.writeStartElement("Override");
            writer.writeAttribute("PartName", "/drs/e2oDoc.xml");
            writer.writeAttribute("ContentType", "application/vnd.ms-office.DrsE2oDoc+xml");            
            writer.writeEndElement();

            if (hasJpeg) {
                writer.writeStartElement("Default");
                writer.writeAttribute("Extension", "jpeg");
                writer.writeAttribute("ContentType", "image/jpeg");
                writer.writeEndElement();
            }

            writer.writeStartElement("Default");
            writer.writeAttribute("Extension", "rels");            
            writer.writeAttribute("ContentType", ST_ContentType.RELATIONSHIPS.toString());
            writer.writeEndElement();

            writer.writeStartElement("Default");
            writer.writeAttribute("Extension", "xml");
            writer.writeAttribute("ContentType", "application/xml");
            writer.writeEndElement();

            writer.writeStartElement("Override");
            writer.writeAttribute("PartName", "/drs/downrev.xml");
            writer.writeAttribute("ContentType", "application/vnd.ms-office.DrsDownRev+xml");
            writer.writeEndElement();

            writer.writeEndElement();
            writer.writeEndDocument();
            writer.close();
            bos.close();
            
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        return bos.toByteArray();
    }

    /**
     * Writes one downRevStg element in the DrawingML namespace, carrying fixed checksum attribute
     * strings, the table's shape id and ver 1.
     */
    private static byte[] downRevXml(Beltran i_table) {
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XMLStreamWriter writer = null;

        try {
            writer = XmlWriterFactory.createWriter(bos);

            writer.writeStartDocument();
            writer.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
            writer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "downRevStg");
            writer.writeAttribute("shapeCheckSum", "/BlUcg8/24EuhZtSKnSXEH== ");
            writer.writeAttribute("textCheckSum", "");
            // The shape id is converted through Long, so it is written as a decimal number.
            writer.writeAttribute("shapeId", Long.valueOf(i_table.getShapeId()).toString());
            writer.writeAttribute("ver", "1");
            writer.writeEndElement();
            writer.writeEndDocument();
            writer.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        return bos.toByteArray();
    }

    /**
     * Packages one shape, or a background when isBackGround is true, as drs/shapexml.xml with
     * content types and a root relationship of the shape type, and returns the zip bytes widened
     * to ints.
     */
    public static int[] shapeXmlZip(Shape shape, boolean isBackGround){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        
        try {
            ZipOutputStream zos = new ZipOutputStream(bos);

            // Content Type
            byte[] bbody = ShowPackageWriter.contentTypesXml(ShowXmlConstants.SHAPE_XML_CONTENT_TYPE, null);
            ShowPackageWriter.writeEntry(zos, "[Content_Types].xml", bbody);
            
            // Part Relationships
            CT_Relationship re = new CT_Relationship("rId1", ShowXmlConstants.SHAPE_RELATIONSHIP, UriUtils.toUri(shapeXmlPath), null);
            ArrayList<CT_Relationship> rels = new ArrayList<CT_Relationship>();
            rels.add(re);
            bbody = ShowPackageWriter.relationshipsXml(rels);
            ShowPackageWriter.writeEntry(zos, "_rels/.rels", bbody);
            
            // The flag only chooses the serializer; both results go into the same part name, under
            // the same content type.
            bbody = (isBackGround) ? ShowPackageWriter.backgroundXml(shape) : ShowPackageWriter.shapeXml(shape);
            ShowPackageWriter.writeEntry(zos, shapeXmlPath, bbody);
            
            zos.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }   
        byte[] bytes = bos.toByteArray();
        int[] ibytes = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            ibytes[i] = bytes[i];
        }        
        return ibytes;
    }
    
    /**
     * Writes the shape through SlideShapeWriter.writeShape on the slide that ShowUtil finds for
     * it; the cast is unchecked, so the shape must be a DrawingShape.
     */
    private static byte[] shapeXml(Shape shape){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XMLStreamWriter writer = null;
        
        try {
            writer = XmlWriterFactory.createWriter(bos);

            writer.writeStartDocument();
            writer.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
            writer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            ShowDocument2 slide = ShowUtil.getShapeSlide(shape);
            SlideShapeWriter shapeWriter = new SlideShapeWriter(slide, writer, null, null);
            shapeWriter.writeShape((DrawingShape) shape);
            writer.writeEndDocument();
            writer.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        return bos.toByteArray();        
    }
    
    /**
     * Writes a p:background element. If the shape has a FILL property, the element holds bgPr with
     * the shape's XML; otherwise it holds bgRef from the shape's bgRef style reference. With
     * neither, the element stays empty.
     */
    private static byte[] backgroundXml(Shape shape){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XMLStreamWriter writer = null;
        
        try {
            writer = XmlWriterFactory.createWriter(bos);

            writer.writeStartDocument();           
            writer.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
            writer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");          
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "background");
          
            if (shape.hasProperty(Shape.FILL)) {
                writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "bgPr");
                ShowXmlWriter.writeRaw(writer, ShowXmlWriter.shapeToXml((DrawingShape) shape, null));
                writer.writeEndElement();
            } else {
                // This cast requires a DrawingModelShape whenever the shape has no fill property.
                StyleReference bgRef = ((DrawingModelShape) shape).getStyleReference(StyleReferenceType.bgRef);
                if (bgRef != null) {
                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "bgRef");
                    writer.writeAttribute("idx", String.valueOf(bgRef.getIndex()));

                    DrawingColor ctObj = bgRef.getColor().toDrawingColor();
                    // An alpha of 255 adds no operation. Any other value is scaled to the range 0
                    // to 1; for example, 128 / 255f is about 0.502.
                    if (bgRef.getAlpha() != 255) {
                        ctObj.addOperation(ColorOperations.alpha(bgRef.getAlpha()
                                / 255f));
                    }
                    // The color, including any alpha operation, is written raw as the child of
                    // bgRef, after its idx attribute.
                    ShowXmlWriter.writeRaw(writer, ShowXmlWriter.drawingObjectToXml(ctObj));
                
                    writer.writeEndElement();
                }
            }
            writer.writeEndElement();
            writer.writeEndDocument();
            writer.close();
            bos.close();
        } catch (Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        }

        return bos.toByteArray();        
    }
}
