package com.tf.showviewer.doc.anim;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** An element of a slide's timing tree (p:timing and below) kept as XML: name, attributes, text and child elements. */
public class DocElement {
	/** Namespaces by prefix: the three of the format, and those of other prefixes as read. */
	private static final Map<String, String> NS = new ConcurrentHashMap<>(Map.of("p", "http://schemas.openxmlformats.org/presentationml/2006/main",
			"a", "http://schemas.openxmlformats.org/drawingml/2006/main", "r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"));
	private final String name;
	private String prefix = "p", text;
	private DocElement parent;
	private final List<DocElement> children = new ArrayList<>();
	private final Map<String, String> attributes = new LinkedHashMap<>();

	public DocElement(String name) {
		int i = name.indexOf(':');
		this.name = name.substring(i + 1);
		if (i > 0)
			prefix = name.substring(0, i);
	}

	/** Creates the element class that holds the given tag under the given parent (plain DocElement for others). */
	public static DocElement create(DocElement parent, String qName) {
		String n = qName.substring(qName.indexOf(':') + 1), p = parent == null ? "" : parent.getName();
		switch (n) {
		case "tnLst": case "subTnLst": case "childTnLst": return new CTTimeNodeList(qName);
		case "par": return new CTTLTimeNodeParallel(qName);
		case "seq": return new CTTLTimeNodeSequence(qName);
		case "cTn": return new CTTLCommonTimeNodeData(qName);
		case "stCondLst": case "endCondLst": case "prevCondLst": case "nextCondLst": return new CTTLTimeConditionList(qName);
		case "cond": case "endSync": return new CTTLTimeCondition(qName);
		case "tgtEl": return new CTTLTimeTargetElement(qName);
		case "spTgt": return new CTTLShapeTargetElement(qName);
		case "sndTgt": return new CTEmbeddedWAVAudioFile(qName);
		case "rtn": return new CTTLTriggerRuntimeNode(qName);
		case "tn": return new CTTLTriggerTimeNodeID(qName);
		case "anim": return new CTTLAnimateBehavior(qName);
		case "animClr": return new CTTLAnimateColorBehavior(qName);
		case "animEffect": return new CTTLAnimateEffectBehavior(qName);
		case "animMotion": return new CTTLAnimateMotionBehavior(qName);
		case "animRot": return new CTTLAnimateRotationBehavior(qName);
		case "animScale": return new CTTLAnimateScaleBehavior(qName);
		case "set": return new CTTLSetBehavior(qName);
		case "cmd": return new CTTLCommandBehavior(qName);
		case "audio": return new CTTLMediaNodeAudio(qName);
		case "video": return new CTTLMediaNodeVideo(qName);
		case "cMediaNode": return new CTTLCommonMediaNodeData(qName);
		case "cBhvr": return new CTTLCommonBehaviorData(qName);
		case "attrNameLst": return new CTTLBehaviorAttributeNameList(qName);
		case "tavLst": return new CTTLTimeAnimateValueList(qName);
		case "tav": return new CTTLTimeAnimateValue(qName);
		case "val": case "progress": return new CTTLAnimVariant(qName);
		case "boolVal": return new CTTLAnimVariantBooleanVal(qName);
		case "intVal": return new CTTLAnimVariantIntegerVal(qName);
		case "fltVal": return new CTTLAnimVariantFloatVal(qName);
		case "strVal": return new CTTLAnimVariantStringVal(qName);
		case "clrVal": return new CustomElement(qName);
		case "rgb": return new CTTLByRgbColorTransform(qName);
		case "hsl": return new CTTLByHslColorTransform(qName);
		case "bldLst": return new CTBuildList(qName);
		case "from": case "to": case "by":
			if (p.equals("animMotion") || p.equals("animScale"))
				return new CTTLPoint(qName);
			if (p.equals("set"))
				return new CTTLAnimVariant(qName);
			if (p.equals("animClr"))
				return n.equals("by") ? new CTTLByAnimateColorTransform(qName) : new CustomElement(qName);
		}
		return new DocElement(qName);
	}

