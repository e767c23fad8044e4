/*
 * Supplies JDBC connections to the AZN database, either through DriverManager or through a
 * DataSource found by JNDI, as chosen by azn.admin.useDataSource. Credentials and the data source
 * name are read from AZN_ApplicationProperties once, when the class initializes. getAZNConnection
 * picks the read or update credentials into the instance fields user and pswd, which only the
 * DriverManager path uses. The DataSource is looked up once and cached in a static field shared by
 * all instances. Each new connection is kept in AZNCon, and closeConnection rolls back, commits
 * and closes a connection it is given.
 */
package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;
import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo;
import com.ibm.websphere.ce.cm.StaleConnectionException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/** Base methods for obtaining AZN database connections.
*/

public class AZN_DB2_Access {

  static final String COPYRIGHT = "Copyright 2002 The Depository Trust Company. All rights reserved.";

  @SuppressWarnings("rawtypes")
  static Hashtable dbParms = new Hashtable();
  static Context ctx = null;
  static DataSource ds = null;
  /**
   * These values are fixed for the life of the class; a change to the properties file is not seen
   * afterwards.
   */
  static String   dbUserId  = AZN_ApplicationProperties.getValue("azn.admin.DBuserId");
  static String   dbPassWd  = AZN_ApplicationProperties.getValue("azn.admin.DBpassWd");
  static String   updateDBuserId  = AZN_ApplicationProperties.getValue("azn.admin.updateDBuserId");
  static String   updateDBpassWd  = AZN_ApplicationProperties.getValue("azn.admin.updateDBpassWd");
  private static String   useDataSource  = AZN_ApplicationProperties.getValue("azn.admin.useDataSource");
  private static String   dataSource  = AZN_ApplicationProperties.getValue("azn.admin.dataSource");

  static Properties aznProperties = null;
  static Properties propertiesCache = null;
  
  /**
   * Reset to null at the start of every connection request, then set to the new connection.
   */
  public Connection AZNCon;
  /**
   * Set by getAZNConnection before either connection helper runs; getDriverManagerConnection
   * depends on that order.
   */
  String user;
  String pswd;
  //use error info for all responses
  private ErrorInfo errorInfo = null;

  //getAZNConnection() is a wrapper to allow backward compatibility
public Connection getAZNConnection() throws AZN_Exception {
	//use default access (not update access) for backwards compatibility
	user = dbUserId;
	pswd = dbPassWd;

	// A fresh ErrorInfo for each request; the helper methods replace it again with their own.
	errorInfo = AZN_ErrorInfoBase.getNewErrorInfo("","0");
	errorInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());

		ErrorHandler.writeTrace("AZN_DB2_Access.getAZNConnection: begin");

		AZNCon = null;

		try {
             //return a connection for database access
			ErrorHandler.writeTrace("AZN_DB2_Access.getAZNConnection - about to get connection for user = "+dbUserId);
			// Only the exact value NO selects DriverManager, and any other value selects the
			// DataSource. A missing property makes equals throw a NullPointerException, which the
			// generic catch wraps in an AZN_Exception.
			if (useDataSource.equals("NO")) {
                //get a Driver/DM connection
                getDriverManagerConnection();
            }
            else {
                //otherwise use the datasource
			    ErrorHandler.writeTrace("AZN_DB2_Access.getAZNConnection - about to get pooled connection.");
                getDataSourceConnection();
			    ErrorHandler.writeTrace("AZN_DB2_Access -  after ds.getConnection");
            }

			return AZNCon;
		} catch (AZN_Exception e) {
			// Helper failures are rethrown as they are, because the helpers have already logged
			// them.
			throw e;
		} catch (Exception e) {
            errorInfo.setText(e.toString());
            AZN_Exception aex = new AZN_Exception(errorInfo);
			ErrorHandler.writeMessage(errorInfo);
			throw aex;
		}
}

private void getAZNDataSource() throws AZN_Exception {

	errorInfo = AZN_ErrorInfoBase.getNewErrorInfo("","0");
	errorInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());

	//look up the datasource only if it has not been obtained yet
	if (ds == null) {
		ErrorHandler.writeTrace("AZN_DB2_Access datasource is null");

		try {
			ErrorHandler.writeTrace("AZN_DB2_Access - about to get datasource for Win NT or Unix");
			ctx = new InitialContext();
            //if a datasource is configured, use it
            if (dataSource==null || dataSource.length()==0) {ds = (DataSource)ctx.lookup("jdbc/AZNPOOL");}
            else ds = (DataSource)ctx.lookup(dataSource);

			ErrorHandler.writeTrace("AZN_DB2_Access - The datasource =="+ds);

		}
		catch(Exception e) {
            errorInfo.setText(e.toString());
            AZN_Exception aex = new AZN_Exception(errorInfo);
			ErrorHandler.writeMessage(errorInfo);
			throw aex;
        }
	}           // end of get datasource, if necessary
} //end getAZNDataSource()

