package com.tf.show.filter.xml;

import com.tf.common.imageutil.ImageInfo;
import com.tf.common.openxml.exceptions.OpenXmlPackageException;
import com.tf.common.openxml.exceptions.OpenXmlPartException;
import com.tf.drawing.ImageBag;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.BaseTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.ThemeImageCollector;
import com.tf.io.xml.XmlWriterFactory;
import com.tf.show.filter.xml.relation.PackageUris;
import com.tf.show.filter.xml.relation.Relationships;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.filter.xml.OpenXmlTypes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * The writer of theme parts and their image relationships.
 */
public class ThemeWriter {

    /**
     * the part writer.
     */
    protected OpenXmlPackageWriter partWriter;

    /**
     * the theme counter, starting at 1.
     */
    protected int themeIndex = 1;
    
    protected int relationCount = 0;

    /**
     * A theme exporter needs to set the writer as part writer.
     * @param partWriter the part writer.
     */
    public ThemeWriter(OpenXmlPackageWriter partWriter) {
        this.partWriter = partWriter;
    }

    /**
     * Exports the theme information of the presentation.
     * 
     * @param presentation the presentation.
     * @param partRelations the relationships of the part.
     * @throws XMLStreamException
     * @throws IOException
     * @throws OpenXmlPackageException
     * @throws OpenXmlPartException
     */
    public void exportTheme(ShowDocument2 presentation, Relationships partRelations) throws XMLStreamException,
            IOException, OpenXmlPackageException, OpenXmlPartException {
        // Assumes the current theme is a Theme rather than another BaseTheme.
        Theme theme = (Theme) presentation.getThemeManager().getTheme(presentation.getThemeKey());
        byte[] data = serializeTheme(theme);

        // Parts are named theme1, theme2 and so on. themeIndex advances only after the part, its
        // relationship and its image relationships are written, so the image relationships use the
        // same number; a thrown exception leaves it unchanged.
        URI themeUri = PackageUris.partUri(PackageUris.THEME_DIR, "theme" + themeIndex);
        partWriter.writePart(themeUri, data, OpenXmlTypes.THEME_CONTENT_TYPE);
        partRelations.add(OpenXmlTypes.THEME_RELATIONSHIP, themeUri);
        writeImageRelations(theme, presentation.getThemeManager().getImageBag());
        themeIndex++;
    }
    
    /**
     * Serializes the theme.
     * 
     * @param theme the theme.
     * @throws XMLStreamException
     */
    private byte[] serializeTheme(Theme theme) throws XMLStreamException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        XMLStreamWriter xw = XmlWriterFactory.createWriter(buf);

        xw.writeStartDocument();
        xw.writeStartElement("a:theme");
        xw.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
        xw.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        // The name must be written while the root tag is open, after the namespaces and before any
        // child.
        xw.writeAttribute("name", theme.getName());
        {
            // Child order is theme elements, then object defaults, then extra color schemes.
            ShowXmlWriter.writeThemeElements(xw, theme);
            ShowXmlWriter.writeObjectDefaults(xw);
            ShowXmlWriter.writeExtraColorSchemes(xw, theme);
        }
        xw.writeEndElement(); // a:theme
        xw.writeEndDocument();
        xw.close();
        return buf.toByteArray();
    }
    
    /**
     * Writes the image relations of theme.
     * 
     * @param theme the theme.
     * @param imageBag the image bag.
     * @throws XMLStreamException
     * @throws IOException
     */
    protected void writeImageRelations(BaseTheme theme, ImageBag imageBag) throws XMLStreamException, IOException {
        // The relationships part is created only when at least one image key is found in the bag.
        // Keys missing from the bag are skipped, and no image means no relationships part is
        // written.
        Relationships imageRels = null;
        
        ArrayList<Integer> imageKeys = ThemeImageCollector.collectImageKeys(theme);
        for (int key : imageKeys) {
            ImageInfo ii = imageBag.getImage(key);
            if (ii == null)
                continue;

            // The media file name is built from the image key and its format.
            String type = ShowXmlWriter.imageFileName(key, ii.getFormat());
            URI targetUri = PackageUris.mediaUri(PackageUris.MEDIA_DIR, type);
            if (imageRels == null) {
                URI partUri = PackageUris.relationshipUri(PackageUris.THEME_DIR, "theme" + themeIndex);
                imageRels = new Relationships(partUri);
            }
            imageRels.add(OpenXmlTypes.IMAGE_RELATIONSHIP, targetUri);
        }

        if (imageRels != null) {
            partWriter.writeRelationships(imageRels.build());
        }
    }
}