	public String getName() {
		return name;
	}

	/** The name with its namespace prefix, e.g. "p:cTn". */
	public String getQName() {
		return prefix + ":" + name;
	}

	public DocElement getParent() {
		return parent;
	}

	public List<DocElement> getChildren() {
		return children;
	}

	/** The first child with the given local name, or null. */
	public DocElement getChild(String name) {
		for (DocElement e : children)
			if (e.name.equals(name))
				return e;
		return null;
	}

	/** Appends a child; an element keeps its first parent, so a temporary list (e.g. one wrapping p:endSync) leaves the tree intact. */
	public void addChild(DocElement child) {
		if (child.parent == null)
			child.parent = this;
		children.add(child);
	}

	/** Creates a child of the matching element class, appends it and returns it. */
	public DocElement add(String qName) {
		DocElement e = create(this, qName);
		addChild(e);
		return e;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** The attributes by qualified name, in document order. */
	public Map<String, String> getAttributes() {
		return attributes;
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	/** Sets an attribute (its string form; null removes it) and returns this element. */
	public DocElement set(String name, Object value) {
		if (value == null)
			attributes.remove(name);
		else
			attributes.put(name, value.toString());
		return this;
	}

	protected Integer getInt(String attr) {
		String s = attributes.get(attr);
		return s == null ? null : Integer.valueOf(s.trim());
	}

	protected Boolean getBoolean(String attr) {
		String s = attributes.get(attr);
		return s == null ? null : s.equals("1") || s.equals("true");
	}

	protected AnimTime getTime(String attr) {
		String s = attributes.get(attr);
		return s == null ? null : new AnimTime(s);
	}

	protected AnimPercentage getPercentage(String attr) {
		String s = attributes.get(attr);
		return s == null ? null : new AnimPercentage(s);
	}

	/** The constant of an XML enumeration whose toString() is the attribute value, or null. */
	protected <E extends Enum<E>> E getEnum(Class<E> type, String attr) {
		String s = attributes.get(attr);
		for (E e : type.getEnumConstants())
			if (e.toString().equals(s))
				return e;
		return null;
	}

	@SuppressWarnings("unchecked")
	protected <T extends DocElement> T child(String name) {
		return (T) getChild(name);
	}

	/** Copies the attributes, text and child elements of a DOM element read from a part (e.g. p:timing) into this element. */
	public void read(Element e) {
		if (e.getPrefix() != null)
			NS.putIfAbsent(e.getPrefix(), e.getNamespaceURI());
		NamedNodeMap atts = e.getAttributes();
		for (int i = 0; i < atts.getLength(); i++)
			if (!atts.item(i).getNodeName().startsWith("xmlns")) {
				if (atts.item(i).getPrefix() != null)
					NS.putIfAbsent(atts.item(i).getPrefix(), atts.item(i).getNamespaceURI());
				set(atts.item(i).getNodeName(), atts.item(i).getNodeValue());
			}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				add(n.getNodeName()).read((Element) n);
			else if (n.getNodeType() == Node.TEXT_NODE && !n.getNodeValue().isBlank())
				text = n.getNodeValue();
	}

	/** This element and its descendants as a DOM tree (used to write the slide part). */
	public Element toNode() {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element e = toNode(doc);
			doc.appendChild(e);
			return e;
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	private Element toNode(Document doc) {
		Element e = doc.createElementNS(NS.get(prefix), getQName());
		attributes.forEach((k, v) -> {
			int i = k.indexOf(':');
			if (i > 0)
				e.setAttributeNS(NS.get(k.substring(0, i)), k, v);
			else
				e.setAttribute(k, v);
		});
		if (text != null)
			e.setTextContent(text);
		for (DocElement c : children)
			e.appendChild(c.toNode(doc));
		return e;
	}
}
