/*
 * SAX handler that builds a DocElement tree. The first start tag, seen while the builder has no
 * current element, creates the root object reflectively from the configured root class and hands
 * it to the builder. Every later start tag and every end tag is forwarded to the builder.
 * setRootClass must be called before parsing. The last root created stays available from
 * getRootElement until the next document replaces it.
 */
package com.tf.show.ui.taskpane;

import com.tf.showviewer.doc.anim.DocElement;
import com.tf.showviewer.filter.xml.DocElementBuilder;

import java.lang.reflect.Constructor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class DocElementHandler extends DefaultHandler {
	
	/**
	 * One builder serves every parse run through this handler; a null current element is what
	 * marks the start of a new root.
	 */
	private final DocElementBuilder xmlFilter =
		new DocElementBuilder(null);
	
	private Class rootClass;
	private DocElement rootElement;
	
	//===================================================================
	// constructor
	//===================================================================
	DocElementHandler() {}

	//===================================================================
	// proper methods
	//===================================================================
	void setRootClass(Class rootClass){
		this.rootClass = rootClass;
	}

	//===================================================================
	// overriden methods
	//===================================================================
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		if(xmlFilter.getCurrentElement() == null){
			try{
				// Reflection failures are wrapped in a SAXException so that they surface from
				// SAXParser.parse.
				rootElement = createRootElement(qName, rootClass);
			}catch(Exception exception){
				throw new SAXException(exception);
			}
			xmlFilter.startRoot(rootElement, atts);
		}else{
			xmlFilter.startElement(qName, atts);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		xmlFilter.endElement(qName);
	}
	
	DocElement getRootElement(){
		return rootElement;
	}

	//===================================================================
	// private methods
	//===================================================================
	private static DocElement createRootElement(String xml, Class rootCls) throws Exception {
		// A missing root class is reported here and, like other failures, reaches the caller
		// wrapped in a SAXException.
		if(rootCls == null){
			throw new IllegalStateException("rootClass should be specified first.");
		}
		
		try{
			// The root class needs a public constructor taking one String, which receives the
			// tag's qualified name, e.g. "<seq>" becomes new RootClass("seq").
			Constructor constructor = rootCls.getConstructor(new Class[]{ String.class });
			DocElement docElem = (DocElement)constructor.newInstance(new Object[]{xml});
			return docElem;
		}catch(Exception exception){
			// The cause is kept, and the message names both the tag and the class that could not
			// be built.
			throw new Exception("Failed to create root element for '" + xml + "' in the type of " + rootCls.getName() + ".", exception);
		}
	}
	
}
