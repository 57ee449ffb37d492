// Stands in for the log analyzer's API: the importer's wrapper around a parser plug-in.
package org.eclipse.hyades.logging.parsers.importer;

public class ParserWrapper {
	/**
	 * Name of the plug-in that the parser comes from
	 */
	protected String currentPlugin;
}
