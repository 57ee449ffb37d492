/*
 * Does the log analyzer's part for this plug-in: imports each log with TWSParser
 * through TWSParserExtension, filters it with TWSParserFilter, correlates the logs
 * with the engine named first and prints each record with its partners.
 *
 * Usage: TWSLogAnalyzer <engine class> <log settings .properties>...
 */
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.hyades.logc.extensions.ILogRecordCorrelationEngine;
import org.eclipse.hyades.logc.internal.correlators.RecordList;
import org.eclipse.hyades.logging.parsers.LogParserException;
import org.eclipse.hyades.models.cbe.CBECommonBaseEvent;
import org.eclipse.hyades.models.hierarchy.CorrelationContainer;
import org.eclipse.hyades.models.hierarchy.CorrelationContainerProxy;
import org.eclipse.hyades.models.hierarchy.CorrelationEngine;

public class TWSLogAnalyzer {

	/**
	 * Arguments after the first are settings files, imported in argument order, which is the order
	 * the engine gets the logs. With only an engine class, the engine gets an empty list.
	 */
	public static void main(String[] args) throws Exception {
		//the engine is loaded by name, as the analyzer loads an extension
		ILogRecordCorrelationEngine engine = (ILogRecordCorrelationEngine)Class.forName(args[0]).newInstance();
		EList logs = new BasicEList();
		for (int i = 1; i < args.length; i++)
			logs.add(importLog(args[i]));
		Iterator it = correlate(engine, logs).entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry)it.next();
			System.out.println("=== " + TWSParser.CBEtoString((CBECommonBaseEvent)entry.getKey()));
			Iterator partners = ((EList)entry.getValue()).iterator();
			while (partners.hasNext())
				System.out.println("  partner: " + TWSParser.CBEtoString((CBECommonBaseEvent)partners.next()));
		}
	}

	/**
	 * Imports the log whose five settings are in the given .properties file,
	 * and returns its filtered records
	 */
	public static RecordList importLog(String settingsFile) throws IOException, LogParserException {
		Properties settings = new Properties();
		FileInputStream in = new FileInputStream(settingsFile);
		settings.load(in);
		in.close();
		// Properties extends Hashtable, so the loaded settings pass straight to the importer.
		RecordList imported = new TWSParserExtension().importLog(new TWSParser(), settings);
		// The filtered list goes into a new RecordList, which is what the caller gets back.
		return new RecordList(new TWSParserFilter().filter(imported.getList()));
	}

	/**
	 * Correlates the logs, a RecordList each, and returns a map from each record
	 * to the EList of its partners
	 */
	public static Map correlate(ILogRecordCorrelationEngine engine, EList logs) {
		// A new container on each call keeps earlier runs apart. The engine is given no monitor.
		CorrelationContainer container = new CorrelationContainer();
		engine.correlate(new CorrelationContainerProxy(new CorrelationEngine(), container), logs, null);
		return container.getCorrelations();
	}
}
