package com.jalvilor.sharedservices.cwf.logging;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogCatcherRule
{
	static final String COPYRIGHT = "Copyright 2007 Example Holdings Ltd. All rights reserved.";
	static volatile LogCatcherInfo ruleInfo=null;

	/**
	* Calls overload version of the initLogCatcherRule with the default properties file and locale
	*
	* @returns a LogCatcherInfo object that contains all of the filtering criteria
	* @exception MissingResourceException
	*/
	public static LogCatcherInfo initLogCatcherRule() throws MissingResourceException
	{
		boolean reload = false;
		String propertyFileName = "LogCatcherRule";
		Locale locale = Locale.getDefault();
		return initLogCatcherRule( propertyFileName, locale, reload );
	}

	/**
	* Calls overload version of the initLogCatcherRule
	*
	* @param boolean true to reload the properties
	* @returns a LogCatcherInfo object that contains all of the filtering criteria
	* @exception MissingResourceException
	*/
	public static LogCatcherInfo initLogCatcherRule( boolean reload ) throws MissingResourceException
	{
		String propertyFileName = "LogCatcherRule";
		Locale locale = Locale.getDefault();
		return initLogCatcherRule( propertyFileName, locale, reload );
	}

	/**
	* Calls overload version of the initLogCatcherRule with param locale
	*
	* @param Locale differentiates locale
	* @returns a LogCatcherInfo object that contains all of the filtering criteria
	* @exception MissingResourceException
	*/
	public static LogCatcherInfo initLogCatcherRule( Locale locale ) throws MissingResourceException
	{
		boolean reload = false;
		String propertyFileName = "LogCatcherRule";
		return initLogCatcherRule( propertyFileName, locale, reload );
	}

	/**
	* Calls overload version of the initLogCatcherRule with param locale and boolean reload
	*
	* @param Locale differentiates locale
	* @param boolean true to reload the properties
	* @returns a LogCatcherInfo object that contains all of the filtering criteria
	* @exception MissingResourceException
	*/
	public static LogCatcherInfo initLogCatcherRule( Locale locale, boolean reload ) throws MissingResourceException
	{
		String propertyFileName = "LogCatcherRule";
		return initLogCatcherRule( propertyFileName, locale, reload );
	}

	/**
	* Calls overload version of the initLogCatcherRule with param propertyFileName
	*
	* @param String differentiates properties file name
	* @returns a LogCatcherInfo object that contains all of the filtering criteria
	* @exception MissingResourceException
	*/
	public static LogCatcherInfo initLogCatcherRule( String propertyFileName ) throws MissingResourceException
	{
		boolean reload = false;
		Locale locale = Locale.getDefault();
		return initLogCatcherRule( propertyFileName, locale, reload );
	}

	/**
	* Calls overload version of the initLogCatcherRule with param propertyFileName and reload
	*
	* @param String differentiates properties file name
	* @param boolean true to reload the properties
	* @returns a LogCatcherInfo object that contains all of the filtering criteria
	* @exception MissingResourceException
	*/
	public static LogCatcherInfo initLogCatcherRule( String propertyFileName, boolean reload ) throws MissingResourceException
	{
		Locale locale = Locale.getDefault();
		return initLogCatcherRule( propertyFileName, locale , reload );
	}

	/**
	* Calls overload version of the initLogCatcherRule with param propertyFileName and locale
	*
	* @param String propertyFileName
	* @param Locale differentiates locale
	* @returns a LogCatcherInfo object that contains all of the filtering criteria
	* @exception MissingResourceException
	*/
	public static LogCatcherInfo initLogCatcherRule( String propertyFileName, Locale locale  ) throws MissingResourceException
	{
		boolean reload = false;
		return initLogCatcherRule( propertyFileName, locale , reload );
	}

	/**
	* Retrieves the filtering criteria from LogCatcherRule properties file
	* and return a LogCatcherInfo object
	*
	* @param String propertyFileName
	* @param Locale differentiates locale
	* @param boolean reload
	* @returns a LogCatcherInfo object that contains all of the filtering criteria
	* @exception MissingResourceException
	*/
	public static LogCatcherInfo initLogCatcherRule( String propertyFileName, Locale locale, boolean reload ) throws MissingResourceException
	{
		PropertyResourceBundle dbProperties = null;
		String logReplacer = "";
		String catcherMax = "1";
		String catcher = null;
		int max = 0;
		ArrayList catchers = null;
		LogCatcherInfo loadedInfo = null;
		int i = 0;

		try
		{
			if ( ruleInfo == null || reload == true )
			{
						System.out.println("initLogCatcherRule loading " + propertyFileName + " with locale " + locale + "...");

						/**	Load all of the required property properties from the property file
						 */
						dbProperties = (PropertyResourceBundle)PropertyResourceBundle.getBundle(propertyFileName, locale);
						loadedInfo = new LogCatcherInfo();

						try
						{
								logReplacer	= dbProperties.getString("logReplacer");
						} catch (MissingResourceException mre){
								System.out.println("Can't find resource from Log Catcher Rule with key logReplacer.  The default is set to empty string.");
						}

						try
						{
								catcherMax	= dbProperties.getString("logCatcherMax");
						} catch (MissingResourceException mre){
								System.out.println("Can't find resource from Log Catcher Rule with key logCatcherMax.  The default is set to 1.");
						}

						if(catcherMax == null) catcherMax = "1";
						max = Integer.parseInt(catcherMax);

						catchers = new ArrayList();
						for ( i = 0; i < max; i++ ){
							catcher = null;
							try
							{
								catcher  = dbProperties.getString("logCatcher"+String.valueOf(i+1));
							} catch (MissingResourceException mre){
								System.out.println("Can't find resource from Log Catcher Rule with key logCatcher"+String.valueOf(i+1)+".  End of the log catcher rule");
							}
							if ( catcher != null ) catchers.add(catcher);
						}
						loadedInfo.setLogReplacer(logReplacer);
						loadedInfo.setRuleList(catchers);
						// Published only once complete, so a failed load keeps the rules already held.
						ruleInfo = loadedInfo;
			}
		} catch (Exception e)
		{
			/**	If loading fails then report it and throw a MissingResourceException*/
			System.err.println("***ERROR*** Failed to load Log Catcher Rule." +
				"   Reason[" + e + "].   " +
				"Be sure " + propertyFileName + "_" + locale + ".properties file" +
				" is located in the CLASSPATH correctly.");
			throw new java.util.MissingResourceException( e.toString(), propertyFileName, "" );

		}
		return ruleInfo;
	}

	/**
	* Method that replace information in a string
	* @param input string to be process
	* @returns a string that contains the output result
	*/
	public static String stringReplacer(String input){
		String replace=input;
		LogCatcherInfo ruleInfo = initLogCatcherRule();
		String logReplacer = ruleInfo.getLogReplacer();
		ArrayList catchers = ruleInfo.getRuleList();
		Iterator it = catchers.iterator();
		String catcher = null;
		while(it.hasNext())
		{
			catcher = (String)it.next();
			replace = regExScanner(catcher, logReplacer, input);
			input = replace;
		}

		input = input + System.getProperty("line.separator");
		return input;
	}

	/**
	* Function to scan a string with a regular Java expression
	* and replace the regex result with a string that passed in
	* @param regex String expression
	* @param replacement String to use as a replacement
	* @param sourceInput String input
	* @returns a String with the output
	*/
	public static String regExScanner(String regex, String replacement, String sourceInput)
	{
		 Pattern pattern = Pattern.compile(regex);
		 Matcher matcher = pattern.matcher(sourceInput);
		 StringBuffer result = new StringBuffer();
		 while(matcher.find()) {
		 matcher.appendReplacement(result, replacement);
		 }
		 matcher.appendTail(result);
		 return result.toString();
	}
}
