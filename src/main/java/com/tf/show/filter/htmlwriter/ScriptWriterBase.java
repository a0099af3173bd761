/*
 * Base PageWriter that produces the JavaScript file used by the exported HTML slides. writePage
 * must run first: it opens scriptBlog.js for the "blog" layout or script.js for any other layout
 * as UTF-8, starts a new empty shape collection, and stores the settings, slide size and offset.
 * writeShape then collects shapes. Subclasses call writeLoadSlide and writeRearrange to emit the
 * LoadSlide and Rearrange functions. In VML export mode Rearrange also gets a positioning snippet
 * for each collected shape, chosen from its text alignment or text kind. If the file could not be
 * opened, writer stays null and every write method throws an IOException.
 */
package com.tf.show.filter.htmlwriter;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.ShapeGeometry;
import com.tf.drawing.DrawingShape;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.ParagraphFormat;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.drawingmodel.TextboxModel;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.swing.text.StyleConstants;

public abstract class ScriptWriterBase implements PageWriter {
  protected OutputStreamWriter writer;

  /**
   * Codes returned by shapeKind and switched on in writeRearrange; SHAPE_CENTER leads to no
   * snippet.
   */
  public static final int SHAPE_CENTER = 11;
  public static final int SHAPE_TOP    = 12;
  public static final int SHAPE_BOTTOM = 13;
  /**
   * Shapes handed to writeShape, kept in the order added; each writePage replaces it with an empty
   * selection.
   */
  protected DrawingSelection drawing;
  protected boolean fitToScreen;
  protected int slideWidth;
  protected int slideHeight;
  /**
   * From PageRange.getOffset; its x and y are written into the positioning snippets as multipliers
   * of the element's position width and height.
   */
  protected Point offset;
  protected HtmlWriterSettings settings;
  protected String subPath = null;
  
  public ScriptWriterBase() {
    super();
  }
 
  
  public void writePage(String destinationDirectory,
  		                  HtmlWriterSettings settings,
  		                  ShowDocument2 document,
  		                  int slideWidth,
  		                  int slideHeight,
  		                  String subPath) {

    try {
      // "blog" writes scriptBlog.js and any other layout writes script.js. Names are appended
      // directly, so destinationDirectory must end with a separator. If opening fails the error is
      // logged, writer is cleared and the fields below are still set.
      if (settings.getFrameLayout().equals("blog") ) {
        OutputStream output = XFUtil.getOutputStream(new XFile(destinationDirectory + "scriptBlog.js"));
        writer = new OutputStreamWriter(output,"UTF-8");
      } else {
    	  OutputStream output = XFUtil.getOutputStream(new XFile(destinationDirectory + "script.js"));
        writer = new OutputStreamWriter(output,"UTF-8");
      }
    } catch (java.io.IOException e) {
      DebugLog.error(DebugCategory.SHOW, e.getMessage(), e);
      writer = null;
    }

    this.drawing = new DrawingSelection();
    // Getter returns a Boolean that is unboxed here; the value decides whether LoadSlide calls
    // ReSizeWindow.
    this.fitToScreen = settings.getFitToScreen();

    this.settings = settings;
    this.slideWidth = slideWidth;
    this.slideHeight = slideHeight;
    this.offset = PageRange.getOffset(document, settings);
    this.subPath = subPath;
  }

  /**
   * Only collects the shape; no script is written until writeRearrange walks the collection.
   */
  public void writeShape(DrawingShape shape) {
    drawing.add(shape);
  }

  /**
   * Guards every write method against writePage not having run or having failed to open the file.
   */
  private void requireWriter() throws IOException {
    if (writer == null) {
      throw new IOException("script output is not open");
    }
  }

