package com.tf.drawing;

/** How a connector is attached: the shapes at its ends and their connection sites (-1 = free end). */
public class ConnectorRule {
	private final long connectorId, startShapeId, endShapeId;
	private final int startSiteIndex, endSiteIndex;

	public ConnectorRule(long connectorId, long startShapeId, int startSiteIndex, long endShapeId, int endSiteIndex) {
		this.connectorId = connectorId;
		this.startShapeId = startShapeId;
		this.startSiteIndex = startSiteIndex;
		this.endShapeId = endShapeId;
		this.endSiteIndex = endSiteIndex;
	}

	public long getConnectorId() {
		return connectorId;
	}

	public long getStartShapeId() {
		return startShapeId;
	}

	public int getStartSiteIndex() {
		return startSiteIndex;
	}

	public long getEndShapeId() {
		return endShapeId;
	}

	public int getEndSiteIndex() {
		return endSiteIndex;
	}
}
