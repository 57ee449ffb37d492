// Stands in for the log analyzer's API: creates the events and their parts.
package org.eclipse.hyades.logging.events.cbe;

public class EventFactory {
	public CommonBaseEvent createCommonBaseEvent() {
		return new CommonBaseEvent();
	}

	public ComponentIdentification createComponentIdentification() {
		return new ComponentIdentification();
	}

	public Situation createSituation() {
		return new Situation();
	}

	public ReportSituation createReportSituation() {
		return new ReportSituation();
	}
}