  /**
   * load function and resize window.
   * @throws IOException
   */
  protected void writeLoadSlide(boolean isSimpleFrame) throws IOException {
    /*
     * load
     */
    requireWriter();
    // start() sends the browser to the href of the page's first link.
    writer.write("function start()");
    writer.write("\n{");
    writer.write("\n\tself.location.href = document.links[0].href;");
    writer.write("\n}");

    // LoadSlide runs Rearrange first, then ReSizeWindow when fit-to-screen is set, then shows and
    // focuses the "SlideObj" element.
    writer.write("\nfunction LoadSlide()\n{");

    // Set slide style.
    writer.write("\n\tvar slide = document.getElementById(\"SlideObj\");");

    // Change font size and shape size to fit the Slide Object
    writer.write("\n\n\tRearrange()");

    if (this.fitToScreen) {
      writer.write("\n\n\tReSizeWindow();");
    }

    writer.write("\n\n\tslide.style.visibility = \"visible\";");
    writer.write("\n\n\tslide.focus();");

    // Only non-simple frames get the navigation part: it shows "slide_nav", sets the slide number
    // and button images, and hides the frame button.
    if (!isSimpleFrame) {
      writer.write("\n\tvar nav = document.getElementById(\"slide_nav\");");
      writer.write("\n\n\tnav.style.visibility = \"visible\";");

      /* Show current slide number */
      writer.write("\n\n\tsetSlideNo();");

      // Set the previous/next button images.
      writer.write("\n\n\tchange_img(\"prev\", \"http://www.slides-host.example/images/btn/btn_previous_15.gif\");");
      writer.write("\n\n\tchange_img(\"next\", \"http://www.slides-host.example/images/btn/btn_next_15.gif\");");

      // Hide the frame button.
      writer.write("\n\n\thideFrameButton();");
    }

    writer.write("\n}");
  }

  /**
   * shape rearrange function
   */
  protected void writeRearrange() throws IOException {
    // The variables for Rearrange().
    requireWriter();
    // Declared at script level so the sizes Rearrange records stay available to other functions in
    // the page.
    writer.write("\n\nvar originalFontSize;");
    writer.write("\nvar originalWidth;");
    writer.write("\nvar originalHeight;");
    writer.write("\n\nfunction Rearrange()\n{");

    // Only VML export gets per-shape snippets; other export types go straight to recording the
    // slide's original size.
    if (this.settings.getExportType().equals("VML")) {

      for(int i=0;i < drawing.size();i++){
        DrawingShape shape = drawing.get(i);
        // The shape's renderer must be a ShapeGeometry for this cast to succeed.
        Rectangle shapeBounds = ((ShapeGeometry)shape.getRenderer()).getBounds(shape);

        // Convert pixel size to font size.
        int shapeWidth = shapeBounds.width * 4 / 10 / 8;
        // Integer division runs left to right: a height of 200 gives 800, 80, then 10; a height of
        // 19 gives 0.
        int shapeHeight = shapeBounds.height * 4 / 10 / 8;

        // Get text alignment for Horizontal.
        if (shape.getTextFormat().getAlignment() == 2) {
          // Bind text alignment with shape kind.
          switch (textAlign(shape)) {
            // If align type is center, 'center-horizontally' function is called for Horizontal.
            case StyleConstants.ALIGN_CENTER:
              // When the text format alignment is 2, the first paragraph's alignment decides:
              // centred text gets the horizontal centring snippet.
              writer.write(centerHorizontally(shape.getShapeId(), shapeWidth));
              break;

            // If align type is right, 'align-left-horizontal' function is called for Horizontal.
            case StyleConstants.ALIGN_RIGHT:
              // Right-aligned text gets the snippet that shifts the element left by its full
              // client width; alignment 0 gets nothing.
              writer.write(alignLeftHorizontal(shape.getShapeId(), shapeWidth));
              break;

            default:
              break;
          }

        } else {
          // Bind shape kind with method name.
          // Align type is per shape.
          switch (shapeKind(shape)) {
            // For any other text format alignment the text kind decides; SHAPE_TOP gets the
            // half-height vertical snippet.
            case ScriptWriterBase.SHAPE_TOP:
              writer.write(centerVertically(shape.getShapeId(), shapeHeight));
              break;

            case ScriptWriterBase.SHAPE_BOTTOM:
              // With no break this falls into default, which only breaks, so the effect is the
              // same as a break.
              writer.write(alignTopVertical(shape.getShapeId(), shapeHeight));

            // SHAPE_CENTER lands here and emits no snippet.
            default:
              break;
          }
        }
      }
    }

    // Variables used for Rearrange().
    writer.write("\n\tvar slide = document.getElementById(\"SlideObj\");");

    // Original font size and shape size.
    // Original font size is needed for adjusting the shape size sometimes.
    writer.write("\n\n\tif(navigator.appName==\"Microsoft Internet Explorer\") {");
    // Internet Explorer exposes the unitless posWidth and posHeight; parseInt turns "NNpx" strings
    // into numbers in both branches.
    writer.write("\n\t\toriginalFontSize = parseInt(slide.style.fontSize);");
    writer.write("\n\t\toriginalWidth = parseInt(slide.style.posWidth);");
    writer.write("\n\t\toriginalHeight = parseInt(slide.style.posHeight);");

    writer.write("\n\t} else {");

    writer.write("\n\t\toriginalFontSize = parseInt(slide.style.fontSize);");
    // Other browsers read style.width and style.height, e.g. "960px" parses to 960.
    writer.write("\n\t\toriginalWidth = parseInt(slide.style.width);");
    writer.write("\n\t\toriginalHeight = parseInt(slide.style.height);");

    writer.write("\n\t}");
    writer.write("\n}");
  }

