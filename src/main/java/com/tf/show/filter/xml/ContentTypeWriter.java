/*
 * Writes a show document's pictures, embedded pictures and sounds as media parts through an
 * OpenXmlPackageWriter, then writes one named part for each content type those media needed.
 * Content types are collected in a table keyed by subtype while the media are written. writeAll
 * must therefore run writeImages first, because its highest picture id offsets the embedded
 * pictures' names. The embedded pictures and sounds follow, and the content types come last, once
 * the table is complete.
 */
package com.tf.show.filter.xml;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.imageutil.Picture;
import com.tf.common.imageutil.reader.ImageConverter;
import com.tf.common.imageutil.util.ImageWriterUtil;
import com.tf.common.openxml.exceptions.OpenXmlException;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.drawing.PictureContainer;
import com.tf.drawing.util.IndexedTable;
import com.tf.showviewer.common.image.ImageSerializer;
import com.tf.showviewer.common.image.PicturePool;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.sound.Sound;
import com.tf.showviewer.filter.xml.OpenXmlConstants;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.stream.XMLStreamException;

public class ContentTypeWriter {
    
    private OpenXmlPackageWriter partWriter;
    private ShowDocument document;
    /**
     * Content types registered so far, keyed by subtype; a subtype is stored only once, and the
     * first registration is kept.
     */
    private Hashtable contentTypes;
    
    
    public ContentTypeWriter(OpenXmlPackageWriter partWriter, ShowDocument doc) {
        this.partWriter = partWriter;
        this.document = doc;
        contentTypes = new Hashtable();
    }
    
    
    public void writeAll() throws IOException, XMLStreamException, OpenXmlException {
        // Embedded pictures are numbered after the highest regular picture id. With a highest id
        // of 5, embedded id 0 becomes 6, so non-negative embedded ids start above every regular
        // id.
        writeEmbeddedImages(writeImages());
        writeSounds();
        writeContentTypes();
    }
    
    
    private int writeImages() throws IOException, XMLStreamException, OpenXmlException { 
        int maxId = 0;
        
        PictureContainer pictures = document.getPictureContainer();
        // The container is cast to PicturePool to reach its id iterator, and each id is parsed
        // from its string form, so it must print as an integer.
        for(Iterator it = ((PicturePool) pictures).idIterator(); it.hasNext();) {
            Integer id = Integer.valueOf(it.next().toString());
            // The maximum starts at 0, so an empty pool returns 0 and embedded numbering then
            // starts at 1.
            if (id > maxId) {
                maxId = id;
            }
            Picture picture = pictures.getPicture(id);
            if (picture != null) {
                // types 8 and 10 are always converted and stored as type 1
                if (picture.getType() == 8 || picture.getType() == 10) {
                        String partName = resolvePartName(id, 1);
                        // The stored data is converted and the converted picture serialized; the
                        // original bytes are not written for these types.
                        byte[] imageData = ImageSerializer.serialize(new ImageConverter(picture.getImageData(), 1).convert());
                    
                        partWriter.writeMediaPart(imageData, partName);
                } 
                else if(picture.getType() == 6) {
                    String partName = resolvePartName(id, 3);
                    byte[] imageData = null;
                    // Encodes the decoded image as type 3. Any exception is logged and leaves
                    // imageData null, which sends control to the fallback below.
                    try {
                        Image image = picture.getImage();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        ImageWriterUtil.write(image, baos, 3);
                        imageData = baos.toByteArray();                            
                    } catch (Exception e) {
                        DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
                    } 
                    
                    // falls back to type 1 when the image could not be encoded as type 3
                    if(imageData == null) {
                        partName = resolvePartName(id, 1);
                        ImageConverter converter = new ImageConverter(picture.getImageData(), 1);
                        imageData = ImageSerializer.serialize(converter.convert());
                    }
                        
                    partWriter.writeMediaPart(imageData, partName);
                } 
                else {
                    // Any other type keeps its stored bytes unchanged and uses its own type for
                    // the part name and content type.
                    String partName = resolvePartName(id, picture.getType());
                    partWriter.writeMediaPart(picture.getImageData().getBytes(), partName);
                }
            }
        }
        return maxId;
    }
    
    private void writeEmbeddedImages(int imgId) throws IOException, XMLStreamException, OpenXmlException {
        PicturePool pool = document.getEmbeddedPicturePool();
        for(Iterator it = pool.idIterator(); it.hasNext();) {
            Integer id = Integer.valueOf(it.next().toString());
            Picture picture = pool.getPicture(id);
            if (picture != null) {
                // The name uses the offset id and the embedded picture's own type, and its bytes
                // are written as stored.
                String partName = resolvePartName(imgId + 1 + id, picture.getType());
                partWriter.writeMediaPart(picture.getImageData().getBytes(), partName);
            }
        }
    }
    
    /**
     * Writes each sound's data as a media part named from the sound's format. The audio content
     * type is registered once afterwards, even when the pool holds no sounds.
     */
    private void writeSounds() throws IOException, XMLStreamException, OpenXmlException {
        IndexedTable soundPool = document.getSoundPool();
        Integer id;
        // Ids come from the pool's key list, and each stored value is cast to Sound.
        for(Iterator it = soundPool.keyList().iterator(); it.hasNext();) {
            id = (Integer) it.next();
            Sound sound = (Sound) soundPool.get(id);
            String contentType = SoundParts.getPartName(sound.format);
            partWriter.writeMediaPart(sound.getData(), contentType);
        }
        // content type shared by the sound parts
        registerContentType(OpenXmlConstants.AUDIO_CONTENT_TYPE);
    }
    
    private void writeContentTypes() {
        // Hashtable enumeration order is unspecified, so these parts may come out in any order.
        // Each content type is written with its subtype as the part name.
        Enumeration e = contentTypes.elements();
        while(e.hasMoreElements()) {
            ST_ContentType ct = (ST_ContentType) e.nextElement();
            partWriter.writeNamedPart(ct.getSubtype(), ct);
        }
    }
    
    private String resolvePartName(int imageId, int imageType) {
        // Registering here, as a side effect of naming, records every media part's type before
        // writeContentTypes runs.
        ST_ContentType contentType = ShowXmlWriter.imageContentType(imageType);
        registerContentType(contentType);
        return ShowXmlWriter.imageFileName(imageId, imageType);
    }
    
    private void registerContentType(ST_ContentType contentType) {
        // A null content type is ignored, and a repeated subtype keeps the entry already stored.
        if(contentType != null && !contentTypes.containsKey(contentType.getSubtype())) {
            contentTypes.put(contentType.getSubtype(), contentType);
        }
    }
    
}
