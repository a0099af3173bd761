package com.tf.show.filter.xml;

import com.tf.common.i18n.LcidLocaleMapper;
import com.tf.drawing.CellFormatSpec;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ImageStore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFont;
import com.tf.drawing.openxml.drawingml.simpletypes.Angle;
import com.tf.drawing.openxml.drawingml.simpletypes.TextVerticalTypes;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.filter.xml.relation.RelationshipUris;
import com.tf.show.filter.xml.relation.Relationships;
import com.tf.showviewer.common.image.ShowImageStore;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowSheet;
import com.tf.showviewer.doc.TextStyleSheet;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableCellProperties;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.doc.external.ExternalHyperlink;
import com.tf.showviewer.doc.external.ExternalObject;
import com.tf.showviewer.filter.binary.record.FontTable;
import com.tf.showviewer.filter.xml.RelationshipTypes;
import com.tf.showviewer.filter.xml.XmlValues;
import com.tf.showviewer.filter.xml.type.FieldType;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TabStop;
import com.tf.showviewer.text.TabStops;
import com.tf.showviewer.text.TextAttributes;
import com.tf.showviewer.text.TextElement;
import com.tf.showviewer.text.TextLevelStyle;
import com.tf.showviewer.text.TextStyleTypes;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.text.TextUtil;
import com.tf.showviewer.util.ShapeTextUtil;
import com.tf.showviewer.util.ShowUtil;
import com.tf.showviewer.util.ZoomUtil;

import java.awt.Insets;
import java.net.URI;
import java.util.Iterator;
import java.util.Locale;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * logic for writing text body.
 */
public final class TextBodyWriter {

    private TextBodyWriter() {
    }

    static void writeTextBody(XMLStreamWriter writer, Relationships relationships, TextTransferData textTransferData, DrawingShape shape, TableCell cell) throws XMLStreamException {
        //get text style
        Insets txIns = null;
        Integer anchor = null;
        Boolean wrap = null;
        Boolean isFitToSize = null;
        Integer vert = null;
        Integer theta = null;

        if (cell != null) {
            // inner textbox of table cell.
            TableCellProperties tableCellProperties = cell.getTableCellProperties();
            if (tableCellProperties != null) {
                STCoordinate left = tableCellProperties.getLeftMargin();
                STCoordinate right = tableCellProperties.getRightMargin();
                STCoordinate top = tableCellProperties.getTopMargin();
                STCoordinate bottom = tableCellProperties.getBottomMargin();

                if (left != null) {
                    if (txIns == null) {
                        txIns = new Insets(72, 144, 72, 144);
                    }

                    txIns.left = left.getValue().intValue();
                }

                if (right != null) {
                    if (txIns == null) {
                        txIns = new Insets(72, 144, 72, 144);
                    }

                    txIns.right = right.getValue().intValue();
                }

                if (top != null) {
                    if (txIns == null) {
                        txIns = new Insets(72, 144, 72, 144);
                    }

                    txIns.top = top.getValue().intValue();
                }

                if (bottom != null) {
                    if (txIns == null) {
                        txIns = new Insets(72, 144, 72, 144);
                    }

                    txIns.bottom = bottom.getValue().intValue();
                }

                // anchor
                STTextAnchoringType textAnchor = tableCellProperties.getAnchor();
                Boolean textAnchorCenter = tableCellProperties.getAnchorCenter();
                switch (textAnchor) {
                    case Center:
                        anchor = textAnchorCenter.booleanValue() ? 4 : 1;
                        break;
                    case Bottom:
                        anchor = textAnchorCenter.booleanValue() ? 5 : 2;
                        break;
                    default:
                        anchor = textAnchorCenter.booleanValue() ? 3 : 0;
                        break;
                }

                isFitToSize = true;

                vert = tableCellProperties.getTextDirection().getPPT2003Value();
            }
        } else {
            CellFormatSpec textFormat = shape.getTextFormat();
            if (textFormat.isSet(CellFormatSpec.INSETS)) {
                txIns = textFormat.getInsets();
            }

            if (textFormat.isSet(CellFormatSpec.ANCHOR)) {
                anchor = textFormat.getAnchor();
            }

            if (textFormat.isSet(CellFormatSpec.WRAP)) {
                wrap = textFormat.getWrap() != 0;
            }

            if (textFormat.isSet(CellFormatSpec.AUTO_FIT)) {
                isFitToSize = textFormat.isAutoFit();
            }

            if (textFormat.isSet(CellFormatSpec.VERTICAL)) {
                vert = textFormat.getVertical();
            }

            if (textFormat.isSet(CellFormatSpec.ROTATION)) {
                theta = textFormat.getRotation();
            }
        }

        FontTable fontTable = ((ShowDocument) shape.getSheet().getDocument()).getFontTable();

        // bodyPr : a:bodyPr
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "bodyPr");

