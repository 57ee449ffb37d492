// Stands in for the log analyzer's API: an imported record, as the correlation engines read it.
package org.eclipse.hyades.models.cbe;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class CBECommonBaseEvent {
	private String msg;
	private short severity;
	private long sequenceNumber;
	/**
	 * In milliseconds since the epoch
	 */
	private long creationTime;
	private String globalInstanceId;
	private CBEComponentIdentification reporterComponentId;
	private CBEComponentIdentification sourceComponentId;
	/**
	 * Of CBEExtendedDataElementImpl
	 */
	private EList extendedProperties = new BasicEList();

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

	public long getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(long creationTime) {
		this.creationTime = creationTime;
	}

	public String getGlobalInstanceId() {
		return globalInstanceId;
	}

	public void setGlobalInstanceId(String globalInstanceId) {
		this.globalInstanceId = globalInstanceId;
	}

	public CBEComponentIdentification getReporterComponentId() {
		return reporterComponentId;
	}

	public void setReporterComponentId(CBEComponentIdentification reporterComponentId) {
		this.reporterComponentId = reporterComponentId;
	}

	public CBEComponentIdentification getSourceComponentId() {
		return sourceComponentId;
	}

	public void setSourceComponentId(CBEComponentIdentification sourceComponentId) {
		this.sourceComponentId = sourceComponentId;
	}

	public EList getExtendedProperties() {
		return extendedProperties;
	}
}
