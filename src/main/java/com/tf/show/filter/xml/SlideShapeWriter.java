/*
 * Writes the shapes of one presentation page as PresentationML elements to a shared
 * XMLStreamWriter. writeShapes walks the page's shape list and sends tables to a TableSerializer,
 * groups to writeGroupShape (which recurses into nested groups) and other basic shapes to
 * writeShape. writeShape picks an sp, cxnSp or pic element through getShapeType and writes the
 * non-visual part itself. It then splices in shape properties made by a separate ShapeExporter,
 * optional style references and, except for pictures and connectors, a text body. Images, embedded
 * sounds and linked media are added to the shared Relationships object, and the ids it returns are
 * written as r:embed or r:link attributes; hyperlink writing gets the same object.
 */
package com.tf.show.filter.xml;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.AnchorBounds;
import com.tf.drawing.BasicShape;
import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.ConnectorRule;
import com.tf.drawing.ConnectorRuleList;
import com.tf.drawing.CropRect;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ImageManager;
import com.tf.drawing.SchemeColor;
import com.tf.drawing.StyleMatrixReference;
import com.tf.drawing.StyleRefType;
import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.BlipFillModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.ShapeModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowTransferStore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;
import com.tf.drawing.openxml.drawingml.ex.exporters.BlipExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.ShapeExporter;
import com.tf.drawing.openxml.drawingml.simpletypes.FontCollectionIndex;
import com.tf.drawing.util.TextShapeTypes;
import com.tf.show.filter.xml.relation.RelationshipUris;
import com.tf.show.filter.xml.relation.Relationships;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.anim.CTHyperlink;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.drawingmodel.ShapeControl;
import com.tf.showviewer.doc.drawingmodel.ShowShape;
import com.tf.showviewer.doc.external.ExternalHyperlink;
import com.tf.showviewer.doc.external.ExternalObject;
import com.tf.showviewer.doc.external.ExternalSound;
import com.tf.showviewer.doc.external.MediaFileReference;
import com.tf.showviewer.doc.external.MediaReference;
import com.tf.showviewer.doc.sound.SoundInfo;
import com.tf.showviewer.filter.xml.PlaceholderValues;
import com.tf.showviewer.filter.xml.RelationshipTypes;
import com.tf.showviewer.mediasupport.MediaPathUtil;
import com.tf.showviewer.text.TextFilter;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.util.ShapeTypeUtil;
import com.tf.showviewer.util.ShowUtil;
import com.tf.showviewer.util.ZoomUtil;

import java.awt.Rectangle;
import java.io.File;
import java.io.StringWriter;
import java.net.URI;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Each write method emits complete, properly nested elements at the writer's current position, so
 * the caller decides where in the page XML the shapes land.
 */
public class SlideShapeWriter {
    
    /**
     * Categories returned by getShapeType; they select which top-level element writeShape opens
     * and whether it writes a text body.
     */
    private static final int TYPE_SHAPE = 0;
    private static final int TYPE_CONNECTOR = 1;
    private static final int TYPE_PICTURE = 2;
    private static final int TYPE_PLACEHOLDER = 3;

    /**
     * Elements are started with these URIs, so the writer must have them bound to prefixes (or be
     * in repairing mode), or writeStartElement throws. Fragments spliced in as characters use the
     * literal prefixes p and a, and attributes such as r:embed carry the r prefix in their name,
     * so those prefixes resolve only if the enclosing document declares them.
     */
    private static final String PRESENTATION_ML = "http://schemas.openxmlformats.org/presentationml/2006/main";
    private static final String DRAWING_ML = "http://schemas.openxmlformats.org/drawingml/2006/main";
    
    /**
     * State shared by every write: the page being exported, the single output stream, the theme
     * handed to the exporters, and the relationship set that hands out ids for images, sounds and
     * media.
     */
    private ShowDocument2 document;
    private XMLStreamWriter writer;
    private Theme theme;
    private Relationships relations;
    
    public SlideShapeWriter(ShowDocument2 document, XMLStreamWriter xmlWriter, Theme theme, Relationships relations) {
        this.document = document;
        this.writer = xmlWriter;
        this.theme = theme;
        this.relations = relations;
    }

    /** A writer for the shapes of a page in the part being written (a document context), exported against the page's theme. */
    public SlideShapeWriter(ShowDocument2 document, XMLStreamWriter xmlWriter, Object part, Relationships relations) {
        // The theme is looked up in the document's theme manager by the document's theme key and
        // cast to Theme.
        this(document, xmlWriter, (Theme) document.getThemeManager().getTheme(document.getThemeKey()), relations);
    }

