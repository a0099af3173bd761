/*
 * Builds dimmed copies of images by running each ARGB value through filterRGB: either a greyscale
 * luminance, lightened or darkened by a percentage, or a form that masks the pixel with a tint
 * colour. The static helpers wrap a filter in a FilteredImageSource and let the default Toolkit
 * create the image from it.
 */
package com.tf.show.ui.taskpane;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

/**
 * Filters an image to produce a greyscale, lightend ,or tinted version
 * to get a "dim" effect.
 * 
 */
public class DisabledImageFilter extends RGBImageFilter
{
    private boolean lighten;
    private int percent;
    private Color tint = Color.GRAY;
    
    public static Image disable(Image img) {
        DisabledImageFilter filter = new DisabledImageFilter(true, 0);
        
        FilteredImageSource fis = new FilteredImageSource(img.getSource(), filter);
        return Toolkit.getDefaultToolkit().createImage(fis);
    }
    
    public static Image disableWithTint(Image img, Color tint) {
        DisabledImageFilter filter = new DisabledImageFilter(true, 0, tint);
        FilteredImageSource fis = new FilteredImageSource(img.getSource(), filter);
        return Toolkit.getDefaultToolkit().createImage(fis);
    }
    
    public DisabledImageFilter(boolean lighten, int percent) {
        this.lighten = lighten;
        this.percent = percent;
        // Lets RGBImageFilter filter the palette entries of indexed images instead of each pixel,
        // so filterRGB must not depend on x or y.
        this.canFilterIndexColorModel = true;
    }
    
    public DisabledImageFilter(boolean lighten_, int percent_, Color tint_) {
        this(lighten_, percent_);
        tint = tint_;
    }

     @Override
     public int filterRGB(int x, int y, int rgb) {
        //Get red,green,blue,alpha components
        int a = ((rgb >> 24) & 0xFF);
        int r  = ((rgb >> 16) & 0xFF);
         int g  = ((rgb >> 8) & 0xFF);
         int b  = (rgb & 0xFF);
             
         int n=0;
         //Compute the new values;
        if(tint==null || tint==Color.GRAY) {
             // Weighted luminance, rounded: pure red (255,0,0) gives 77. Lightening with percent
             // 50 then maps 77 to 255 - (178*50)/100 = 166; percent 0 leaves n unchanged.
             n = (int)(r*.3 + g*.59 + b*.11 + .5); 
             if(lighten) {
                 n = 255 - (((255 - n) * (100-percent))/100);
             } else {
                 n = (n * (100-percent))/100;
             }
             if (n<0) {
                 n=0;
             }
             if(n>255) {
                 n=255;
             }
             // Alpha is kept from the source pixel and n is written into all three colour
             // channels.
             return (rgb & 0xFF000000) | (n << 16) | (n << 8) | (n << 0);
        } else {
            if(lighten) {
                n = 255 - (((255 - n) * (100-percent))/100);
            } else {
                n = (n * (100-percent))/100;
            }
            if(n<0) {
                n=0;
            }
            if (n>255) {
                n=255;
            }
            // Keeps only the bits set in both the pixel and the tint, then ORs n into every colour
            // channel; n starts at 0 here, so it depends only on percent and lighten.
            return (  (rgb & tint.getRGB() ) 
                        | (n << 16) | (n << 8) | (n << 0)
                      );
        }
    }
}
