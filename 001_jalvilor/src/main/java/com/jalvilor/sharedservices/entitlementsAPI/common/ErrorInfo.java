package com.jalvilor.sharedservices.entitlementsAPI.common;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

/*
 * Purpose:     This class provides the main attributes used to report
 * all the information that should be contained in a error message.
 */

public class ErrorInfo implements java.io.Serializable
{
    static final String COPYRIGHT = "Copyright 2001 The Depository Trust Company. All rights reserved.";
    /*
    ** Private Members
     */
    private java.util.Date errDate;
    private String signonUser;        // Current user requesting action
	private String className;
	private String methodName;
	private String token;			// user specific token
    private int errLevel;        // ErrorLevels class includes defined levels
    private String errKey;
    private int errType;
    private String text;               	// actual description of the error message
    private String displayDate;   // String representation of above Java Date object

    public ErrorInfo()
    {
        // Defaults are single spaces rather than empty strings, so verifyMessage does not report
        // fields that were never set.
        signonUser = "UNKNOWN";
        className = " ";
        methodName = " ";
        token = "00";
        errLevel = ErrorLevels.UNKNOWN;
        errKey = " ";
        errType = 0;
        text = " ";
        setErrDate();
    }

    /**
     * Returns {class name, method name} of the code that called this method, read from a freshly
     * built stack trace. Both entries stay null if no matching frame is found.
     */
    public static String[] createCurrentLocation()
    {
        String[] curLocation = new String[2];
        Exception generateTraceException;
        // allocate basic throwable to provide history of method calls
        generateTraceException = new Exception("Intentional Trace Debugging Exception");
        // The text follows Throwable.printStackTrace: a header line, then one "\tat
        // class.method(file:line)" line per frame.
        String traceBlock = extractStackTrace(generateTraceException);
        StringReader srStackTrace = new StringReader(traceBlock);
        BufferedReader brStackTrace = new BufferedReader(srStackTrace);
        try
        {
            // Skip the exception line, then find the first stack frame inside this class
            brStackTrace.readLine();
            String lastLine;
            while ((lastLine = brStackTrace.readLine()) != null)
            {
                // Each frame is cut down to "at class.method" by dropping everything from the last
                // '('.
                lastLine = lastLine.trim().substring(0, lastLine.lastIndexOf('(') - 1);
                // The first frame inside this class is createCurrentLocation itself, so the loop
                // stops there and the next line is its caller.
                if (lastLine.indexOf(ErrorInfo.class.getName()) != -1)
                    break;
            }
            // lastLine is null here when the trace ran out without a match.
            if (lastLine != null)
            {
                // the caller's frame follows
                lastLine = brStackTrace.readLine();
                if (lastLine != null)
                {
                    lastLine = lastLine.trim().substring(0, lastLine.lastIndexOf('(') - 1);
                    // find period separater
                    int iStartIndex = lastLine.lastIndexOf('.');
                    // For a caller frame "at p.Foo.bar(Foo.java:10)", the class is the text
                    // between the last space and the last period, "p.Foo", and the method is
                    // "bar".
                    curLocation[0] = lastLine.substring(lastLine.lastIndexOf(' ') + 1, iStartIndex);
                    curLocation[1] = lastLine.substring(iStartIndex + 1);
                }
            }

        }
        catch (java.io.IOException ioEx)
        {
            // On a read failure the two slots carry a marker instead of a location.
            curLocation[0] = "IOExceptionEncountered";
            curLocation[1] = "During " + ErrorInfo.class.getName();
        }
        finally
        {
            srStackTrace.close();
        }
        return curLocation;
    }

    /**
     * execute method extractStackTrace
     * @param questionableMethod an Exception, which we want to get the stack trace information
     * @return String, which consists of the stack trace information
     */
    public static String extractStackTrace(Exception questionableMethod)
    {
        StringWriter stringWriter = new StringWriter();
        // The trace is written into the StringWriter, so it is captured as text instead of going
        // to standard error.
        questionableMethod.printStackTrace(new PrintWriter(stringWriter)); // extract stack trace into StringWriter
        return stringWriter.toString();
    }

	/**
	* Returns the className corresponding to this error instance
	*/
	public String getClassName()
	{
		return className;
	}

    /**
     * returns current code location of error report
     * will populate default information if none has been set
	 *
	 * @return a String array with the following structure : (class name [0], method name[1])
     */
    public String[] getCurrentLocation()
    {
        String[] returnLocation = {getClassName(), getMethodName()};
        return returnLocation;
    }

    /**
     * Returns display version of errDate
     *
     * @return a String representaion of the errDate
     */

    public String getDisplayDate()
    {
        return displayDate;
    }

	/**
	 * Returns the date time stamp of this error.
	 * @return errDate
	 */
    public java.util.Date getErrDate()
    {
        return errDate;
    }

	/**
	 * Returns error type information
	 * @return errType
	 */
    public int getErrType()
    {
        return errType;
    }

