/*
 * Exports the document as a single HTML page from a Velocity template, plus the slide pages. It
 * fills a Velocity context with the product name, files URL prefix, slide range, every slide index
 * and a title for every slide. It copies the navigation button images from the classpath into
 * "<name>.files/" and renders main.tpl to "<name>.html". It then writes each slide in the range
 * through SlideHtmlWriter into a PageWriter built by PageWriterFactory, and finishes that writer.
 * The source, fileName, outputDir, filesDir and writer state comes from HtmlFilterBase; failed
 * image copies are only logged, while any other failure aborts the export.
 */
package com.tf.show.filter.htmlwriter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.common.ResourceUtils;
import com.tf.showviewer.doc.ShowDocument;

public class BlogHtmlExporter extends HtmlFilterBase implements ExportTask {
  public BlogHtmlExporter() {
  }

  @Override
  public boolean write() throws IOException {

    // Never changes, so the method returns true or leaves by an exception.
    boolean isback = true;

    ShowDocument document = source.getDocument();
    HtmlWriterSettings settings = source.getSettings();

    String productName = settings.getProductName();

    // Takes the name up to its last dot, e.g. "deck.html" gives "deck". This runs outside the try,
    // so a name with no dot throws StringIndexOutOfBoundsException without being wrapped.
    String fName = fileName.substring(0, fileName.lastIndexOf('.'));

    try {
      // Initialises Velocity's static runtime, which must happen before Velocity.evaluate is
      // called in evaluateTemplate.
      Velocity.init();
      VelocityContext context = new VelocityContext();

      // 1. set productname for template.
      context.put("productname", productName);
      context.put("subpath", getFilesUrlPrefix());

      // 2. set slideNumberList and slideRangeMin, slideRangeMax.
      int minSlideIndex = PageRange.getMinSlideIndex(settings);
      int maxSlideIndex = PageRange.getMaxSlideIndex(settings,
          document.getSlideCount());
      // The same two bounds go to the template and drive the slide loop below, so the page and the
      // written slides agree.
      context.put("slideRangeMin", minSlideIndex);
      context.put("slideRangeMax", maxSlideIndex);
      // Holds every slide index of the document, not only those in the range.
      context.put("slideNumberList", this.slideNumberList());

      // 3. set slideTitleList
      context.put("slideTitleList", this.slideTitleList());

      // Classpath folder that both the button images and main.tpl are read from.
      final String XF_PATH_HTMLTEMPLATE = "/com/tf/show/resources/htmltemplate/tfblog/";

      /*****************************************************************************************
       * copy resource
       ****************************************************************************************/
      String fullFilesUrl = outputDir + fName + ".files/";

      // copy btn_next image
      copyResource(XF_PATH_HTMLTEMPLATE + "btn_next.gif", fullFilesUrl + "btn_next.gif");
      copyResource(XF_PATH_HTMLTEMPLATE + "btn_next_disable.gif", fullFilesUrl + "btn_next_disable.gif");
      copyResource(XF_PATH_HTMLTEMPLATE + "btn_next_over.gif", fullFilesUrl + "btn_next_over.gif");

      // copy btn_previous image
      copyResource(XF_PATH_HTMLTEMPLATE + "btn_previous.gif", fullFilesUrl + "btn_previous.gif");
	  copyResource(XF_PATH_HTMLTEMPLATE + "btn_previous_disable.gif", fullFilesUrl + "btn_previous_disable.gif");
      copyResource(XF_PATH_HTMLTEMPLATE + "btn_previous_over.gif", fullFilesUrl + "btn_previous_over.gif");

      /*****************************************************************************************
       * evaluate template
       ****************************************************************************************/
      // tfblog/main.tpl -> <name>.html
      this.evaluateTemplate(context, XF_PATH_HTMLTEMPLATE + "main.tpl", outputDir + fName + ".html");

      // default html writer
      SlideHtmlWriter slideWriter = new SlideHtmlWriter(source, writer, filesDir, getFilesUrlIfSet());
      // The factory gets the files directory, settings, first slide, range and files URL; every
      // slide written below goes to the PageWriter it creates.
      PageWriterFactory factory = new PageWriterFactory(filesDir, settings, document.getSlide(0),
    		  minSlideIndex, maxSlideIndex, getFilesUrlIfSet());
      PageWriter pageWriter = factory.createPageWriter();

      // maxSlideIndex is exclusive: min 0 and max 5 write slides 0 to 4, and min ≥ max writes
      // none.
      for (int i = minSlideIndex; i < maxSlideIndex; i++) {
        slideWriter.writeSlide(i, pageWriter);
      }

      // Called once, after the last slide, so the page writer has received every slide first.
      pageWriter.finish();
    } catch (Exception e) {
      // Every exception, runtime ones included, reaches the caller as an IOException that carries
      // only the message.
      throw new IOException(e.getMessage());
    }

    return isback;
  }