    /**
     * writes all shapes of the slide
     */
    public void writeShapes() throws XMLStreamException {
        writeShapes(false);
    }

    /**
     * With the flag set, only shapes that ShapeTypeUtil reports as auto shapes or text boxes are
     * written. The filter runs before the type dispatch, so tables and groups are written only if
     * they pass it as well. Shapes of none of the three handled kinds are skipped without output.
     */
    public void writeShapes(boolean writeOnlyAutoShapeOrTextbox) throws XMLStreamException {
        IShapeList shapeList = document.getShapeList();
        // Created on the first table only and reused for every later table in the same pass.
        TableSerializer graphicFrameSvc = null;
        
        for (int ii = 0; ii < shapeList.getShapeCount(); ++ii) {
            DrawingShape shape = shapeList.getShape(ii);
            if (writeOnlyAutoShapeOrTextbox && !ShapeTypeUtil.isAutoShape(shape) && !ShapeTypeUtil.isTextBox(shape)) {
                continue;
            }

            // Tables are tested first, so a table goes to the table serializer with a graphicFrame
            // element and never reaches writeShape.
            if (shape instanceof Beltran) {
                if (graphicFrameSvc == null) {
                    graphicFrameSvc = new TableSerializer(document, writer, theme, relations);
                }
                
                graphicFrameSvc.serialize((Beltran)shape, "graphicFrame");
            } else
            if (shape instanceof BasicShape) {
                writeShape(shape);
            } else
            if (shape instanceof GroupShape) {
                writeGroupShape((GroupShape)shape);
            }
        }
    }
    

    //Group shapes i.e <p:grpSp> are written in presentationml namespace

    private void writeGroupShape(GroupShape groupShape) throws XMLStreamException {
        // Writes a grpSp with the group id, a fixed name, an optional userDrawn flag, the group
        // transform and then each child in list order.
        writer.writeStartElement(PRESENTATION_ML, "grpSp");
        writer.writeStartElement(PRESENTATION_ML, "nvGrpSpPr");
        writer.writeStartElement(PRESENTATION_ML, "cNvPr");
        writer.writeAttribute("id", String.valueOf(groupShape.getShapeId()));
        writer.writeAttribute("name", "Group Shape"); //TODO: keep the name
        writer.writeEndElement(); //close cNvPr
        writer.writeStartElement(PRESENTATION_ML, "cNvGrpSpPr");
        writer.writeEndElement(); //close cNvGrpSpPr

        writer.writeStartElement(PRESENTATION_ML, "nvPr");
        // userDrawn is emitted only on master and layout pages and only for shapes marked as user
        // drawn; slide pages never carry it.
        if(document.isMaster() || document.isLayout()) {
            if(groupShape.isUserDrawn())
                writer.writeAttribute("userDrawn", "1");
        }
        writer.writeEndElement(); // close nvPr

        writer.writeEndElement(); //close nvGrpSpPr


        writer.writeStartElement(PRESENTATION_ML, "grpSpPr");        
        // The group's offset and size come from its anchor bounds resolved against the group
        // itself; the cast requires group bounds to be AnchorBounds.
        writeTransform(groupShape.isFlipHorizontal(), groupShape.isFlipVertical(), groupShape.getRotation(), ((AnchorBounds)groupShape.getBounds()).getRectangle(groupShape));
        writer.writeEndElement(); //close grpSpPr

        // Nested groups recurse into this method, so nesting depth is limited only by the model.
        for (int i = 0; i < groupShape.getChildren().getShapeCount(); i++) {
            DrawingShape shape = groupShape.getChild(i);
            if (shape instanceof GroupShape) {
                writeGroupShape((GroupShape)shape);
            } else {
            	// Each non-group child's anchor bounds are resolved to a rectangle and stored back
            	// as a BoundsRectangle before writing, so the serializer sees plain coordinates;
            	// the child keeps these replaced bounds after export.
            	Rectangle oldBounds = ((AnchorBounds)shape.getBounds()).getRectangle(shape);
            	shape.setBounds(new BoundsRectangle(oldBounds));
                writeShape(shape);
            }
        }

        writer.writeEndElement(); //close grpSp
    }
    
    /**
     * Writes a single table with a new serializer and the element name E2oFrame, while writeShapes
     * passes graphicFrame.
     */
    public void writeGraphicFrame(Beltran table) throws XMLStreamException {
        TableSerializer graphicFrameSvc = new TableSerializer(document, writer, theme, relations); 
        graphicFrameSvc.serialize(table, "E2oFrame");
    }

