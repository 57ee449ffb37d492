// Stands in for the log analyzer's API: an engine that correlates the records of logs.
package org.eclipse.hyades.logc.extensions;

import org.eclipse.emf.common.util.EList;
import org.eclipse.hyades.models.hierarchy.CorrelationContainerProxy;

public interface ILogRecordCorrelationEngine {
	/**
	 * Correlates the records of the logs, a RecordList each, into the proxy's container
	 */
	public void correlate(CorrelationContainerProxy correlationContainerProxy, EList logs, ICorrelationMonitor monitor);
}
