/*
 * Loads sign-on and database settings lazily from a resource bundle and serves them through static
 * getters. Every key is the application name plus a suffix, such as Security.signonMode. Most
 * getters call initProperties while signonMode is null, so the first such call loads everything;
 * the others test their own field instead. setPropertyFileName changes the bundle that any later
 * load reads.
 */
package com.jalvilor.sharedservices.security.common;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

/**
 * SecurityInfo reads information for the application's properties file.
 *   Default properties file name =  Security
 */
public class SecurityInfo { 

	private static String propertyFileName = "Security" ;
	private static boolean testMode = false;
	private static boolean trace = false;
	private static String applicationName = "Security";
	private final static String pcWebSignOn = "PcWeb";
	private static String securantConfigFile = null;
	private final static String securantSignOn = "Securant";
	
	private static String signonMode = null;
	private final static String testSignOn = "Test";
				
	// true to disable dataSource 
	private static String notUseDatasource = null;
	// jndi name for datasource lookup
	private static String database = null;
	// true if EMF connection can/should be used 
	private static String useEMF = null;
	// jndi name for EMF datasource
	private static String EMFdatabase = null;

	// user to retrieve database
	private static String dbUser = null;
	// password to retrieve database
	private static String dbPassword = null;
	
	/**
	 * Defaults to loginID and is replaced only when the idField key is present.
	 */
	private static String idField = "loginID";
	
	private static String application = null;

/**
 * The keys trace, testMode, signonMode and application are required: if any is missing, or the
 * bundle cannot be found, the outer catch logs the failure and throws a MissingResourceException.
 * Every other key is optional, and its absence only logs a trace warning and leaves the field as
 * it was.
 */
protected static void initProperties() throws MissingResourceException {
	PropertyResourceBundle prop = null;
	
	try {
		prop = (PropertyResourceBundle) PropertyResourceBundle.getBundle(getPropertyFileName());
		// new Boolean(String) is true only for "true" in any letter case, so any other value gives
		// false.
		trace = new Boolean(prop.getString(getApplicationName()+".trace")).booleanValue();
		testMode = new Boolean(prop.getString(getApplicationName()+".testMode")).booleanValue();
		// signonMode is set before the optional keys are read, so writeTrace, which calls isTrace,
		// finds it non-null and does not re-enter initProperties.
		signonMode = prop.getString(getApplicationName() + ".signonMode");
		application = prop.getString(getApplicationName() + ".application"); 

		try {
			securantConfigFile = prop.getString(getApplicationName() + ".securantConfigFile");
		} catch (MissingResourceException mre){
			ErrorHandler.writeTrace("Warning: security.securantConfigFile is NOT included in security.properties file") ;
		}
			
		try {
			database = prop.getString(getApplicationName() + ".database");
		} catch (java.util.MissingResourceException mre){
			ErrorHandler.writeTrace("Warning: security.database is NOT included in security.properties file") ;
		}

		// useEMF records as the string true or false whether the EMFdatabase key was present.
		try {
			EMFdatabase = prop.getString(getApplicationName() + ".EMFdatabase");
			useEMF = "true";
		} catch (java.util.MissingResourceException mre){
			useEMF = "false";
			ErrorHandler.writeTrace("Warning: security.EMFdatabase is NOT included in security.properties file. Company Name info will not be available.") ;
		}

		try {
			idField = prop.getString(getApplicationName() + ".idField");
		} catch (java.util.MissingResourceException mre){
			ErrorHandler.writeTrace("Warning: security.idField is NOT included in security.properties file") ;
		}

		try {
			notUseDatasource = prop.getString(getApplicationName() + ".notUseDatasource");
		} catch (java.util.MissingResourceException mre){
			ErrorHandler.writeTrace("Warning: security.notUseDatasource is NOT included in security.properties file") ;
		}

		try {
			dbUser = prop.getString(getApplicationName() + ".dbUser");
		} catch (java.util.MissingResourceException mre){
			ErrorHandler.writeTrace("Warning: security.dbUser is NOT included in security.properties file") ;
		}

		try {
			dbPassword = prop.getString(getApplicationName() + ".dbPassword");
		} catch (java.util.MissingResourceException mre){
			ErrorHandler.writeTrace("Warning: security.dbPassword is NOT included in security.properties file") ;
		}

	} catch (Exception e) {
		ErrorHandler.writeError("Failed to load  Properties file "+prop+".   Reason["+e+"].   "+"Be sure "+propertyFileName+" is located correctly.");
		// Any failure, including a ClassCastException when the bundle is not property-based, is
		// rethrown as a MissingResourceException that carries the original exception's text.
		throw  new MissingResourceException (e.toString(), "SecurityInfo", "CSF");
	}
}

public static boolean isTestMode() {
	if (null == signonMode) initProperties();	
	return testMode;
}

public static boolean isTrace() {
	if (null == signonMode) initProperties();	
	return trace;
}

public static String getApplicationName() {
	return applicationName;
}

public static String getPropertyFileName() {
	return propertyFileName;
}

public static void setPropertyFileName(String propertyFileName) {
	SecurityInfo.propertyFileName = propertyFileName;
}

public static String getSecurantConfigFile(){
	if (securantConfigFile == null) initProperties();
	return securantConfigFile;
}

/**
 * UserGenerator passes this value to Class.forName, so there it must name a class that implements
 * UserGeneratorInterface.
 */
public static String getSignonMode(){
	if (null == signonMode) initProperties();
	return signonMode;
}

public static boolean isPcWebSignon(){
	if (null == signonMode) initProperties();
	return signonMode.equals(pcWebSignOn);
}

public static boolean isSecurantSignon(){
	if (null == signonMode) initProperties();
	return signonMode.equals(securantSignOn);
}
public static boolean isTestSignon(){
	if (null == signonMode) initProperties();
	return signonMode.equals(testSignOn);
}

public static String getDatabase(){
	if (database == null) initProperties();
	return database;
}
/**
 * Returns the EMF JNDI name when the key was present and the empty string otherwise.
 */
public static String getEMFDatabase(){
	if ((useEMF==null)) initProperties();
	if (useEMF.equals("true")) return EMFdatabase;
	return "";
}

/**
 * idField starts as loginID, so this never loads properties itself and returns that default until
 * another getter has loaded the bundle; getIdField below loads first.
 */
public static String getIdFiled(){
	if (idField == null) initProperties();
	return idField;
}

public static String getIdField() {
	if (null == signonMode) initProperties();	
	return idField;
}

public static String getNotUseDatasource() {
	// Fields read from optional keys stay null when the key is absent, so in that case getters
	// like this one run initProperties again on each call and then return null.
	if (notUseDatasource == null) initProperties();
	return notUseDatasource;
}

public static String getDbUser() {
	if (dbUser == null) initProperties();
	return dbUser;
}

public static String getDbPassword() {
	if (dbPassword == null) initProperties();
	return dbPassword;
}

/**
 * Returns the application.
 * @return String
 */
public static String getApplication() {
	if (null == signonMode) initProperties();
	return application;
}

}
