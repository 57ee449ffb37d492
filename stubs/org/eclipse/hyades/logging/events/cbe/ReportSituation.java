// Stands in for the log analyzer's API: a report situation, kept as set.
package org.eclipse.hyades.logging.events.cbe;

public class ReportSituation {
	private String reasoningScope;
	private String reportCategory;

	public void setReasoningScope(String reasoningScope) {
		this.reasoningScope = reasoningScope;
	}

	public void setReportCategory(String reportCategory) {
		this.reportCategory = reportCategory;
	}
}