    /**
     * The switch writes the opening tag and the non-visual block, plus blipFill for real pictures.
     * The shared tail then adds the serialized shape properties, an optional style and text, and
     * closes the element opened in the switch. This order follows the PresentationML child
     * sequence, so moving tail steps ahead of the switch would put elements out of schema order.
     */
    public void writeShape(DrawingShape shape) throws XMLStreamException {

        int pType = getShapeType(shape);
        switch (pType) {
            // Placeholders and ordinary shapes produce the same sp output; whether a ph child is
            // written is decided by ShapeTypeUtil.isPlaceholder, not by this case label.
            case TYPE_PLACEHOLDER:
            case TYPE_SHAPE:
                writer.writeStartElement(PRESENTATION_ML, "sp");
                // useBgFill is written only when the flag and that particular fill type hold
                // together.
                if (shape.getBooleanProperty(DrawingShape.USE_BG_FILL) && shape.getFillFormat().getFillType() == 9) {
                    writer.writeAttribute("useBgFill", "1");
                }

                writer.writeStartElement(PRESENTATION_ML, "nvSpPr");
                writeNonVisualProps(shape);
    
                writer.writeStartElement(PRESENTATION_ML, "cNvSpPr");
                writer.writeEndElement(); //close cNvSpPr
    
                writer.writeStartElement(PRESENTATION_ML, "nvPr");
                if (ShapeTypeUtil.isPlaceholder(shape)) {
                	writer.writeStartElement(PRESENTATION_ML, "ph");
                    {
                        int type = ShapeTypeUtil.getPlaceholderType(shape);
                        // Placeholder types 0 and 9 leave out the type attribute; other values are
                        // mapped to their string names by PlaceholderValues.
                        if (!(type == 0 || type == 9)) {
                            writer.writeAttribute("type", PlaceholderValues.typeToString(type));
                        }
                        
                        // A size of -1 or 0 writes no sz attribute.
                        int sz = ShapeTypeUtil.getPlaceholderSize(shape);
                        if (!(sz == -1 || sz == 0)) {
                            writer.writeAttribute("sz", PlaceholderValues.sizeToString(sz));
                        }
                        
                        if (ShapeTypeUtil.getPlaceholderOrientation(shape)==1) {
                            writer.writeAttribute("orient", "vert");
                        }

                        int idx = ShapeTypeUtil.getPlaceholderIndex(shape);
                        
                        // -3 is written as the unsigned 32-bit maximum instead of as a negative
                        // number, while -2 and 0 leave idx out; any other value, for example 5, is
                        // written as is.
                        if (idx == -3) {
                         // The DRAWING_ML type seems to waste the whole index space from  0x80000000(inclusive) to 0xffffffff(inclusive).
                            writer.writeAttribute("idx", "4294967295");
                        } else
                        if (!(idx == -2 || idx == 0)) {
                            writer.writeAttribute("idx", String.valueOf(idx));
                        }
                    }
                	writer.writeEndElement();    
                } else if(document.isMaster() || document.isLayout()) {
                    if(shape.isUserDrawn())
                        writer.writeAttribute("userDrawn", "1");
                }
                writer.writeEndElement(); // close nvPr

                writer.writeEndElement(); //close nvSpPr
                break;
            case TYPE_CONNECTOR:
                writer.writeStartElement(PRESENTATION_ML, "cxnSp");
                writer.writeStartElement(PRESENTATION_ML, "nvCxnSpPr");
                writer.writeStartElement(PRESENTATION_ML, "cNvPr");
                writer.writeAttribute("id", String.valueOf(shape.getShapeId()));
                writer.writeAttribute("name", "Connection Shape");
                writer.writeEndElement(); //close cNvPr
                
                writer.writeStartElement(PRESENTATION_ML, "cNvCxnSpPr");
                // Connection ends are read from the page's connector rules, keyed by this
                // connector's shape id; with no rule the cNvCxnSpPr element stays empty.
                ConnectorRuleList connectionList = document.getConnectorRules();
                if (connectionList.getRuleByConnector(shape.getShapeId()) != null) {
                    ConnectorRule connInfo = connectionList.getRuleByConnector(shape.getShapeId());
                    // A site index of -1 leaves that end out, so a connector attached at only one
                    // end gets only stCxn or only endCxn.
                    if (connInfo.getStartSiteIndex() != -1) {
                        writer.writeStartElement(DRAWING_ML, "stCxn");
                        writer.writeAttribute("id", String.valueOf(connInfo.getStartShapeId()));
                        writer.writeAttribute("idx", String.valueOf(connInfo.getStartSiteIndex()));
                        writer.writeEndElement();   //stCxn
                    }
                    if (connInfo.getEndSiteIndex() != -1) {
                        writer.writeStartElement(DRAWING_ML, "endCxn");
                        writer.writeAttribute("id", String.valueOf(connInfo.getEndShapeId()));
                        writer.writeAttribute("idx", String.valueOf(connInfo.getEndSiteIndex()));
                        writer.writeEndElement();   //endCxn
                    }
                }
                writer.writeEndElement(); //close cNvCxnSpPr

                writer.writeStartElement(PRESENTATION_ML, "nvPr");
                if(document.isMaster() || document.isLayout()) {
                    if(shape.isUserDrawn())
                        writer.writeAttribute("userDrawn", "1");
                }
                writer.writeEndElement(); //close nvPr

                writer.writeEndElement(); //close nvCxnSpPr
                break;
            case TYPE_PICTURE:
                // The image is looked up through the shape's own container document, not through
                // the document field of this writer.
                ImageManager imageManager = shape.getContainer().getDocument().getImageManager();
                int imageId = shape.getBlipFormat().getImageId();
                ImageData imageData = imageManager.getImage(imageId);
                // Without image data the picture is written as an sp with only a non-visual block.
                // The shared tail still adds properties and style, but no text body, because pType
                // stays TYPE_PICTURE.
                if (imageData == null) {
                    //shape without image
                    writer.writeStartElement(PRESENTATION_ML, "sp");
                    writer.writeStartElement(PRESENTATION_ML, "nvSpPr");
                    writeNonVisualProps(shape);

                    writer.writeStartElement(PRESENTATION_ML, "cNvSpPr");
                    writer.writeEndElement(); //cNvSpPr
                    
                    writer.writeStartElement(PRESENTATION_ML, "nvPr");
                    if(document.isMaster() || document.isLayout()) {
                        if(shape.isUserDrawn())
                            writer.writeAttribute("userDrawn", "1");
                    }
                    writer.writeEndElement(); // nvPr

                    writer.writeEndElement(); //nvSpPr
                    break;
                }
                
                // picture
                writer.writeStartElement(PRESENTATION_ML, "pic");
                // A real picture becomes a pic element whose nvPicPr reuses the same cNvPr output
                // as sp shapes.
                writer.writeStartElement(PRESENTATION_ML, "nvPicPr");
                writeNonVisualProps(shape);
                
                writer.writeStartElement(PRESENTATION_ML, "cNvPicPr");
                // Only media shapes get picture locks, and the same flag later decides whether
                // media links are written into nvPr.
                boolean hasPictureLocks = false;
                if(shape instanceof MediaShape) {
                    hasPictureLocks = true;
                }
                if (hasPictureLocks) {
                    writer.writeStartElement(DRAWING_ML, "picLocks");
                    writer.writeAttribute("noRot", "1");
                    writer.writeAttribute("noChangeAspect", "1");
                    writer.writeAttribute("noChangeArrowheads", "1");
                    writer.writeEndElement(); //picLocks
                }
                writer.writeEndElement(); //cNvPicPr
                writer.writeStartElement(PRESENTATION_ML, "nvPr");
                // For a picture, the placeholder attributes come from the linked placeholder shape
                // and follow the same omission rules as the sp placeholder block above.
                if (shape.getPlaceholderShape() != null) {
                    writer.writeStartElement(PRESENTATION_ML, "ph");
                    {
                        DrawingShape phShape = shape.getPlaceholderShape();
                        int type = ShapeTypeUtil.getPlaceholderType(phShape);
                        if (!(type == 0 || type == 9)) {
                            writer.writeAttribute("type", PlaceholderValues.typeToString(type));
                        }
                        
                        int sz = ShapeTypeUtil.getPlaceholderSize(phShape);
                        if (!(sz == -1 || sz == 0)) {
                            writer.writeAttribute("sz", PlaceholderValues.sizeToString(sz));
                        }
                        
                        if (ShapeTypeUtil.getPlaceholderOrientation(phShape)==1) {
                            writer.writeAttribute("orient", "vert");
                        }
                        
                        int idx = ShapeTypeUtil.getPlaceholderIndex(phShape);
                        if (idx == -3) {
                            // The DRAWING_ML type seems to waste the whole index space from 0x80000000(inclusive) to 0xffffffff(inclusive).
                            writer.writeAttribute("idx", "4294967295");
                        } else
                        if (!(idx == -2 || idx == 0)) {
                            writer.writeAttribute("idx", String.valueOf(idx));
                        }
                    }
                    writer.writeEndElement(); //ph
                } else if(document.isMaster() || document.isLayout()) {
                    if(shape.isUserDrawn())
                        writer.writeAttribute("userDrawn", "1");
                }

                // The cast to MediaShape holds because hasPictureLocks is set only for MediaShape
                // instances.
                if(hasPictureLocks) {
                    Integer mediaId = ((MediaShape) shape).getMediaId();
                    ShowDocument doc = document.getDocument();
                    ExternalObject externalData = doc.getExternalObject(mediaId);
                    
                    // An ExternalSound is embedded: its sound id gives the part name, so id 3
                    // becomes audio3.wav under the media folder, and the returned relationship id
                    // goes into r:embed. The name falls back to SoundFile when the sound info or
                    // its name is missing.
                    if ((Object) externalData instanceof ExternalSound) {
                        //sound
                        Integer resourceId = ((ExternalSound) (Object) externalData).getSoundId();
                        SoundInfo soundData = (SoundInfo) doc.getSounds().get(resourceId);

                        writer.writeStartElement(DRAWING_ML, "wavAudioFile");
                        URI targetURI = RelationshipUris.resolve(RelationshipUris.MEDIA, "audio"+resourceId+".wav");
                        String id = relations.addRelationship(RelationshipTypes.AUDIO, targetURI);
                        writer.writeAttribute("r:embed", id);
                        String name = (soundData != null && soundData.name != null) ? soundData.name : "SoundFile";
                        writer.writeAttribute("name", name);
                        writer.writeEndElement(); //wavAudioFile
                    } else {
                        //video or external sound
                        String path = null;
                        // Video and linked sound take a file path from either kind of media
                        // reference; any other object leaves path null, and no media element is
                        // written.
                        if ((Object) externalData instanceof MediaReference) {
                            path = ((MediaReference) (Object) externalData).getLocation().getPath();
                        } else
                        if ((Object) externalData instanceof MediaFileReference) {
                            path = ((MediaFileReference) (Object) externalData).getLocation().getPath();
                        }
                        
                        if (path != null) {
                            if (path.startsWith("/")) {
                                path = path.substring(1);
                            }
                            String encodedPath = MediaPathUtil.encode(path).replace(" ", "%20");
                            int colonIndex = encodedPath.indexOf("%3A");
                            if (colonIndex != -1) {
                                //only first ':' needs to be decoded
                                encodedPath = encodedPath.replaceFirst("%3A", ":");
                            }

                            MediaShape mediaShape = (MediaShape) shape;
                            String target = null;
                            // isVideo picks both the relationship type and the element name:
                            // videoFile for video and audioFile for linked sound, each holding the
                            // external relationship id in r:link.
                            if (mediaShape.isVideo()) {
                                //video
                                target = relations.addExternalRelationship(RelationshipTypes.VIDEO, "file:///" + encodedPath);
                            } else {
                                //external sound
                                target = relations.addExternalRelationship(RelationshipTypes.AUDIO, "file:///" + encodedPath);
                            }
                                                        
                            if (mediaShape.isVideo()) {
                                //video
                                writer.writeStartElement(DRAWING_ML, "videoFile");
                            } else {
                                //external sound
                                writer.writeStartElement(DRAWING_ML, "audioFile");
                            }
                            writer.writeAttribute("r:link", target);
                            writer.writeEndElement();   // file
                        }
                    }
                }

                writer.writeEndElement(); //nvPr
                writer.writeEndElement(); //nvPicPr
                
                writer.writeStartElement(PRESENTATION_ML, "blipFill");
                
                // The image part name is built from the image id and image type and registered as
                // an image relationship; that id is given to the blip model, so the exported blip
                // refers to the registered part.
                final String imageFileName = ShowXmlWriter.imageFileName(imageId, imageData.getImageType());
                URI targetURI = RelationshipUris.resolve(RelationshipUris.MEDIA, imageFileName);

                String id = relations.addRelationship(RelationshipTypes.IMAGE, targetURI);
                //<a:blip>
                
                ShowTransferStore transTrans = new ShowTransferStore();
                ShowExportContext transCtx = new ShowExportContext(transTrans, theme);
                BlipFillModel transHighLevel = new BlipFillModel(theme,transCtx,transTrans);
                transHighLevel.setBlipFormat(shape.getBlipFormat());
                transHighLevel.setFillFormat(shape.getFillFormat());
                transHighLevel.setRelationId(id);

                // The blip is produced by its own BlipExporter into a string, with a new transfer
                // store and context for each picture, and is then passed to writeVmlCharacters for
                // output into the stream.
                BlipExporter aw = new BlipExporter("blip", transHighLevel, "a");
                StringWriter xmlWriter = new StringWriter();
                aw.export(xmlWriter);

                ShowXmlWriter.writeVmlCharacters(writer, xmlWriter.toString());
                
                //<a:srcRect>
                CropRect crop = shape.getBlipFormat().getCropRect();
                // srcRect is left out when the crop covers the full image (0, 0, 1, 1). Values are
                // scaled to 100000ths: left and top are stored as insets, while right and bottom
                // are stored as edge positions and turned into insets. For example, l=0.1 gives
                // 10000 and r=0.85 gives round(0.15*100000)=15000.
                double l = crop.getLeft();
                double t = crop.getTop();
                double r = crop.getRight();
                double b = crop.getBottom();
                
                if (!(l == 0 && t == 0 && r == 1 && b == 1)) {
                    int ratio = 100000;
                    
                    writer.writeStartElement(DRAWING_ML, "srcRect");
                    
                    if (l != 0) {
                        writer.writeAttribute("l", String.valueOf(Math.round(l * ratio)));
                    }
                    if (t != 0) {
                        writer.writeAttribute("t", String.valueOf(Math.round(t * ratio)));
                    }
                    if (r != 1) {
                        writer.writeAttribute("r", String.valueOf(Math.round((1-r) * ratio)));
                    }
                    if (b != 1) {
                        writer.writeAttribute("b", String.valueOf(Math.round((1-b) * ratio)));
                    }
                    
                    writer.writeEndElement();
                }
                
                // A stretch with an empty fillRect makes the image fill the shape's box; it comes
                // after srcRect, as the DrawingML blipFill sequence requires.
                writer.writeStartElement(DRAWING_ML, "stretch");
                writer.writeStartElement(DRAWING_ML, "fillRect");
                writer.writeEndElement(); //close fillRect
                writer.writeEndElement(); //close stretch
                
                writer.writeEndElement(); //close blipFill
                break;
        }
        
        // The shape's visual properties come from ShapeExporter with prefix p and are spliced in
        // after the non-visual block; the cast requires every shape that reaches this line to be a
        // BasicShape.
        String spXmlText = serializeShape((BasicShape)shape);
        //write <sp> 
        ShowXmlWriter.writeVmlCharacters(writer, spXmlText);

        // A style element is written only when a fill reference exists. The line, effect and font
        // references are then written too, and a missing font reference is replaced by a default
        // in writeStyleRef.
        final ShowShape shape2 = (ShowShape) shape;
        if (shape2.getStyleRef(StyleRefType.fillRef) != null) {
            writer.writeStartElement(PRESENTATION_ML, "style");
            writeStyleRef(StyleRefType.lnRef, shape2.getStyleRef(StyleRefType.lnRef));
            writeStyleRef(StyleRefType.fillRef, shape2.getStyleRef(StyleRefType.fillRef));
            writeStyleRef(StyleRefType.effectRef, shape2.getStyleRef(StyleRefType.effectRef));
            writeStyleRef(StyleRefType.fontRef, shape2.getStyleRef(StyleRefType.fontRef));
            writer.writeEndElement(); //close style
        }
        
        if (pType == TYPE_PICTURE || pType == TYPE_CONNECTOR) {
            //do not write text body for picture or connector
        } else {
            writeShapeText(shape);
        }
        
        writer.writeEndElement(); // close sp,pic or cxnSp

    }

