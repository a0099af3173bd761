package com.tf.showviewer.doc.anim;

/** The names of the animated attributes (p:attrNameLst of p:attrName). */
public class CTTLBehaviorAttributeNameList extends DocElement {
	public CTTLBehaviorAttributeNameList(String name) {
		super(name);
	}
}
