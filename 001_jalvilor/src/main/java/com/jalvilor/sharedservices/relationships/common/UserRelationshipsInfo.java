package com.jalvilor.sharedservices.relationships.common;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

/**
 * Settings are static and loaded lazily from two resource bundles on the first getter call. A
 * failed load leaves initialized false, so the next call tries again. Nothing is synchronized, so
 * concurrent first calls may each load.
 */
public class UserRelationshipsInfo {
	
	private static String propertyFileName = "UserRelationships";
	private static String propertyFileName_Security = "Security";
	private static String applicationName = "UserRelationships";
	private static String applicationName_Security = "Security";

	/**
	 * These are key suffixes. Full keys carry the application prefix, for example
	 * UserRelationships.generator or Security.database.
	 */
	public static final String TRACE = "trace";
	public static final String TEST_MODE = "testMode";
	public static final String GENERATOR = "generator";
	public static final String PERMISSIONS = "permissions";
	public static final String PRIMARYROLE = "primaryrole";
	public static final String SECONDARYROLE = "secondaryrole";
	public static final String PARTNERS = "number_of_partners";
	public static final String INVERSEPARTNERS = "number_of_inversepartners";
	
	public static final String DATABASE = "database";
	public static final String PRODUCTID = "application";



	// control variables
	private static boolean           initialized = false;
	private static String            database = null;
    private static String            generator = null;
	private static boolean           testMode = false;
	private static boolean           trace		 = false;
	
	private static String            productid = null;
	private static String            permissions = null;
	private static String            primaryrole = null;
	private static String            secondaryrole = null;
	private static String            number_of_partners = null;
	private static String            number_of_inversepartners = null;



	/** 
	 * Loads properties from the default and Security properties files.
	 */
	protected static void initProperties() throws java.util.MissingResourceException 
	{
		PropertyResourceBundle bundle = null;
		PropertyResourceBundle bundleSecurity = null;
		try 
		{
			// Both bundles must exist in every mode, even though each mode reads keys from only
			// one of them.
			bundle = (PropertyResourceBundle)PropertyResourceBundle.getBundle(getPropertyFileName());
			bundleSecurity = (PropertyResourceBundle)PropertyResourceBundle.getBundle(getPropertyFileName_Security());
			
			
			// new Boolean yields true only for "true", ignoring case. Any other text gives false.
			// A missing key throws and is handled below.
			trace =  (new Boolean(bundle.getString(getApplicationName()+"."+TRACE))).booleanValue();
			testMode = (new Boolean(bundle.getString(getApplicationName()+"."+TEST_MODE))).booleanValue();
			generator =  bundle.getString(getApplicationName()+"."+GENERATOR);
			
			
			// Only one group of keys is read per mode. The other group stays null, and its getters
			// return null, except the count getters, which throw.
			if(testMode)
			{
	            permissions =  bundle.getString(getApplicationName()+"."+PERMISSIONS);
	            primaryrole =  bundle.getString(getApplicationName()+"."+PRIMARYROLE);
	            secondaryrole =  bundle.getString(getApplicationName()+"."+SECONDARYROLE);
	            number_of_partners =  bundle.getString(getApplicationName()+"."+PARTNERS);
	            number_of_inversepartners =  bundle.getString(getApplicationName()+"."+INVERSEPARTNERS);
			}
			else
			{
				productid = bundleSecurity.getString(getApplicationName_Security()+"."+PRODUCTID);
				database = bundleSecurity.getString(getApplicationName_Security()+"."+DATABASE);
				
				
			}
			
			// The trace flag is printed on every successful load, whatever its value.
			System.out.println(	" UserRelationships - trace = "+trace);
			 
			if(trace)
			{
				System.out.println(	" UserRelationships Configuration:" +
						"\ntestMode = "+testMode+"\n"+
						"generator = "+generator+"\n"+
						"permissions = "+permissions+"\n"+
						"primaryrole = "+primaryrole+"\n"+
						"secondaryrole = "+secondaryrole+"\n"+
						"number_of_partners = "+number_of_partners+"\n"+
						"number_of_inversepartners = "+number_of_inversepartners+"\n"+
						"productid = "+productid+"\n"+
						"database = "+database+"\n");
			}

			// Reached only after every required key was read, so partial loads are never marked
			// done.
			initialized = true;
	    }
		catch (Exception e) 
		{
			System.out.println("Failed to load  one or both Properties files "+
					bundle+","+bundleSecurity+
					".   Reason["+e+"].   Be sure "+propertyFileName+
					" and "+propertyFileName_Security + " are located correctly.");
			
			// Every failure, including a bundle that is not a PropertyResourceBundle, is rethrown
			// as MissingResourceException. Its key is the generator value, which is null if
			// loading failed before that key was read.
			throw new java.util.MissingResourceException(e.toString(),
					"UserRelationshipsInfo", generator);
		}
	}

