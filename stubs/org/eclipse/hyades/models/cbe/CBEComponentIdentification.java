// Stands in for the log analyzer's API: an imported record's component.
package org.eclipse.hyades.models.cbe;

public class CBEComponentIdentification {
	private String subComponent;

	public CBEComponentIdentification(String subComponent) {
		this.subComponent = subComponent;
	}

	public String getSubComponent() {
		return subComponent;
	}
}
