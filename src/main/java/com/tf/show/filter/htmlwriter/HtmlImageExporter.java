/*
 * Writes a presentation's pictures, backgrounds, rendered shapes and slide images into the output
 * folder, and returns for each a URL made of the URL prefix plus the generated file name. Stored
 * image data goes through saveImageFile, which either copies the original bytes or passes them to
 * writeRenderedImage to decode and re-encode. Shapes are drawn by the shared DrawingRenderer in
 * renderShapeBounds, and whole slides come from the viewer's SlideImageBuilder through writeImage.
 * The imageCount counter is shared by every buildImageName call, so generated names depend on the
 * order of export calls on one instance.
 */
package com.tf.show.filter.htmlwriter;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.Shape;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class HtmlImageExporter implements HtmlExporter {

    /**
     * slide index for master
     */
    private final int masterId = -77;
    /**
     * Built once in the constructor from the font render context of getGraphics, and reused for
     * every shape rendered by renderShapeBounds.
     */
    private com.tf.showviewer.slideview.drawingview.DrawingRenderer renderer;
    /**
     * Stays null when no viewer is given; exportNamedImage, and exportMasterImage with export set,
     * then have no builder to call.
     */
    private com.tf.showviewer.common.SlideImageBuilder slideImageBuilder;
    /**
     * Running suffix for buildImageName; each call uses the current value and then increments it,
     * even when no file is written afterwards.
     */
    private int         imageCount;
    private ShowDocument	document;
    private String      outputPath;
    private String      urlPrefix;
    
    /**
     * Created lazily by getGraphics and kept only so its font render context can seed the
     * renderer.
     */
    Graphics2D graphics = null;

    public HtmlImageExporter( ShowDocument doc, String outputFolder, String fileprefix, com.tf.showviewer.ShowViewer showViewer) {
        // initialize
        document = doc;
        outputPath = outputFolder;
        
        // A null prefix becomes empty, so returned URLs are then just the bare file names.
        if( fileprefix == null )
        	this.urlPrefix = "";
        else
        	this.urlPrefix = fileprefix;
        
        imageCount = 0;
        
        // The renderer measures text with the fractional-metrics and antialiasing hints set in
        // getGraphics.
        FontRenderContext frc = getGraphics().getFontRenderContext();
        renderer = new com.tf.showviewer.slideview.drawingview.DrawingRenderer(frc);
        if (showViewer != null) {
            slideImageBuilder = showViewer.getSlideImageBuilder();
        } else {
            slideImageBuilder = null;
        }
    }
    
    /**
     * Names the file and, only when export is set, writes it; the returned URL is the same either
     * way. A shape whose image id has no entry in the store is drawn by the renderer and saved as
     * type 4, which imageExtension maps to ".png".
     */
    public String exportShapeImage( Shape shape, int slideIndex, int layoutId, boolean export )
    {
        com.tf.common.imageutil.ImageData imageInfo = document.getImageStore().getImage(shape.getImageFormat().getImageId());
        String fileName;
        boolean isMaster = ShowUtil.getSlide(shape).isMaster();
        
        if( imageInfo != null ) {
            // The name uses no counter, so it is fixed by its inputs; for example a non-master
            // shape with layoutId 3, slideIndex 5 and image type 1 gets "layout_3_image", then
            // PageRange.format(5), then ".jpg".
            fileName = buildLayoutImageName( isMaster, slideIndex, layoutId, imageInfo.getImageType() );
            if( export ) {
                saveImageFile( imageInfo, outputPath + fileName, com.tf.drawing.util.DrawingUtil.getMetafileOption(shape), false );
            }
        } else {
            fileName = buildLayoutImageName( isMaster, slideIndex, layoutId, 4 );
            if( export ) {
            	renderShapeBounds( shape, outputPath + fileName, 4 );
            }
        }
        
        return urlPrefix + fileName;
    }

    /**
     * The index is used both in the file name and as the image-store id passed to saveImageById,
     * and the name always ends in ".gif" whatever the stored type is.
     */
    public String exportBackground( int index, boolean export)
    {
        String fileName = buildBackgroundName(index);
        if( export ) {
            saveImageById( index, outputPath + fileName, false );
        }
        
        return urlPrefix + fileName;
    }
        
    public String exportShapeThumbnail( Shape shape, int num )
    {
        com.tf.common.imageutil.ImageData imageInfo = document.getImageStore().getImage(shape.getImageFormat().getImageId());
        if( imageInfo == null ) {
            return null;
        }
        
        String imageName = buildImageName(num, imageInfo.getImageType());
        if( saveImageFile( imageInfo, outputPath + imageName, null, false ) == false ) {
            return null;
        }
        
        return urlPrefix + imageName;
    }

    /**
     * Always renders the shape through the renderer rather than copying stored bytes, and returns
     * a two-element Vector holding the URL and a Rectangle whose width and height are the rendered
     * pixel size.
     */
    public Vector exportShapeWithBounds( Shape shape, int num) {
    	Vector result = new Vector(2);
    	    	
    	com.tf.common.imageutil.ImageData imageInfo = document.getImageStore().getImage(shape.getImageFormat().getImageId());
    	// A shape with no stored image is treated as type 4.
    	int type = (imageInfo != null) ? imageInfo.getImageType() : 4;
    	// these types are rendered to png
    	switch(type){
    	case 2:
    	case 7:
    	case 8:
    	case 9:
    	case 11:
    	case 12:
    		// For example a stored type 7 becomes type 4, so the file is named ".png" and encoded
    		// with type 4, while a stored type 1 keeps ".jpg" and encoder type 1.
    		type = 4;
    		break;
    	default: break;
    	}
    	String fileName = buildImageName(num, type);
    	
    	Rectangle bounds =  renderShapeBounds(shape, outputPath + fileName, type );
    	// Only the -1 marker that renderShapeBounds sets when the renderer returns no image leads
    	// to null here.
    	if (bounds.width == -1 && bounds.height == -1) {
    		return null;
    	}
    	        
        result.add( urlPrefix + fileName );
        result.add( bounds );
        
        return result;
    }
    
    /**
     * @param imgId the image's id.
     * @param num the number of image,
     * @param imgType the type of image.
     * @return the image's URL, or null if the image could not be saved.
     */
    public String exportSlideImage( int imgId, int num, int imgType) {    	
    	String fileName = buildImageName(num, imgType);
    	if (saveImageById( imgId, outputPath + fileName, false ) == false) {
    		return null;
    	}
        return urlPrefix + fileName;
    }

    /**
     * Despite its name, export does not decide whether a file is written, since both branches save
     * it. When export is set, the image is rendered and encoded with type 0, which matches the
     * ".gif" name from type 0. Otherwise the name follows the stored type and the bytes are
     * copied, unless saveImageFile forces rendering.
     */
    public String exportImageFile( com.tf.common.imageutil.ImageData imageInfo, int num, boolean export) {
    	String fileName = null;    
    	if( imageInfo != null ) {    		
			if( export ) {
				fileName = buildImageName(num, 0);
				saveImageFile( imageInfo, outputPath + fileName, null, export);
			} else {
				fileName = buildImageName(num, imageInfo.getImageType());
				saveImageFile( imageInfo, outputPath + fileName, null, export);
			}
		}
    	return urlPrefix + fileName;
    }

    /**
     * Returns false only for a null image; write errors are logged and still return true. The
     * renderImage argument is the caller's preference, and it can only be overridden to true.
     */
    private boolean saveImageFile( com.tf.common.imageutil.ImageData imageInfo, String path, com.tf.common.imageutil.MetafileOption opt, boolean renderImage )
    {
        if (imageInfo == null) {
            return false;
        }
        
        int type = imageInfo.getImageType();
        // Types 8 and 10 are always decoded and re-encoded; types 2 and 7 are re-encoded only when
        // a metafile option is supplied, because writeRenderedImage needs that option to rasterise
        // them.
        if (type == 8 || type == 10) {
            renderImage = true;
        } else if (opt != null && (type == 2 || type == 7)) {
            renderImage = true;
        }
        
        // The copy branch writes the stored source data unchanged, so the file keeps its original
        // format.
        if( renderImage == false ) {
        	// just copy the image file
        	XFile imgFile = new XFile( path );
        	OutputStream output = null;
        	
        	try {
        		output = XFUtil.getOutputStream(imgFile);
               	XFUtil.copy( imageInfo.getImageSource().getData(), output);        		
        	} catch( FileNotFoundException e ) {
        	    DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
        	} catch (IOException e) {
        	    DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
        	} finally {
        	    if (output != null) {
        	        try {
        	            output.close();
        	        } catch( IOException ioe ) {
        	            DebugLog.debug(DebugCategory.SHOW, ioe.getMessage(), ioe);
        	        }
        	    }
        	}
        } else {
        	// Rendered output is always encoded with type 0 inside writeRenderedImage, whatever
        	// the extension of path.
        	writeRenderedImage(imageInfo,  path, opt);
        }

        return true;
    }
    
    /**
     * Writes a rendered image.
     *
     * @param	imageInfo	the image.
     * @param	path		a string containing the path for file.
     * @param	opt			a metafile option or null.
     */
    private void writeRenderedImage(com.tf.common.imageutil.ImageData imageInfo, String path, com.tf.common.imageutil.MetafileOption opt) {
        java.awt.Image img = null;
        
        // Types 2 and 7 with an option are rasterised at their native width and height; any
        // Throwable during this leaves img null, and then no file is written.
        if(imageInfo != null && opt != null &&
                (imageInfo.getImageType() == 2 || imageInfo.getImageType() == 7)) {
            try {
                img = imageInfo.createImage(imageInfo.getWidth(), imageInfo.getHeight(), opt, null);
            } catch(Throwable ignored) {
                DebugLog.debug(DebugCategory.SHOW, ignored.getMessage(), ignored);
            }
        } else if(imageInfo != null && imageInfo.getImage() != null) {
        	img = imageInfo.getImage();
        }
        
        XFile fileToWrite = new XFile(path);
        OutputStream os = null;
        
        // With no image to encode, the output file is never opened, so nothing is created at path.
        if (img != null) {
            try {
        		os = XFUtil.getOutputStream(fileToWrite);
            	com.tf.common.imageutil.util.ImageEncoder.write(img, os, 0);
	            os.close();
	        } catch (IOException e) {
	            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
	        } catch(com.tf.common.imageutil.util.ImageEncodingException e) {
	            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
	        } catch (InterruptedException e) {
	            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
			} finally {
				if(os != null) {
					try {
						os.close();
					} catch (IOException e) {
			            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
					}
				}
			}
        }
    }

    /**
     * Wraps the single shape in a one-element DrawingSelection so the renderer can draw it alone.
     * Only width and height of the result are used; x and y stay 0. If encoding throws, the sizes
     * already taken from the image are still returned.
     */
    private Rectangle renderShapeBounds(Shape shape, String path, int imgType )
    {
    	Rectangle result = new Rectangle();
    	DrawingSelection ds = new DrawingSelection();
		ds.add(shape);
				
		try {
			BufferedImage img = renderer.render(ds);
			
			if (img != null) {
				result.width = img.getWidth();
				result.height = img.getHeight();
				com.tf.common.imageutil.util.ImageEncoder.write(img, path, imgType );				
			} else {
				// The -1 pair marks a failed render for exportShapeWithBounds.
				result.width = -1;
				result.height = -1;
			}
        } catch (IOException e) {
            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
        } catch(com.tf.common.imageutil.util.ImageEncodingException ignored) {
            DebugLog.debug(DebugCategory.SHOW, ignored.getMessage(), ignored);
        } catch (InterruptedException e) {
            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
		}
     	
    	return result;
    }
    
    /**
     * For example, num 2 with imageCount 0 and type 4 gives "slide", then PageRange.format(2),
     * then "_image", then PageRange.format(0), then ".png", and leaves imageCount at 1. A num
     * equal to masterId uses the "master" prefix instead of a slide number.
     */
    private String buildImageName( int num, int type ) 
    {
        StringBuffer buf = new StringBuffer();
        if( num == masterId )
            buf.append( "master" );
        else {
            buf.append( "slide" );
            buf.append( PageRange.format( num ) );
        }
        
        buf.append( "_image" );
        // The post-increment keeps names unique within one exporter, even for repeated calls with
        // the same num.
        buf.append( PageRange.format(imageCount++) );
        buf.append( imageExtension( type ) );
        return buf.toString();
    }

    /**
     * The pos value is appended as a raw number, while slideIndex goes through PageRange.format.
     */
    private String buildLayoutImageName( boolean isMaster, int slideIndex, int pos, int type )
    {
        StringBuffer buf = new StringBuffer();
        if( isMaster )
            buf.append( "master_" );
        else
            buf.append( "layout_" );
        
        buf.append( pos );
        buf.append("_image");
    
            buf.append( PageRange.format( slideIndex ) );
        buf.append( imageExtension( type ) );
        return buf.toString();
    }
    
    /**
     * For example num 7 gives "background_image_7.gif".
     */
    private String buildBackgroundName( int num )
    {
        StringBuffer buf = new StringBuffer();
        buf.append("background_image_");
        
        buf.append( num );
        buf.append( ".gif" );
        return buf.toString();
    }
    
    private String imageExtension( int imageType )
    {
        switch( imageType )
        {
            case 3:
            case 6:
                return ".bmp";
                
            case 0:
                return ".gif";
                
            case 1:
                return ".jpg";
                
            case 4:
                return ".png";

            case 2:
            case 5:
                return ".wmf";
            	
            case 7:
            	return ".emf";
            	
            case 9:
            	return ".tif";
            	
            case 8:
            case 10:
            	return ".pic";
        }

        // Types with no case, such as 11 or 12, are logged and fall back to ".gif".
        DebugLog.debug(DebugCategory.SHOW, "Unknown Image Type..!!" );
        return ".gif";
    }
           
    /**
     * toBrowser is passed on as saveImageFile's renderImage flag.
     */
    private boolean saveImageById( int id, String path, boolean toBrowser )
    {
    	com.tf.common.imageutil.ImageData imageInfo = document.getImageStore().getImage(id);
        return saveImageFile( imageInfo, path, null, toBrowser );
    }
    
    /**
     * Exports a BufferedImage as a file.
     * @param	img	A BufferedImage to be written.
     * @param	imageId	An arbitrary image id.
     * @return	the URL of the image file.
     */
    public String exportBufferedImage(BufferedImage img, int imageId) {
    	String fileName = null;
        if(img != null)	{
        	// Always named and encoded as type 4; an imageId equal to masterId gives a "master"
        	// name.
        	fileName = buildImageName( imageId, 4 );
            try {
                com.tf.common.imageutil.util.ImageEncoder.write(img, outputPath + fileName, 4);
            } catch (IOException e) {
                DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
            } catch(com.tf.common.imageutil.util.ImageEncodingException e) {
                DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
            } catch (InterruptedException e) {
                DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
			}
        }
    	return urlPrefix + fileName;
    }
    
    /**
     * Exports a image of master slide 
     * @param slideIndex	The index of master slide to be exported
     * @return	The URL of the image
     */
    public String exportMasterImage( ShowDocument2 document, int slideNo, int slideIndex, boolean export) {
    	// The name is taken from the counter even when export is false, so calls without export
    	// still move later numbers on.
    	String fileName = buildImageName( slideNo, 4);
    	
    	if( export ) {
    		// slideNo only shapes the file name, and slideIndex picks the slide that the builder
    		// renders.
    		Image img = slideImageBuilder.createSlideImage(document, slideIndex);
    		
    		writeImage(img, fileName);
    	}

		return urlPrefix + fileName;
    }
    
    /**
     * Exports an image of the document
     * @param document	the document to be rendered
     * @param fileName 	the file name to be saved
     * @param imageSize	the size of the image
     * @return	The URL of the image
     */
    public String exportNamedImage(ShowDocument2 document, String fileName, Dimension imageSize) {
        // The caller's fileName also decides the encoding through writeImage; for example
        // "cover.JPG" is written with type 1, and any other extension with type 4.
        Image img = slideImageBuilder.createSlideImage(document, imageSize.width, imageSize.height);
        
        return writeImage(img, fileName);
    }
    
    /**
     * Writes an Image into image file
     * @param img Image to be written
     * @param fileName fileName to be saved
     * @return the URL of the generated image file 
     */
    private String writeImage(Image img, String fileName) {
        XFile file = new XFile(outputPath + fileName);
        OutputStream os = null; 
        try {
            os = XFUtil.getOutputStream(file);
	        // The encoder type comes from the file name's extension, not from the image's content.
	        com.tf.common.imageutil.util.ImageEncoder.write(img, os, imageTypeFromName(fileName));
        }  catch (IOException e) {
            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
        } catch(com.tf.common.imageutil.util.ImageEncodingException e) {
            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
        } catch (InterruptedException e) {
            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
		} finally {
			if(os != null) {
				try {
					os.close();
				} catch (IOException e) {
		            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
				}
			}
		}
		return urlPrefix + fileName;
    }
    
    /**
     * Get image file extension by fileName and returns appropriate integer constant
     * @param fileName
     * @return	integer constant of the image type
     */
    private static int imageTypeFromName(String fileName) {
    	// Defaults to type 4; only "jpg" or "jpeg", in any letter case, switch it to 1.
    	int result = 4;
        if (fileName != null) {
            String extension = com.tf.showviewer.filter.FilterUtil.getExtension(fileName);

            if (extension != null) {
                extension = extension.toLowerCase();
                if (extension.equals("jpg") || extension.equals("jpeg")) {
                    result = 1;
                }
            }
        }
        return result;    	
    }

    /**
     * @return the renderer
     */
    public com.tf.showviewer.slideview.drawingview.DrawingRenderer getRenderer() {
        return renderer;
    }


    /**
     * A 1x1 RGB image is enough, because only the Graphics2D's font render context is used.
     */
    private Graphics2D getGraphics()
    {
        if( graphics == null )
        {
            BufferedImage image = new BufferedImage( 1, 1, BufferedImage.TYPE_INT_RGB );
            graphics = image.createGraphics();

            graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                    RenderingHints.VALUE_FRACTIONALMETRICS_ON);

            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }

        return graphics;
    }
    
}
