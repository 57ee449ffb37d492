// Stands in for the log analyzer's API: a parser's failure.
package org.eclipse.hyades.logging.parsers;

public class LogParserException extends Exception {
	public LogParserException(String message) {
		super(message);
	}
}
