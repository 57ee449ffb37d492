/*
 * Registers the parser with the Hyades import wrapper under plugin "TWSLogParser".
 */
import org.eclipse.hyades.logging.parsers.importer.ParserWrapper;

public class TWSParserExtension extends ParserWrapper {
	public TWSParserExtension() {
		super();
		currentPlugin = "TWSLogParser"; //$NON-NLS-1$
	}
}
