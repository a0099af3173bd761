/*
 * Turns slide progress counts into FilterProgressEvent objects of type SLIDE, with itself as
 * source, and fires them through its ShowXmlFilter owner.
 */
package com.tf.show.filter.xml;

import com.tf.showviewer.filter.event.FilterEventType;
import com.tf.showviewer.filter.event.FilterProgressEvent;

class SlideEventSender {
    final ShowXmlFilter owner;

    SlideEventSender(ShowXmlFilter owner) {
        super();
        this.owner = owner;
    }

    void sendSlideEvent(int numSlide, int currentSlide) {
        owner.fireFilterEvent(new FilterProgressEvent(this, FilterEventType.SLIDE, numSlide, currentSlide));
    }
}