private void getDataSourceConnection() throws AZN_Exception {

	errorInfo = AZN_ErrorInfoBase.getNewErrorInfo("","0");
	errorInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());

		AZNCon = null;

		// The first pooled request triggers the JNDI lookup, and later ones reuse the static
		// DataSource.
		if (ds == null) {getAZNDataSource();}

		try {
            //get a connection from the pool
			ErrorHandler.writeTrace("AZN_DB2_Access.getDataSourceConnection - about to get pooled connection for user = "+dbUserId);

			ErrorHandler.writeTrace("AZN_DB2_Access about to get pooled connection for NT or Unix");

            // getConnection is called without arguments, so the user and pswd fields have no
            // effect on this path.
            AZNCon = getValidConnection(ds);
			ErrorHandler.writeTrace("AZN_DB2_Access -  after ds.getConnection");
			return;
		} catch (SQLException e) {
            errorInfo.setText(e.toString());
            AZN_Exception aex = new AZN_Exception(errorInfo);
			ErrorHandler.writeMessage(errorInfo);
			throw aex;
		} catch (Exception e) {
            errorInfo.setText(e.toString());
            AZN_Exception aex = new AZN_Exception(errorInfo);
			ErrorHandler.writeMessage(errorInfo);
			throw aex;
		}

} //end getDataSourceConnection

private void getDriverManagerConnection() throws AZN_Exception {

	errorInfo = AZN_ErrorInfoBase.getNewErrorInfo("","0");
	errorInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());

		AZNCon = null;

			ErrorHandler.writeTrace("AZN_DB2_Access.getDriverManagerConnection - about to get connection for user = "+user);
		try {
            //get a connection through the JDBC driver manager
			ErrorHandler.writeTrace("AZN_DB2_Access.getDriverManagerConnection - about to get driver for Unix/NT");
            // Loading the driver class lets DriverManager find it for the URL below.
            Class.forName("com.neon.jdbc.Driver").newInstance();
			// Uses whichever credentials getAZNConnection stored; the read account is the default.
			AZNCon = DriverManager.getConnection("jdbc:neon:AZNPOOL", user, pswd);

            return;
		} catch (SQLException e) {
            errorInfo.setText(e.toString());
            AZN_Exception aex = new AZN_Exception(errorInfo);
			ErrorHandler.writeMessage(errorInfo);
			throw aex;

		} catch (Exception e) {
            errorInfo.setText(e.toString());
            AZN_Exception aex = new AZN_Exception(errorInfo);
			ErrorHandler.writeMessage(errorInfo);
			throw aex;
		}

} //end getDriverManagerConnection


public Connection getAZNConnection(boolean update) throws AZN_Exception {
	// true selects the update account and false the read account; the no-argument overload behaves
	// like false.
	if (update) {
		user = updateDBuserId;
		pswd = updateDBpassWd;
	}
	else {
		user = dbUserId;
		pswd = dbPassWd;
	}

	errorInfo = AZN_ErrorInfoBase.getNewErrorInfo("","0");
	errorInfo.setCurrentLocation(ErrorInfo.createCurrentLocation());

		ErrorHandler.writeTrace("AZN_DB2_Access.getAZNConnection: begin");

		AZNCon = null;

		try {
             //return a connection for database access
			ErrorHandler.writeTrace("AZN_DB2_Access.getAZNConnection - about to get connection for user = "+dbUserId);
			if (useDataSource.equals("NO")) {
                //get a Driver/DM connection
                getDriverManagerConnection();
            }
            else {
                //otherwise use the datasource
			    ErrorHandler.writeTrace("AZN_DB2_Access.getAZNConnection - about to get pooled connection.");
                getDataSourceConnection();
			    ErrorHandler.writeTrace("AZN_DB2_Access -  after ds.getConnection");
            }

			return AZNCon;
		} catch (AZN_Exception e) {
			throw e;
		} catch (Exception e) {
            errorInfo.setText(e.toString());
            AZN_Exception aex = new AZN_Exception(errorInfo);
			ErrorHandler.writeMessage(errorInfo);
			throw aex;
		}
}

  //roll back, commit and close an open connection
  public void closeConnection(Connection cn) throws SQLException {
		// A null or already-closed connection is skipped.
		if (cn != null && !cn.isClosed()) {
            // Rollback runs first, so any uncommitted work is discarded. A failure here or in the
            // commit is logged and does not stop the close.
            try {cn.rollback();}
            catch (Exception e) {
                errorInfo.setText(e.toString());
                ErrorHandler.writeMessage(errorInfo);
            }

            try {cn.commit(); }
            catch (Exception e) {
			    errorInfo.setText(e.toString());
                ErrorHandler.writeMessage(errorInfo);
            }
            // An exception from close itself reaches the caller as an SQLException.
            cn.close();
      }
   }


private Connection getValidConnection(DataSource ds)
                throws SQLException, StaleConnectionException {
    ErrorHandler.writeTrace("Isolationlayer AZN_DB2_Access: in getValidConnection");
    Connection conn = null;
    // Returns null rather than throwing when no DataSource is supplied.
    if (ds != null) {conn = ds.getConnection(); }
    return conn;
}
};
