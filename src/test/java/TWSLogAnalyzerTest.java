/*
 * Drives TWSLogAnalyzer.importLog and correlate end to end against TWSParser, TWSParserFilter and
 * the three correlation engines, checking records by their messages, times, severities and
 * components. Logs come either from the two settings files under src/test/resources or from lines
 * that importLines writes into the temporary folder, with a settings file beside them whose
 * timeZone is always +01:00. Correlation maps are flattened by pairs into "record -> partner"
 * strings, so each expected list depends on the order in which the engine adds records to its
 * container. Within one test, importLines reuses fixed file names, so a later call overwrites the
 * log of an earlier one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.hyades.logc.extensions.ILogRecordCorrelationEngine;
import org.eclipse.hyades.logc.internal.correlators.RecordList;
import org.eclipse.hyades.logging.parsers.LogParserException;
import org.eclipse.hyades.models.cbe.CBECommonBaseEvent;
import org.eclipse.hyades.models.hierarchy.CorrelationContainer;
import org.eclipse.hyades.models.hierarchy.CorrelationContainerProxy;
import org.eclipse.hyades.models.hierarchy.CorrelationEngine;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Imports, filters and correlates logs through TWSLogAnalyzer, as the analyzer joins the parts
 */
public class TWSLogAnalyzerTest {
	/**
	 * TemporaryFolder gives each test its own empty folder and deletes it afterwards, so files
	 * written by one test never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * These paths are relative, so the tests must run with the project root as working directory.
	 */
	private static final String MASTER = "src/test/resources/master.properties";
	private static final String FTA1 = "src/test/resources/fta1.properties";

	@Test
	public void importGivesRecordsInOrderWithCpuNameComponentAndTime() throws Exception {
		List records = TWSLogAnalyzer.importLog(MASTER).getList();
		// The seven MASTER records come back in file order, each message prefixed with the CPU
		// name and the component that wrote the line.
		assertEquals(Arrays.asList(new String[] {
				"MASTER:MAILMAN:Started batchman",
				"MASTER:BATCHMAN:Startup Stats: 2 jobs",
				"MASTER:BATCHMAN:AWSBCV096I Workstation FTA1 is linked",
				"MASTER:MAILMAN:Attempting to link to FTA1",
				"MASTER:BATCHMAN:Job MASTER#DAILY.J1 (#J1234) is scheduling",
				"MASTER:JOBMAN:Starting job #J1234 MASTER#DAILY.J1",
				"MASTER:JOBMON:Job #J1234 MASTER#DAILY.J1 is running" }), messages(records));
		CBECommonBaseEvent first = (CBECommonBaseEvent)records.get(0);
		assertEquals("MAILMAN", TWSParser.getComponent(first));
		// Creation times are compared in milliseconds since the epoch, the unit that time() gives.
		assertEquals(time("2024-01-05T07:00:00Z"), first.getCreationTime());
	}

	@Test
	public void importSetsReporterAndSourceComponents() throws Exception {
		List master = TWSLogAnalyzer.importLog(MASTER).getList();
		// The first MASTER record expects MAILMAN as reporter and BATCHMAN as source, and the
		// second FTA1 record expects WRITER and MAILMAN.
		assertComponents("MAILMAN", "BATCHMAN", (CBECommonBaseEvent)master.get(0));
		assertComponents("WRITER", "MAILMAN", (CBECommonBaseEvent)TWSLogAnalyzer.importLog(FTA1).getList().get(1));
		// Record 6, the JOBMON line, expects no reporter at all and a source sub-component of
		// "UNKNOWN".
		CBECommonBaseEvent other = (CBECommonBaseEvent)master.get(6);
		assertNull(other.getReporterComponentId());
		assertEquals("UNKNOWN", other.getSourceComponentId().getSubComponent());
	}

	/**
	 * A record with no reporter or source ends here in a NullPointerException rather than an
	 * assertion failure, so it is only called on records that have both.
	 */
	private static void assertComponents(String reporter, String source, CBECommonBaseEvent record) {
		assertEquals(reporter, record.getReporterComponentId().getSubComponent());
		assertEquals(source, record.getSourceComponentId().getSubComponent());
	}

