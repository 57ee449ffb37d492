// Stands in for the log analyzer's API: the base of a log parser, which reads the
// configured file line by line and hands out its events in batches.
package org.eclipse.hyades.logging.parsers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.EventFactory;

public abstract class Parser {
	protected static final EventFactory eventFactory = new EventFactory();

	/**
	 * Number of events handed out by one call of parseNext
	 */
	protected static final int MessageArraySize = 50;

	protected CommonBaseEvent[] messages;
	protected String curLine;
	protected int arrayIndex;
	protected int recordCount;
	private BufferedReader reader;

	/**
	 * Opens the file named under "file_path" and makes the array of events
	 */
	public void setConfiguration(Hashtable configuration) throws LogParserException {
		String file = (String)configuration.get("file_path");
		try {
			reader = new BufferedReader(new FileReader(file));
		} catch (Exception e) {
			throw new LogParserException("Cannot open the log file " + file + ": " + e);
		}
		messages = new CommonBaseEvent[MessageArraySize];
		for (int i = 0; i < MessageArraySize; i++)
			messages[i] = eventFactory.createCommonBaseEvent();
	}

	/**
	 * Returns the next line of the file, or null at its end
	 */
	protected String readALine() throws IOException {
		return reader.readLine();
	}

	public abstract CommonBaseEvent[] parseNext() throws LogParserException;

	public abstract String getName();

	public abstract String getVersion();
}