    /**
     * The element name comes from the enum constant, giving one of lnRef, fillRef, effectRef or
     * fontRef.
     */
    private void writeStyleRef(StyleRefType styleRef, StyleMatrixReference bgItem) throws XMLStreamException {
        writer.writeStartElement(DRAWING_ML, styleRef.name());
        String idx =  null;
        // Font references write the FontCollectionIndex constant name as idx, while the others
        // write the numeric matrix index. A null font reference is replaced by one that uses the
        // major font index and scheme color tx1.
        if (styleRef == StyleRefType.fontRef) {
            if (bgItem == null) {
                bgItem = new StyleMatrixReference();
                DrawingMLColor c = new DrawingMLColor();
                c.setColorType(8);
                c.setColorValue(SchemeColor.tx1.getValue());
                bgItem.setColor(c);
                bgItem.setIndex(FontCollectionIndex.major.getValue());
            }
            idx = FontCollectionIndex.fromValue(bgItem.getIndex()).name();
        } else {
            idx = String.valueOf(bgItem.getIndex());
        }
        writer.writeAttribute("idx", idx);       
        DrawingMLColor color = bgItem.getColor().copy();
        // Alpha 0xff adds no operation. Any other value, for example 128, adds alpha 128/255 ≈
        // 0.502 before the color is turned into hex and written as the element's content.
        if (bgItem.getAlpha() != 0xff) { //0xff is opaque
            color.addOperation(ColorOperations.alpha(bgItem.getAlpha() / 255f)); 
        }
        String colorValue = ShowXmlWriter.toHexRgb(color);
        ShowXmlWriter.writeVmlCharacters(writer, colorValue);
        writer.writeEndElement();
    }

