/*
 * Exports the document as a three-page HTML outline view driven by Velocity templates, plus the
 * slide pages. It fills a Velocity context with the product name, files URL prefix, slide range,
 * the slide indices inside the range and a title for every slide. It copies the open, close, next
 * and previous button images into "<name>.files/". It then renders main.tpl to "<name>.html", and
 * MView.tpl and MTab.tpl into the files folder. Each slide in the range goes through
 * SlideHtmlWriter.writeOutlineSlide into a PageWriter from PageWriterFactory, which is then
 * finished. Failed image copies are only logged; template or writer failures abort the export.
 */
package com.tf.show.filter.htmlwriter;

import java.io.Closeable;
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

public class OutlineHtmlExporter extends HtmlFilterBase implements ExportTask {
  public OutlineHtmlExporter() {
  }

  
  @Override
  public boolean write() throws IOException {

    // Never changes, so the method returns true or leaves by an exception.
    boolean isback = true;
    
    ShowDocument document = source.getDocument();
    HtmlWriterSettings settings = source.getSettings();

    String productName = settings.getProductName();
    
    String fName = this.getBaseName();

    try {  
      
      Velocity.init();
      VelocityContext context = new VelocityContext();

      /*****************************************************************************************
       * set content
       ****************************************************************************************/
      // 1. set productname for template.
      context.put("productname", productName);
      context.put("subpath", getFilesUrlPrefix());

      // 2. set slideNumberList and slideRangeMin, slideRangeMax.
      int minSlideIndex = PageRange.getMinSlideIndex(settings);
      int maxSlideIndex = PageRange.getMaxSlideIndex(settings, document.getSlideCount());
      // Only indices inside the range, e.g. min 2 and max 5 give [2, 3, 4]. The title list below
      // still covers every slide, so a template can look titles up by slide index.
      ArrayList slideNumberList = this.rangeNumberList(minSlideIndex, maxSlideIndex);
      context.put("slideNumberList", slideNumberList);
      context.put("slideTitleList", this.slideTitleList());
      context.put("slideRangeMin", minSlideIndex);
      context.put("slideRangeMax", maxSlideIndex);

      // Classpath folder that every copied image and all three templates are read from.
      final String XF_PATH_HTMLTEMPLATE = "/com/tf/show/resources/htmltemplate/tfoutline/";

      /*****************************************************************************************
       * copy resource
       ****************************************************************************************/
      String fullFilesUrl = outputDir + fName + ".files/";

      // copy btn_close image
      copyResource(XF_PATH_HTMLTEMPLATE + "btn_close.gif", fullFilesUrl + "btn_close.gif");

      // copy btn_open image
      copyResource(XF_PATH_HTMLTEMPLATE + "btn_open.gif", fullFilesUrl + "btn_open.gif");

      // copy btn_next image
      copyResource(XF_PATH_HTMLTEMPLATE + "btn_next.gif", fullFilesUrl + "btn_next.gif");
      // Each button has three images (normal, disabled and hover), and all three are copied.
      copyResource(XF_PATH_HTMLTEMPLATE + "btn_next_disable.gif", fullFilesUrl + "btn_next_disable.gif");
      copyResource(XF_PATH_HTMLTEMPLATE + "btn_next_over.gif", fullFilesUrl + "btn_next_over.gif");

      // copy btn_previous image
      copyResource(XF_PATH_HTMLTEMPLATE + "btn_previous.gif", fullFilesUrl + "btn_previous.gif");
	  copyResource(XF_PATH_HTMLTEMPLATE + "btn_previous_disable.gif", fullFilesUrl + "btn_previous_disable.gif");
      copyResource(XF_PATH_HTMLTEMPLATE + "btn_previous_over.gif", fullFilesUrl + "btn_previous_over.gif");

      /*****************************************************************************************
       * evaluate template
       ****************************************************************************************/
      // tfoutline/main.tpl -> <name>.html
      this.evaluateTemplate(context, XF_PATH_HTMLTEMPLATE + "main.tpl", outputDir + fName + ".html");     
      // tfoutline/MView.tpl -> <name>.files/MView.html
      this.evaluateTemplate(context, XF_PATH_HTMLTEMPLATE + "MView.tpl", fullFilesUrl + "MView.html");
      // tfoutline/MTab.tpl -> <name>.files/MTab.html
      this.evaluateTemplate(context, XF_PATH_HTMLTEMPLATE + "MTab.tpl", fullFilesUrl + "MTab.html");

      // default html writer
      SlideHtmlWriter slideWriter = new SlideHtmlWriter(source, writer, filesDir, getFilesUrlIfSet());
      // The factory gets the files directory, settings, first slide, range and files URL; every
      // slide written below goes to the PageWriter it creates.
      PageWriterFactory factory = new PageWriterFactory(filesDir, settings, document.getSlide(0),
    		    minSlideIndex, maxSlideIndex, getFilesUrlIfSet());
      PageWriter pageWriter = factory.createPageWriter();
      
      // maxSlideIndex is exclusive, matching rangeNumberList, so slides listed in the template and
      // slides written are the same set.
      for (int i = minSlideIndex; i < maxSlideIndex; i++) {
        slideWriter.writeOutlineSlide(i, pageWriter);
      }

      // Called once, after every slide in the range has been written.
      pageWriter.finish();

    } catch (Exception e) {
      // Every exception, runtime ones included, reaches the caller as an IOException that carries
      // only the message.
      throw new IOException(e.getMessage());
    }

    return isback;
  }

