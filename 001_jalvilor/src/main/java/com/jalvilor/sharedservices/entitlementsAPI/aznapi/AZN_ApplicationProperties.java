/*
 * Loads azn.properties from the classpath root once, in a static initializer, into a shared
 * Properties table and serves lookups through static methods. A failed load is logged, not thrown,
 * which leaves the table empty so every lookup returns null.
 */
package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;
import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class AZN_ApplicationProperties {

  static final String COPYRIGHT = "Copyright 2002 The Depository Trust Company. All rights reserved.";

  private static Properties values = new Properties();



  /**
   * Base methods for Application
   */

   public AZN_ApplicationProperties() throws AZN_Exception {

   }

   //returns one property value
   public static String getValue(String propertyName) {

     // Returns null for a missing key.
     return values.getProperty(propertyName);

   }

   //returns a list of values (tokens separated by the '&' character)
   public static Vector getValueList(String propertyName) {
     Vector valueList = new Vector(); //return vector
	 		String delimiter = "&";
	 		// A missing property makes getProperty return null, and the StringTokenizer
	 		// constructor rejects that with a NullPointerException. Consecutive delimiters yield
	 		// no empty token: "a&b&&c" gives a, b, c.
	 		StringTokenizer st = new StringTokenizer(values.getProperty(propertyName),delimiter);

     while (st.hasMoreElements()) {
       valueList.addElement(st.nextElement()); //enter elements as objects in the vector
     }

     return valueList;
   }

   //trace routine
   public static void traceValues() {
   	 ErrorHandler.writeTrace("azn.properties values=");
   	 ErrorHandler.writeTrace("     updateAllowed="+values.getProperty("azn.admin.updateAllowed"));
   	 ErrorHandler.writeTrace("     DBuserId="+values.getProperty("azn.admin.DBuserId"));
   	 // the password itself is never written to the trace
   	 ErrorHandler.writeTrace("     DBpassWd="+(values.getProperty("azn.admin.DBpassWd") == null ? null : "********"));
   	 ErrorHandler.writeTrace("     useDataSource="+values.getProperty("azn.admin.useDataSource"));
   	 ErrorHandler.writeTrace("     suppressMenuList="+values.getProperty("azn.admin.suppressMenuList"));
   }


  /**
   * static methods
   * <p>
   * This code block loads the azn properties file.
   */


  static {
    final String propertiesName = "azn.properties";

    // Runs after the field initializer, so the table always starts empty here.
    values = new Properties();
    InputStream in = null;

    try {
			in = AZN_ApplicationProperties.class.getResourceAsStream("/" + propertiesName);
      values.load(in);

    } catch (IOException e) {
					ErrorInfo errLocal = AZN_ErrorInfoBase.getNewErrorInfo("Unable to read azn.properties file:" +
                                  e.toString(), "1");
					errLocal.setCurrentLocation(ErrorInfo.createCurrentLocation());
					ErrorHandler.writeMessage(errLocal);
    } catch (Exception ex) {
					// Built by hand at level 4, with no current location set.
					ErrorInfo errLocal2 = new ErrorInfo();
					errLocal2.setErrLevel(4);
					errLocal2.setClassName("AZN_ApplicationProperties");
					errLocal2.setToken("1");
					errLocal2.setSignonUser("UNKNOWN");
					errLocal2.setText("Unable to read azn.properties file:" + ex.toString());
			ErrorHandler.writeMessage(errLocal2);
    } finally {

      // Errors while closing are ignored so they cannot mask the load result.
      if (in != null) {
        try {
          in.close();

        } catch (IOException ex) {}
      }
    }
  }

}