    /**
     * Writes only cNvPr; callers open and close the surrounding non-visual element and write the
     * cNv*Pr and nvPr parts themselves.
     */
    private void writeNonVisualProps(DrawingShape shape) throws XMLStreamException {
        writer.writeStartElement(PRESENTATION_ML, "cNvPr");
        writer.writeAttribute("id", String.valueOf(shape.getShapeId()));
        String name = getShapeName(shape);
        writer.writeAttribute("name", name);
        // A media shape gets a media-action click link unless getShapeName fell back to the
        // "Picture" literal. Other shapes get click and then hover links from their ShapeControl
        // client data, in that order.
        if (shape instanceof MediaShape && name != "Picture") {
            writer.writeStartElement(DRAWING_ML, "hlinkClick");
            writer.writeAttribute("r:id", "");
            writer.writeAttribute("action", "ppaction://media");
            writer.writeEndElement();
        } else {
            ShapeControl shapeControl = (ShapeControl) shape.getClientData();
            if (shapeControl != null) {
                Integer linkId = shapeControl.getClickHyperlinkId();
                if (linkId != null) {
                    writeHyperlink(linkId, false);
                }
                Integer linkHoverId = shapeControl.getHoverHyperlinkId();
                if (linkHoverId != null) {
                    writeHyperlink(linkHoverId, true);
                }
            }    
        }
		writer.writeEndElement(); // close cNvPr
    }

