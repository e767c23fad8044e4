/*
 * Holds the user accounts configuration in static fields that are read from a property bundle on
 * first use and then served by static getters. Each configuration getter calls initProperties
 * while the initialized flag is false. Loading reads the general keys, one of two groups of main
 * database settings, and, when useEMFConnection is true, an environment-specific product ID and a
 * second group of database settings. Any failure surfaces as a MissingResourceException and leaves
 * the flag false, so the next getter tries the whole load again.
 */
package com.jalvilor.sharedservices.useraccounts.common;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

/*
 * User Accounts Shared Component
 */

public class UserAccountsInfo {
	/*
	 * Configuration is read lazily from the UserAccounts property bundle; every key is prefixed with the application name and a dot.
	 */
	private static String propertyFileName = "UserAccounts";
	/**
	 * Prefix for every key; with the trace constant the full key is "UserAccounts.trace".
	 */
	private static String applicationName = "UserAccounts";
	public static final String TRACE = "trace";
	public static final String TEST_MODE = "testMode";
	public static final String GENERATOR = "generator";
	public static final String PRODUCTID = "productid";
	public static final String PRODUCTNAME = "productname";
	public static final String DATABASE_DATASOURCE_CONNECTION = "databaseDatasourceConnection";
	public static final String DATABASE_JNDI_NAME = "databaseJNDIName";
	public static final String DATABASE_DRIVER = "databaseDriver";
	public static final String DATABASE_URL = "databaseURL";
	public static final String DATABASE_ID = "databaseId";
	public static final String DATABASE_PASSWORD = "databasePassword";
	public static final String USEEMFCONNECTION = "useEMFConnection";
	public static final String EMFDATABASE_DATASOURCE_CONNECTION = "EMFdatabaseDatasourceConnection";
	public static final String EMFDATABASE_JNDI_NAME = "EMFdatabaseJNDIName";
	public static final String EMFDATABASE_DRIVER = "EMFdatabaseDriver";
	public static final String EMFDATABASE_URL = "EMFdatabaseURL";
	public static final String EMFDATABASE_ID = "EMFdatabaseId";
	public static final String EMFDATABASE_PASSWORD = "EMFdatabasePassword";

	/**
	 * Volatile so a thread sees the true value once another thread has finished loading; it is set
	 * only as the last step of a successful load.
	 */
	private static volatile boolean initialized = false;
	/**
	 * Which of the two main database setting groups is filled depends on this flag; the other
	 * group stays null.
	 */
	private static boolean databaseDatasourceConnection = false;
	private static String databaseJNDIName = null;
	private static String databaseDriver = null;
	private static String databaseURL = null;
	private static String databaseId = null;
	private static String databasePassword = null;
	/**
	 * Fully qualified class name that UserAccountsGenerator loads by reflection.
	 */
	private static String generator = null;
	private static boolean testMode = false;
	private static boolean trace = false;
	/**
	 * Defaults to false and stays false when its key is absent or unreadable.
	 */
	private static boolean useEMFConnection = false;
	private static boolean EMFdatabaseDatasourceConnection = false;
	private static String EMFdatabaseJNDIName = null;
	private static String EMFdatabaseDriver = null;
	private static String EMFdatabaseURL = null;
	private static String EMFdatabaseId = null;
	private static String EMFdatabasePassword = null;
	private static String productid = null;
	private static String productname = null;

