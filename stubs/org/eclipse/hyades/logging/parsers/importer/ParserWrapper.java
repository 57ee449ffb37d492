// Stands in for the log analyzer's API: the importer's wrapper around a parser plug-in.
package org.eclipse.hyades.logging.parsers.importer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.hyades.logc.internal.correlators.RecordList;
import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.ComponentIdentification;
import org.eclipse.hyades.logging.parsers.LogParserException;
import org.eclipse.hyades.logging.parsers.Parser;
import org.eclipse.hyades.models.cbe.CBECommonBaseEvent;
import org.eclipse.hyades.models.cbe.CBEComponentIdentification;
import org.eclipse.hyades.models.cbe.impl.CBEExtendedDataElementImpl;

public class ParserWrapper {
	/**
	 * Name of the plug-in that the parser comes from
	 */
	protected String currentPlugin;

	/**
	 * Runs the parser on the settings and returns one record per event it gives
	 */
	public RecordList importLog(Parser parser, Hashtable settings) throws LogParserException {
		//the creation time as the parser writes it, such as 2024-01-05T08:00:03+01:00
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
		EList records = new BasicEList();
		parser.setConfiguration(settings);
		CommonBaseEvent[] events;
		while ((events = parser.parseNext()) != null) {
			//the parser reuses its array, so each event is copied before the next call
			for (int i = 0; i < events.length && events[i] != null; i++) {
				CommonBaseEvent event = events[i];
				CBECommonBaseEvent record = new CBECommonBaseEvent();
				record.setMsg(event.getMsg());
				record.setSeverity(event.getSeverity());
				record.setSequenceNumber(event.getSequenceNumber());
				record.setGlobalInstanceId(event.getGlobalInstanceId());
				record.setReporterComponentId(toRecordComponent(event.getReporterComponentId()));
				record.setSourceComponentId(toRecordComponent(event.getSourceComponentId()));
				Iterator it = event.getExtendedDataElements().iterator();
				while (it.hasNext()) {
					String[] element = (String[])it.next();
					record.getExtendedProperties().add(new CBEExtendedDataElementImpl(element[0], element[1]));
				}
				try {
					record.setCreationTime(timeFormat.parse(event.getCreationTime()).getTime());
				} catch (ParseException e) {
					throw new LogParserException("Bad creation time: " + event.getCreationTime());
				}
				records.add(record);
			}
		}
		return new RecordList(records);
	}

	private static CBEComponentIdentification toRecordComponent(ComponentIdentification component) {
		return component == null ? null : new CBEComponentIdentification(component.getSubComponent());
	}
}
