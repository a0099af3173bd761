package com.tf.common.openxml.types;

import java.net.URI;
import java.net.URISyntaxException;

/** One Relationship element of a relationships part: id, type URI, target and target mode. */
public class CT_Relationship {
	private final String id;
	private final URI type;
	private final URI target;
	private final ST_TargetMode targetMode;

	public CT_Relationship(String id, URI type, URI target, ST_TargetMode targetMode) {
		this.id = id;
		this.type = type;
		this.target = target;
		this.targetMode = targetMode;
	}

	public CT_Relationship(String id, String type, String target, ST_TargetMode targetMode) throws URISyntaxException {
		this(id, new URI(type), new URI(null, null, target, null), targetMode);
	}

	public String getId() {
		return id;
	}

	public URI getType() {
		return type;
	}

	public URI getTarget() {
		return target;
	}

	/** The target mode, or null for the default (Internal). */
	public ST_TargetMode getTargetMode() {
		return targetMode;
	}
}
