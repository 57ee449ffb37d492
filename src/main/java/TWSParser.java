/*
 * Turns a scheduler log file into batches of CommonBaseEvent objects for the Hyades log import
 * framework. setConfiguration must run first: it stores the configured paths and names, may derive
 * the timestamp pattern and separator from a properties file, and may scan the log for the
 * workstation name. parseNext then reads lines through the inherited readALine, merges multi-line
 * blocks between "++++++" markers, and fills the inherited messages array with time, sequence
 * number, severity, message text and component ids. State carried between parseNext calls includes
 * errorFound, errorMsg, errorRowCounter, messageCounter and the last parsed date. The component
 * identifications and situation are static and built lazily by initializeCBE on an instance's
 * first parseNext.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.ComponentIdentification;
import org.eclipse.hyades.logging.events.cbe.ReportSituation;
import org.eclipse.hyades.logging.events.cbe.Situation;
import org.eclipse.hyades.logging.parsers.LogParserException;
import org.eclipse.hyades.logging.parsers.Parser;
import org.eclipse.hyades.models.cbe.CBECommonBaseEvent;
import org.eclipse.hyades.models.cbe.CBEComponentIdentification;
import org.eclipse.hyades.models.cbe.impl.CBEExtendedDataElementImpl;

public class TWSParser extends Parser{
	
	/**
	 * Static switch that prints each parsing step to standard output when true.
	 */
	public static boolean DEBUG = false;
	
	/**
	 * Indicates if CBE structures for error messages already initialized	
	 */
	private boolean parserHasBeenInited = false;
	private String errorMessage = null;
	/**
	 * Built at the end of setConfiguration from the default or derived pattern, so it is null
	 * until the parser is configured.
	 */
	private SimpleDateFormat inputDateFormat;
	//the default value of the time separator is '|'
	private char timeSeparator = '|';
	/**
	 * the product release taken from the configuration
	 */
	private String productRelease = null;

	/**
	 * the product release, if it is configured
	 */
	private String sourceID = null;

	private String previousCreationTime = "";

	/**
	 * message counter
	 */
	private int messageCounter = 0;
	/**
	 * configuration keys
	 */

	public static final String LOCALFILEPATH  				= "file_path";
	/**
	 * Besides naming configuration keys, twsCpuName, timeZone, twsLogOffset and twsComponent are
	 * also the names of extended data elements attached to each event.
	 */
	public static final String TWSCPUNAME   				= "twsCpuName";
	public static final String CPUTIMEZONE  				= "timeZone";
	public static final String TWSLOGOFFSET 				= "twsLogOffset";
	public static final String TWSCOMPONENT 				= "twsComponent";
	public static final String CCLOGFILEPATH 				= "cclog_prop_file";

	/**
	 * setConfiguration overwrites these from the configuration; it calls equals on cclog_prop_file
	 * and twsCpuName, so either key missing gives a NullPointerException.
	 */
	private String file_path        = "";
	private String twsCpuName = "";
	/**
	 * parseNext replaces this with "+00:00" the first time validate_TZ rejects it, and the
	 * replacement lasts for all later lines.
	 */
	private String timeZone       	= "";
	private String twsLogOffset     = "";
	private String cclog_prop_file  = "";

	/**
	 * product release key
	 */
	private static final String PRODUCT_RELEASE_KEY = "PRODUCT_RELEASE";

	/**
	 * Log parser name
	 */
	private static final String PRODUCT_LOGPARSERNAME = "Tivoli Workload Scheduler Log Parser";

	/**
	 * Components definition variables
	 */
	private static ComponentIdentification unknownComponentID = null;
	/**
	 * Static, so every parser instance shares them; each instance's first parseNext recreates them
	 * because parserHasBeenInited is per instance.
	 */
	private static ComponentIdentification netmanComponentID = null;
	private static ComponentIdentification mailmanComponentID = null;
	private static ComponentIdentification batchmanComponentID = null;
	private static ComponentIdentification writerComponentID = null;
	private static ComponentIdentification jobmanComponentID = null;
	private static ComponentIdentification scribnerComponentID = null;
	private static ComponentIdentification jobmonComponentID = null;
	private static ComponentIdentification batchupComponentID = null;
	private static final ComponentIdentification netmthComponentID = null;

	/**
	 * Situation shared by all generated events
	 */
	private static final Situation cbeSituation = eventFactory.createSituation();
	/**
	 * Configured once in initializeCBE and attached as the type of cbeSituation, which every event
	 * receives.
	 */
	private static final ReportSituation cbeReportSituation = eventFactory.createReportSituation();

	/**
	 * This filed is added to accumulate several lines into one msg
	 */
	private String errorMsg = "";
	/**
	 * True while inside a "++++++" block or after a line containing ":*" or ":+"; an emitted event
	 * gets severity 50 while it is set.
	 */
	private boolean errorFound = false;
	/**
	 * Counts lines gathered into errorMsg; on the sixth line the gathered text is emitted early.
	 */
	private int errorRowCounter = 0; 
	
	/**
	 * Output pattern; findCreationTime turns the space at index 10 into "T".
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * -1 means the offset has not been computed yet; findCreationTime fills it on the first parsed
	 * date.
	 */
	private long longTimeOffset = -1;
	
	/**
	 * Last successfully parsed timestamp; lines without one reuse it, and it starts as the
	 * construction time.
	 */
	private Date date = new Date();
		
	/**
	 * Initializes the component identifications and the common situation
	 */
	private void initializeCBE() {
		
		final String executionEnvironment = "TWSworkspace";
		final String component = "TWS";
		final String subComponent = "UNKNOWN";
		final String componentIdType = "UNKNOWN";
		final String componentType = "UNKNOWN";
		if (DEBUG) System.out.println("initializeCBE....");

		// Each chained assignment stores the new identification in its static field and keeps a
		// local alias for configuration below.
		final ComponentIdentification unknownIdentification = unknownComponentID = eventFactory.createComponentIdentification();
		final ComponentIdentification netmanIdentification = netmanComponentID = eventFactory.createComponentIdentification();
		final ComponentIdentification mailmanIdentification = mailmanComponentID = eventFactory.createComponentIdentification();
		final ComponentIdentification batchmanIdentification = batchmanComponentID = eventFactory.createComponentIdentification();
		final ComponentIdentification writerIdentification = writerComponentID = eventFactory.createComponentIdentification();
		final ComponentIdentification jobmanIdentification = jobmanComponentID = eventFactory.createComponentIdentification();
		final ComponentIdentification jobmonIdentification = jobmonComponentID = eventFactory.createComponentIdentification();
		final ComponentIdentification scribnerIdentification = scribnerComponentID = eventFactory.createComponentIdentification();
		final ComponentIdentification batchupIdentification = batchupComponentID = eventFactory.createComponentIdentification();
		unknownIdentification.setExecutionEnvironment(executionEnvironment);
		unknownIdentification.setComponent(component);
		unknownIdentification.setSubComponent(subComponent);
		unknownIdentification.setComponentIdType(componentIdType);
		unknownIdentification.setComponentType(componentType);
		
		// Only the UNKNOWN identification gets a location and location type; the named components
		// leave them unset.
		unknownIdentification.setLocation("localHostId");
		unknownIdentification.setLocationType("localHostIdFormat");
		

		netmanIdentification.setExecutionEnvironment(executionEnvironment);
		netmanIdentification.setComponent(component);
		netmanIdentification.setSubComponent("NETMAN");
		netmanIdentification.setComponentIdType(componentIdType);
		netmanIdentification.setComponentType(componentType);

		mailmanIdentification.setExecutionEnvironment(executionEnvironment);
		mailmanIdentification.setComponent(component);
		mailmanIdentification.setSubComponent("MAILMAN");
		mailmanIdentification.setComponentIdType(componentIdType);
		mailmanIdentification.setComponentType(componentType);

		batchmanIdentification.setExecutionEnvironment(executionEnvironment);
		batchmanIdentification.setComponent(component);
		batchmanIdentification.setSubComponent("BATCHMAN");
		batchmanIdentification.setComponentIdType(componentIdType);
		batchmanIdentification.setComponentType(componentType);

		writerIdentification.setExecutionEnvironment(executionEnvironment);
		writerIdentification.setComponent(component);
		writerIdentification.setSubComponent("WRITER");
		writerIdentification.setComponentIdType(componentIdType);
		writerIdentification.setComponentType(componentType);

		jobmanIdentification.setExecutionEnvironment(executionEnvironment);
		jobmanIdentification.setComponent(component);
		jobmanIdentification.setSubComponent("JOBMAN");
		jobmanIdentification.setComponentIdType(componentIdType);
		jobmanIdentification.setComponentType(componentType);

		jobmonIdentification.setExecutionEnvironment(executionEnvironment);
		jobmonIdentification.setComponent(component);
		jobmonIdentification.setSubComponent("JOBMON");
		jobmonIdentification.setComponentIdType(componentIdType);
		jobmonIdentification.setComponentType(componentType);

		scribnerIdentification.setExecutionEnvironment(executionEnvironment);
		scribnerIdentification.setComponent(component);
		scribnerIdentification.setSubComponent("SCRIBNER");
		scribnerIdentification.setComponentIdType(componentIdType);
		scribnerIdentification.setComponentType(componentType);

		batchupIdentification.setExecutionEnvironment(executionEnvironment);
		batchupIdentification.setComponent(component);
		batchupIdentification.setSubComponent("BATCHUP");
		batchupIdentification.setComponentIdType(componentIdType);
		batchupIdentification.setComponentType(componentType);

		// initialise common situation
		cbeReportSituation.setReasoningScope("INTERNAL");
		// The report situation becomes the type of the shared situation given to every event.
		cbeReportSituation.setReportCategory("LOG");
		cbeSituation.setCategoryName("ReportSituation");
		cbeSituation.setSituationType(cbeReportSituation);

		// Stops later parseNext calls on this instance from rebuilding the identifications.
		parserHasBeenInited = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.hyades.logging.parsers.Parser#setConfiguration(java.util.Hashtable)
	 */
	public void setConfiguration(Hashtable configuration) throws LogParserException {
			
		// The superclass receives the table first; the keys below are then read from it directly.
		super.setConfiguration(configuration);

		file_path = (String)configuration.get(LOCALFILEPATH);
		twsCpuName = (String)configuration.get(TWSCPUNAME);
		timeZone = (String)configuration.get(CPUTIMEZONE);
		twsLogOffset = (String)configuration.get(TWSLOGOFFSET);
		cclog_prop_file = (String)configuration.get(CCLOGFILEPATH);

		//read the time separator and the date format from the CCLog properties file
		//the default format is kk:mm:ss dd.MM.yyyy
		String TIME_FORMAT="kk:mm:ss dd.MM.yyyy";
		// "UNKNOWN" keeps the default pattern and the '|' separator.
		if((!cclog_prop_file.equals("UNKNOWN"))){
			try{
				String line="";
				BufferedReader br=new BufferedReader(new InputStreamReader(new FileInputStream(cclog_prop_file)));
				while((line=br.readLine())!=null){
					if(line.indexOf("formatters.basicFmt.dateTimeFormat")!=-1){
						TIME_FORMAT="";
						int index=0;
						// The value starts at '=', and the loop increments before reading, so '='
						// itself is skipped; e.g. "=%H:%M:%S %d.%m.%Y" becomes "kk:mm:ss
						// dd.MM.yyyy".
						String formatValue=line.substring(line.indexOf("="));
						while(index<formatValue.length()-1){
							index ++;
							// A '%' and its letter map to one pattern field; an unlisted letter
							// drops both characters, and any character other than ':', '.' or
							// space is ignored.
							if(formatValue.charAt(index)=='%'){
								index ++;
								switch(formatValue.charAt(index)){
									case 'Y': TIME_FORMAT=TIME_FORMAT.concat("yyyy");break;
									case 'd': TIME_FORMAT=TIME_FORMAT.concat("dd");break;
									case 'm': TIME_FORMAT=TIME_FORMAT.concat("MM");break;
									case 'H': TIME_FORMAT=TIME_FORMAT.concat("kk");break;
									case 'M': TIME_FORMAT=TIME_FORMAT.concat("mm");break;
									case 'S': TIME_FORMAT=TIME_FORMAT.concat("ss");break;
								}
							}else{
								switch(formatValue.charAt(index)){
									case ':': TIME_FORMAT=TIME_FORMAT.concat(":");break;
									case '.': TIME_FORMAT=TIME_FORMAT.concat(".");break;
									case ' ': TIME_FORMAT=TIME_FORMAT.concat(" ");break;
								}
							}
						}
					}
					if(line.indexOf("formatters.basicFmt.separator")!=-1){
						int separatorIndex=line.indexOf("=");
						// The separator is the single character right after '=', so "separator=|"
						// gives '|' while "separator= |" gives a space.
						timeSeparator=line.charAt(separatorIndex+1);
					}
				}
				br.close();
			}catch(FileNotFoundException fe){
				// A missing or unreadable properties file is only printed; the defaults set above
				// stay in force.
				fe.printStackTrace();
			}catch(IOException ioe){
				ioe.printStackTrace();
			}
		}
		// Built once per configuration; findCreationTime parses the text before the first time
		// separator with this pattern.
		inputDateFormat = new SimpleDateFormat(TIME_FORMAT);
		// When the release is configured it also becomes sourceID.
		productRelease  = (String)configuration.get(PRODUCT_RELEASE_KEY);
		if (productRelease != null)
			sourceID = productRelease;

		/* If the workstation name is not configured, look it up in the log file */
		if (twsCpuName.equalsIgnoreCase("UNKNOWN")) {
			try {
				String line = null;
				BufferedReader br=new BufferedReader(new InputStreamReader(new FileInputStream(file_path)));
				while ((line=br.readLine())!=null) {
					if (line.indexOf("BATCHMAN:THIS CPU")!=-1) {
						// The search for ':' starts one character past the end of the 17-character
						// "BATCHMAN:THIS CPU", and the name is the trimmed text after that colon.
						twsCpuName = line.substring(line.indexOf(":", line.indexOf("BATCHMAN:THIS CPU")+18)+1).trim();
						break;
					}
					if (line.indexOf("BATCHMAN:Received yS:")!=-1 || line.indexOf("BATCHMAN:Received Sy:")!=-1) {
						twsCpuName = line.substring(line.indexOf("BATCHMAN:Received ")+4).trim();
						break;
					}
					if (line.indexOf("AWSBDW201I")!=-1) {
						// Takes everything after the line's first '=', untrimmed.
						twsCpuName = line.substring(line.indexOf("=") + 1);
						break;
					}
				}
				br.close();
			}
			catch( FileNotFoundException fe ) {
				fe.printStackTrace();	
			} 
			catch( IOException ioe ) {
				ioe.printStackTrace();
			}
		}
		
		if (DEBUG) {
			System.out.println("file_path:" + file_path);
			System.out.println("twsCpuName:" + twsCpuName);
			System.out.println("twsLogOffset:" + twsLogOffset);
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.hyades.logging.parsers.Parser#parseNext()
	 */
	public CommonBaseEvent[] parseNext() throws LogParserException {
		String msg = null;
		CommonBaseEvent[] result;
		// Each call fills the event array from slot 0.
		this.arrayIndex = 0;
		errorMessage = null;
		if (!parserHasBeenInited) {
			initializeCBE();
		}
		if (errorMessage != null){
			System.out.println("ERROR:"+errorMessage);
			CommonBaseEvent newMessages[] = new CommonBaseEvent[1];
			newMessages[0].setSeverity((short)50);
			newMessages[0].setMsg(errorMessage);
			recordCount ++;
			return newMessages;
		}
		try {
			if(DEBUG) System.out.println("\nCommonBaseEvent[] parseNext()\n**************************************+\n\n");
			// curLine is the inherited current line; readALine returns null at end of input.
			while ((curLine = readALine()) != null) {
				// The length check comes before trim, so a line of only spaces is still processed,
				// as an empty message.
				if(curLine.length()>0){
					curLine = curLine.trim();
					boolean can_write_record = true;
					//set when part of an error block is written before its closing line
					boolean errorBlockGoesOn = false;
					if(DEBUG)	System.out.println(curLine);
					// The first marker opens a block and emits nothing; the next marker emits the
					// gathered text as one event, e.g. marker, three lines, marker gives one event
					// of three lines.
					if (curLine.indexOf("++++++") != -1) {
						if(errorFound == false){
							can_write_record = false;
							errorFound = true;
							errorRowCounter = 0;
						} else{
							can_write_record = true;
							curLine = errorMsg;
							errorMsg = "";
							errorRowCounter = 0;
						}
					} else if(errorFound) {
						can_write_record = false;
						if(errorMsg.length()==0){
							errorMsg = curLine;
						} else {
							// Later lines drop their own timestamp prefix up to the first
							// separator; the first line keeps it, so the merged event takes its
							// time from that line.
							errorMsg += "\n"+curLine.substring(curLine.indexOf(timeSeparator)+1,curLine.length());
						}
						errorRowCounter++;
						//sum all the lines which belong to the same msg
						if(errorRowCounter>5){
							can_write_record = true;
							errorBlockGoesOn = true;
							curLine = errorMsg;
							errorMsg = "";
							errorRowCounter = 0;
						}
					}
					
					
					if(can_write_record) {
						// Clears the preallocated slot before it is refilled.
						reinitializeCBE();
						if(DEBUG) System.out.println("Analyzing event...\n"+curLine);
						//if there is '*' or '+' in the msg level,then consider it as 'error',if it has already been identified as error,then don't do anything.
						if((curLine.indexOf((":*"))!=-1) || (curLine.indexOf((":+"))!=-1)){
							errorFound = true;
						}
						int startIndex, endIndex;
						String creationTime;
						// Added before validation, so an invalid zone is recorded unchanged for
						// this one event before being replaced.
						messages[arrayIndex].addExtendedDataElement(CPUTIMEZONE, timeZone);
						startIndex = 0;
						// When the line has no separator endIndex is -1: the previous date is
						// reused and the whole line becomes the message.
						endIndex = curLine.indexOf(timeSeparator, startIndex);
						if(validate_TZ(timeZone) == false){
							//if time zone is not valid, fill it with +00:00
							timeZone = "+00:00";
						}
						//cbe1.0 format, 2005-11-30T14:46:36.000Z
						creationTime = findCreationTime(startIndex, endIndex, timeZone);
						messages[arrayIndex].setCreationTime(creationTime);
						// The counter lives on across calls, numbering every event this parser
						// produces.
						messages[arrayIndex].setSequenceNumber(messageCounter ++);
						//trim the spaces in the begining and the end of the string
						msg = curLine.substring(endIndex+1).trim();
						messages[arrayIndex].setMsg(msg);

						//Syntax: WORKSTATIONNAME_"creationTime"_sequenceNumber
						String globalInstanceID = twsCpuName+"_"+creationTime+"_"+messages[arrayIndex].getSequenceNumber();
						messages[arrayIndex].setGlobalInstanceId(globalInstanceID);

						//Add some Extended properties
						messages[arrayIndex].addExtendedDataElement(TWSCPUNAME, twsCpuName);
						messages[arrayIndex].addExtendedDataElement(TWSLOGOFFSET, twsLogOffset);
						if(errorFound){
							messages[arrayIndex].setSeverity((short)50);
						} else {
							//If the msg is not an error,try to set its severity by parsing the msg
							msg = messages[arrayIndex].getMsg();
							// The ID runs from the first "AWS" (or else "UNK") to the next space;
							// suffix E gives 50, W gives 30, anything else 10, so "AWSBHT001E:"
							// ending in ':' gives 10.
							int msgIDStart = msg.indexOf("AWS");
							if(msgIDStart==-1) msgIDStart = msg.indexOf("UNK");
							if(msgIDStart!=-1){
								int msgIDEnd = msg.indexOf(' ', msgIDStart);
								if(msgIDEnd==-1) msgIDEnd = msg.length();
								String msgID = msg.substring(msgIDStart,msgIDEnd);
								if(msgID.endsWith("E")){
									messages[arrayIndex].setSeverity((short)50);
								} else if(msgID.endsWith("W")){
									messages[arrayIndex].setSeverity((short)30);
								} else {
									messages[arrayIndex].setSeverity((short)10);
								}
							} else {
								messages[arrayIndex].setSeverity((short)10);
							}
						}
						// Must run before the CPU prefix is added below, otherwise the text before
						// the first ':' would be the workstation name.
						setComponent();
						messages[arrayIndex].setMsg(twsCpuName+":"+messages[arrayIndex].getMsg());
						arrayIndex++;
						// A full array is returned at once; the next call starts a new batch.
						if (arrayIndex==MessageArraySize) {
							arrayIndex=0;
							// recordCount counts events across every call, not per batch.
							recordCount++;
							errorFound = errorBlockGoesOn;
							return messages;
						} else {
							recordCount++;
							if(DEBUG){
								System.out.println(messages[arrayIndex].getCreationTime());
								System.out.println(messages[arrayIndex].getSeverity());
								System.out.println(messages[arrayIndex].getMsg());
							}
							if(errorFound){
								errorFound = errorBlockGoesOn;
							}
						}
					}
				}
			}
			//change the last part of messages array to null
			if(arrayIndex==0)
				result = null;
			else {
				for(int i=arrayIndex;i<MessageArraySize;i++){
					messages[i]=null;
				}
				result = messages;
			}
		} catch (Throwable e) {
			System.out.println(e.toString());
			e.printStackTrace();
			throw new LogParserException("Error parsing log.");	
		}
		// Because recordCount is cumulative, this only fires when no event has ever been produced;
		// later calls at end of input return null.
		if (recordCount == 0)
			throw new LogParserException("No records were found!");
		return result;
	}
	
	/**
	 * Initializes some extended properties of the newly generated error message
	 */
	private void reinitializeCBE() {
		// The default source is the UNKNOWN identification; setComponent may replace it for known
		// components.
		messages[arrayIndex].init();
		messages[arrayIndex].setSourceComponentId(unknownComponentID);
		messages[arrayIndex].setSituation(cbeSituation);
	}

	public static String getComponent(CBECommonBaseEvent message) {
		// Returns "twsComponent" itself when the event has no such element.
		return getExtendedProperty(message,TWSCOMPONENT);
	}
	
   /**
    * Returns component name for the specific message, taken from the
    * part of the message before the first ':'
    * 
    * @param msg message
    * @return - component name or UNKNOWN if it's not possible to 
    * determine component name.
	 */
	private static String getComponentFromMsg(String msg) {
		String unknownName = "UNKNOWN";
		int startPos = 0;
		int endOfComponentPos = msg.indexOf(':', startPos);
		if (endOfComponentPos == -1)
			return unknownName;
		
		// Only the text before the first ':' is compared, upper-cased, so "batchman:..." maps to
		// BATCHMAN.
		String msgComponentPart = msg.substring(startPos, endOfComponentPos).toUpperCase();
		String componentName = unknownName;
		// Checked over the whole message and first, so ":WRITER:" anywhere wins over any prefix; a
		// prefix containing "SERVER" counts as MAILMAN.
		if (msg.indexOf(":WRITER:") != -1) {
			componentName = "WRITER";
		} else if (msgComponentPart.indexOf("SERVER") != -1 ||
				msgComponentPart.indexOf("MAILMAN") != -1) {
			componentName = "MAILMAN";
		} else if (msgComponentPart.indexOf("BATCHMAN") != -1) {
			componentName = "BATCHMAN";
		} else if (msgComponentPart.indexOf("JOBMAN") != -1) {
			componentName = "JOBMAN";
		} else if (msgComponentPart.indexOf("JOBMON") != -1) {
			componentName = "JOBMON";
		} else if (msgComponentPart.indexOf("SCRIBNER") != -1) {
			componentName = "SCRIBNER";
		} else if (msgComponentPart.indexOf("NETMAN") != -1) {
			componentName = "NETMAN";
		} else if (msgComponentPart.indexOf("BATCHUP") != -1) {
			componentName = "BATCHUP";
		} else if (msgComponentPart.indexOf("NETMTH") != -1) {
			componentName = "NETMTH";
		} 
		return componentName;
	}
	
	/**
	 * Sets the component to which the message belongs to in the current event
	 */
	private void setComponent() {
		String msg = (messages[arrayIndex].getMsg()); 
		String component = getComponentFromMsg(msg);
		messages[arrayIndex].addExtendedDataElement(TWSCOMPONENT, component);
		// Only five components get reporter and source ids; JOBMON, SCRIBNER, BATCHUP, NETMTH and
		// UNKNOWN keep the UNKNOWN source and no reporter.
		if (component.equals("NETMAN")) {
			messages[arrayIndex].setReporterComponentId(netmanComponentID);
			messages[arrayIndex].setSourceComponentId(mailmanComponentID);
		} else if (component.equals("MAILMAN")) {
			messages[arrayIndex].setReporterComponentId(mailmanComponentID);
			messages[arrayIndex].setSourceComponentId(batchmanComponentID);
		} else if (component.equals("BATCHMAN")) {
			messages[arrayIndex].setReporterComponentId(batchmanComponentID);
			messages[arrayIndex].setSourceComponentId(jobmanComponentID);
		} else if (component.equals("WRITER")) {
			messages[arrayIndex].setReporterComponentId(writerComponentID);
			messages[arrayIndex].setSourceComponentId(mailmanComponentID);
		} else if (component.equals("JOBMAN")) {
			messages[arrayIndex].setReporterComponentId(jobmanComponentID);
			messages[arrayIndex].setSourceComponentId(batchmanComponentID);
		}
	}
	
	//Returns the first value of the named extended property,
	//or the property name itself if the event doesn't have it
	public static String getExtendedProperty(CBECommonBaseEvent event, 
			String property) {
		Iterator it = event.getExtendedProperties().iterator();
		while (it.hasNext())
		{
			// Each element is cast and its first value read before the name check, so an element
			// of another type or with no values throws.
			CBEExtendedDataElementImpl pdei = (CBEExtendedDataElementImpl)it.next();
			//Return the first value
			String value= (String)pdei.getValues().get(0);
			if (property.equals(pdei.getName())) return value;
		}
		return property;		
	}
	/*
	 * This method print all message information from CBECOmmonBaseEvent
	 */
	public static String CBEtoString(CBECommonBaseEvent message)
	{
		StringBuffer sbMessage;

		// Reporter and source lines appear only when set; null and other element types are
		// skipped, unlike getExtendedProperty.
		sbMessage = new StringBuffer( "" );						//$NON-NLS-1$
		sbMessage.append( "logRecord :"+message.getSequenceNumber()+"\n" );
		sbMessage.append( message.getMsg() + "\n" );			//$NON-NLS-1$
		CBEComponentIdentification reporterComp =
			message.getReporterComponentId();
		if(reporterComp!=null)
		{
			sbMessage.append("ReporterComponent:");//$NON-NLS-1$
			sbMessage.append(reporterComp.getSubComponent() + "\n");	//$NON-NLS-1$
		}
		CBEComponentIdentification sourceComp = message.getSourceComponentId();
		if(sourceComp!=null)
		{
			sbMessage.append("SourceComponent:");//$NON-NLS-1$			
			sbMessage.append(sourceComp.getSubComponent()+ "\n");	//$NON-NLS-1$
		}

		Iterator it = message.getExtendedProperties().iterator();
		while (it.hasNext())
		{
			Object o = it.next();
			if (o==null) continue;

			if (CBEExtendedDataElementImpl.class.isInstance(o))
			{
				CBEExtendedDataElementImpl pdei = (CBEExtendedDataElementImpl)o;
				String value= (String)pdei.getValues().get(0);
				sbMessage.append("extended property: "+pdei.getName()+" "+value +"\n");	//$NON-NLS-1$				
			}
		}


		return sbMessage.toString();

	}//public static String CBEtoString(CBECommonBaseEvent message)
	
	private String findCreationTime(int startIndex, int endIndex, String timeZone) {

		// If the line has no time separator or parsing fails, the previous record's date is reused.
		if((startIndex != -1) && (endIndex != -1) && curLine.charAt(endIndex) == timeSeparator){
			if (DEBUG) System.out.println("Parsing date:"+curLine.substring(startIndex, endIndex));
			try {
				date = inputDateFormat.parse(curLine.substring(startIndex, endIndex));
				if (longTimeOffset == -1) {
					// The offset is in seconds; the product is int arithmetic before widening, and
					// a non-numeric value is caught, leaving the parsed date unshifted.
					longTimeOffset = Integer.parseInt(twsLogOffset) * 1000;
				}
				if (longTimeOffset != 0)
					date = new Date ( date.getTime() + longTimeOffset );
			} catch (Exception e){
				System.out.println("findCreationTime:Error:curLine="+curLine);
				System.out.println(e.toString());
				e.printStackTrace();
			}
		}
		
		//format: yyyy-MM-ddTHH:mm:ss followed by the time zone
		StringBuffer sb = new StringBuffer(dateFormat.format(date));
		// Position 10 is the space in "yyyy-MM-dd HH:mm:ss"; replacing it gives the "T" form.
		sb.replace(10,11,"T");
		sb.append(timeZone);
		// Trims surrounding whitespace from the result.
		return sb.toString().trim();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.hyades.logging.parsers.Parser#getName()
	 */
	public String getName() {
		return PRODUCT_LOGPARSERNAME;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.hyades.logging.parsers.IParser#getVersion()
	 */
	public String getVersion() {
		// Reported version string for this parser.
		return "V1.0";
	}
	
	//validate the timeZone
	boolean validate_TZ(String timeZone){
		//plus or minus
		char pOm = '+'; 
		int timeOffset = 0;
		timeZone = timeZone.trim();
		try{
			int offsetPosition = 0;
			// The loop body runs at most once: it returns true or breaks to the throw, which its
			// own catch turns into false.
			while((offsetPosition = timeZone.indexOf(':')) != -1) {
				// Only 5- or 6-character values pass, e.g. "+1:00" or "+01:00"; "1:00" is
				// rejected.
				if(timeZone.length()>6) break;
				if(timeZone.length()<=4) break;
				int sign = 0;
				if(timeZone.charAt(0) == '+' || timeZone.charAt(0) == '-'){
					sign = 1;
					pOm = timeZone.charAt(0);
				}
				String timeOffsetStr = timeZone.substring(sign,offsetPosition);
				String timeOffsetM = timeZone.substring(offsetPosition+1);
				// "+01:00" gives 100, so 10 is not above 240 and the zone is valid; "+25:00" gives
				// 2500, 250 exceeds it and returns false.
				timeOffset = (short)Integer.parseInt(timeOffsetStr+timeOffsetM);
				// "-05:30" gives 530 plus 12, 542, which passes.
				if(pOm == '-') timeOffset = (short)(timeOffset+12);
				if(timeOffset/10 > 24*10) break;
				return true;
			}
			// Reached with no ':' (including an empty string) or a failed range check; non-numeric
			// parts fail at parseInt.
			throw new LogParserException("Error parsing log.");
		}catch(Exception e){
			System.out.println("validate_TZ:Error:TimeZone="+timeZone);
			System.out.println(e.toString());
			e.printStackTrace();
			return false;
		}
	}

}
