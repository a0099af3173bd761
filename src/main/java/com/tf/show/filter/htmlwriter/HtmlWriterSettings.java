package com.tf.show.filter.htmlwriter;

import java.awt.Color;
import java.io.File;
import java.util.Hashtable;

import javax.swing.UIManager;

import com.tf.common.manager.ApplicationManager;
import com.tf.common.util.IniFile;

/**
 * Settings for the HTML writer.
 */
public class HtmlWriterSettings {

  /**
   * The separator is part of the name and is appended directly to the settings directory path.
   */
  private static final String INI_FILE_NAME  = File.separator + "htmlwriter.ini" ;
  private static final String INI_HEADER     = "#Acme Slides - HTML Writer Property";
  private static final String INI_SECTION    = "Html";
  
  private IniFile iniFile;

  private Hashtable properties;
  
  private boolean simpleMode = true;
  /**
   * Every setter sets this, including those run while loading or applying defaults, so a new
   * instance already reports modified.
   */
  private boolean modified = false;

  /**
   * Constructs the settings; in simple mode they are read from the INI file
   * in the setting directory, otherwise defaults are used.
   * 
   * @param isSimple whether simple mode is used or not
   */
  public HtmlWriterSettings(boolean isSimple) {
    // Only simple mode reads the INI file. Otherwise nothing is read from disk.
    simpleMode = isSimple;
    if (isSimple) {
      loadIni();
    } else {
      setDefaults();
    }
  }

  /**
   * Gets the layout such as 'nos' or 'default'
   *
   * @return the FrameLayout.
   */
  public String getFrameLayout() {
    return (String) properties.get("FrameLayout");
  }

  /**
   * Sets the layout such as 'nos' or 'default'.
   * @param frameLayout the FrameLayout to set.
   */
  public void setFrameLayout(String frameLayout) {
    properties.put("FrameLayout", frameLayout);
    modified = true;
  }

  /**
   * Gets the Screen size as the number format such as 11, 12, 13.
   * The possible value can be 11(800x600), 12(1024x768), 13(1280x960), 14(#fixed size)
   *
   * @return the coded number indicating the screen size.
   */
  public Integer getScreenSize() {
    return (Integer) properties.get("ScreenSize");
  }

  /**
   * Sets the Screen size as the number format such as 11, 12, 13, 14.
   * the possible value can be 11(800x600), 12(1024x768), 13(1280x960), 14(#fixed size).
   *
   * @param screenSize the Screen size.
   */
  public void setScreenSize(Integer screenSize) {
    properties.put("ScreenSize", screenSize);
    modified = true;
  }

  /**
   * Gets whether to fit to screen or not.
   *
   * @return the boolean value indicating FitToScreen
   */
  public Boolean getFitToScreen() {
    return (Boolean) properties.get("FitToScreen");
  }

  /**
   * Sets whether to fit to screen or not.
   * @param val the value indicating FitToScreen
   */
  public void setFitToScreen(Boolean val) {
    properties.put("FitToScreen", val);
    modified = true;
  }

  /**
   * Gets the export type such as "Image", "VML"
   *
   * @return the ExportType.
   */
  public String getExportType() {
    return (String) properties.get("ExportType");
  }

  /**
   * Sets the export type such as "Image", "VML"
   *
   * @param type the export type
   */
  public void setExportType(String type) {
    properties.put("ExportType", type);
    modified = true;
  }

  /**
   * Gets the minimum value of the range of slides to be exported.
   *
   * @return the minimum slide number.
   */
  public Integer getSlideRangeMin() {
    return (Integer) properties.get("SlideRangeMin");
  }

  /**
   * Sets the minimum value of the range of slides to be saved.
   *
   * @param min the minimum slide number.
   */
  public void setSlideRangeMin(Integer min) {
    properties.put("SlideRangeMin", min);
    modified = true;
  }

  /**
   * Gets the maximum value of the range of slides to be exported.
   *
   * @return the maximum slide number.
   */
  public Integer getSlideRangeMax() {
    return (Integer) properties.get("SlideRangeMax");
  }

