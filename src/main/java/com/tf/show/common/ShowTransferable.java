package com.tf.show.common;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.IShapeList;
import com.tf.showviewer.DropHandler;
import com.tf.showviewer.text.TextClipData;
import com.tf.showviewer.text.TextTransferData;
import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Vector;

/**
 * ShowTransferable 클래스는 슬라이드, 도형, 텍스트, 이미지 데이터를 옮기기 위한
 * Transferable 구현이다.
 */
public final class ShowTransferable implements Transferable {
	/**
	 * Positions in the flavors array. Each one must match the order in the static initializer,
	 * because the getters and getTransferData index by them.
	 */
	public final static int SLIDE_LIST_INDEX 		= 0;
	public final static int SHAPE_LIST_INDEX 		= 1;
	public final static int STYLED_TEXT_INDEX 	= 2;
	public final static int HTML_INDEX 					= 3;
	public final static int STRING_INDEX 				= 4;
    public final static int IMAGE_INDEX                 = 5;
    
    public static DataFlavor[] flavors = null;
    
    // 지정된 형식으로 데이터를 옮겨야 하는경우에 사용하기 위해 
    // flavor를 만들어 준다.
    public static DataFlavor BULLET_TEXT_FLAVOR = null;
    
	static {
		try {
			// The two jvm-local-objectref flavors carry live object references, so that data only
			// moves within the same JVM.
			flavors = new DataFlavor[] {
				// Slide List
				new DataFlavor("application/x-java-jvm-local-objectref; " +
							   "class=" + SerializableWrapper.SlideListWrapper.class.getName(),
							   "TFO Show SlideList Clipboard Data",
							   ShowTransferable.class.getClassLoader()),
                               
				// Shape List
                DrawingSelection.SHAPE_LIST_FLAVOR,
                               
				// Styled Text
				new DataFlavor("application/x-java-jvm-local-objectref; " +
							   "class=" + SerializableWrapper.StyledTextWrapper.class.getName(),
							   "TFO Show StyledText Clipboard Data",
							   ShowTransferable.class.getClassLoader()),

				// Html
				new DataFlavor("text/html; charset=utf-8; class=java.lang.String", "Html Text"),
                
                // String
				DataFlavor.stringFlavor,
                
                // Image
                DataFlavor.imageFlavor };
				
			// Bullet 텍스트용 flavor 는 별도로 만든다.
			BULLET_TEXT_FLAVOR = new DataFlavor("application/x-java-jvm-local-objectref; " +
                                                "class=" + SerializableSubWrapper.class.getName(),
                                                "TFO Show Bullet StyledText Clipboard Data",
                                                ShowTransferable.class.getClassLoader());
		} catch (Exception ex) {
			// If a flavor constructor throws, the error is only logged, and any field not yet
			// assigned stays null.
			DebugLog.error(DebugCategory.SHOW, ex.getMessage(), ex);
		}
	}
    
    // 사용되어지는 Flavor의 리스트.
    private Vector flavorList = new Vector();
    
    // Clipboard 오브젝트들.
    Vector slides = null;
    TextTransferData styledText = null;
    String text = null;
    IShapeList shapes = null;
    Image image = null;
    String html = null;
    TextClipData bulletText = null;
    
    /**
     * The whole Vector is stored as one slide list; its elements are not added one by one.
     */
    public ShowTransferable(Vector vector) {
        addData(vector);
    }
    
    /**
     * Each element is added on its own, so one transferable can offer several flavors. An element
     * that is a Vector becomes the slide list.
     */
    public ShowTransferable(Object[] objectList) {
        for (int i = 0; i < objectList.length; i++) {
            addData(objectList[i]);
        }
    }

    /*
     * Data 오브젝트를 이용해서 자기가 가지고 있는 Flavor에 추가한다.
     */
    private void addData(Object data) {
    	boolean ishtml = false;
        // A second item of the same kind replaces the stored data and adds its flavor again, so
        // the list can hold duplicates. Objects of any unmatched type are ignored and add no
        // flavor.
        if (data instanceof Vector) {
            slides = (Vector)data;
			flavorList.add(getSlideListFlavor());
        } else if (data instanceof TextTransferData) {
            styledText = (TextTransferData)data;
			flavorList.add(getStyledTextFlavor());
        } else if (data instanceof String) {
        	// Only strings longer than five characters that start with "<html" in any case go to
        	// the HTML flavor. For example, "<HTML><body>" is HTML, while "<html" alone is plain
        	// text.
        	if (((String)data).length() > 5) {
	        	if (((String)data).substring(0, 5).equalsIgnoreCase("<html")) {
	        		ishtml = true;
	        	}
        	}
        	if (ishtml) {
	            html = (String)data;
				flavorList.add(getHtmlFlavor());
        	} else {
	            text = (String)data;
				flavorList.add(getStringFlavor());
        	}
        } else if (data instanceof IShapeList) {
            shapes = (IShapeList)data;
			flavorList.add(getShapeListFlavor());
        } else if (data instanceof Image) {
            image = (java.awt.Image)data;
			flavorList.add(getImageFlavor());
        } else if (data instanceof TextClipData) {
            bulletText = (TextClipData)data;
            flavorList.add(getBulletFlavor());
        }
    }
    
