/*
 * Builds the user object for the current HTTP request and fills in its company id and name from an
 * AZN attribute query. The id comes either from a configured test id or from the request. getUser
 * first settles test versus live mode, then picks the id, then builds either a plain User or an
 * instance of the configured userClass, and finally calls getOrganization. The DataSource field is
 * shared state: it can be set from outside, and otherwise getOrganization and
 * getDataSourceConnection look it up through JNDI and keep it for later calls. The test settings
 * likewise stay cached in their fields after the first getUser call.
 */
package com.jalvilor.sharedservices.security.pbs;

import azn.entitlements.AZN_Exception;
import azn.entitlements.AZN_I01B_GetUserAttributes;
import azn.entitlements.AZN_UserNotFoundException;

import com.jalvilor.sharedservices.entitlementsAPI.common.PropertiesInfo;
import com.jalvilor.sharedservices.security.common.CUOUser;
import com.jalvilor.sharedservices.security.common.ErrorHandler;
import com.jalvilor.sharedservices.security.common.NoUserException;
import com.jalvilor.sharedservices.security.common.SecurityInfo;
import com.jalvilor.sharedservices.security.common.User;
import com.jalvilor.sharedservices.security.common.UserGeneratorInterface;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

/**
 *  This class provides the user that is currently running
 *  this session.
 *
 */
public class PBSUserGenerator implements UserGeneratorInterface {
  /**
   * Shared by getDataSourceConnection and getOrganization; it stays null if the JNDI lookup fails,
   * so each later call tries the lookup again.
   */
  private DataSource dataSource;
  /**
   * Read only when testSystem is "true"; if it is null, the user is built with a null id.
   */
  private String testUserId;
  /**
   * Compared with "true" by exact, case-sensitive match, so any other non-blank value such as
   * "TRUE" selects the request-based path; null or blank lets getUser decide from SecurityInfo.
   */
  private String testSystem;
  /**
   * Fully qualified class name loaded by reflection in getUser; the class must be a User with a
   * public constructor taking one String.
   */
  private String userClass;

  public void setTestUserId( String user )
  {
    this.testUserId = user;
  }

  public void setTestSystem( String isTest )
  {
    this.testSystem = isTest;
  }

  public void setUserClass( String userClass )
  {
    this.userClass = userClass;
  }

  public void setDataSource( DataSource ds )
  {
    this.dataSource = ds;
  }

  /**
   * Resolves the name through a fresh InitialContext; a lookup failure is logged with the name and
   * the NamingException is rethrown.
   */
  private DataSource getDataSource( String dataSourceName ) throws NamingException
  {
    DataSource ds = null;

    try
    {
      Context ctx = new InitialContext();
      ds = (DataSource) ctx.lookup( dataSourceName );
    }
    catch ( NamingException ne )
    {
      ErrorHandler.writeError( "getDataSource: NamingException while trying to retrieve DataSource from jndi with name "+dataSourceName );
      throw ne;
    }
    return ds;
  }

  // Looks up the data source from the configured data source name; the returned connection is always null
  protected Connection getDataSourceConnection() throws Exception
  {
    Connection cnn = null;

    if( dataSource == null )
    {
      String dsName = null;

      try
      {
        dsName = PropertiesInfo.getDataSourceName();
        dataSource = getDataSource( dsName );
      }
      catch ( NamingException ne )
      {
        ErrorHandler.writeError(  "PBSUserGenerator: NamingException while getting dataSource " + dsName );
        ErrorHandler.writeError(  "PBSUserGenerator: NamingException: " + ne.getMessage() );
      }

    }

    return cnn;
  }

  public CUOUser getUser( HttpServletRequest request ) throws NoUserException, Exception
  {
    // The first call writes "true" or "false" into testSystem, so later calls skip SecurityInfo
    // and keep that mode.
    if( ( testSystem == null ) || ( testSystem.trim().length() == 0 ) )
    {
      if( SecurityInfo.isTestMode() )
      {
        testSystem = "true";
        // In test mode the id comes from the idField property; a missing value is logged but does
        // not stop the user being built.
        testUserId = SecurityInfo.getIdField();

        if( testUserId == null )
          ErrorHandler.writeError( "PBSUserGenerator: Test user id not specified in the security properties file (field 'idField')" );

      }
      else
      {
        testSystem = "false";
      }
    }

    String user = null;

    if( testSystem.equals( "true" ) )
    {
      ErrorHandler.writeTrace( "PBSUserGenerator: Generating Test User" );
      user = this.testUserId;
    }
    else
    {
      // Grab the user from the web server.
      if( request.getRemoteUser() == null )
      {
        // The container's authenticated name wins and the iv-user header is the fallback; if both
        // are absent, user stays null.
        user = request.getHeader( "iv-user" );
      }
      else
      {
        user = request.getRemoteUser();
      }
    }

    User newUser;
    if( ( userClass != null ) && ( userClass.trim().length() != 0 ) )
    {
      try
      {
        // Any failure here, from loading or constructing the class to the organization lookup,
        // ends in NoUserException; the ClassNotFoundException catch must stay ahead of the
        // Exception catch, since Java rejects the reverse order.
        Class userGen = Class.forName( userClass );

        Constructor con = userGen.getConstructor( new Class[]{ String.class } );
        // The constructor gets the raw id chosen above, while the organization lookup uses
        // whatever getUserId returns from the new instance.
        newUser = (User) con.newInstance( new Object[]{user} );

        String [] orgIdDesc = getOrganization( newUser.getUserId() );
        newUser.setCompanyId( orgIdDesc[0] );
        newUser.setCompanyName( orgIdDesc[1] );
      }
      catch ( ClassNotFoundException cnfe )
      {
        ErrorHandler.writeError( "PBSUserGenerator: Use class for User Generation not found." );
        throw new NoUserException( "User Class Not Found" );
      }
      catch ( Exception e )
      {
        ErrorHandler.writeError( "PBSUserGenerator: Error Generating User." );
        throw new NoUserException( "Error in userGenerator setup. Please check configuration." );
      }
    }
    else
    {
      // With no userClass, a plain User is built and given the id through its setter.
      newUser = new User();
      newUser.setUserId( user );

        String [] orgIdDesc = getOrganization( newUser.getUserId() );
      newUser.setCompanyId( orgIdDesc[0] );
      newUser.setCompanyName( orgIdDesc[1] );
    }

    return newUser;
  }


