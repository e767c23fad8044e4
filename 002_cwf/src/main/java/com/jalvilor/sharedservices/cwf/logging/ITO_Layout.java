package com.jalvilor.sharedservices.cwf.logging;

import java.text.DateFormat;
import java.util.Date;

import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.helpers.ISO8601DateFormat;
import org.apache.log4j.spi.LocationInfo;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.spi.ThrowableInformation;

/**Creates ITO-style messages.*/
public class ITO_Layout extends Layout {

	/**
	 * Levels written into the header; convertErrorLevel never returns MINIMUM (3).
	 */
	static final int CRITICAL = 5;
	static final int MAJOR = 4;
	static final int MINIMUM = 3;
	static final int WARNING = 2;
	static final int NORMAL = 1;
	static final int UNKNOWN = 0;
	
	/**
	 * Overwritten on every format call and read later in the same call by hpValue and
	 * createDefaultMessage.
	 */
	private Level log4jLevel;
	private int itoLevel;
	
	private String objectName = "OBJECTID";
	private String systemCode;
	private String msgNumber;
	private String conversionPattern;
	private String pagerLevel;
	private String emailLevel;
	private String msgGroup;
	/**
	 * Each slot names the attribute filling that header place; a null, empty or unknown name
	 * leaves the slot empty.
	 */
	private String headerPosition_0 = "systemCode"; //1st in header
	private String headerPosition_1 = "msgNumber";  //2nd in header
	private String headerPosition_2 = "itoLevel";  //3rd in header
	private String headerPosition_3 = "pagerLevel"; //4th in header
	private String headerPosition_4 = "emailLevel"; //5th in header
	private String headerPosition_5 = "objectName"; //6th in header
	private String headerPosition_6 = "msgGroup";   //7th in header
	
	// ------------------------------------------------------------------------
    //  Constructors
    // ------------------------------------------------------------------------
	public ITO_Layout(){

	}
	
	public ITO_Layout(String name, String code){
		
        this.objectName = name;
        this.systemCode = code;
	}
	
	/**
	 * @param object The ITO object name.
	 */
	public void setObjectName(String object){
		this.objectName = object;
	}
	
	/**
	 * @param msg The ITO message number.
	 */
	public void setMsgNumber(String msg){
		this.msgNumber = msg;
	}
	
	/**
	 * @param sys The ITO system code.
	 */
	public void setSystemCode(String sys){
		this.systemCode = sys;
	}
	
	public void setPagerLevel(String level){
		this.pagerLevel = level;
	}
	
	public void setEmailLevel(String level){
		this.emailLevel = level;
	}
	
	public void setMsgGroup(String group){
		this.msgGroup = group;
	}
	
	public void setConversionPattern(String pattern){
		this.conversionPattern = pattern;
	}
	
	public void setHeaderPosition_0(String position){
		this.headerPosition_0 = position;
	}
	
	public void setHeaderPosition_1(String position){
		this.headerPosition_1 = position;
	}
	
	public void setHeaderPosition_2(String position){
		this.headerPosition_2 = position;
	}
	
	public void setHeaderPosition_3(String position){
		this.headerPosition_3 = position;
	}
	
	public void setHeaderPosition_4(String position){
		this.headerPosition_4 = position;
	}
	
	public void setHeaderPosition_5(String position){
		this.headerPosition_5 = position;
	}
	
	public void setHeaderPosition_6(String position){
		this.headerPosition_6 = position;
	}

	/**
	 * Both forms, with a pattern or with the default line, are masked by stringReplacer.
	 */
	public String format(LoggingEvent event){
				
		StringBuffer message = new StringBuffer(createItoHeader(event));
		if (conversionPattern != null && !conversionPattern.equals("")){
//			Format the message using the conversion pattern.
			PatternLayout patternLayout = new PatternLayout(conversionPattern);
			message.append(patternLayout.format(event));
			// The stack trace is inserted ahead of any line break that ends the pattern.
			int newlinePosition = message.toString().replaceFirst("[\\r\\n]+$", "").length();
			
//			add the stack trace 
			message.insert(newlinePosition, this.handleThrowable(event));
			String sMessage = "";
			// Removes inline "key=value;" pairs from the whole text; each call removes only the
			// first match of its key.
			sMessage = stripMessageAttribute(message.toString(),"systemCode");
			sMessage = stripMessageAttribute(sMessage,"msgNumber");
			sMessage = stripMessageAttribute(sMessage,"itoLevel");
			sMessage = stripMessageAttribute(sMessage,"pagerLevel");
			sMessage = stripMessageAttribute(sMessage,"emailLevel");
			sMessage = stripMessageAttribute(sMessage,"objectName");
			sMessage = stripMessageAttribute(sMessage,"msgGroup");
            sMessage = LogCatcherRule.stringReplacer(sMessage);
            return sMessage;
		}else{				
			// stringReplacer adds the line separator that ends the default line.
			return LogCatcherRule.stringReplacer(message.append(createDefaultMessage(event)).toString());
		}		
	}
	
