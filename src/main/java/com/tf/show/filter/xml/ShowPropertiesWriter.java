/*
 * Turns a map of slide-show options into one p:showPr element in the PresentationML namespace. The
 * static write entry point wraps the map in a short-lived instance, and every helper reads that
 * same map. An option that is absent or equal to its default is left out, so an all-default map
 * yields an empty showPr. Booleans are written as "1" or "0" and numbers as their decimal text;
 * any other value type stops writing with an XMLStreamException.
 */
package com.tf.show.filter.xml;

import com.tf.showviewer.doc.ShowOption;
import com.tf.showviewer.doc.ShowType;
import com.tf.showviewer.doc.SlideListChoice;

import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

class ShowPropertiesWriter {

  private final Map options;

  private ShowPropertiesWriter(Map options) {
    this.options = options;
  }

  /**
   * Writes at the stream's current position, so the caller must already have the parent element
   * open; every lookup reads showOptions, so it must not be null.
   */
  static void write(XMLStreamWriter xmlSw, Map showOptions)
        throws XMLStreamException {
    new ShowPropertiesWriter(showOptions).writeShowProperties(xmlSw);
  }

  private void writeShowProperties(XMLStreamWriter xmlSw)
        throws XMLStreamException {

    final String P_ELEMENT = "http://schemas.openxmlformats.org/presentationml/2006/main";

    // The four attributes must come straight after the start element and before the browse/kiosk
    // and slide-list children, because a stream writer attaches attributes only to the element it
    // has just started.
    xmlSw.writeStartElement(P_ELEMENT, "showPr");
    writeAttribute(xmlSw, ShowOption.LOOP);
    writeAttribute(xmlSw, ShowOption.SHOW_NARRATION);
    writeAttribute(xmlSw, ShowOption.SHOW_ANIMATION);
    writeAttribute(xmlSw, ShowOption.USE_TIMING);
    writeShowType(xmlSw);
    writeSlideList(xmlSw);
    writeExtensions(xmlSw); // currently empty
    xmlSw.writeEndElement();
  }

  private void writeShowType(XMLStreamWriter xmlSw)
        throws XMLStreamException {

    // A null or default SHOW_TYPE returns here, which also keeps a null value away from the switch
    // below.
    if (isDefaultValue(ShowOption.SHOW_TYPE)) {
      return;
    }

    final String P_ELEMENT = "http://schemas.openxmlformats.org/presentationml/2006/main";
    final ShowType showType = (ShowType) options.get(ShowOption.SHOW_TYPE);

    // Only BROWSE and KIOSK produce a child element, each with at most one attribute; any other
    // show type writes nothing.
    switch (showType) {
      case BROWSE:
        xmlSw.writeStartElement(P_ELEMENT, "browse");
        writeAttribute(xmlSw, ShowOption.SHOW_TYPE_BROWSE_SHOW_SCROLLBAR);
        xmlSw.writeEndElement();
        break;
      case KIOSK:
        xmlSw.writeStartElement(P_ELEMENT, "kiosk");
        writeAttribute(xmlSw, ShowOption.SHOW_TYPE_KIOSK_RESTART_TIME);
        xmlSw.writeEndElement();
        break;
      default:
        // nothing
    }
  }

  private void writeSlideList(XMLStreamWriter xmlSw)
        throws XMLStreamException {

    // Same guard as for the show type: a missing or default choice writes no slide-list element.
    if (isDefaultValue(ShowOption.SLIDE_LIST_CHOICE)) {
      return;
    }

    final String P_ELEMENT = "http://schemas.openxmlformats.org/presentationml/2006/main";
    final SlideListChoice rangeType = (SlideListChoice) options.get(ShowOption.SLIDE_LIST_CHOICE);

    switch (rangeType) {
      case RANGE:
        xmlSw.writeStartElement(P_ELEMENT, "sldRg");
        // Each bound is written only when it differs from its default, so sldRg may carry both
        // bounds, one of them or neither.
        writeAttribute(xmlSw, ShowOption.SLIDE_LIST_CHOICE_RANGE_START);
        writeAttribute(xmlSw, ShowOption.SLIDE_LIST_CHOICE_RANGE_END);
        xmlSw.writeEndElement();
        break;
      case CUSTOMSHOW:
        xmlSw.writeStartElement(P_ELEMENT, "custShow");
        writeAttribute(xmlSw, ShowOption.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID);
        xmlSw.writeEndElement();
        break;
      default:
        // nothing
    }
  }

  private void writeExtensions(XMLStreamWriter xmlSw)
        throws XMLStreamException {
    // nothing is written here
  }

  private void writeAttribute(XMLStreamWriter xmlSw, ShowOption showOption)
        throws XMLStreamException {

    if (isDefaultValue(showOption)) {
      // default values are not exported
      return;
    }

    // Here the value is known to be non-null and non-default; for example a LOOP value of
    // Boolean.TRUE that differs from the option's default ends up as loop="1".
    Object value = options.get(showOption);

    String xmlValue = toXmlValue(value);
    String attrName = attributeName(showOption);
    xmlSw.writeAttribute(attrName, xmlValue);
  }

  private boolean isDefaultValue(ShowOption option) {
    Object value = options.get(option);
    // The check uses equals, so a value counts as default only when it equals the default,
    // including in type; a missing entry (null) also counts as default.
    return value == null || value.equals(option.getDefaultValue());
  }

  private static String toXmlValue(Object value)
        throws XMLStreamException {
    if (value instanceof Boolean) {
      Boolean b = (Boolean) value;
      return b.booleanValue() ? "1" : "0";
    } else if (value instanceof Number) {
        // For example an Integer 300000 becomes "300000".
        return value.toString();
    } else {
      throw new XMLStreamException("Cannot convert type of value '"
            + value
            + "' from + "
            + value.getClass()
            + " to java.lang.String.");
    }
  }

  /**
   * Maps each option that is written as an attribute to its XML name; options written as elements,
   * such as SHOW_TYPE and SLIDE_LIST_CHOICE, fall to the null default.
   */
  private static String attributeName(ShowOption option) {
    switch (option) {
      case LOOP:
        return "loop";
      case SHOW_NARRATION:
        return "showNarration";
      case SHOW_ANIMATION:
        return "showAnimation";
      case USE_TIMING:
        return "useTimings";
      case SHOW_TYPE_BROWSE_SHOW_SCROLLBAR:
        return "showScrollbar";
      case SHOW_TYPE_KIOSK_RESTART_TIME:
        return "restart";
      case SLIDE_LIST_CHOICE_RANGE_START:
        return "st";
      case SLIDE_LIST_CHOICE_RANGE_END:
        return "end";
      case SLIDE_LIST_CHOICE_CUSTOMSHOW_ID:
        return "id";
      default:
        return null;
    }
  }
}