	@Test
	public void importRulesForSeverityErrorBlocksAndOffset() throws Exception {
		List records = importLines(new String[] {
				"00:00:00 05.01.2024|BATCHMAN:AWSBHT001E Job failed",
				"08:00:01 05.01.2024|BATCHMAN:AWSBHT002W Job late",
				"08:00:02 05.01.2024|BATCHMAN:* Job abended",
				"08:00:03 05.01.2024|BATCHMAN:AWSBHT003I Job done",
				"08:00:04 05.01.2024|BATCHMAN:++++++++++++",
				"08:00:04 05.01.2024|BATCHMAN:+ AWSBHT004I Job stopped",
				"08:00:04 05.01.2024|BATCHMAN:+ reason: disk full",
				"08:00:04 05.01.2024|BATCHMAN:++++++++++++",
				"08:00:05 05.01.2024|BATCHMAN:++++++++++++",
				"08:00:05 05.01.2024|BATCHMAN:+ 1", "08:00:05 05.01.2024|BATCHMAN:+ 2",
				"08:00:05 05.01.2024|BATCHMAN:+ 3", "08:00:05 05.01.2024|BATCHMAN:+ 4",
				"08:00:05 05.01.2024|BATCHMAN:+ 5", "08:00:05 05.01.2024|BATCHMAN:+ 6",
				"08:00:05 05.01.2024|BATCHMAN:+ 7",
				"08:00:05 05.01.2024|BATCHMAN:++++++++++++",
				"08:00:06 05.01.2024|BATCHMAN:AWSBHT005I Job done" }, "MASTER", "60", "UNKNOWN").getList();
		// The 18 lines give 8 records: four single lines, one for the first block, two for the
		// seven-line block and one for the last line; the ++++ lines that open and close a block
		// give no record of their own.
		assertEquals(8, records.size());
		short[] severities = { 50, 30, 50, 10, 50 };
		for (int i = 0; i < severities.length; i++)
			assertEquals(severities[i], ((CBECommonBaseEvent)records.get(i)).getSeverity());
		// A block's lines are joined with "\n"; only the first keeps the CPU prefix, later lines
		// keep their component, and the inner + marks stay.
		assertEquals("MASTER:BATCHMAN:+ AWSBHT004I Job stopped\nBATCHMAN:+ reason: disk full",
				((CBECommonBaseEvent)records.get(4)).getMsg());
		//a block longer than six lines is written in parts up to its closing line
		assertEquals("MASTER:BATCHMAN:+ 7", ((CBECommonBaseEvent)records.get(6)).getMsg());
		assertEquals(50, ((CBECommonBaseEvent)records.get(6)).getSeverity());
		assertEquals("MASTER:BATCHMAN:AWSBHT005I Job done", ((CBECommonBaseEvent)records.get(7)).getMsg());
		// Trace: 00:00:00 on 5 January at +01:00 is 23:00:00 UTC on 4 January, and a twsLogOffset
		// of 60 moves it 60 seconds later, to 23:01:00.
		assertEquals(time("2024-01-04T23:01:00Z"), ((CBECommonBaseEvent)records.get(0)).getCreationTime());
	}

	@Test
	public void importReadsAnUnknownCpuNameFromTheLog() throws Exception {
		List records = importLines(new String[] {
				"08:00:00 05.01.2024|BATCHMAN:THIS CPU IS: FTA1",
				"08:00:01 05.01.2024|MAILMAN:Started batchman" }, "UNKNOWN", "0", "UNKNOWN").getList();
		// The "THIS CPU IS" line stays a record of its own at index 0; the name it gives replaces
		// the configured UNKNOWN in later messages and in the twsCpuName property.
		assertEquals("FTA1:MAILMAN:Started batchman", ((CBECommonBaseEvent)records.get(1)).getMsg());
		assertEquals("FTA1", TWSParser.getExtendedProperty((CBECommonBaseEvent)records.get(1), "twsCpuName"));
	}

	@Test
	public void importReadsTimesWithTheCCLogFormatAndSeparator() throws Exception {
		// The cclog file changes both the time layout and the separator; the other tests pass
		// "UNKNOWN" and write times as HH:mm:ss dd.MM.yyyy followed by "|".
		String cclog = write("cclog.properties", new String[] {
				"formatters.basicFmt.dateTimeFormat=%Y.%m.%d %H:%M:%S", "formatters.basicFmt.separator=;" });
		List records = importLines(new String[] {
				"2024.01.05 08:00:03;MAILMAN:Attempting to link to FTA1" }, "MASTER", "0", cclog).getList();
		CBECommonBaseEvent record = (CBECommonBaseEvent)records.get(0);
		assertEquals("MASTER:MAILMAN:Attempting to link to FTA1", record.getMsg());
		// Trace: 08:00:03 on 5 January at +01:00 is 07:00:03 UTC.
		assertEquals(time("2024-01-05T07:00:03Z"), record.getCreationTime());
	}