  /**
   * Alignment function. Depending on shape type.
   *   If shape is center, top.
   *   If shape is general shape, left, right.
   * @param shapeId
   * @param shapeHeight
   */
  private String centerVertically(long shapeId, int shapeHeight) {
    // Emitted JS works only when an element with the shape id exists. Example: clientHeight 40,
    // offset.y 50 and posHeight 200 give adjHeight 20 and orjHeight 50 × 200 / 100 / 2 = 50, so
    // the top moves down by 30. The left edge is pinned to its current offsetLeft.
    StringBuffer sb = new StringBuffer();

    sb.append("\n\tif(document.getElementById(\"" + shapeId + "\")!=null) {");
    sb.append("\n\t\ttable = document.getElementById(\"" + shapeId + "\");");
    sb.append("\n\t\tadjHeight = table.clientHeight;");
    sb.append("\n\t\tadjHeight = adjHeight / 2;");
    sb.append("\n\t\torjHeight = " + this.offset.y + " * table.style.posHeight / 100;");
    sb.append("\n\t\torjHeight = orjHeight / 2;");
    sb.append("\n\t\ttable.style.pixelLeft=table.offsetLeft;");
    sb.append("\n\t\ttable.style.pixelTop=table.offsetTop - adjHeight + orjHeight;");
    sb.append("\n\t}\n");

    return sb.toString();
  }

  /**
   * Same as centerVertically but without halving either term. The example values give a top of
   * offsetTop − 40 + 100, so the element moves down by 60.
   */
  private String alignTopVertical(long shapeId, int shapeHeight) {
    StringBuffer sb = new StringBuffer();

    sb.append("\n\tif(document.getElementById(\"" + shapeId + "\")!=null) {");
    sb.append("\n\t\ttable = document.getElementById(\"" + shapeId + "\");");
    sb.append("\n\t\tadjHeight = table.clientHeight;");
    sb.append("\n\t\torjHeight = " + this.offset.y + " * table.style.posHeight / 100;");
    sb.append("\n\t\ttable.style.pixelLeft=table.offsetLeft;");
    sb.append("\n\t\ttable.style.pixelTop=table.offsetTop - adjHeight + orjHeight;");
    sb.append("\n\t}\n");

    return sb.toString();
  }

