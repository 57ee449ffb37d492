// Stands in for the log analyzer's API: hands an engine its description and its container.
package org.eclipse.hyades.models.hierarchy;

public class CorrelationContainerProxy {
	private CorrelationEngine correlationEngine;
	private CorrelationContainer correlationContainer;

	public CorrelationContainerProxy(CorrelationEngine correlationEngine, CorrelationContainer correlationContainer) {
		this.correlationEngine = correlationEngine;
		this.correlationContainer = correlationContainer;
	}

	public CorrelationEngine getCorrelationEngine() {
		return correlationEngine;
	}

	public CorrelationContainer getCorrelationContainer() {
		return correlationContainer;
	}
}