  /**
   * Returns from to to−1 as Integers; it is empty when from ≥ to.
   */
  private ArrayList rangeNumberList(int from, int to) {
    ArrayList slideNumberList = new ArrayList();
    for (int i = from; i < to; i++) {
      slideNumberList.add(new Integer(i));
    }

    return slideNumberList;
  }

  private ArrayList slideTitleList() {
    final ShowDocument document = source.getDocument();
    ArrayList slideTitleList = new ArrayList();
    for (int count = 0; count < document.getSlideCount(); count++) {
      String slideTitle = this.getSlideTitle(count);

      // Unlike a null check alone, this also treats "" as missing, so an empty title gets the
      // default label too.
      boolean slideTitleNull = (slideTitle == null) || slideTitle.equals("");

      // if slideTitle is null or empty set defaultSlideTitle.
      if (slideTitleNull) {
        // count is zero-based, so the slide at index 0 is labelled with the resource string
        // followed by " 1".
        String defaultSlideTitle = ResourceStrings.getString("IDS_EXPORTMSG_SLIDE") + " " + (count + 1);
        slideTitleList.add(defaultSlideTitle);
        continue;
      }

      slideTitleList.add(slideTitle);
    }

    return slideTitleList;
  }

  /**
   * Errors are logged and swallowed, so a missing or unwritable image does not stop the export.
   */
  private void copyResource(String resource, String dst) {
    byte[] resourceTemp = ResourceUtils.readBytes(resource);
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(dst);
      fos.write(resourceTemp);
      fos.close();
    } catch (FileNotFoundException e) {
      // FileNotFoundException is caught first because it is a subclass of IOException; it means
      // the file was never opened, so there is nothing to close.
      DebugLog.error(DebugCategory.SHOW, e.getMessage(), e);
    } catch (IOException e) {
      DebugLog.error(DebugCategory.SHOW, e.getMessage(), e);
      // Reached when write or close fails after opening; closes the partly written file without
      // raising a second error.
      closeQuietly(fos);
    }
  }

  /**
   * The template comes from the classpath in the platform default charset and is written as UTF-8.
   * A failure, including a missing template, is logged and rethrown, so the export fails.
   */
  private void evaluateTemplate(VelocityContext context, String template, String fileName) throws IOException {
    // Both start as null so the finally block can close whatever was opened before a failure.
    InputStream resourceInputStream = null;
    Writer resourceOutStream = null;
    try {
      resourceInputStream = this.getClass().getResourceAsStream(template);
      resourceOutStream = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
      Velocity.evaluate(context, resourceOutStream, "", new InputStreamReader(resourceInputStream));
      // The explicit closes report errors through the catch; the later closeQuietly calls are then
      // repeats, which have no effect on already closed streams.
      resourceInputStream.close();
      resourceOutStream.flush();
      resourceOutStream.close();
    } catch (Throwable t) {
      DebugLog.error(DebugCategory.SHOW, t.getMessage(), t);
      throw new IOException(t.getMessage(), t);
    } finally {
      closeQuietly(resourceInputStream);
      closeQuietly(resourceOutStream);
    }
  }

  /**
   * Skips null and ignores any IOException, so it can run in cleanup paths without masking the
   * original failure.
   */
  private static void closeQuietly(Closeable c) {
    if (c != null) {
      try {
        c.close();
      } catch (IOException e) {
        // ignore
      }
    }
  }

}
