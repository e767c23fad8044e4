/*
 * Records a user's last access time by calling the stored procedure CUR.CUR12_INSERT on a
 * connection from DBBroker, passing the GUID first and the time third. Any exception from the call
 * is logged through ErrorHandler instead of reaching the caller.
 */
package com.jalvilor.sharedservices.security.userlastaccess;

import com.jalvilor.sharedservices.security.common.DBBroker;
import com.jalvilor.sharedservices.security.common.ErrorHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class LastAccessGenerator {

  
  public static void  recordLastAccessTime(String GUID, String lastAccessTime) 
  { 
	  Connection connection = null;
	  PreparedStatement ps = null;

	  try 
	  {
		connection = DBBroker.getConnection();

	    ps = connection.prepareStatement("{Call CUR.CUR12_INSERT(?,?,?)}");

	    ps.setString(1, GUID);
	    ps.setString(2, "");
	    ps.setString(3, lastAccessTime);

	    ps.executeUpdate();
	} 
	catch (Exception sqlEx) 
	{ 
	    ErrorHandler.writeError("LastAccessGenerator: SQL error in updating user last access time");
		ErrorHandler.writeError(sqlEx.getMessage());
		
		return;
	} 
	finally 
	{ 
		// Runs on both the success path and the early-return error path, so DBBroker always gets
		// the connection and statement back.
		DBBroker.CloseConnection(connection, ps, null);
	} 
	
	return;
  }	


}
