// Stands in for the log analyzer's API: the records of one log.
package org.eclipse.hyades.logc.internal.correlators;

import org.eclipse.emf.common.util.EList;

public class RecordList {
	private EList list;

	public RecordList(EList list) {
		this.list = list;
	}

	public EList getList() {
		return list;
	}
}