  /**
   * Sets the maximum value of the range of slides to be saved.
   *
   * @param max the max slide number.
   */
  public void setSlideRangeMax(Integer max) {
    properties.put("SlideRangeMax", max);
    modified = true;
  }

  /**
   * Gets the maximum slide count.
   *
   * @return the maximum slide count.
   */
  public Integer getMaximumSlideCount() {
    return (Integer) properties.get("MaximumSlideCount");
  }

  /**
   * Sets the maximum slide count.
   *
   * @param max the maximum slide count.
   */
  public void setMaximumSlideCount(Integer max) {
    properties.put("MaximumSlideCount", max);
    modified = true;
  }

  /**
   * Gets the maximum file size.
   *
   * @return the maximum file size.
   */
  public Integer getMaximumFileSize() {
    return (Integer) properties.get("MaximumFileSize");
  }

  /**
   * Sets the maximum file size.
   *
   * @param max the maximum file size.
   */
  public void setMaximumFileSize(Integer max) {
    properties.put("MaximumFileSize", max);
    modified = true;
  }

  /**
   * Gets the slide image zoom factor.
   *
   * @return SlideImageZoomFactor
   */
  public Integer getSlideImageZoomFactor() {
    return (Integer) properties.get("SlideImageZoomFactor");
  }

  /**
   * Sets the slide image zoom factor.
   *
   * @param zoomFactor the zoom factor.
   */
  public void setSlideImageZoomFactor(Integer zoomFactor) {
    properties.put("SlideImageZoomFactor", zoomFactor);
    modified = true;
  }

  /**
   * Gets the slide background and font color.
   *
   * @return the slide color.
   */
  public Integer getSlideColor() {
    return (Integer) properties.get("SlideColor");
  }

  /**
   * Sets the slide background and font color.
   *
   * @param color the slide color.
   */
  public void setSlideColor(Integer color) {
    properties.put("SlideColor", color);
    modified = true;
  }

  /**
   * Gets the foreground color.
   *
   * @return the foreground color
   */
  public String getForeGroundColor() {
    return (String) properties.get("ForeGroundColor");
  }

  /**
   * Sets the foreground color.
   *
   * @param color the foreground color
   */
  public void setForeGroundColor(String color) {
    properties.put("ForeGroundColor", color);
    modified = true;
  }

  /**
   * Gets the background color.
   *
   * @return the background color
   */
  public String getBackgroundColor() {
    return (String) properties.get("BackgroundColor");
  }

  /**
   * Sets the background color.
   *
   * @param color the background color
   */
  public void setBackgroundColor(String color) {
    properties.put("BackgroundColor", color);
    modified = true;
  }

  /**
   * Gets the product name.
   *
   * @return the product name.
   */
  public String getProductName() {
    return (String) properties.get("ProductName");
  }

  /**
   * Sets the product name.
   *
   * @param productName the productName to set.
   */
  public void setProductName(String productName) {
    properties.put("ProductName", productName);
    modified = true;
  }

  /**
   * Checks simple mode or not.
   *
   * @return whether simple mode is used
   */
  public boolean isSimpleMode() {
    return simpleMode;
  }
  
  /**
   * Returns whether modified or not.
   */
  public boolean isModified() {
    return modified;
  }

  /**
   * Saves settings to ini file.
   */
  public void save() {
    // Needs simple mode, since only loadIni assigns iniFile. Every property writeIni reads must
    // also be non-null.
    writeIni();
  }

  /**
   * Loads ini file
   */
  private void loadIni() {
    String settingsDir = ApplicationManager.getInstance().getSettingsDirectory();
    iniFile = new IniFile(settingsDir + INI_FILE_NAME, INI_HEADER);
    iniFile.load();
    
    // Must exist before the read methods run, since each stores its value through a setter into
    // this table.
    properties = new Hashtable();
    readFrameLayout();

    readScreenSize();

    readFitToScreen();

    readSlideColor();

    readExportType();

    readSlideRanges();
  }

