/*
 * Writes HTML through a SAX TransformerHandler set up for indented HTML output in UTF-8, and lets
 * callers mix structured events with text sent straight to the underlying Writer. Calls follow
 * this order: construct, open a file, startDocument, then element and text calls, endDocument, and
 * close. Several helpers build unusual tag names, such as conditional-comment markers, by joining
 * a prefix, the text and a suffix and passing the result as an element name. writeRaw, writeEntity
 * and writeCharRef skip the handler's escaping.
 */
package com.tf.show.filter.htmlwriter;

import com.sun.org.apache.xalan.internal.xsltc.trax.TransformerHandlerImpl;
import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class MarkupWriter {
    /**
     * Set by open; close and writeRaw rely on it, so they must only be called after open.
     */
    private StreamResult result;
    private TransformerHandler handler;

    public MarkupWriter() {
        handler = createHandler();
    }

    /**
     * Any IOException while opening is logged and rethrown as a FileNotFoundException carrying the
     * original as its cause.
     */
    public void open(String filename) throws FileNotFoundException {
    	XFile file = new XFile(filename);
        OutputStream os = null;
		OutputStreamWriter osw = null;
		try {
			os = XFUtil.getOutputStream(file);
			osw = new OutputStreamWriter(os,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			// If UTF-8 is not supported, the writer falls back to the platform default encoding.
			osw = new OutputStreamWriter(os);
		} catch (IOException e) {
            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
            FileNotFoundException fnfe = new FileNotFoundException(e.getMessage());
            fnfe.initCause(e);
            throw fnfe;
		}
        // When the handler is not the built-in TransformerHandlerImpl class, a fresh handler is
        // created for this file before its result is set; the built-in one is reused.
        if (!isHandlerClass(handler.getClass())) {
        	
            result = new StreamResult(osw); 
            handler = MarkupWriter.createHandler();
            handler.setResult(result);
        } else {
        	result = new StreamResult(osw);
            handler.setResult(result);
        }
    }

    /**
     * Closes whichever of the result's stream or writer is set; after open this is the
     * OutputStreamWriter, which also closes the file stream beneath it.
     */
    public void close() throws IOException {
        OutputStream os = result.getOutputStream();
        if (os != null) {
            os.close();
        }
        Writer w = result.getWriter();
        if (w != null) {
            w.close();
        }
    }

    private static TransformerHandler createHandler() {
        TransformerHandler handler = null;
        try {
            handler = ((SAXTransformerFactory) TransformerFactory
                    .newInstance()).newTransformerHandler();
            // Indentation, the HTML method, no XML declaration and UTF-8 are applied to every
            // handler this method creates.
            handler.getTransformer().setOutputProperty(OutputKeys.INDENT, "yes");
            handler.getTransformer().setOutputProperty(OutputKeys.METHOD, "html");
            handler.getTransformer().setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            handler.getTransformer().setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        } catch (TransformerConfigurationException e) {

        }

        return handler;
    }

    private static boolean isHandlerClass(Class transformerClass) {
        boolean is = false;
        if (transformerClass != null) {
            is = transformerClass.equals(TransformerHandlerImpl.class);
        }
        return is;
    }

    public void startDocument() throws SAXException {
        handler.startDocument();
    }

    public void endDocument() throws SAXException {
        handler.endDocument();
    }

    public void startElement(String name, Attributes attrs) throws SAXException {
        // Element names are used as both local and qualified name with no namespace.
        handler.startElement(null, name, name, attrs);
    }

    public void endElement(String name) throws SAXException {
        handler.endElement(null, name, name);
    }

    public void writeText(String text) throws SAXException {
        handler.characters(text.toCharArray(), 0, text.length());
    }

    /**
     * The text goes through writeText as character data, so it is escaped like any other text.
     */
    public void writeBlockComment(String text) throws SAXException {
        writeText(joinParts(new String[] { "/*", text, "*/" }));
    }

    /**
     * Example: "nbsp" writes "&nbsp;" straight to the output, unescaped.
     */
    public void writeEntity(String name) throws SAXException {
        writeCommentRaw(joinParts(new String[] { "&", name, ";" }));
    }

    /**
     * Example: "160" writes "&#160"; the caller supplies any terminator.
     */
    public void writeCharRef(String name) throws SAXException {
        writeCommentRaw(joinParts(new String[] { "&#", name, "" }));
    }

    /**
     * Emits a one-space comment through the handler, then writes the text directly to the result's
     * Writer or stream.
     */
    private void writeCommentRaw(String text) throws SAXException {
        handler.comment(" ".toCharArray(), 0, 1);
        writeRaw(text);
    }

    /**
     * After open the result always holds a Writer, so the stream branch applies only to a result
     * without one; that branch encodes with the platform default charset. Missing targets and I/O
     * errors both surface as a SAXException with no message.
     */
    public void writeRaw(String text) throws SAXException {
        try {
            Writer w = result.getWriter();
            if (w != null) {
                w.write(text);
            } else {
                OutputStream output = result.getOutputStream();
                if (output != null) {
                    output.write(text.getBytes());
                } else {
                    throw new SAXException();
                }

            }

        } catch (IOException ex) {
            throw new SAXException();
        }
    }

    public void writeIeConditionalComment(String text) throws SAXException {
        // For example "if IE" becomes the element name "!--[if IE]".
        writeWrapped(text, "!--[", "]");
    }

    public void writeIeRevealedComment(String text) throws SAXException {
        writeWrapped(text, "![", "]--");
    }

    public void writeDeclaration(String text) throws SAXException {
        writeWrapped(text, "![", "]");
    }

    public void writeMarkupDeclaration(String text) throws SAXException {
        writeWrapped(text, "![", "]");
    }

    public void writeCommentBlock(String text) throws SAXException {
        writeWrapped(text, "!--", "//--");
    }

    public void writeBare(String text) throws SAXException {
        writeWrapped(text, null, null);
    }

    public void writeSlashed(String text) throws SAXException {
        // For example "div" becomes the element name "/div"; joinParts drops the null suffix.
        writeWrapped(text, "/", null);
    }

    private void writeWrapped(String text, String prefix, String suffix)
            throws SAXException {
        // The joined string is passed as the element name with null attributes.
        startElement(joinParts(new String[] { prefix, text, suffix }), null);
    }

    /**
     * Null parts are skipped, so writeBare passes its text through unchanged.
     */
    private String joinParts(String[] ary) {
        StringBuilder sb = new StringBuilder();
        for (String s : ary) {
            if (null != s) {
                sb.append(s);
            }
        }
        return sb.toString();
    }
}