    /**
	* Returns the methodName corresponding to this error instance
	*
	*/

    public String getMethodName()
    {
        return methodName;
    }

	/**
	* Returns the name of the signed on user that is assigned to this message
	*
	*/

    public String getSignonUser()
    {
        return signonUser;
    }

    /**
     * Returns the text describing this error.
     *
     * @return text
     */

    public String getText()
    {
        return text;
    }
   /**
    *  This method returns modifiable user specific information.
    */
    public String getToken()
    {
        return token;
    }

	 /**
	 *
	 * Method parseMessage
	 *
	 * @return String representation of sub-class where is vertical-bar delimited
	 * and is always prepended and appended by the same character
	 *
	 */

    public String parseMessage()
    {
        StringBuffer buffer = new StringBuffer();
        // Output starts with two bars and every field ends with one. A new instance yields
        // "||Message: |Date:" followed by the date text and "|Level:|Type:|Class: |Method:
        // |Token:00|User:UNKNOWN|".
        buffer.append("|").append("|");
        buffer.append("Message:").append(getText()).append("|");
        buffer.append("Date:").append(getDisplayDate()).append("|");
        buffer.append("Level:").append("|");
        buffer.append("Type:").append("|");
        buffer.append("Class:").append(getClassName()).append("|");
        buffer.append("Method:").append(getMethodName()).append("|");
        buffer.append("Token:").append(getToken()).append("|");
        buffer.append("User:").append(getSignonUser()).append("|");
        return buffer.toString();
    }

	/**
	 * This method set the class from which error is referenced
	 *
	 */

	public void setClassName(String className)
	{
		      // Bars are replaced so values cannot add delimiters to parseMessage output. A null
		      // argument throws NullPointerException here and in every other setter that replaces
		      // bars.
		      this.className = className.replace('|',' ');
	}

    /**
     * Re-initializes the errorInfo information for setting location where an error occurred.
     * @param curLocation String array with 2 structure[0]=className, [1]= methodName
     */
    public void setCurrentLocation(String[] curLocation)
    {
        // The array must have at least two entries: [0] is the class name and [1] is the method
        // name.
        setCurrentLocation(curLocation[0], curLocation[1]);
    }

    /**
     * Sets the class and method name of the current code location;
     * vertical bars are replaced by spaces.
     */
    public void setCurrentLocation(String strClassName, String strMethodName)
    {
        setClassName(strClassName);
        setMethodName(strMethodName);
    }


    public void setDisplayDate(String d)
    {
        displayDate = d;
    }

/*
	 * This method is used to reset the errDate by setting it to the new Date instead of
	 * the one set by default constructor.
	 *
	 */
    public void setErrDate()
    {
        errDate = new java.util.Date();
        // displayDate is derived from errDate with Date.toString, so both setErrDate variants keep
        // the two in step; setDisplayDate can later change the text alone.
        displayDate = errDate.toString();
    }

	/*
	 * This method is used to reset the errDate by setting it to specified Date instead of
	 * the one set by default constructor.
	 *
	 */
    public void setErrDate(java.util.Date errorDate)
    {
        errDate = errorDate;
        // A null date throws NullPointerException here, after errDate has already been replaced.
        displayDate = errDate.toString();
    }

	/*
	 * Used to set the key value for the error
	 *
	 */

    public void setErrKey(String key)
    {
        errKey = key;
    }

	/*
	* This method sets the error level for this error instance
	*
	*/
    public void setErrLevel(int errLevel)
    {
        this.errLevel = errLevel;
    }

	/**
	 * This method sets a particular error instance with the specified errorType
	 *
	 */

    public void setErrType(int type)
    {
        errType = type;
    }

	/**
	* Sets the method name corresponding to this error message
	*
	*/

    public void setMethodName(String method)
    {
        methodName = method.replace('|', ' ');
    }

    public void setSignonUser(String signonUser)
    {
        this.signonUser = signonUser.replace('|', ' ');
    }

	/**
	 * Sets the free form text describing this error; vertical bars are replaced by spaces.
	 * @param text the error description
	 */

    public void setText(String text)
    {
        this.text = text.replace('|', ' ');
    }

	/**
	 * This method set token which is user specific
	 *
	 */

    public void setToken(String token)
    {
        this.token = token.replace('|', ' ');
    }

    /**
     * Method verifyMessage
     * @return an empty Vector if no failures,
	 *          otherwise the names of the fields that are empty.
	 */

    public Vector verifyMessage()
    {
        Vector failures = new Vector();
        // Only empty strings are reported, so a field holding spaces, such as the constructor
        // defaults, passes. Names are returned in the order className, methodName, text.
        if (className.equals(null) || className.equals(""))
            failures.addElement("className");
		if (methodName.equals(null) || methodName.equals(""))
			failures.addElement("methodName");
		if (text.equals(null) || text.equals(""))
			failures.addElement("text");
        return failures;
    }
}
