// Stands in for the log analyzer's API: the situation of an event, kept as set.
package org.eclipse.hyades.logging.events.cbe;

public class Situation {
	private String categoryName;
	private ReportSituation situationType;

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setSituationType(ReportSituation situationType) {
		this.situationType = situationType;
	}
}