    private void writeHyperlink(Integer linkId, boolean isHover) throws XMLStreamException {
        CTHyperlink link = null;
        ShowDocument doc = document.getShowDocument();
        // An id of -1 builds a media-action link named hlinkHover or hlinkClick by isHover. Any
        // other id must resolve to an ExternalHyperlink or nothing is written, and such a stored
        // link brings its own element name, so isHover affects only the -1 case.
        if (linkId.intValue()==-1) {
            link = new CTHyperlink(isHover ? "hlinkHover" : "hlinkClick");
            link.setAction("ppaction://media");
        } else {
            ExternalObject externalData = doc.getExternalObject(linkId);
            if (externalData instanceof ExternalHyperlink) {
                link = ((ExternalHyperlink)externalData).getHyperlink();
            }
        }
        
        if (link != null) {
            HyperlinkWriter.write(writer, relations, doc, link);
        }
    }

    /**
     * Shape text always uses the PresentationML txBody element.
     */
    private void writeShapeText(DrawingShape shape) throws XMLStreamException {
        writeTextBody(shape, true);
    }
    
    /**
     * Writes no element for a null shape, for a shape that is neither a text shape type nor has a
     * text format, or for a shape without a client textbox. Text shape types skip the text-format
     * check and are written as placeholder bodies.
     */
    private void writeTextBody(DrawingShape shape, boolean writePresentationNS) throws XMLStreamException {
        if (shape == null) {
            return;
        }
        //If class is placeholder/textbox
        boolean isTextShape = TextShapeTypes.isTextShape(shape.getShapeType());
        
        //If shape has no text format
        if (!isTextShape && shape.getTextFormat() == null) {
        	return;
        }

        //If shape has no client textbox
        if (shape.getClientTextbox() == null) {
        	return;
        }

        // The flag picks the namespace of the txBody element; the content written inside is the
        // same either way.
        if (writePresentationNS) {
            writer.writeStartElement(PRESENTATION_ML, "txBody");
        } else {
            writer.writeStartElement(DRAWING_ML, "txBody");
        }
        
        if (isTextShape) {
            TextBodyWriter.writePlaceholderBody(writer, shape);
        } else {
            // Shapes that are not text shape types are converted to TextFilter transfer data and
            // written by the general text body writer, which also receives the relationships.
            TextTransferData textTrans = TextFilter.toTransferData(shape);
            
            TextBodyWriter.writeTextBody(writer, relations, textTrans, shape, null);
        }
        writer.writeEndElement();    
    }