	/**
	 * Returning false tells appenders this layout writes the throwable itself, so they do not
	 * append the stack trace again.
	 */
	public boolean ignoresThrowable() {
		return false;
	}
    
	/**Collect the stack trace and return for logging.*/
	private String handleThrowable(LoggingEvent event){
		// Each stack line gets a "~" prefix with no newline, keeping the trace on one line: "~Ex:
		// boom~\tat A.b".
		ThrowableInformation throwInfo = event.getThrowableInformation();
		if(throwInfo != null){
			StringBuffer stackTrace = new StringBuffer();
			String[] stackArray = throwInfo.getThrowableStrRep();
			for(int i = 0; i < stackArray.length; i++) {
				stackTrace.append("~" + stackArray[i]);
			}
			return stackTrace.toString();
		}else{
			return "";
		}
	}
	
	public void activateOptions() {
		//Overridden to do nothing.
	}
	
	/**Parses the log statement for non-default message 
	 * attributes and them put them in the header of the message.*/
	private String createItoHeader(LoggingEvent event){
		//		Get the log level.
		log4jLevel = event.getLevel();
		itoLevel = convertErrorLevel(log4jLevel);
		StringBuffer message = new StringBuffer();
		// Values are concatenated with no separator; a null configured value appends the text
		// "null".
		message.append(hpValue(event,headerPosition_0));
		message.append(hpValue(event,headerPosition_1));
		message.append(hpValue(event,headerPosition_2));
		message.append(hpValue(event,headerPosition_3));
		message.append(hpValue(event,headerPosition_4));
		message.append(hpValue(event,headerPosition_5));
		message.append(hpValue(event,headerPosition_6));
		return message.toString();
	}
	
	/**Finds the specified attribute and removes the key-value pair,
	 * up to and including the ending semicolon, from the string.*/
	private String stripMessageAttribute(String inMsg, String sAttrib)
	{
		String sOut = "";
		// indexOf treats a start of -1 as 0, so computing j before checking i cannot throw.
		// Example: "a;systemCode=X;b" becomes "a;b".
		int i = inMsg.indexOf(sAttrib + "=");
		int j = inMsg.indexOf(";",i);
		if (i<0) {
			return inMsg;
		}
		if (j<0) {
			return inMsg;
		}
		sOut = inMsg.substring(0,i);
		sOut = sOut + inMsg.substring(j+1);
		return sOut;
	}
	
	/**Returns the value of the specified attribute as found in the message.
	 * If it is not in the message, the configured value is returned.*/
	private String hpValue(LoggingEvent event, String Attribute) {
		
		// A null or empty slot name contributes nothing to the header.
		if (Attribute == null || Attribute.equals("")){
			return "";
		}
		
		else if(Attribute.equals("objectName")){
			String sMsgAttrib = parseAttribute(event,"objectName");
			if (sMsgAttrib != null){
				return sMsgAttrib;
			}else{
				return objectName;
			}
		}
		
		else if (Attribute.equals("systemCode")){
			String sMsgAttrib = parseAttribute(event,"systemCode");
			if (sMsgAttrib != null){
				return sMsgAttrib;
			}else{
				return systemCode;
			}
		}
		
		else if (Attribute.equals("msgNumber")){
			String sMsgAttrib = parseAttribute(event,"msgNumber");
			if (sMsgAttrib != null){
				return sMsgAttrib;
			}else{
				return msgNumber;
			}
		}
		
		else if(Attribute.equals("itoLevel")){
			String sMsgAttrib = parseAttribute(event,"itoLevel");
			if (sMsgAttrib != null){
				return sMsgAttrib;
			}else{
				// Default is the mapped level number, e.g. WARN gives "2".
				itoLevel = convertErrorLevel(log4jLevel);
				return String.valueOf(itoLevel);
			}
		}
		
		else if (Attribute.equals("pagerLevel")){
			String sMsgAttrib = parseAttribute(event,"pagerLevel");
			if (sMsgAttrib != null){
				return sMsgAttrib;
			}else{
				return pagerLevel;
			}
		}
		
		else if (Attribute.equals("emailLevel")){
			String sMsgAttrib = parseAttribute(event,"emailLevel");
			if (sMsgAttrib != null){
				return sMsgAttrib;
			}else{
				return emailLevel;
			}
		}
		
		else if (Attribute.equals("msgGroup")){
			String sMsgAttrib = parseAttribute(event,"msgGroup");
			if (sMsgAttrib != null){
				return sMsgAttrib;
			}else{
				return msgGroup;
			}
		}
		
		else{
			return "";
		}
		
	}
	