	@Test
	public void importOfALogLongerThanOneBatchGivesAllItsRecords() throws Exception {
		// 32770 lines span 656 batches of Parser's 50 events, and the last sequence number, 32769,
		// is past 32767, the largest short.
		String[] lines = new String[32770];
		for (int i = 0; i < lines.length; i++)
			lines[i] = "08:00:00 05.01.2024|MAILMAN:line " + i;
		//an error record fills the first batch
		lines[49] = "08:00:00 05.01.2024|MAILMAN:* line 49";
		List records = importLines(lines, "MASTER", "0", "UNKNOWN").getList();
		assertEquals(32770, records.size());
		CBECommonBaseEvent last = (CBECommonBaseEvent)records.get(32769);
		assertEquals("MASTER:MAILMAN:line 32769", last.getMsg());
		// Sequence numbers count from 0 in file order, so line i gets number i.
		assertEquals(32769, last.getSequenceNumber());
	}

	@Test
	public void importOfAnEmptyLogFails() throws Exception {
		try {
			// An empty log throws instead of giving an empty RecordList.
			importLines(new String[0], "MASTER", "0", "UNKNOWN");
			fail();
		} catch (LogParserException e) {
			assertEquals("No records were found!", e.getMessage());
		}
	}

	@Test
	public void filterHandsBackTheRecords() {
		EList records = new BasicEList();
		// The filter returns the very list it is given, not a copy.
		assertSame(records, new TWSParserFilter().filter(records));
	}

	@Test
	public void corEngineLinksMailmanToWriterAndStartsWithinALog() throws Exception {
		// Within MASTER, a MAILMAN start pairs with the BATCHMAN stats and a BATCHMAN scheduling
		// line with the JOBMAN start; across logs, MAILMAN's link attempt pairs with FTA1's WRITER
		// line. bothLogs also holds a null slot, which the engine must pass over.
		assertEquals(Arrays.asList(new String[] {
				"MASTER:MAILMAN:Started batchman -> MASTER:BATCHMAN:Startup Stats: 2 jobs",
				"MASTER:MAILMAN:Attempting to link to FTA1 -> FTA1:FTA1:WRITER:Started by MAILMAN on MASTER",
				"MASTER:BATCHMAN:Job MASTER#DAILY.J1 (#J1234) is scheduling -> MASTER:JOBMAN:Starting job #J1234 MASTER#DAILY.J1" }),
				pairs(TWSLogAnalyzer.correlate(new TWSCorEngine(), bothLogs())));
	}

	@Test
	public void corEngineRefusesOlderCandidatesAndGivesOnePartner() throws Exception {
		EList logs = new BasicEList();
		// Job A starts before the scheduling record and is refused; jobs B and C both start after
		// it, yet only B, the first, becomes its partner.
		logs.add(importLines(new String[] {
				"07:59:00 05.01.2024|JOBMAN:Starting job A",
				"08:00:00 05.01.2024|BATCHMAN:Job B is scheduling",
				"08:01:00 05.01.2024|JOBMAN:Starting job B",
				"08:02:00 05.01.2024|JOBMAN:Starting job C" }, "MASTER", "0", "UNKNOWN"));
		assertEquals(Arrays.asList(new String[] {
				"MASTER:BATCHMAN:Job B is scheduling -> MASTER:JOBMAN:Starting job B" }),
				pairs(TWSLogAnalyzer.correlate(new TWSCorEngine(), logs)));
	}

	@Test
	public void eventCorEnginePairsTheSameEventAcrossLogsOnly() throws Exception {
		// One identical message in each log pairs both ways, once with each record as key.
		assertEquals(Arrays.asList(new String[] {
				"MASTER:BATCHMAN:AWSBCV096I Workstation FTA1 is linked -> FTA1:BATCHMAN:AWSBCV096I Workstation FTA1 is linked",
				"FTA1:BATCHMAN:AWSBCV096I Workstation FTA1 is linked -> MASTER:BATCHMAN:AWSBCV096I Workstation FTA1 is linked" }),
				pairs(TWSLogAnalyzer.correlate(new TWSEventCorEngine(), bothLogs())));
		EList logs = new BasicEList();
		logs.add(importLines(new String[] {
				"08:00:02 05.01.2024|BATCHMAN:AWSBCV096I Workstation FTA1 is linked",
				"08:00:03 05.01.2024|BATCHMAN:AWSBCV096I Workstation FTA1 is linked" }, "MASTER", "0", "UNKNOWN"));
		// Two identical messages within one log give no correlation, so the map stays empty.
		assertEquals(0, TWSLogAnalyzer.correlate(new TWSEventCorEngine(), logs).size());
	}

