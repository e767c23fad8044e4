/*
 * Loads UFO code settings lazily from two resource bundles into static fields and serves them
 * through static getters. Each value getter calls initProperties while initialized is false, so
 * the first read loads everything, and a failed load is retried on the next read. Keys are the
 * application name, a dot and a key constant, for example UserUFOCodes.generator. The name getters
 * never trigger loading.
 */
package com.jalvilor.sharedservices.ufocodes.common;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

public class UserUFOCodesInfo
{
	private static String propertyFileName = "UserUFOCodes";
	private static String propertyFileName_Security = "Security";
	private static String applicationName = "UserUFOCodes";
	private static String applicationName_Security = "Security";

	//
	// Keys into property file
	//
	public static final String TRACE             = "trace";
	public static final String TEST_MODE         = "testMode";
	public static final String GENERATOR         = "generator";
	public static final String UFOCODES          = "ufocodes";
	public static final String UFOTYPES          = "ufotypes";
	public static final String DATABASE = "database";

	/**
	 * Becomes true only as the last step of a load in which every key was found, so a partial load
	 * is never marked done.
	 */
	private static boolean initialized = false;
	private static String database = null;
	private static String generator = null;

	private static boolean testMode = false;
	private static boolean trace = false;

	private static String ufoCodes = null;
	private static String ufoTypes = null;


	//
	//INITIALIZE PROPERTIES FROM THE PROPERTY FILE.
	//
	protected static void initProperties() throws MissingResourceException
	{
		PropertyResourceBundle propertyFile = null;
		PropertyResourceBundle propertyFile_Security = null;
		try
		{
		  propertyFile = (PropertyResourceBundle)PropertyResourceBundle.
				getBundle(getPropertyFileName());

		  propertyFile_Security = (PropertyResourceBundle)PropertyResourceBundle.
				getBundle(getPropertyFileName_Security());


			// Boolean parsing ignores case and accepts only the text true; any other value, such
			// as yes or 1, gives false. A missing key throws, and the catch below handles it.
			trace = (new Boolean(propertyFile.
			  getString(getApplicationName() + "." + TRACE))).booleanValue();

			testMode = (new Boolean(propertyFile.
			  getString(getApplicationName() + "." + TEST_MODE))).booleanValue();

			generator = propertyFile.
			   getString(getApplicationName() + "." + GENERATOR);

			ufoCodes = propertyFile.getString(getApplicationName() + "." + UFOCODES);

			ufoTypes = propertyFile.getString(getApplicationName() + "." + UFOTYPES);

			// The datasource name comes from the Security bundle under the Security prefix, for
			// example Security.database, not from the UserUFOCodes bundle.
			database = propertyFile_Security.
			   getString(getApplicationName_Security() + "." + DATABASE);

			System.out.println(" UserUFOCodes - trace = " + trace);
			if (trace)
  				System.out.println(" UserUFOCodes Configuration:\n"
								   + "generator = " + generator + "\n"
								   + "database = " + database + "\n"
								   + "ufocodes = " + ufoCodes + "\n"
								   + "ufotypes = " + ufoTypes + "\n");

			initialized = true;
		}
		catch (Exception ex)
		{
			System.out.println("Failed to load  one or both Properties files " + propertyFile + "," + propertyFile_Security
			 +  ".   Reason[" + ex + "].   Be sure " + propertyFileName
			 +" and " + propertyFileName_Security +
			  " are located correctly.");

			// A missing bundle or key is rethrown as MissingResourceException, whose key field
			// carries the generator value read so far; that value is null if no attempt has
			// reached that key yet.
			throw new MissingResourceException(ex.toString(), "UserUFOCodesInfo", generator);
		}

	}


	//
	//GET METHODS
	//
	public static boolean isTestMode()
	{
		if (!initialized)
		  initProperties();

		return testMode;
	}


	public static boolean isTrace()
	{
		if (!initialized)
		  initProperties();

		return trace;
	}


	public static String getApplicationName()
	{
		return applicationName;
	}

	public static String getApplicationName_Security()
	{
		return applicationName_Security;
	}

	public static String getPropertyFileName()
	{
		return propertyFileName;
	}


	public static String getPropertyFileName_Security()
	{
		return propertyFileName_Security;
	}


	public static String getGenerator() {
    	if (!initialized)
    	  initProperties();
    	return generator;
    }


	//
	//SET METHODS
	//

	public static void setPropertyFileName(String pPropertyFileName)
	{
		// Affects loading only while initialized is still false, because after a successful load
		// the getters stop calling initProperties.
		propertyFileName = pPropertyFileName;
	}

	public static void setPropertyFileName_Security(String pPropertyFileName)
	{
	     propertyFileName_Security = pPropertyFileName;
	}


	public static String getDatabaseDatasource()
	{
		if (!initialized)
		  initProperties();

		return database;
	}

    public static String getUfoCodes() {
    	if (!initialized)
    	  initProperties();

    	return ufoCodes;
    }

    public static String getUfoTypes() {
    	if (!initialized)
    	  initProperties();

    	return ufoTypes;
    }
}
