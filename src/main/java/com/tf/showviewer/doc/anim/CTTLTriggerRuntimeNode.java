package com.tf.showviewer.doc.anim;

/** The runtime node a condition refers to (p:rtn): "first", "last" or "all". */
public class CTTLTriggerRuntimeNode extends DocElement {
	public CTTLTriggerRuntimeNode(String name) {
		super(name);
	}

	public String getValue() {
		return getAttribute("val");
	}
}