  /**
   * One zero-based index per slide, e.g. three slides give [0, 1, 2].
   */
  private ArrayList slideNumberList() {
    final ShowDocument document = source.getDocument();
    ArrayList slideNumberList = new ArrayList();
    for (int i = 0; i < document.getSlideCount(); i++) {
    	slideNumberList.add(new Integer(i));
    }
    return slideNumberList;
  }

  /**
   * One entry per slide in document order; only a null title is replaced, so an empty title stays
   * empty.
   */
  private ArrayList slideTitleList() {
    final ShowDocument document = source.getDocument();
    ArrayList slideTitleList = new ArrayList();
    for (int count = 0; count < document.getSlideCount(); count++) {
      String slideTitle = this.getSlideTitle(count);

      // if slideTitle is null set defaultSlideTitle.
      if (slideTitle == null) {
        // count is zero-based, so the slide at index 2 is labelled with the resource string
        // followed by " 3".
        String defaultSlideTitle = ResourceStrings.getString("IDS_EXPORTMSG_SLIDE") + " " + (count + 1);
        slideTitleList.add(defaultSlideTitle);
        continue;
      }

      slideTitleList.add(slideTitle);
    }

    return slideTitleList;
  }
 
  /**
   * Failures are logged and not thrown, so the export goes on without that image; the finally
   * block closes the file even when the write fails.
   */
  private void copyResource(String resource, String dst) {
    byte[] resourceTemp = ResourceUtils.readBytes(resource);
    FileOutputStream fos;
    try {
      fos = new FileOutputStream(dst);
      try {
        fos.write(resourceTemp);
      } finally {
        fos.close();
      }
    } catch (FileNotFoundException e) {
      DebugLog.error(DebugCategory.SHOW, e.getMessage(), e);
    } catch (IOException e) {
      DebugLog.error(DebugCategory.SHOW, e.getMessage(), e);
    }
  }

  /**
   * The template comes from the classpath in the platform default charset and is written as UTF-8.
   * A failure, including a missing template, is logged and rethrown, so the export fails.
   */
  private void evaluateTemplate(VelocityContext context, String template, String fileName) throws IOException {
    try {
      InputStream resourceInputStream = this.getClass().getResourceAsStream(template);
      try {
        // The writer is closed in its own finally before the input stream is closed, and it is
        // flushed first so Velocity's output reaches the file.
        Writer resourceOutStream = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
        try {
          Velocity.evaluate(context, resourceOutStream, "", new InputStreamReader(resourceInputStream));
          resourceOutStream.flush();
        } finally {
          resourceOutStream.close();
        }
      } finally {
        // getResourceAsStream returns null for a missing template; the reader above then fails,
        // which the catch turns into an IOException.
        if (resourceInputStream != null) {
          resourceInputStream.close();
        }
      }
    } catch (Throwable t) {
      DebugLog.error(DebugCategory.SHOW, t.getMessage(), t);
      throw new IOException(t.getMessage(), t);
    }
  }

}