  /**
   * Table : nos, 2 -> nos, 3 -> blog, else-> default
   *         | HTML Setting Dialog | Value |
   *         |       nos           |   2   |
   *         |      default        |   1   |
   *         |   any other layout  | its name |
   */
  private void readFrameLayout() {
    // Besides the dialog's values 1 and 2, value 3 maps to blog. A layout name is passed on as
    // it is. Any other number, and a missing key, gives default.
    int val = iniFile.getInt(INI_SECTION, "FrameLayout", 1);
    String name = iniFile.getString(INI_SECTION, "FrameLayout", "1").trim();
    switch (val) {
      case 1 :
        setFrameLayout(name.matches("-?\\d+") ? "default" : name);
        break;
      case 2 :
        setFrameLayout("nos");
        break;
      case 3 :
        setFrameLayout("blog");
        break;
      default :
        setFrameLayout("default");
        break;
    }
  }

  /**
   * Table : if Frame Layout == nos, fit to screen = true.
   *         | HTML Setting Dialog | Frame Layout |           Fit to Screen       |
   *         |      default        |      1                 | 1 : true  2 : false |
   *         |        nos          |      2                 |       True          |
   */
  private void readFitToScreen() {
    // Reads the raw FrameLayout entry from the INI, not the mapped property. A missing or
    // non-numeric value counts as 1.
    boolean fitToScreen = iniFile.getBoolean(INI_SECTION, "FitToScreen".toString(), true);
    int frameLayout = 1;
    String frameLayoutStr = iniFile.getString(INI_SECTION, "FrameLayout");
    try {
      frameLayout = Integer.valueOf(frameLayoutStr).intValue();
    } catch (NumberFormatException e) {
      frameLayout = 1;
    }

    // Layout 2 always forces true: FitToScreen=false with FrameLayout=2 still gives true.
    if (fitToScreen == false && frameLayout != 2) {
      setFitToScreen(Boolean.FALSE);
    } else {
      setFitToScreen(Boolean.TRUE);
    }
  }

  /**
   * Gets Screen Size from ini file.
   * Table :    | HTML Setting Dialog | Value |
   *            |       800 * 600     |   1   | -> 11
   *            |       1024 * 768    |   2   | -> 12
   *            |       1280 * 960    |   3   | -> 13
   *            |     # fixed size    |   4   | -> 14
   */
  private void readScreenSize() {
    // A missing key and any unknown value give 11; stored values 2 to 4 give 12 to 14.
    int val = iniFile.getInt(INI_SECTION, "ScreenSize", 1);
    switch (val) {
      case 2 :
        setScreenSize(Integer.valueOf(12));
        break;
      case 3 :
        setScreenSize(Integer.valueOf(13));
        break;
      case 4 :
        setScreenSize(Integer.valueOf(14));
        break;
      default :
        setScreenSize(Integer.valueOf(11));
        break;
    }
  }

  /**
   * Gets Slide Color from ini file.
   */
  private void readSlideColor() {
    int val = iniFile.getInt(INI_SECTION, "SlideColor", 3);
    // The raw code is kept, and the two color strings are derived from it. Code 1 takes the
    // look-and-feel chooser colors as "#" plus hex. Code 3 gives a white background with black
    // text. Any other code gives a black background with white text.
    setSlideColor(Integer.valueOf(val));
    switch (val) {
      case 1:   // Slide color is taken from the UI colors
      {
        Color bgColor = UIManager.getColor("ColorChooser.background");
        setBackgroundColor("#" + PageRange.toHexString(bgColor));
        Color fgColor = UIManager.getColor("ColorChooser.foreground");
        setForeGroundColor("#" + PageRange.toHexString(fgColor));
        break;
      }
      case 3:  // Slide color is white
      	setBackgroundColor("white");
  			setForeGroundColor("black");
  			break;
      default: // black is default
        setBackgroundColor("black");
        setForeGroundColor("white");   			
    }
  }

  /**
   * Gets Export Type String from ini file.
   */
  private void readExportType() {
    String exportTypeVal = null;
    // The fallback differs by mode: "Image" in simple mode, "SlideImage" otherwise.
    String defExportType = simpleMode ? "Image" : "SlideImage";
    exportTypeVal = iniFile.getString(INI_SECTION, "ExportType", defExportType);
    
    setExportType(exportTypeVal);
  }

