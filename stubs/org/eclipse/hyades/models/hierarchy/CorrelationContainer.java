// Stands in for the log analyzer's API: holds the correlations that an engine finds.
package org.eclipse.hyades.models.hierarchy;

import java.util.LinkedHashMap;
import java.util.Map;

public class CorrelationContainer {
	/**
	 * From a record to the EList of its partners, in the order the records were added
	 */
	private Map correlations = new LinkedHashMap();

	public Map getCorrelations() {
		return correlations;
	}
}
