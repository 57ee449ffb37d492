// Stands in for the log analyzer's API: a filter of log records.
package org.eclipse.hyades.logc.extensions;

import org.eclipse.emf.common.util.EList;

public interface ILogRecordFilter {
	public EList filter(EList logRecords);
}
