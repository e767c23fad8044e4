/*
 * Builds SmartSearchUser objects, either empty for a request or, for a RACF id, filled with the
 * one entitlement id found by the AZN.AZNB600 stored procedure. getUser(String) creates the user,
 * then setUserAttributesByAZN opens a connection, runs the call, scans the rows and closes
 * everything before judging the count. Exactly one row whose id starts with "OP" is accepted. None
 * or several raise the matching exception, so the caller never receives a user in those cases.
 */
package com.jalvilor.sharedservices.security.smartsearch;

import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_DB2_Access;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_Exception;
import com.jalvilor.sharedservices.security.common.CUOUser;
import com.jalvilor.sharedservices.security.common.ErrorHandler;
import com.jalvilor.sharedservices.security.common.NoUserException;
import com.jalvilor.sharedservices.security.common.UserGeneratorInterface;

import javax.servlet.http.HttpServletRequest;

/**
 *  This class provides the user that is currently running
 *  this session.
 *
 */
public class SmartSearchUserGenerator implements UserGeneratorInterface {
  /**
   *  Constructor for the SmartSearchUserGenerator object
   */
  public SmartSearchUserGenerator() {
  }

  /**
   *  Returns a new, empty SmartSearchUser.
   *
   * @param request
   * @return CUOUser of user
   * @exception NoUserException
   * @exception Exception
   */
  public CUOUser getUser( HttpServletRequest request )
       throws NoUserException, Exception {
    // The request is not read, and this class sets no fields on the returned user.
    SmartSearchUser newUser = new SmartSearchUser();
    return newUser;
  }

  public CUOUser getUser( String smRacfId )
       throws MultiAZNIDException, java.sql.SQLException, javax.naming.NamingException, NoAZNIDException, AZN_Exception {
    SmartSearchUser newUser = new SmartSearchUser();
    setUserAttributesByAZN( smRacfId, newUser );
    return newUser;
  }

  /**
   * A new AZN_DB2_Access is made per call; the caller must close the returned connection.
   */
  private java.sql.Connection getAZNConnection() throws AZN_Exception {
    AZN_DB2_Access dbaccess = new AZN_DB2_Access();
    return dbaccess.getAZNConnection();
  }

  private void setUserAttributesByAZN( String smRacfId, SmartSearchUser newUser )
       throws MultiAZNIDException, NoAZNIDException, java.sql.SQLException, AZN_Exception {
    java.sql.Connection aznConn = null;
    java.sql.CallableStatement stmt = null;
    java.sql.ResultSet rs = null;

    int returnCount = 0;
    // Four placeholders: the first three are registered as CHAR, INTEGER and CHAR output
    // parameters and are also given input values, and the fourth carries the RACF id.
    final String SPName = "{ CALL AZN.AZNB600(?,?,?,?) }";

    try {
      aznConn = getAZNConnection();
      ErrorHandler.writeTrace( "SmartSerachUserGenerator: connection ==" + aznConn );

      stmt = aznConn.prepareCall( SPName );
      stmt.registerOutParameter( 1, java.sql.Types.CHAR );
      stmt.registerOutParameter( 2, java.sql.Types.INTEGER );
      stmt.registerOutParameter( 3, java.sql.Types.CHAR );
      String outSqlca = null;
      final int inErrorCode = 0;
      int errorCode = 0;
      final String inErrorMsg = "";
      String errorMsg = null;
      // The three output slots are seeded with "", 0 and "" before the call.
      stmt.setString( 1, "" );
      stmt.setInt( 2, inErrorCode );
      stmt.setString( 3, inErrorMsg );
      stmt.setString( 4, smRacfId );
      rs = stmt.executeQuery();

      // The returned sqlca, code and message are only traced; a nonzero errorCode does not stop
      // the row scan.
      outSqlca = stmt.getString( 1 );

      errorCode = stmt.getInt( 2 );

      errorMsg = stmt.getString( 3 );
      ErrorHandler.writeTrace( "SmartSerachUserGenerator: after calling the stored procedure AZN.AZNB600 outsqlca==" + outSqlca + " " + "errorCode==" + errorCode + " " + "errorMsg==" + errorMsg );

      int myCount = 0;
      // Only first-column values starting with "OP" count; for example, rows "OP1", "AB2", "OP3"
      // give myCount 2, set the entitlement id to "OP1", and then lead to MultiAZNIDException.
      while( rs.next() ) {
        String sResultAZNId = rs.getString( 1 );
        ErrorHandler.writeTrace( "USER_AZN_ID==" + sResultAZNId );
        if( sResultAZNId.startsWith( "OP" ) ) { //for EMF ID
          myCount++;
          if( myCount < 2 ) {
            //only take the first EMF ID, others are rejected
            newUser.setEntitlementId( sResultAZNId );
            ErrorHandler.writeTrace( "The first USER_AZN_ID for EMF==" + sResultAZNId );
          }
        }//for EMF ID
      }
      returnCount = myCount;

    }
    finally {

      // clean up to release all resources
      if( rs != null ) { rs.close(); }
      if( stmt != null ) { stmt.close(); }
      // The connection is closed only if still open; the count checks run after this cleanup, so
      // resources are released before either exception is raised.
      if( aznConn != null ) {
        if( !aznConn.isClosed() ) { aznConn.close(); }
      }

    }

    // Zero matches throws NoAZNIDException, and the half-built user is dropped.
    if( returnCount == 0 ) {
      throw new NoAZNIDException( "SmartSerachUserGenerator: No AZNID was found for RACFID: " + smRacfId );
    }

    // More than one match throws even though the first id was already set on newUser, which the
    // caller never receives.
    if( returnCount > 1 ) {
      throw new MultiAZNIDException( "SmartSerachUserGenerator: Multiple AZNIDs were found for RACFID: " + smRacfId );
    }
  }

}
