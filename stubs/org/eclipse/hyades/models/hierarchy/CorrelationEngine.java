// Stands in for the log analyzer's API: the description of a correlation engine, kept as set.
package org.eclipse.hyades.models.hierarchy;

public class CorrelationEngine {
	private String type;
	private String name;
	private String id;

	public void setType(String type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}
}