	@Test
	public void jobCorEngineChainsOneJobWithinALog() throws Exception {
		// The engine chains the scheduling, start and running of job #J1234 within MASTER, each
		// step keyed by the earlier record.
		assertEquals(Arrays.asList(new String[] {
				"MASTER:BATCHMAN:Job MASTER#DAILY.J1 (#J1234) is scheduling -> MASTER:JOBMAN:Starting job #J1234 MASTER#DAILY.J1",
				"MASTER:JOBMAN:Starting job #J1234 MASTER#DAILY.J1 -> MASTER:JOBMON:Job #J1234 MASTER#DAILY.J1 is running" }),
				pairs(TWSLogAnalyzer.correlate(new TWSJobCorEngine(), bothLogs())));
		EList logs = new BasicEList();
		logs.add(importLines(new String[] {
				"08:00:00 05.01.2024|BATCHMAN:Job X (#J4) is scheduling",
				"08:00:01 05.01.2024|JOBMAN:Starting job #J42 Y",
				"08:00:02 05.01.2024|JOBMAN:Starting job #J4 X" }, "MASTER", "0", "UNKNOWN"));
		// "#J42" does not match "#J4", so a job number must match whole, not as a prefix.
		assertEquals(Arrays.asList(new String[] {
				"MASTER:BATCHMAN:Job X (#J4) is scheduling -> MASTER:JOBMAN:Starting job #J4 X" }),
				pairs(TWSLogAnalyzer.correlate(new TWSJobCorEngine(), logs)));
	}

	@Test
	public void enginesNameTheCorrelationEngineTheyAreGiven() {
		ILogRecordCorrelationEngine[] engines = { new TWSCorEngine(), new TWSEventCorEngine(), new TWSJobCorEngine() };
		// The event and job engines give the same name, so the name alone does not tell them
		// apart.
		String[] names = { "Tivoli Workload Scheduler Correlation Engine V1.0",
				"Tivoli Workload Scheduler Job Correlation Engine V8.3", "Tivoli Workload Scheduler Job Correlation Engine V8.3" };
		for (int i = 0; i < engines.length; i++) {
			CorrelationEngine engine = new CorrelationEngine();
			// Even with no logs, each engine writes its name into the description the proxy hands
			// it.
			engines[i].correlate(new CorrelationContainerProxy(engine, new CorrelationContainer()), new BasicEList(), null);
			assertEquals(names[i], engine.getName());
			//a proxy that gives no engine is accepted too
			engines[i].correlate(new CorrelationContainerProxy(null, new CorrelationContainer()), new BasicEList(), null);
		}
	}

	/**
	 * The logs are in the order MASTER, FTA1, then the empty slot.
	 */
	private static EList bothLogs() throws Exception {
		EList logs = new BasicEList();
		logs.add(TWSLogAnalyzer.importLog(MASTER));
		logs.add(TWSLogAnalyzer.importLog(FTA1));
		//a log that could not be imported leaves an empty slot
		logs.add(null);
		return logs;
	}

	/**
	 * Imports the lines as one log with the given settings, through a .properties file
	 */
	private RecordList importLines(String[] lines, String cpuName, String offset, String cclog) throws Exception {
		// Each line is written with a trailing "\n".
		String log = write("tws.log", lines);
		// Backslashes in paths become slashes because Properties.load reads a backslash as an
		// escape and drops it.
		String settings = write("tws.properties", new String[] {
				"file_path=" + log.replace('\\', '/'), "twsCpuName=" + cpuName, "timeZone=+01:00",
				"twsLogOffset=" + offset, "cclog_prop_file=" + cclog.replace('\\', '/') });
		return TWSLogAnalyzer.importLog(settings);
	}

	private String write(String name, String[] lines) throws IOException {
		// The file goes in this test's temporary folder, and an existing file of that name is
		// overwritten.
		File file = new File(folder.getRoot(), name);
		// FileWriter writes in the platform's default charset.
		FileWriter writer = new FileWriter(file);
		for (int i = 0; i < lines.length; i++)
			writer.write(lines[i] + "\n");
		writer.close();
		// The path is as File builds it, which can hold backslashes on Windows; importLines turns
		// them into slashes.
		return file.getPath();
	}

	private static List messages(List records) {
		List messages = new ArrayList();
		// List order is kept, so message lists compare position by position.
		for (int i = 0; i < records.size(); i++)
			messages.add(((CBECommonBaseEvent)records.get(i)).getMsg());
		return messages;
	}

	/**
	 * Each record with partners as "record -> partner", by their messages
	 */
	private static List pairs(Map correlations) {
		List pairs = new ArrayList();
		// CorrelationContainer keeps a LinkedHashMap, so keys come in the order the engine first
		// added them, and partners in their EList order.
		Iterator it = correlations.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry)it.next();
			Iterator partners = ((EList)entry.getValue()).iterator();
			while (partners.hasNext())
				pairs.add(((CBECommonBaseEvent)entry.getKey()).getMsg() + " -> " + ((CBECommonBaseEvent)partners.next()).getMsg());
		}
		return pairs;
	}

	private static long time(String instant) {
		// Parses a UTC instant such as "2024-01-05T07:00:00Z" into epoch milliseconds, the unit of
		// CBECommonBaseEvent creation times.
		return Instant.parse(instant).toEpochMilli();
	}
}