  /**
   * Access AZN API to receive an Organization Id and description for if from aznUserId.
   * If they are null it will place zero lenth Strings in the returning array.
   * @param azn_user_id
   * @return String[] containing orId[0], orRefDesc[1]
   */
  private String [] getOrganization( String azn_user_id )
  {
    Connection connection = null;
    String [] orgIdDesc = new String[2];

    // Same lazy JNDI lookup as in getDataSourceConnection; a lookup failure is only logged, not
    // thrown.
    if( dataSource == null )
    {
      String dsName = null;

      try
      {
        dsName = PropertiesInfo.getDataSourceName();
        dataSource = getDataSource( dsName );
      }
      catch ( NamingException ne )
      {
        ErrorHandler.writeError(  "PBSUserGenerator: NamingException while getting dataSource " + dsName );
        ErrorHandler.writeError(  "PBSUserGenerator: NamingException: " + ne.getMessage() );
      }

    }

    ErrorHandler.writeTrace(  "PBSUserGenerator: Calling AZN bean for entitlements for user " + azn_user_id );

    // One attribute query per call, keyed by the user id passed in as credentials.
    AZN_I01B_GetUserAttributes aznGetUserAttributes = new AZN_I01B_GetUserAttributes();
    aznGetUserAttributes.setAznCreds( azn_user_id );

    aznGetUserAttributes.setSubIndex( 0 );

    try
    {
      // A connection is opened per call and closed in the finally block whether or not the query
      // succeeds; a failure to close is only logged.
      connection = dataSource.getConnection();
      aznGetUserAttributes.executeQuery( connection );
      orgIdDesc[0] = aznGetUserAttributes.getPtsUserIDPrefixId();
      orgIdDesc[1] = aznGetUserAttributes.getPtsUserIDPrefixDesc();
      // Null attribute values become empty strings; for example, both values null gives {"", ""}.
      if( orgIdDesc[0] == null )
        orgIdDesc[0] = "";

      if( orgIdDesc[1] == null )
        orgIdDesc[1] = "";

      ErrorHandler.writeTrace(  "PBSUserGenerator: Organization Id: " + orgIdDesc[0] );
      ErrorHandler.writeTrace(  "PBSUserGenerator: Organization Description: " + orgIdDesc[1] );

    }

    catch ( AZN_UserNotFoundException usrnotfnd )
    {
      // Each failure below is logged and swallowed, so the caller gets the array with any slot
      // that was never assigned still null; an SQLException from getConnection, for example,
      // returns {null, null}.
      ErrorHandler.writeError( "PBSUserGenerator: AZN_UserNotFoundException while verifying user " + azn_user_id );
      ErrorHandler.writeError(  "PBSUserGenerator: AZN_UserNotFoundException: " + usrnotfnd.getMessage() );

    }

    catch ( AZN_Exception azn )
    {
      ErrorHandler.writeError( "PBSUserGenerator: AZN_Exception while verifying user " + azn_user_id );
      ErrorHandler.writeError(  "PBSUserGenerator: AZN_Exception: " + azn.getMessage() );
    }

    catch ( SQLException sql )
    {
      ErrorHandler.writeError( "PBSUserGenerator: SQLException while verifying user " + azn_user_id );
      ErrorHandler.writeError(  "PBSUserGenerator: SQLException: " + sql.getMessage() );
    }

    catch ( Exception e )
    {
      ErrorHandler.writeError( "PBSUserGenerator: Exception while verifying user " + azn_user_id );
      ErrorHandler.writeError(  "PBSUserGenerator: Exception: " + e.getMessage() );
    }
    finally
    {
      try
      {
        if( connection != null )
          connection.close();
      }
      catch ( SQLException esql )
      {
        ErrorHandler.writeError( "PBSUserGenerator: SQLException while closing connection to AZN" );
        ErrorHandler.writeError(  "PBSUserGenerator: SQLException: " + esql.getMessage() );
      }
    }

    return orgIdDesc;
  }
}
