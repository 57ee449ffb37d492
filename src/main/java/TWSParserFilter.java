/*
 * Log record filter that returns every record unchanged.
 */
import org.eclipse.emf.common.util.EList;
import org.eclipse.hyades.logc.extensions.ILogRecordFilter;

public class TWSParserFilter implements ILogRecordFilter
{
	public EList filter(EList logRecords)
	{
		return logRecords;
	}
}