	/**
	 * Protected init method to load values from .properties file.
	 */
	protected static void initProperties() throws MissingResourceException {
		// Declared outside the try so the failure message can print it; it is still null if the
		// bundle itself failed to load.
		PropertyResourceBundle myproperties = null;
		try {
			// Create a resource bundle
			myproperties = (PropertyResourceBundle) PropertyResourceBundle.getBundle(getPropertyFileName());
			// Read the properties
			trace = (new Boolean(myproperties.getString(getApplicationName() + "." + TRACE))).booleanValue();
			// new Boolean(String) gives true only for "true" in any case, so "yes" or a typo reads
			// as false; a missing key instead throws from getString.
			testMode = (new Boolean(myproperties.getString(getApplicationName() + "." + TEST_MODE))).booleanValue();
			// Required key: if absent, getString throws and the whole load fails.
			generator = myproperties.getString(getApplicationName() + "." + GENERATOR);

			databaseDatasourceConnection = (new Boolean(myproperties.getString(getApplicationName() + "."
					+ DATABASE_DATASOURCE_CONNECTION))).booleanValue();
			System.out.println("UserAccounts Configuration: databaseDatasourceConnection = " + databaseDatasourceConnection);
			// With a datasource only the JNDI name is read; otherwise all four driver keys are
			// required.
			if (databaseDatasourceConnection) {
				databaseJNDIName = myproperties.getString(getApplicationName() + "." + DATABASE_JNDI_NAME);
			} else {
				databaseDriver = myproperties.getString(getApplicationName() + "." + DATABASE_DRIVER);
				databaseURL = myproperties.getString(getApplicationName() + "." + DATABASE_URL);
				databaseId = myproperties.getString(getApplicationName() + "." + DATABASE_ID);
				databasePassword = myproperties.getString(getApplicationName() + "." + DATABASE_PASSWORD);
			}

			// The EMF switch is optional: any error reading it is logged through ErrorHandler and
			// treated as false, unlike the keys above, which abort loading.
			try {
				System.out.println(myproperties.getString(getApplicationName() + "." + USEEMFCONNECTION));
				useEMFConnection = (new Boolean(myproperties.getString(getApplicationName() + "." + USEEMFCONNECTION)))
						.booleanValue();
			} catch (Exception e) {
				ErrorHandler.writeError(e.getMessage());
				useEMFConnection = false;
			}

			if (useEMFConnection) {
				// The product ID key is chosen per environment; for example env "QA" reads
				// UserAccounts.productid_qa.
				String env = System.getProperty("com.jalvilor.distributed.env");

				// A missing or empty environment property aborts loading with an exception, which
				// the outer catch turns into MissingResourceException.
				if (env != null && !env.equals(""))
					try {
						productid = myproperties.getString(getApplicationName() + "." + PRODUCTID + "_" + env.toLowerCase());
						if (productid == null || productid.equals(""))
							throw new Exception("Product ID undefined!");
					} catch (Exception productIDException) {
						productid = null;
						throw productIDException;
					}
				else
					throw new Exception("Environment variable undefined!");

				// The product name is optional; any error leaves it null without failing the load.
				try {
					productname = myproperties.getString(getApplicationName() + "." + PRODUCTNAME);
				} catch (Exception productNameException) {
					productname = null;
				}

				EMFdatabaseDatasourceConnection = (new Boolean(myproperties.getString(getApplicationName() + "."
						+ EMFDATABASE_DATASOURCE_CONNECTION))).booleanValue();
				System.out.println("UserAccounts Configuration: EMFdatabaseDatasourceConnection = "
						+ EMFdatabaseDatasourceConnection);
				if (EMFdatabaseDatasourceConnection) {
					EMFdatabaseJNDIName = myproperties.getString(getApplicationName() + "." + EMFDATABASE_JNDI_NAME);
				} else {
					EMFdatabaseDriver = myproperties.getString(getApplicationName() + "." + EMFDATABASE_DRIVER);
					EMFdatabaseURL = myproperties.getString(getApplicationName() + "." + EMFDATABASE_URL);
					EMFdatabaseId = myproperties.getString(getApplicationName() + "." + EMFDATABASE_ID);
					EMFdatabasePassword = myproperties.getString(getApplicationName() + "." + EMFDATABASE_PASSWORD);
				}
			}

			System.out.println(" UserAccounts - trace = " + trace);
			// Passwords print as asterisks, or null when unset, even with trace on.
			if (trace)
				System.out.println(" UserAccounts Configuration:\n" + "testMode = " + testMode + "\n" + "generator = "
						+ generator + "\n" + "productid = " + productid + "\n" + "productname = " + productname + "\n"
						+ "databaseDatasourceConnection = " + databaseDatasourceConnection + "\n" + "databaseJNDIName = "
						+ databaseJNDIName + "\n" + "databaseDriver = " + databaseDriver + "\n" + "databaseURL = "
						+ databaseURL + "\n" + "databaseId = " + databaseId + "\n" + "databasePassword = "
						+ (databasePassword == null ? null : "********")
						+ "\n" + "useEMFConnection = " + useEMFConnection + "\n" + "EMFdatabaseDatasourceConnection = "
						+ EMFdatabaseDatasourceConnection + "\n" + "EMFdatabaseJNDIName = " + EMFdatabaseJNDIName + "\n"
						+ "EMFdatabaseDriver = " + EMFdatabaseDriver + "\n" + "EMFdatabaseURL = " + EMFdatabaseURL + "\n"
						+ "EMFdatabaseId = " + EMFdatabaseId + "\n" + "EMFdatabasePassword = "
						+ (EMFdatabasePassword == null ? null : "********")
						+ "\n");

			// Set only after every required key was read; fields assigned before a failure keep
			// their values, but the next getter reloads them.
			initialized = true;

		} catch (Exception anyE) {
			// Every error from loading, including missing keys and the explicit exceptions above,
			// ends here and leaves as a MissingResourceException.
			System.out.println("Failed to load  Properties file " + myproperties + ".   Reason[" + anyE + "].   "
					+ "Be sure " + propertyFileName + " is located correctly.");
			throw new MissingResourceException(anyE.toString(), "UserAccountsInfo", generator);
		}
	}