    /**
     * Runs a ShapeModel through ShapeExporter into an in-memory string with prefix p, using a new
     * transfer store and an export context bound to this writer's theme; nothing reaches the
     * stream here.
     */
    private String serializeShape(BasicShape shape) {    
        ShowTransferStore transTrans = new ShowTransferStore();
        ShowExportContext transCtx = new ShowExportContext(transTrans, theme);
        ShapeModel transHighLevel = new ShapeModel(transCtx,transTrans);
        transHighLevel.setShape(shape);
        
        ShapeExporter aw = new ShapeExporter(transHighLevel, "p");        
        StringWriter xmlWriter = new StringWriter();        
        aw.export(xmlWriter);
        
        return xmlWriter.toString();
        
    }
    
    private void writeTransform(boolean flipHorz, boolean flipVert, double rotation, Rectangle bounds) throws XMLStreamException {
        // All four bounds values go through the same ZoomUtil conversion, so offsets and sizes end
        // up in the same unit.
        final int cx = ZoomUtil.convert(bounds.x, 2, 3); 
        final int cy = ZoomUtil.convert(bounds.y, 2, 3); 
        final int cw = ZoomUtil.convert(bounds.width, 2, 3); 
        final int ch = ZoomUtil.convert(bounds.height, 2, 3); 
        
        writer.writeStartElement(DRAWING_ML, "xfrm");
        
        if (flipHorz) {
            writer.writeAttribute("flipH", "1");
        }                        
        if (flipVert) {
            writer.writeAttribute("flipV", "1");
        }                        
        // Rotation is held in degrees, and DrawingML stores 60000ths of a degree; the int cast
        // truncates, so 30.5 becomes 1830000.
        if (rotation != 0) {
            writer.writeAttribute("rot", String.valueOf((int)(rotation*60000)));
        }
                
        writer.writeStartElement(DRAWING_ML, "off");
        writer.writeAttribute("x", String.valueOf(cx));
        writer.writeAttribute("y", String.valueOf(cy));
        writer.writeEndElement(); //off
        
        writer.writeStartElement(DRAWING_ML, "ext");
        writer.writeAttribute("cx", String.valueOf(cw));
        writer.writeAttribute("cy", String.valueOf(ch));
        writer.writeEndElement(); //ext
                                    
        // chOff and chExt repeat off and ext, so the group's child coordinate space equals its own
        // box and children are placed in the same units as the group.
        writer.writeStartElement(DRAWING_ML, "chOff");
        writer.writeAttribute("x", String.valueOf(cx));
        writer.writeAttribute("y", String.valueOf(cy));
        writer.writeEndElement(); //chOff
                    
        writer.writeStartElement(DRAWING_ML, "chExt");
        writer.writeAttribute("cx", String.valueOf(cw));
        writer.writeAttribute("cy", String.valueOf(ch));
        writer.writeEndElement(); //chExt
                
        writer.writeEndElement(); //xfrm
    
    }
    
