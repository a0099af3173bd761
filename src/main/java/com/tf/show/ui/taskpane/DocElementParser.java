/*
 * Static helpers that parse XML text or streams into DocElement trees. Every entry point builds an
 * InputSource and ends in parseSource, which creates a fresh SAXParser from the shared factory,
 * sets the root class on one shared static handler and returns the root that handler built.
 * Because the handler is a single static instance, each parse replaces the root class and root
 * element left by the previous one.
 */
package com.tf.show.ui.taskpane;

import com.tf.showviewer.doc.anim.DocElement;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

abstract class DocElementParser{
	
	private static final SAXParserFactory parserFactory = SAXParserFactory.newInstance();
	private static final DocElementHandler handler = new DocElementHandler();
	
	//===================================================================
	// static initialization
	//===================================================================
	static {
		// Namespace awareness is switched on once for the whole class, before any parser is
		// created.
		parserFactory.setNamespaceAware(true);
		// external entities are not resolved
		try {
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception exception) {
			// the parser does not support these features
		}
	}
	
	//===================================================================
	// constructor
	//===================================================================
	private DocElementParser() {}
	
	//===================================================================
	// proper methods
	//===================================================================
	static List parseElements(String[] xmlList, Class rootCls) throws Exception {

		/* Make list */
		List elementList = new ArrayList(xmlList.length);
		// Results keep input order; a failure on any string aborts the whole list, and an empty
		// array yields an empty list.
		for (String xml : xmlList) {
			elementList.add(parseElement(xml, rootCls));
		}

		return elementList;
	}
	
	static DocElement parseElement(String xml, Class rootCls) throws Exception {
		StringReader reader = new StringReader(xml);
		InputSource src = new InputSource(reader);
		return parseSource(src, rootCls);
	}
	
	static DocElement parseStream(InputStream stream, Class rootCls) throws Exception {
		InputSource src = new InputSource(stream);
		return parseSource(src, rootCls);
	}
	
	static DocElement parseSource(InputSource src, Class rootCls) throws Exception {
		// A new parser is made for each call; only the factory is reused.
		SAXParser saxParser = DocElementParser.parserFactory.newSAXParser();
		// The root class is set right before parsing because the handler still holds the one from
		// the previous call.
		DocElementParser.handler.setRootClass(rootCls);
		saxParser.parse(src, handler);
		// Returns the root created during this parse; parse errors propagate instead.
		return handler.getRootElement();
	}
	
}
