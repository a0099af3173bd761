package com.tf.drawing;

import java.util.ArrayList;

/** The connector rules of a page. */
public class ConnectorRuleList extends ArrayList<ConnectorRule> {
	public ConnectorRule getRuleByConnector(long connectorId) {
		for (ConnectorRule r : this)
			if (r.getConnectorId() == connectorId)
				return r;
		return null;
	}
}