    /**
     * Maps the model's numeric shape type to a writer category. The listed codes are connectors,
     * code 75 splits on the IS_PICTURE flag into picture or placeholder, and every other code is a
     * plain shape.
     */
    private static int getShapeType(DrawingShape shape) {
        int type = TYPE_SHAPE;
        
        switch (shape.getShapeType()) {
            //connectors
            case 20:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                type = TYPE_CONNECTOR;
                break;
            case 75: //picture frame
                if (shape.getBooleanProperty(DrawingShape.IS_PICTURE)) {
                    type = TYPE_PICTURE;
                } else {
                    type = TYPE_PLACEHOLDER;
                }
                break;
            default:
                break;
        }
        return type;
    }
    
    public static String getShapeName(DrawingShape shape) {
        // Media shapes are named after the file name of their linked media or sound and fall back
        // to Picture; other shapes categorized as pictures are named Picture, and everything else
        // is named Shape.
        String name = "Shape";
        if (shape instanceof MediaShape) {
            Integer mediaId = ((MediaShape)shape).getMediaId();
            // This static method has no writer state, so the document is reached through the
            // shape's slide.
            ShowDocument doc = ShowUtil.getSlide(shape).getShowDocument();
            ExternalObject externalData = doc.getExternalObject(mediaId);
            
            String path = null; 
            if ((Object) externalData instanceof MediaReference) {
                path = ((MediaReference) (Object) externalData).getLocation().getPath();
            } else
            if ((Object) externalData instanceof MediaFileReference) {
                path = ((MediaFileReference) (Object) externalData).getLocation().getPath();
            } else
            if ((Object) externalData instanceof ExternalSound) {
                //sound
                Integer resourceId = ((ExternalSound) (Object) externalData).getSoundId();
                SoundInfo soundData = (SoundInfo) doc.getSounds().get(resourceId);
                if (soundData != null) {
	                path = soundData.name;
            	}
            }
                        
            if (path != null) {                
                // Both '/' and the platform separator are tried, and only a separator after index
                // 0 trims the path: C:/clips/intro.avi becomes intro.avi, while /intro.avi stays
                // whole.
                int sepIndex = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
                if (sepIndex > 0) {
                    path = path.substring(sepIndex+1);
                }
                name = path;
            } else {
                name = "Picture";                
            }
        } else {
            if (getShapeType(shape) == TYPE_PICTURE) {
                name = "Picture";
            }            
        }
        return name;
        
    }
    
}
