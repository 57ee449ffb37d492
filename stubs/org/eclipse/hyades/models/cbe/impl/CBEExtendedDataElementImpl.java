// Stands in for the log analyzer's API: an imported record's extended data element.
package org.eclipse.hyades.models.cbe.impl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class CBEExtendedDataElementImpl {
	private String name;
	private EList values = new BasicEList();

	public CBEExtendedDataElementImpl(String name, String value) {
		this.name = name;
		values.add(value);
	}

	public String getName() {
		return name;
	}

	public EList getValues() {
		return values;
	}
}