  /**
   * Gets the Slide Range and limits from ini file.
   */
  private void readSlideRanges() {
    if (!isSimpleMode()) {
      setSlideRangeMin(Integer.valueOf(iniFile.getInt(INI_SECTION, "SlideRangeMin", -1)));
      setSlideRangeMax(Integer.valueOf(iniFile.getInt(INI_SECTION, "SlideRangeMax", -1)));
      setMaximumSlideCount(Integer.valueOf(iniFile.getInt(INI_SECTION, "MaximumSlideCount", -1)));
      setMaximumFileSize(Integer.valueOf(iniFile.getInt(INI_SECTION, "MaximumFileSize", -1)));
    } else {
      // simple mode doesn't use slide range
      setSlideRangeMin(Integer.valueOf(1));
      // In simple mode min is always 1 and the others -1, whatever the INI holds.
      setSlideRangeMax(Integer.valueOf(-1));
      setMaximumSlideCount(Integer.valueOf(-1));
      setMaximumFileSize(Integer.valueOf(-1));
    }
  }
  
  /**
   * Writes ini file.
   */
  private void writeIni() {
    // "default" is stored as 1 and "nos" as 2. Every other layout is stored by its name.
    if (getFrameLayout().equals("default")) {
      iniFile.setInt(INI_SECTION, "FrameLayout", 1);
    } else if (getFrameLayout().equals("nos")) {
      iniFile.setInt(INI_SECTION, "FrameLayout", 2);
    } else {
      iniFile.setString(INI_SECTION, "FrameLayout", getFrameLayout());
    }

    iniFile.setInt(INI_SECTION, "ScreenSize", getScreenSize().intValue());
    iniFile.setBoolean(INI_SECTION, "FitToScreen", getFitToScreen().booleanValue());
    iniFile.setInt(INI_SECTION, "SlideColor", getSlideColor().intValue());
    iniFile.setString(INI_SECTION, "ExportType", getExportType());
    iniFile.setInt(INI_SECTION, "SlideRangeMin", getSlideRangeMin().intValue());
    iniFile.setInt(INI_SECTION, "SlideRangeMax", getSlideRangeMax().intValue());
    iniFile.setInt(INI_SECTION, "MaximumSlideCount", getMaximumSlideCount().intValue());
    iniFile.setInt(INI_SECTION, "MaximumFileSize", getMaximumFileSize().intValue());

    iniFile.saveFile();
  }

  /**
   * Sets default values when the INI file is not used.
   */
  private void setDefaults() {
    // Leaves FrameLayout, ExportType, SlideColor, both colors and the product name unset. Their
    // getters return null until load() or a setter fills them.
    properties = new Hashtable();
    setScreenSize(Integer.valueOf(12));    // 1024 * 768
    setFitToScreen( Boolean.TRUE );    // screen fit
    setSlideRangeMin(Integer.valueOf(1));
    setSlideRangeMax(Integer.valueOf(-1));
    setMaximumSlideCount(Integer.valueOf(-1));
    setMaximumFileSize(Integer.valueOf(-1));
  }

  /**
   * Overlays entries from the given table. Properties not read here keep their current values.
   */
  public void load(Hashtable hashtable) {
    String val = (String) hashtable.get("FrameLayout");
    if (val == null) {
      // A table without FrameLayout selects "tfoutline".
      val = "tfoutline";
    }
    setFrameLayout(val);
    
    val = (String) hashtable.get("ExportType");
    // Hashtable rejects null values. ExportType, SlideImageZoomFactor, SlideRangeMin,
    // SlideRangeMax and ProductName must each be present with the right type, or this throws
    // NullPointerException or ClassCastException.
    setExportType(val);
    
    Integer zoomFactor = (Integer) hashtable.get("SlideImageZoomFactor");
    setSlideImageZoomFactor(zoomFactor);
    
    Integer minVal = (Integer) hashtable.get("SlideRangeMin");
    setSlideRangeMin(minVal);
    
    Integer maxVal = (Integer) hashtable.get("SlideRangeMax");
    setSlideRangeMax(maxVal);
    
    String productNameVal = (String) hashtable.get("ProductName");
    setProductName(productNameVal);
  }
}
