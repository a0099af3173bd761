/*
 * Writes theme override parts, reusing ThemeWriter's part writer and themeIndex counter. Each
 * exportTheme call takes the presentation's current theme and serializes only its color, font and
 * format schemes under an a:themeOverride root. The result is stored as a themeOverride part and
 * related from the caller's relationships, and the counter then advances. Unlike the base
 * exportTheme, this version writes no image relationships.
 */
package com.tf.show.filter.xml;

import com.tf.common.openxml.exceptions.OpenXmlPackageException;
import com.tf.common.openxml.exceptions.OpenXmlPartException;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.BaseTheme;
import com.tf.io.xml.XmlWriterFactory;
import com.tf.show.filter.xml.relation.PackageUris;
import com.tf.show.filter.xml.relation.Relationships;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.filter.xml.OpenXmlTypes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * The exporter of theme override parts.
 */
public class ThemeOverrideWriter extends ThemeWriter {

    /**
     * @param partWriter the part writer.
     */
    public ThemeOverrideWriter(OpenXmlPackageWriter partWriter) {
        super(partWriter);
    }

    /**
     * Writes the theme override part.
     * @param presentation the presentation.
     * @param partRelations the output relations.
     */
    @Override
    public void exportTheme(ShowDocument2 presentation, Relationships partRelations) throws XMLStreamException,
            IOException, OpenXmlPackageException, OpenXmlPartException {
        // The theme is the one the presentation's theme key selects from its theme manager.
        BaseTheme theme = presentation.getThemeManager().getTheme(presentation.getThemeKey());

        byte[] data = serializeThemeOverride(theme);
        // The part goes in THEME_DIR alongside ordinary themes but uses the themeOverride prefix:
        // with themeIndex 1 the name stem is "themeOverride1".
        URI overrideUri = PackageUris.partUri(PackageUris.THEME_DIR, "themeOverride" + themeIndex);
        partWriter.writePart(overrideUri, data, OpenXmlTypes.THEME_OVERRIDE_CONTENT_TYPE);
        partRelations.add(OpenXmlTypes.THEME_OVERRIDE_RELATIONSHIP, overrideUri);

        // The counter advances only after the part and relation are written, so an exception
        // leaves it unchanged and the next call reuses the same number.
        themeIndex++;
    }

    /** Writes the theme override part of a slide and relates it from the slide's relationships. */
    public void writeThemeOverride(ShowDocument2 slide, Relationships slideRelations) throws XMLStreamException,
            IOException, OpenXmlPackageException, OpenXmlPartException {
        // Delegates to exportTheme, with the slide document supplying the theme.
        exportTheme(slide, slideRelations);
    }

    /**
     * Serialize the XML content of the theme override.
     * @param theme the theme.
     * @throws XMLStreamException
     */
    private byte[] serializeThemeOverride(BaseTheme theme) throws XMLStreamException {

        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        XMLStreamWriter xw = XmlWriterFactory.createWriter(buf);

        xw.writeStartDocument();
        {
            xw.writeStartElement("a:themeOverride");
            xw.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");

            // Each scheme is written only when present, so a theme with none of them yields an
            // empty a:themeOverride element.
            if (theme.getColorScheme() != null) {
                ShowXmlWriter.writeColorScheme(xw, theme.getColorScheme(), "SampleSuite");
            }

            if (theme.getFontScheme() != null) {
                ShowXmlWriter.writeFontScheme(xw, theme);
            } 

            if (theme.getFormatScheme() != null) {
                ShowXmlWriter.writeFormatScheme(xw, theme);
            } 

            xw.writeEndElement();
        }
        xw.writeEndDocument();
        xw.close();

        return buf.toByteArray();
    }
}
