/*
 * Reads the EMF database connection settings from the entitlements resource bundle and caches them
 * in static fields. Every public getter first checks whether the bundle has been loaded. If it has
 * not, the getter loads it and copies all seven keys at once, so later calls return the cached
 * strings without reading the file again.
 */
package com.jalvilor.sharedservices.entitlementsAPI.smartsearch;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

public class SmartSearchPropertiesInfo {

	private final static String propsFileName = "entitlements";
	private final static String emfDatasourceNameKey = "emfDatasourceName";
	private final static String notUseDatasourceKey = "notUseDatasource";
	private final static String dbUserKey = "dbUser";
	private final static String dbPasswordKey = "dbPassword";
	private final static String operatingSystemKey = "operatingSystem";
	private final static String jdbcUriKey = "jdbcUri";
	private final static String dbDriverKey = "DBDriver";

	private static String emfDatasourceNameValue;
	private static String templateTypeValue;
	private static String notUseDatasourceValue = null;
	private static String dbUserValue = null;
	private static String dbPasswordValue = null;
	private static String operatingSystemValue = null;
	private static String jdbcUriValue = null;
	private static String dbDriverValue = null;
	/**
	 * Non-null once a bundle has loaded. isPropertiesSet treats it as the loaded flag, so later
	 * getter calls do not repeat a successful load.
	 */
	private static PropertyResourceBundle entProps;

	/**
	 * Get all properties for the smart search plugin
	 *
	 */
	private static synchronized void setProperties() {
		ErrorHandler.writeTrace("SmartSearchPropertiesInfo: propsFileName=="
				+ propsFileName);

		// getBundle throws MissingResourceException when no entitlements bundle is found. It is
		// not caught here, so it reaches the getter's caller, entProps stays null and the next
		// getter call tries to load again.
		entProps = (PropertyResourceBundle) PropertyResourceBundle
				.getBundle(propsFileName);

		ErrorHandler.writeTrace("SmartSearchPropertiesInfo: entProps=="
				+ entProps);

		// Each key is read in its own try block. A missing key only logs a warning and leaves its
		// value null while the remaining keys are still read, so callers such as getConnection
		// then receive null for that setting.
		try {
			emfDatasourceNameValue = entProps
					.getString(emfDatasourceNameKey);
		} catch (MissingResourceException e) {
			ErrorHandler
					.writeError("Warning: emfDatasourceName is NOT included in entitlements.properties file");

		}

		try {
			notUseDatasourceValue = entProps.getString(notUseDatasourceKey);
		} catch (MissingResourceException e) {
			ErrorHandler
					.writeError("Warning: notUseDatasource is NOT included in entitlements.properties file");

		}

		try {
			dbUserValue = entProps.getString(dbUserKey);
		} catch (MissingResourceException e) {
			ErrorHandler
					.writeError("Warning: dbUser is NOT included in entitlements.properties file");

		}

		try {
			dbPasswordValue = entProps.getString(dbPasswordKey);
		} catch (MissingResourceException e) {
			ErrorHandler
					.writeError("Warning: dbPassword is NOT included in entitlements.properties file");

		}

		try {
			operatingSystemValue = entProps.getString(operatingSystemKey);
		} catch (MissingResourceException e) {
			ErrorHandler
					.writeError("Warning: operatingSystem is NOT included in entitlements.properties file");

		}

      try {
         jdbcUriValue = entProps.getString(jdbcUriKey);
      } catch (MissingResourceException e) {
         ErrorHandler.writeError("Warning: jdbcUri is NOT included in entitlements.properties file");

      }

      try {
         dbDriverValue = entProps.getString(dbDriverKey);
      } catch (MissingResourceException e) {
         ErrorHandler.writeError("Warning: DBDriver is NOT included in entitlements.properties file");

      }
   }

   private static synchronized boolean isPropertiesSet () {
      if (entProps != null) {
         return true;
      }
      return false;
   }


   public static String getEmfDatasourceNameValue () {
      if (!isPropertiesSet()) {
         setProperties();
      }
      return emfDatasourceNameValue;
   }

   public static String getDbUser () {
      if (!isPropertiesSet()) {
         setProperties();
      }
      return dbUserValue;
   }

   public static String getDbPassword () {
      if (!isPropertiesSet()) {
         setProperties();
      }
      return dbPasswordValue;
   }

   /**
    * Returns the raw notUseDatasource text; getConnection compares it with yes, ignoring case, to
    * choose DriverManager over JNDI.
    */
   public static String getNUDatasource () {
      if (!isPropertiesSet()) {
         setProperties();
      }
      return notUseDatasourceValue;
   }

   public static String getOperatingSystem () {
      if (!isPropertiesSet()) {
         setProperties();
      }
      return operatingSystemValue;
   }

   public static String getJdbcUri() {
      if (!isPropertiesSet()) {
         setProperties();
      }
      return jdbcUriValue;
   }

   public static String getDBDriver() {
      if (!isPropertiesSet()) {
         setProperties();
      }
      return dbDriverValue;
   }
}