	/**Parses the ITO string and returns the value of the specified attribute.*/
	private String parseAttribute(LoggingEvent event, String sAttributeName){
		
		/**
		 * For purposes of the log statement the following formats are accepted:
		 * 
		 * systemCode         format: "systemCode="  " ; "
		 * msgNumber          format: "msgNumber="   " ; "
		 * itoLevel           format: "itoLevel="    " ; "
		 * pagerLevel         format: "pagerLevel="  " ; "
		 * emailLevel         format: "emailLevel="  " ; "
		 * objectName         format: "objectName="  " ; "
		 * msgGroup           format: "msgGroup="    " ; "
		 * */	
		String sOut = "";

		// Plain substring search: the value is the text between "=" and the next ";", untrimmed,
		// so "msgGroup=OPS ;" yields "OPS ".
		String sMessage = event.getMessage().toString();
		int i = sMessage.indexOf(sAttributeName+"=");
		int j = sMessage.indexOf(";",i);
				
		if (i<0){
			return null;

		}else if (j<0){
			return null;

		}else{
// 		Attribute is in the string.
			sOut = sMessage.substring(i+sAttributeName.length()+1,j);
		}
	return sOut;
	}
	
	/**Returns a log message in default format.*/
	private String createDefaultMessage(LoggingEvent event){
		// Relies on createItoHeader having set log4jLevel earlier in the same format call.
		String level = log4jLevel.toString();
		StringBuffer message = new StringBuffer();
		LocationInfo location = event.getLocationInformation();
		message.append(level);
		// Pads four-letter names such as INFO and WARN so the colon lines up with five-letter
		// ones: "INFO : msg".
		if (level.length() < 5){
			message.append(" ");
		}
		message.append(": " + event.getMessage().toString());
		message.append(" (" + location.getFileName() + ":");
		message.append(location.getMethodName() + ":");
		message.append(location.getLineNumber() + ")");
		message.append(" [" + formatDate(event) + "] ");
		message.append(handleThrowable(event));
		return message.toString();
	}

	/**Converts Log4j log levels to ITO log levels.*/
/*	The conversion matrix is:
 * ITO Level:              Log4J Level:
 *   0  UNKNOWN              DEBUG and any other level
 *   1  NORMAL                INFO
 *   2  WARNING              WARN
 *   4  MAJOR               ERROR
 *   5  CRITICAL            FATAL
 * */
	
	private int convertErrorLevel(Level level){
		// Compared by identity; any Level instance other than these five maps to UNKNOWN.
		if (level == Level.DEBUG){
			return UNKNOWN;
		}else if (level == Level.INFO){
			return NORMAL;
		}else if (level == Level.WARN){
			return WARNING;
		}else if (level == Level.ERROR){
			return MAJOR;
		}else if (level == Level.FATAL){
			return CRITICAL;
		}else{
			return UNKNOWN;
		}
	}
	
	/**Returns the date of and event in a set format.*/
	private String formatDate(LoggingEvent event){
		// Uses the event's own timestamp, not the time of formatting.
		Date date = new Date();
		DateFormat dateFormat = new ISO8601DateFormat();
		date.setTime(event.timeStamp);
		return dateFormat.format(date);
	}

}