    /**
     * Returns an array of DataFlavor objects indicating the flavors the data
     * can be provided in, in the order the data was added.
     * @return an array of data flavors in which this data can be transferred
     */
    public synchronized DataFlavor[] getTransferDataFlavors() {
        // Flavors come back in the order the data was added, including any duplicates.
        int rest = flavorList.size();
        
        DataFlavor[] df = new DataFlavor[rest];
		
        for (int i = 0; i < rest; i++) {
            df[i] = (DataFlavor)flavorList.elementAt(i);
        }
        
        return df;
    }
    
    /**
     * Returns whether or not the specified data flavor is supported for
     * this object.
     * @param flavor the requested flavor for the data
     * @return boolean indicating whether or not the data flavor is supported
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        boolean support = false;
        
		int rest = flavorList.size();
		
		// Uses DataFlavor.equals, which compares MIME type and representation class, not the
		// readable name.
		for (int i = 0; i < rest; i++) {
			if (((DataFlavor)flavorList.elementAt(i)).equals(flavor)) {
				support = true;
				break;
			}
		}
		
		return support;
    }

    public static DataFlavor getSlideListFlavor(){
    	return flavors[SLIDE_LIST_INDEX];
    }
    public static DataFlavor getStyledTextFlavor(){
    	return flavors[STYLED_TEXT_INDEX];
    }
    public static DataFlavor getStringFlavor(){
    	return flavors[STRING_INDEX];
    }
    public static DataFlavor getShapeListFlavor(){
    	return flavors[SHAPE_LIST_INDEX];
    }
    public static DataFlavor getImageFlavor(){
    	return flavors[IMAGE_INDEX];
    }
    public static DataFlavor getHtmlFlavor(){
    	return flavors[HTML_INDEX];
    }
    /**
     * These come from DropHandler and are not in the flavors array. getTransferData recognizes
     * them only if they equal one of its own flavors.
     */
    public static DataFlavor getLocalSlideListFlavor(){
    	return DropHandler.getLocalSlideListFlavor();
    }
    public static DataFlavor getLocalStyledTextFlavor(){
    	return DropHandler.getLocalStyledTextFlavor();
    }
    /**
     * Kept outside the flavors array, so getTransferData compares against it separately.
     */
    public static DataFlavor getBulletFlavor(){
        return BULLET_TEXT_FLAVOR;
    }
    /**
     * Returns the data stored for the given flavor.
     *
     * @param flavor the requested flavor for the data
     * @exception UnsupportedFlavorException if the requested data flavor is
     *				not supported.
     */
    public synchronized Object getTransferData(DataFlavor flavor) 
                        throws UnsupportedFlavorException, IOException {
        // A null flavor returns null instead of throwing.
        if (flavor == null) {
            return null;
        }

        // A known flavor that was never added returns its null field rather than throwing. For
        // example, asking for the image flavor when only text was added gives null.
        if (flavor.equals(flavors[SLIDE_LIST_INDEX])) {
        	return slides;
        } else if (flavor.equals(flavors[STYLED_TEXT_INDEX])) {
            return styledText;
        } else if (flavor.equals(flavors[STRING_INDEX])) {
            return text;
        } else if (flavor.equals(flavors[SHAPE_LIST_INDEX])) {
        	return shapes;
        } else if (flavor.equals(flavors[IMAGE_INDEX])) {
            return image;
        } else if (flavor.equals(flavors[HTML_INDEX])) {
        	return html;
        } else if (flavor.equals(BULLET_TEXT_FLAVOR)){
            return bulletText;
        } else {
            throw new UnsupportedFlavorException(flavor);
        }
    }
    
    /**
     * Returns whether the given flavor is contained in the array.
     * 
     * @param originFlavors
     * @param flavor
     */
    public static boolean containsFlavor(DataFlavor[] originFlavors, DataFlavor flavor) {
        boolean result = false;
    	// flavor must not be null, because equals is called on it. An empty array gives false.
    	for (int i = 0; i < originFlavors.length; i++) {
        	if (flavor.equals(originFlavors[i])) {
        		result = true;
        		break;
        	}
        }
        return result;
    }
}
