// Stands in for the log analyzer's API: the identification of a component, kept as set.
package org.eclipse.hyades.logging.events.cbe;

public class ComponentIdentification {
	private String executionEnvironment;
	private String component;
	private String subComponent;
	private String componentIdType;
	private String componentType;
	private String location;
	private String locationType;

	public void setExecutionEnvironment(String executionEnvironment) {
		this.executionEnvironment = executionEnvironment;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	/**
	 * Only the sub-component has a getter in this stub; the library's identification gives back
	 * each of these fields.
	 */
	public String getSubComponent() {
		return subComponent;
	}

	public void setSubComponent(String subComponent) {
		this.subComponent = subComponent;
	}

	public void setComponentIdType(String componentIdType) {
		this.componentIdType = componentIdType;
	}

	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}
}