        if (theta != null) {
            writer.writeAttribute("rot", String.valueOf(Angle.fromDegrees(theta * 90).getValue()));
        }

        if (vert != null) {
            writer.writeAttribute("vert", TextVerticalTypes.fromPpt2003Value(vert).getXmlValue());
        }

        if (txIns != null) {
            writer.writeAttribute("lIns", String.valueOf(ZoomUtil.convert(txIns.left, 2, 3)));
            writer.writeAttribute("tIns", String.valueOf(ZoomUtil.convert(txIns.top, 2, 3)));
            writer.writeAttribute("rIns", String.valueOf(ZoomUtil.convert(txIns.right, 2, 3)));
            writer.writeAttribute("bIns", String.valueOf(ZoomUtil.convert(txIns.bottom, 2, 3)));
        }

        if (anchor != null) {
            String val = null;

            switch (anchor) {
                case 1:
                case 4:
                    val = "ctr";
                    break;
                case 2:
                case 5:
                    val = "b";
                    break;
                default:
                    val = "t";
                    break;
            }
            writer.writeAttribute("anchor", val);
        }

        if (wrap != null && wrap) {
            writer.writeAttribute("wrap", "none");
        }

        if (isFitToSize != null && isFitToSize) {
            // autoTextSize : a:spAutoFit
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "spAutoFit");
            writer.writeEndElement();
        }

        writer.writeEndElement();

        // list style : a:lstStyle
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "lstStyle");

        int typeOfShape = ShapeTextUtil.getTextType(shape);
        boolean isCompactTextShape = (typeOfShape == 3 || typeOfShape == 5 || typeOfShape == 4);
        boolean isPlaceHolderShape = ShapeTextUtil.isPlaceholder(shape);
        boolean isNotesSymbolOrNotesTitle = ShapeTextUtil.isNotesShape(shape);

        if (isCompactTextShape && isPlaceHolderShape || isNotesSymbolOrNotesTitle) {
            TextStyleSheet textStyleOwner = null;
            if (isPlaceHolderShape) {
                textStyleOwner = (TextStyleSheet) shape.getSheet();
            } else if (isNotesSymbolOrNotesTitle) {
                textStyleOwner = TextUtil.getTextStyleSheet(shape);
            }

            int textStyleSize = 9; // count of text styles.
            if (isPlaceHolderShape) {
                // placeholder: only the first level is written.
                textStyleSize = 1;
            }

            // write lvl1pPr, lvl2pPr, ....
            for (int levelIndex = 0; levelIndex < textStyleSize; levelIndex++) {
                TextLevelStyle textStyle = textStyleOwner.getTextStyle(TextStyleTypes.fromShapeType(typeOfShape), levelIndex);
                if (textStyle != null) {
                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl" + (levelIndex + 1) + "pPr");

                    writeParagraphProperties(writer, shape, textStyle, textStyle, textTransferData.getFontTable(), relationships,
                            false);

                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "defRPr");

                    writeRunProperties(writer, shape, textStyle, textTransferData.getFontTable(), null, true);

                    writer.writeEndElement();
                    writer.writeEndElement();
                }
            }
        }

        writer.writeEndElement();

        if (textTransferData != null) {
            if (textTransferData.getLength() == 0) {
                // empty text : write p, pPr, endParaRPr
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "p");
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "pPr");

                TextElement paragraph = textTransferData.getRootElement().getChild(0);
                TextAttributes paraStyle = TextUtil.getParagraphAttributes(textTransferData, paragraph.getStartOffset());
                writeParagraphProperties(writer, shape, paragraph.getAttributes(), paraStyle, fontTable, relationships,
                        false);

                writer.writeEndElement();
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "endParaRPr");

                writeRunProperties(writer, shape, textTransferData.getCharacterElement(0).getAttributes(), fontTable, relationships, true);

                writer.writeEndElement();
                writer.writeEndElement();
            } else {
                TextElement paragraphList = textTransferData.getRootElement();
                int paraCount = paragraphList.getChildCount();
                for (int paraIndex = 0; paraIndex < paraCount; paraIndex++) {
                    TextElement paragraph = paragraphList.getChild(paraIndex);

                    // write a:p : paragraph
                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "p");

                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "pPr");

                    TextAttributes paraStyle = TextUtil.getParagraphAttributes(textTransferData, paragraph.getStartOffset());
                    writeParagraphProperties(writer, shape, paragraph.getAttributes(), paraStyle, fontTable, relationships,
                            false);

                    writer.writeEndElement();

                    int runCount = paragraph.getChildCount();
                    for (int runIndex = 0; runIndex < runCount; runIndex++) {
                        TextElement run = paragraph.getChild(runIndex);

                        int textTokenLength = run.getEndOffset() - run.getStartOffset();

                        // a trailing single-character run at the end of the text is not written
                        if (runIndex != 0 && textTransferData.getLength() == (run.getEndOffset() - 1) && textTokenLength == 1) {
                            break;
                        }

                        // get text
                        int endPos = run.getEndOffset() - run.getStartOffset();
                        if (runIndex == runCount - 1) {
                            // if this run is last, then we minus 1 for removing the paragraph end character
                            endPos--;
                        }
                        String text = TextUtil.getText(textTransferData, run.getStartOffset(), endPos);
                        boolean isEndParaRquired = (text.length() == 0 && paraIndex != paraCount - 1);

                        // write r : run
                        boolean isLineBreak = false;
                        boolean isField = AlignmentConstants.isField(run.getAttributes());
                        int fieldType = AlignmentConstants.getFieldType(run.getAttributes());
                        int dateFormat = AlignmentConstants.getDateFormat(run.getAttributes());
                        if (isEndParaRquired) {
                            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "endParaRPr");
                        } else {
                            isLineBreak = text.equals(String.valueOf('\u000b'));

                            if (isLineBreak) {
                                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "br");
                            } else if (isField) {
                                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "fld");
                                writer.writeAttribute("id", newGuid());

                                String type = null;
                                switch (fieldType) {
                                    case 4088:
                                        type = FieldType.DATETIME_FIGURE_OUT.getValue();
                                        break;
                                    case 4056:
                                        type = FieldType.SLIDE_NUMBER.getValue();
                                        break;
                                    case 4087:
                                        type = FieldType.fromDateFormat(dateFormat).getValue();
                                        break;
                                }
                                if (type != null) {
                                    writer.writeAttribute("type", type);
                                }
                            } else {
                                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "r");
                            }

                            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "rPr");
                        }

                        boolean pptOnly = ShapeTextUtil.isPlaceholder(shape) || ShapeTextUtil.isNotesShape(shape);
                        writeRunProperties(writer, shape, run.getAttributes(), fontTable, relationships, !pptOnly);
                        writer.writeEndElement();

                        if (!isEndParaRquired) {
                            if (!isLineBreak) {
                                if (isField) {
                                    text = String.valueOf(TextUtil.getFieldText(textTransferData, run.getAttributes()));
                                }
                                // write a:t : text
                                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "t");
                                writer.writeCharacters(text);
                                writer.writeEndElement();
                            }

                            writer.writeEndElement();
                        }
                    }
                    writer.writeEndElement();
                }
            }
        }
    }

    static void writePlaceholderBody(XMLStreamWriter writer, DrawingShape shape) throws XMLStreamException {
        writeTextPlaceholder(writer, shape);
    }

    static void write(XMLStreamWriter writer, Relationships relationships, TextTransferData text, DrawingShape shape, TableCell cell) throws XMLStreamException {
        writeTextBody(writer, relationships, text, shape, cell);
    }

    static void writeTextPlaceholder(XMLStreamWriter writer, DrawingShape shape) throws XMLStreamException {
        String text = shape.getLabel().getText();
        if (text == null) {
            return;
        }

        // bodyPr : a:bodyPr
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "bodyPr");
        writer.writeAttribute("wrap", "none");
        writer.writeEndElement();

        // list style : a:lstStyle
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "lstStyle");
        writer.writeEndElement();

        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "p");
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "pPr");
        writer.writeAttribute("algn", "ctr");
        writer.writeEndElement();

        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "r");
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "rPr");
        writer.writeAttribute("sz", "3600");
        writer.writeEndElement();
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "t");
        writer.writeCharacters(text);
        writer.writeEndElement();
        writer.writeEndElement();
        writer.writeEndElement();
    }

    static void writeParagraphProperties(XMLStreamWriter writer, DrawingShape shape, TextAttributes style, TextAttributes baseStyle, FontTable fontTable,
            Relationships relationships, boolean isZZZ) throws XMLStreamException {
        // write a:pPr
        int level = AlignmentConstants.getLevel(style);
        if (level > 0) {
            writer.writeAttribute("lvl", String.valueOf(level));
        }

        if (style.isDefined(AlignmentConstants.ALIGNMENT)) {
            // attribute algn : text alignment
            int jc = AlignmentConstants.getAlignment(style);
            String val = XmlValues.toAlignment(jc);
            writer.writeAttribute("algn", val);
        }

        if (style.isDefined(AlignmentConstants.RIGHT_TO_LEFT)) {
            writer.writeAttribute("rtl", AlignmentConstants.isRightToLeft(style) ? "1" : "0");
        }

        if (style.isDefined(AlignmentConstants.LATIN_LINE_BREAK)) {
            if (!AlignmentConstants.isLatinLineBreak(style)) {
                writer.writeAttribute("latinLnBrk", "0");
            } else {
                writer.writeAttribute("latinLnBrk", "1");
            }
        }

        float marL = 0;
        if (style.isDefined(AlignmentConstants.LEFT_MARGIN)) {
            marL = AlignmentConstants.getLeftMargin(style);
            writer.writeAttribute("marL", String.valueOf((int) ZoomUtil.convertFloat(marL, 2, 3)));
        }
        float indent = 0;

        if (style.isDefined(AlignmentConstants.FIRST_LINE_INDENT)) {
            // text first line indent
            int firstLine = AlignmentConstants.getFirstLineIndent(style);
            writer.writeAttribute("indent", String.valueOf((int) ZoomUtil.convertFloat((float) firstLine, 2, 3)));
        } else if (style.isDefined(AlignmentConstants.INDENT)) {
            // text first line indent val is calculated from margin indent.
            float firstLine = AlignmentConstants.getIndentPosition(style) - marL;
            writer.writeAttribute("indent", String.valueOf((int) ZoomUtil.convertFloat(firstLine, 2, 3)));
        }

        if (style.isDefined(AlignmentConstants.DEFAULT_TAB_SIZE)) {
            int defaultTabWidth = AlignmentConstants.getDefaultTabSize(style);
            writer.writeAttribute("defTabSz", String.valueOf((int) ZoomUtil.convertFloat((float) defaultTabWidth, 2, 3)));
        }

        if (style.isDefined(AlignmentConstants.LINE_SPACING)) {
            float space = AlignmentConstants.getLineSpacing(style);
            if (space != 100.0f) {
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "lnSpc");

                if (space >= 0) {
                    space *= 1000;
                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "spcPct");
                    writer.writeAttribute("val", String.valueOf((int) space));
                    writer.writeEndElement();
                } else {
                    space = (space * -1.0f) / 8.0f * 100.0f;
                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "spcPts");
                    writer.writeAttribute("val", String.valueOf((int) space));
                    writer.writeEndElement();
                }

                writer.writeEndElement();
            }
        }

        if (style.isDefined(AlignmentConstants.SPACE_BEFORE)) {
            float spaceBefore = AlignmentConstants.getSpaceBefore(style);
            if (spaceBefore != 0.0f) {
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "spcBef");

                if (spaceBefore >= 0) {
                    spaceBefore *= 1000;
                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "spcPct");
                    writer.writeAttribute("val", String.valueOf((int) spaceBefore));
                    writer.writeEndElement();
                } else {
                    spaceBefore = (spaceBefore * -1.0f) / 8.0f * 100.0f;
                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "spcPts");
                    writer.writeAttribute("val", String.valueOf((int) spaceBefore));
                    writer.writeEndElement();
                }

                writer.writeEndElement();
            }
        }

        if (style.isDefined(AlignmentConstants.SPACE_AFTER)) {
            float spaceAfter = AlignmentConstants.getSpaceAfter(style);
            if (spaceAfter != 0.0f) {
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "spcAft");

                if (spaceAfter >= 0) {
                    spaceAfter *= 1000;
                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "spcPct");
                    writer.writeAttribute("val", String.valueOf((int) spaceAfter));
                    writer.writeEndElement();
                } else {
                    spaceAfter = (spaceAfter * -1.0f) / 8.0f * 100.0f;
                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "spcPts");
                    writer.writeAttribute("val", String.valueOf((int) spaceAfter));
                    writer.writeEndElement();
                }

                writer.writeEndElement();
            }
        }

        boolean isExportedBullet = false;

        if (!(shape instanceof Beltran)) {
            if (style.isDefined(AlignmentConstants.HAS_BULLET) && !AlignmentConstants.hasBullet(style)) {
                // if bullet is removed from stylesheet, write a:buNone.
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "buNone");
                writer.writeEndElement();
                isExportedBullet = true;
            }
        }

        if (!isExportedBullet && AlignmentConstants.hasBullet(style)) {
            // write bullet related attributes and properties
            boolean hasBulletFont = AlignmentConstants.hasBulletColor(style);
            if (style.isDefined(AlignmentConstants.BULLET_COLOR) && hasBulletFont) {
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "buClr");
                ShowXmlWriter.writeVmlCharacters(writer, ShowXmlWriter.toHexRgb(AlignmentConstants.getBulletColor(style)));
                writer.writeEndElement();
            }

            boolean hasBulletSize = AlignmentConstants.hasBulletSize(style);
            if (style.isDefined(AlignmentConstants.BULLET_SIZE) && hasBulletSize) {
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "buSzPct");
                writer.writeAttribute("val", String.valueOf(AlignmentConstants.getBulletSize(style) * 1000));
                writer.writeEndElement();
            }

            int bulletTypeID = 0;
            TextAttributes newLevelStyle = style;
            if (baseStyle != null) {
                newLevelStyle = baseStyle;
                bulletTypeID = TextUtil.getBulletType(baseStyle);
            }

            boolean hasWrittenBullet = false;

            switch (bulletTypeID) {
                case 1:
                    if (newLevelStyle.isDefined(AlignmentConstants.BULLET_IMAGE)) {
                        hasWrittenBullet = true;
                        // write bullet image
                        int imageIndex = AlignmentConstants.getBulletImageIndex(newLevelStyle);
                        ShowDocument document = (ShowDocument) shape.getSheet().getDocument();
                        String relId = getImageRelId(document, relationships, imageIndex);
                        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "buBlip");
                        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "blip");
                        writer.writeAttribute("r:embed", relId);
                        writer.writeEndElement();
                        writer.writeEndElement();
                    }

                    break;
                case 2:
                    if (newLevelStyle.isDefined(AlignmentConstants.AUTO_NUMBER)) {
                        hasWrittenBullet = true;
                        // export numbered list
                        int type = AlignmentConstants.getAutoNumberScheme(newLevelStyle);
                        int startAt = AlignmentConstants.getAutoNumberStart(newLevelStyle);
                        // write a:buAutoNum
                        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "buAutoNum");
                        writer.writeAttribute("type", XmlValues.toAutoNumberType(type));
                        writer.writeAttribute("startAt", String.valueOf(startAt));
                        writer.writeEndElement();
                    }

                    break;
                default:
                    break;
            }

            if (!hasWrittenBullet && AlignmentConstants.hasBullet(style)) {
                if (style.isDefined(AlignmentConstants.BULLET_FONT) && AlignmentConstants.hasBulletFont(style)) {
                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "buFont");
                    writer.writeAttribute("typeface", fontTable.getFontName(AlignmentConstants.getBulletFontId(style)));
                    writer.writeEndElement();
                }

                if (style.isDefined(AlignmentConstants.HAS_BULLET) || style.isDefined(AlignmentConstants.BULLET_CHAR)) {
                    // character bullet
                    if (!AlignmentConstants.hasBulletFont(style)) {
                        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "buFontTx");
                        writer.writeEndElement();
                    }

                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "buChar");
                    writer.writeAttribute("char", String.valueOf((char) AlignmentConstants.getBulletChar(style)));
                    writer.writeEndElement();
                }
            }
        }

        if (style.isDefined(AlignmentConstants.TAB_STOPS)) {
            TabStops tabStops = AlignmentConstants.getTabStops(style);
            int tabStopCount = tabStops.getCount();
            if (tabStopCount > 0) {
                // write <a:tabLst>
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tabLst");
                for (int i = 0; i < tabStopCount; i++) {
                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tab");
                    TabStop tab = tabStops.get(i);
                    float pos = ZoomUtil.convertFloat(tab.getPosition(), 2, 3);
                    int algin = tab.getAlignment();
                    writer.writeAttribute("pos", String.valueOf((int) pos));
                    writer.writeAttribute("algn", XmlValues.toTabAlignment(algin));
                    writer.writeEndElement();
                }
                writer.writeEndElement();
            }
        }
    }

    static void writeRunProperties(XMLStreamWriter writer, DrawingShape shape, TextAttributes style, FontTable fontTable, Relationships relationships, boolean isRun) throws XMLStreamException {
        // write lang
        int languageId = AlignmentConstants.getLanguageId(style);
        if (languageId == -1) {
            if (ShapeTextUtil.getTextType(shape) == 3) {
                languageId = TextUtil.getLanguageId(ShowUtil.getTextSource(shape));
            }
            if (languageId == -1) {
                languageId = AlignmentConstants.getLanguageId(((ShowDocument) shape.getSheet().getDocument()).getDefaultTextAttributes());
            }
        }

        if (languageId == 3082) {
            languageId = 1034;
        }

        Locale locale = LcidLocaleMapper.toLocale(languageId);
        if (locale == null) {
            locale = Locale.US;
        }

        if (locale.equals(new Locale("no", "NO"))) {
            locale = new Locale("nb", "NO");
        }

        writer.writeAttribute("lang", locale.toString().replace("_", "-"));

        if (!locale.equals(Locale.US)) {
            // If actual locale is not en-US, export altLang
            int altLang = AlignmentConstants.getAltLanguage(style);
            if (altLang <= 0) {
                // no alt lang information: write en-US
                altLang = 1033;
            }
            Locale altLocale = LcidLocaleMapper.toLocale(altLang);
            String localeStr = (altLocale != null ? altLocale : Locale.US).toString();
            writer.writeAttribute("altLang", localeStr.replace("_", "-"));
        }

        writer.writeAttribute("smtClean", "0");

        if (!isRun) {
            return;
        }

        // kumimoji
        if (style.isDefined(AlignmentConstants.KUMIMOJI) && AlignmentConstants.isKumimoji(style)) {
            writer.writeAttribute("kumimoji", "1");
        }

        // bold
        if (style.isDefined(AlignmentConstants.BOLD)) {
            boolean isBold = AlignmentConstants.isBold(style);
            if (isBold) {
                writer.writeAttribute("b", "1");
            } else {
                writer.writeAttribute("b", "0");
            }
        }

        // italic
        if (style.isDefined(AlignmentConstants.ITALIC)) {
            boolean isItalic = AlignmentConstants.isItalic(style);
            if (isItalic) {
                writer.writeAttribute("i", "1");
            } else {
                writer.writeAttribute("i", "0");
            }
        }

        // underline
        if (style.isDefined(AlignmentConstants.UNDERLINE)) {
            boolean isUnderline = AlignmentConstants.isUnderline(style);
            if (isUnderline) {
                writer.writeAttribute("u", "sng");
            } else {
                writer.writeAttribute("u", "none");
            }
        }

        // size
        if (style.isDefined(AlignmentConstants.FONT_SIZE)) {
            writer.writeAttribute("sz", String.valueOf(AlignmentConstants.getFontSize(style) * 100));
        }

        // baseline
        if (style.isDefined(AlignmentConstants.BASELINE)) {
            writer.writeAttribute("baseline", String.valueOf(AlignmentConstants.getBaseline(style) * 1000));
        }

        // color
        boolean isHighlight = style.isDefined(AlignmentConstants.HIGHLIGHT) && AlignmentConstants.isHighlight(style);
        if (isHighlight) {
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "solidFill");
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "schemeClr");
            writer.writeAttribute("val", "bg1");
            writer.writeEndElement();
            writer.writeEndElement();
        } else if (style.isDefined(AlignmentConstants.COLOR)) {
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "solidFill");
            ShowXmlWriter.writeVmlCharacters(writer, ShowXmlWriter.toHexRgb(AlignmentConstants.getTextColor(style)));
            writer.writeEndElement();
        }

        if (isHighlight) {
            // effect DAG with a white and a gray shadow
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "effectDag");

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "cont");
            writer.writeAttribute("type", "tree");
            writer.writeAttribute("name", "");

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "effect");
            writer.writeAttribute("ref", "fillLine");
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "outerShdw");
            writer.writeAttribute("dist", "38100");
            writer.writeAttribute("dir", "13500000");
            writer.writeAttribute("algn", "br");

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
            writer.writeAttribute("val", "FFFFFF");
            writer.writeEndElement();

            writer.writeEndElement();
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "cont");
            writer.writeAttribute("type", "tree");
            writer.writeAttribute("name", "");
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "effect");
            writer.writeAttribute("ref", "fillLine");
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "outerShdw");
            writer.writeAttribute("dist", "38100");
            writer.writeAttribute("dir", "2700000");
            writer.writeAttribute("algn", "tl");

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
            writer.writeAttribute("val", "999999");
            writer.writeEndElement();

            writer.writeEndElement();
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "effect");
            writer.writeAttribute("ref", "fillLine");
            writer.writeEndElement();
            writer.writeEndElement();
        }

        // shadow
        if (style.isDefined(AlignmentConstants.SHADOW) && AlignmentConstants.isShadow(style)) {
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "effectLst");
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "outerShdw");
            writer.writeAttribute("blurRad", "38100");
            writer.writeAttribute("dist", "38100");
            writer.writeAttribute("dir", "2700000");
            writer.writeAttribute("algn", "tl");

            // write a:srgbClr
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
            writer.writeAttribute("val", "C0C0C0");
            writer.writeEndElement();

            writer.writeEndElement();
            writer.writeEndElement();
        }

        // fonts
        if (style.isDefined(AlignmentConstants.LATIN_FONT)) {
            // write latin font
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "latin");
            int latinFontId = AlignmentConstants.getLatinFontId(style);
            if (!ThemeFont.isThemeFont(latinFontId)) {
                writer.writeAttribute("typeface", fontTable.getFontName(latinFontId));
            } else {
                writer.writeAttribute("typeface", ThemeFont.fromId(latinFontId).getTypeface());
            }
            writer.writeEndElement();
        }

        if (style.isDefined(AlignmentConstants.EAST_ASIAN_FONT)) {
            // write ea font
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "ea");
            int eaFontId = AlignmentConstants.getEastAsianFontId(style);
            if (!ThemeFont.isThemeFont(eaFontId)) {
                writer.writeAttribute("typeface", fontTable.getFontName(eaFontId));
            } else {
                writer.writeAttribute("typeface", ThemeFont.fromId(eaFontId).getTypeface());
            }
            writer.writeEndElement();
        }

        if (style.isDefined(AlignmentConstants.SYMBOL_FONT)) {
            // write sym font
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "sym");
            int symFontId = AlignmentConstants.getSymbolFontId(style);
            if (!ThemeFont.isThemeFont(symFontId)) {
                writer.writeAttribute("typeface", fontTable.getFontName(symFontId));
            } else {
                writer.writeAttribute("typeface", ThemeFont.fromId(symFontId).getTypeface());
            }
            writer.writeEndElement();
        }

        if (style.isDefined(AlignmentConstants.HYPERLINK)) {
            int linkId = AlignmentConstants.getHyperlinkId(style);
            ShowDocument document = ((ShowSheet) DrawingUtil.getRootShape(shape).getSheet()).getShowDocument();
            ExternalObject hyperlink = document.getExternalObject(Integer.valueOf(linkId));
            if (hyperlink instanceof ExternalHyperlink) {
                HyperlinkXmlWriter.writeHyperlink(writer, relationships, document, ((ExternalHyperlink) hyperlink).getHyperlink());
            }
        }
    }

    private static String newGuid() {
        return "{" + randomHexDigits(8) + "-" + randomHexDigits(4) + "-" + randomHexDigits(4) + "-" + randomHexDigits(4) + "-" + randomHexDigits(12) + "}";
    }

    private static String randomHexDigits(int digitNumber) {
        char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        char[] retval = new char[digitNumber];
        int random = 0;

        for (int i = 0; i < digitNumber; i++) {
            do {
                random = (int) (Math.random() * 50);
            } while (random <= -1 || random >= 16);

            retval[i] = digits[random];
        }

        return String.valueOf(retval);
    }

    private static String getImageRelId(ShowDocument document, Relationships relationships, int imageIndex) {
        int bulletImageIndex = -1;

        if (relationships == null) {
            return null;
        }

        ImageStore imageCollection = document.getImageStore();
        int maximumImageIndex = 0;
        Iterator keyIterator = ((ShowImageStore) imageCollection).keyIterator();
        while (keyIterator.hasNext()) {
            Integer key = Integer.valueOf(keyIterator.next().toString());
            if (key > maximumImageIndex) {
                maximumImageIndex = key;
            }
        }
        bulletImageIndex = ++maximumImageIndex + imageIndex;

        String imageFileName = ShowXmlWriter.imageFileName(bulletImageIndex, document.getBulletImage(imageIndex).getFormat());

        URI relUri = RelationshipUris.resolve(RelationshipUris.MEDIA, imageFileName);
        return relationships.addRelationship(RelationshipTypes.IMAGE, relUri);
    }
}
