/*
 * Maps each MediaType ordinal to a small index: 1 for Video, 2 for Audio and 0 for any other
 * constant; the catch blocks leave a slot at 0 when a constant is missing.
 */
package com.tf.show;

import com.tf.showviewer.mediasupport.MediaType;

class MediaTypeOrdinals {
    static final int[] mediaTypeOrdinals = new int[MediaType.values().length];

    static {
        try {
            mediaTypeOrdinals[MediaType.Video.ordinal()] = 1;
        } catch (NoSuchFieldError err) {
        }
        try {
            mediaTypeOrdinals[MediaType.Audio.ordinal()] = 2;
        } catch (NoSuchFieldError err) {
        }
    }
}