  /**
   * Horizontal counterpart of centerVertically. Example: clientWidth 60, offset.x 40 and posWidth
   * 300 give adjWidth 30 and orjWidth 40 × 300 / 100 / 2 = 60, so the element moves right by 30;
   * its top is pinned to offsetTop.
   */
  private String centerHorizontally(long shapeId, int shapeWidth) {
    StringBuffer sb = new StringBuffer();

    sb.append("\n\tif(document.getElementById(\"" + shapeId + "\")!=null) {");
    sb.append("\n\t\ttable = document.getElementById(\"" + shapeId + "\");");
    sb.append("\n\t\tadjWidth = table.clientWidth;");
    sb.append("\n\t\tadjWidth = adjWidth / 2;");
    sb.append("\n\t\torjWidth = " + this.offset.x + " * table.style.posWidth / 100;");
    sb.append("\n\t\torjWidth = orjWidth / 2;");
    sb.append("\n\t\ttable.style.pixelLeft=table.offsetLeft - adjWidth + orjWidth;");
    sb.append("\n\t\ttable.style.pixelTop=table.offsetTop\n");
    sb.append("\n\t}\n");

    return sb.toString();
  }

  /**
   * Uses the full client width and the full offset term: clientWidth 60, offset.x 40 and posWidth
   * 300 move the element by −60 + 120 = +60.
   */
  private String alignLeftHorizontal(long shapeId, int shapeWidth) {
    StringBuffer sb = new StringBuffer();

    sb.append("\n\tif(document.getElementById(\"" + shapeId + "\")!=null) {");
    sb.append("\n\t\ttable = document.getElementById(\"" + shapeId + "\");");
    sb.append("\n\t\tadjWidth = table.clientWidth;");
    sb.append("\n\t\tadjWidth = adjWidth;");
    sb.append("\n\t\torjWidth = " + this.offset.x + " * table.style.posWidth / 100;");
    sb.append("\n\t\ttable.style.pixelLeft=table.offsetLeft - adjWidth + orjWidth;");
    sb.append("\n\t\ttable.style.pixelTop=table.offsetTop\n");
    sb.append("\n\t}\n");

    return sb.toString();
  }

  /**
   * Get shape text alignment type.
   * @param shape
   */
  private int textAlign(DrawingShape shape) {
    // Precondition: the client textbox is a TextboxModel with at least one paragraph; only
    // paragraph 0 decides the alignment.
    ParagraphFormat paraFormat = ((TextboxModel)shape.getClientTextbox())
    		                         .getTextBody().getParagraph(0).getFormat();

    new StringBuffer().append("text-align:");

    int align = AlignmentConstants.getAlignment(paraFormat);

    // Centre and right are returned as they are; every other value returns 0, which equals
    // StyleConstants.ALIGN_LEFT and gets no snippet in writeRearrange.
    switch(align){
      case StyleConstants.ALIGN_CENTER:
        return StyleConstants.ALIGN_CENTER;

      case StyleConstants.ALIGN_RIGHT:
        return StyleConstants.ALIGN_RIGHT;

      // Any other alignment maps to 0.
      default:
        return 0;
    }
  }
  
  /**
   * Get shape alignment type from the text kind.
   * @param shape
   */
  private int shapeKind(DrawingShape shape) {
    // Maps text kinds 0, 3, 6 and 8 to SHAPE_CENTER and 2, 5, 7 and 9 to SHAPE_BOTTOM; every other
    // kind, e.g. 1 or 4, gives SHAPE_TOP.
    switch(shape.getTextFormat().getTextKind()){
      case 0:
      case 3:
      case 6:
      case 8:
        return ScriptWriterBase.SHAPE_CENTER;

      case 2:
      case 5:
      case 7:
      case 9:
        return ScriptWriterBase.SHAPE_BOTTOM;

      default :
        return ScriptWriterBase.SHAPE_TOP;
    }
  }
}