	public static boolean isTestMode(){
        if (!initialized) initProperties();
        return  testMode;
	}
	
	public static boolean isTrace(){
        if (!initialized) initProperties();
        return trace;
	}
	/** 
	 * Application name used as the key prefix for the values contained in the
	 * default properties file.
	 */
	public static String getApplicationName(){
	    return applicationName;
	}

	/** 
	 * Application name used as the key prefix for the values contained in the
	 * Security properties file.
	 */
	public static String getApplicationName_Security(){
	    return applicationName_Security;
	}

	/** 
	 * Default file name for the values contained in the default properties bundle.
	 * Unless the setPropertyFileName method is invoked in code then this is the file
	 * that will be used to retrieve the values for the properties listed above.
	 */
	public static String getPropertyFileName(){
	    return propertyFileName;
	}
	
	/** 
	 * Default file name for the values contained in the Security properties bundle.
	 * Unless the setPropertyFileName_Security method is invoked in code then this is the file
	 * that will be used to retrieve the values for the properties listed above.
	 */
	public static String getPropertyFileName_Security(){
	    return propertyFileName_Security;
	}



    /** 
     * get the name of the class that can generate the user relationships
     */
	public static String getGenerator() {
	    if (!initialized) initProperties();

		return generator;
	}

	/** 
	 * Overide underlying default value rather than loading the appName.properties
	 * properties bundle.  This must be called before any of the getPropertyName
	 * methods otherwise the property file will already be loaded.
	 */
	public static void setPropertyFileName(String propertyFileName) { 
	    UserRelationshipsInfo.propertyFileName = propertyFileName; 
	}
	
	/** 
	 * Overide underlying default value rather than loading the Security properties
	 * bundle.  This must be called before any of the getPropertyName
	 * methods otherwise the property file will already be loaded.
	 */
	public static void setPropertyFileName_Security(String propertyFileName_security) { 
	    UserRelationshipsInfo.propertyFileName_Security = propertyFileName_security; 
	}


    /** 
     * get the name of the database to be used  
     */
	public static String getDatabaseDatasource() {
	    if (!initialized) initProperties();

		return database;
	}

    /** 
     * get the product id to be used  
     */
	public static String getProductid() {
	    if (!initialized) initProperties();

		return productid;
	}

	public static String getPermissions()
	{
	    if (!initialized) initProperties();

		return   permissions;
	}

	public static String getPrimaryrole()
	{
	    if (!initialized) initProperties();

		return   primaryrole;
	}

	public static String getSecondaryrole()
	{
	    if (!initialized) initProperties();

		return   secondaryrole;
	}

	public static int getNumberOfParners()
	{
	    if (!initialized) initProperties();

		// Negative values cause NegativeArraySizeException when the test generator sizes its
		// array.
		return   Integer.parseInt(number_of_partners);
	}

	public static int getNumberOfInverseParners()
	{
	    if (!initialized) initProperties();

		return   Integer.parseInt(number_of_inversepartners);
	}


}