	/**
	 * Returns whether test mode is configured.
	 * 
	 * @return boolean
	 */
	public static boolean isTestMode() {
		// getApplicationName and getPropertyFileName are the only getters that never trigger this
		// load.
		if (!initialized)
			initProperties();
		return testMode;
	}

	public static boolean isTrace() {
		if (!initialized)
			initProperties();
		return trace;
	}

	/**
	 * The logical name of the application, used as the prefix of every property key.
	 */
	public static String getApplicationName() {
		return applicationName;
	}

	/**
	 * Returns the name of the property bundle the configuration is read from.
	 * 
	 * @return java.lang.String
	 */
	public static String getPropertyFileName() {
		return propertyFileName;
	}

	/**
	 * UserAccountsGenerator calls this on every request to pick its delegate class.
	 */
	public static String getGenerator() {
		if (!initialized)
			initProperties();
		return generator;
	}

	/**
	 * Sets the name of the property bundle. The bundle is loaded on the first call to any of the configuration getters, so this must be
	 * called before them to take effect.
	 * 
	 * @param name
	 *            java.lang.String
	 */
	public static void setPropertyFileName(String name) {
		// Does not clear initialized or reload; the values already read stay in use.
		propertyFileName = name;
	}

	/**
	 * Tells which database getters below return values: the JNDI name when true, the driver, URL,
	 * ID and password when false.
	 */
	public static boolean isDatabaseDatasourceConnection() {
		if (!initialized)
			initProperties();
		return databaseDatasourceConnection;
	}

	public static String getDatabaseJNDIName() {
		if (!initialized)
			initProperties();
		return databaseJNDIName;
	}

	public static String getDatabaseDriver() {
		if (!initialized)
			initProperties();
		return databaseDriver;
	}

	public static String getDatabaseURL() {
		if (!initialized)
			initProperties();
		return databaseURL;
	}

	public static String getDatabaseId() {
		if (!initialized)
			initProperties();
		return databaseId;
	}

	public static String getDatabasePassword() {
		if (!initialized)
			initProperties();
		return databasePassword;
	}

	/**
	 * Null unless useEMFConnection was true and an environment-specific value was found.
	 */
	public static String getProductid() {
		if (!initialized)
			initProperties();
		return productid;
	}

	public static String getProductname() {
		if (!initialized)
			initProperties();
		return productname;
	}

	/**
	 * The EMF getters below return false or null when useEMFConnection is false.
	 */
	public static boolean isEMFDatabaseDatasourceConnection() {
		if (!initialized)
			initProperties();
		return EMFdatabaseDatasourceConnection;
	}

	public static String getEMFDatabaseJNDIName() {
		if (!initialized)
			initProperties();
		return EMFdatabaseJNDIName;
	}

	public static String getEMFDatabaseDriver() {
		if (!initialized)
			initProperties();
		return EMFdatabaseDriver;
	}

	public static String getEMFDatabaseURL() {
		if (!initialized)
			initProperties();
		return EMFdatabaseURL;
	}

	public static String getEMFDatabaseId() {
		if (!initialized)
			initProperties();
		return EMFdatabaseId;
	}

	public static String getEMFDatabasePassword() {
		if (!initialized)
			initProperties();
		return EMFdatabasePassword;
	}
}
