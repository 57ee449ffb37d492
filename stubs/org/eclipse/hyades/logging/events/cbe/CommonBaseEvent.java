// Stands in for the log analyzer's API: the event that a parser fills, kept as set.
package org.eclipse.hyades.logging.events.cbe;

import java.util.ArrayList;
import java.util.List;

public class CommonBaseEvent {
	private String msg;
	private short severity;
	private long sequenceNumber;
	private String creationTime;
	private String globalInstanceId;
	private ComponentIdentification reporterComponentId;
	private ComponentIdentification sourceComponentId;
	private Situation situation;
	/**
	 * Each element is a String[] {name, value}, in the order added
	 */
	private List extendedDataElements = new ArrayList();

	/**
	 * Clears all that was set, so that the event can be reused
	 */
	public void init() {
		msg = null;
		severity = 0;
		sequenceNumber = 0;
		creationTime = null;
		globalInstanceId = null;
		reporterComponentId = null;
		sourceComponentId = null;
		situation = null;
		extendedDataElements.clear();
	}

	public void addExtendedDataElement(String name, String value) {
		extendedDataElements.add(new String[] { name, value });
	}

	public List getExtendedDataElements() {
		return extendedDataElements;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public short getSeverity() {
		return severity;
	}

	public void setSeverity(short severity) {
		this.severity = severity;
	}

	public long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public String getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	public String getGlobalInstanceId() {
		return globalInstanceId;
	}

	public void setGlobalInstanceId(String globalInstanceId) {
		this.globalInstanceId = globalInstanceId;
	}

	public ComponentIdentification getReporterComponentId() {
		return reporterComponentId;
	}

	public void setReporterComponentId(ComponentIdentification reporterComponentId) {
		this.reporterComponentId = reporterComponentId;
	}

	public ComponentIdentification getSourceComponentId() {
		return sourceComponentId;
	}

	public void setSourceComponentId(ComponentIdentification sourceComponentId) {
		this.sourceComponentId = sourceComponentId;
	}

	/**
	 * This stub keeps the situation with no getter, unlike the library's event, whose getSituation
	 * gives it back.
	 */
	public void setSituation(Situation situation) {
		this.situation = situation;
	}
}
