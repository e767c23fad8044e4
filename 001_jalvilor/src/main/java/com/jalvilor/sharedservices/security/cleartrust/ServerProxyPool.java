/*
 * Keeps one process-wide pool of API server proxies, each logged in with administrator settings
 * read once from a config file by the static initializer. Every public lookup calls
 * getValidatedServerProxy, makes one remote call, and checks the proxy back in from a finally
 * block. Checking out reuses an idle proxy that passes a password check, or else opens a new
 * connection. Failures are printed through printErrorPage and usually logged through ErrorHandler.
 * Callers get an empty Vector or null instead of an exception.
 */
package com.jalvilor.sharedservices.security.cleartrust;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;
import com.jalvilor.sharedservices.security.common.SecurityInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import sirrus.api.client.APIException;
import sirrus.api.client.APIServerProxy;
import sirrus.api.client.AdministratorNotFoundException;
import sirrus.api.client.IAPIObject;
import sirrus.api.client.IApplication;
import sirrus.api.client.IUser;
import sirrus.api.client.InvalidPasswordException;
import sirrus.api.client.ObjectNotFoundException;
import sirrus.api.client.TransportException;
import sirrus.api.client.UserNotAuthorizedException;

/**
 * Creates a pool of APIServerProxy objects for use with ClearTrust
 */


public class ServerProxyPool {
  /**
   * Keys looked up in the config file. The port falls back to 5601, and SSL is on only for the
   * value YES in any letter case.
   */
  private static final String SERVER_NAME_KEY  = "personalization.server.name";
  private static final String ADMIN_USER_KEY  = "personalization.admin.user";
  private static final String ADMIN_PASSWORD_KEY  = "personalization.admin.password";
  private static final String ADMIN_GROUP_KEY  = "personalization.admin.group";
  private static final String ADMIN_ROLE_KEY  = "personalization.admin.role";
  private static final String ADMIN_PORT_KEY  = "personalization.server.port";
  private static final String USE_SSL_KEY  = "personalization.server.use_ssl";

  /**
   * Markers inside an application description, located by parseDes.
   */
  private static final String DES = "Des=";
  private static final String URL = "Url=";
  private static final String PRO_TYPE = "Type=";
  private static final String IMAGE = "Image=";
  
  private static final String CT_CGI_PROFILE_KEY = "CT_CGI_PROPFILE";

  /**
   * Passed to every new APIServerProxy, in milliseconds.
   */
  private static final int DEFAULT_TIME_OUT = 60000; // 60 seconds
  
  /**
   * Created during class initialization before the static block below has run. The constructor
   * only builds the two tables, so it needs none of the config values.
   */
  private static ServerProxyPool singletonPool = new ServerProxyPool();

  /**
   * locked holds proxies handed out and unlocked holds idle ones. Each proxy is both key and
   * value, and the checkout and checkin paths move it between the tables, so it sits in one table
   * at a time. Both tables change only inside synchronized methods.
   */
  private Hashtable locked, unlocked;

  /**
   * Static so the static block can fill them; every proxy created by the pool shares these
   * settings.
   */
  private static String server, admin, password, group, role;
  private static int    port;
  private static boolean use_ssl;

  // Load the connection settings from the Securant config file
  static {
    // If the file cannot be read, the error is logged and properties stays empty. server, admin,
    // password, group and role then become null, and the port falls back to the default.
    String profile = SecurityInfo.getSecurantConfigFile();
    Properties properties = new Properties();
    InputStream input = null;
    try
    {
      input = new FileInputStream(profile);
      properties.load(input);
      input.close();
    }
    catch(Exception e)
    {
      ErrorHandler.writeError(e.getMessage());
    }
    finally
    {
      // Covers the case where load threw before the close above ran.
      try { if( input != null ) input.close(); }
      catch (IOException ioEx) {}
    }

    // Retrieve the server information and credential from the config file
    server   = properties.getProperty(SERVER_NAME_KEY);
    admin    = properties.getProperty(ADMIN_USER_KEY);
    password = properties.getProperty(ADMIN_PASSWORD_KEY);
    group    = properties.getProperty(ADMIN_GROUP_KEY);
    role     = properties.getProperty(ADMIN_ROLE_KEY);

    // Port must be an integer, otherwise fall back to the default
    String portString = properties.getProperty(ADMIN_PORT_KEY);
    try
    {
        // parseInt throws on null or non-numeric text, so both a missing key and a value such as
        // "56o1" end at port 5601.
        port = Integer.parseInt(portString);
    }
    catch (NumberFormatException n)
    {
      ErrorHandler.writeError(n.getMessage());
      // Use default port
      port = 5601;
    }

    // USE SSL?
    String isTrue = properties.getProperty(USE_SSL_KEY);
    // With the constant on the left, a missing key (null) gives false instead of throwing.
    if( "YES".equalsIgnoreCase(isTrue) )
    {
      use_ssl = true;
    }
    else
      use_ssl = false;
  }

  private ServerProxyPool() {
    locked = new Hashtable();
    unlocked = new Hashtable();
  }


   /**
    * Puts the proxy into unlocked whether or not it was found in locked.
    */
   private synchronized void checkInServerProxy(APIServerProxy serverProxy) {
      locked.remove(serverProxy);
      unlocked.put(serverProxy, serverProxy);
   }


   /**
    * Synchronized on the pool so two callers never receive the same proxy. A new connection is
    * also opened under this lock, which holds up other checkouts while it connects.
    */
   private synchronized APIServerProxy checkOutServerProxy()
                                                  throws IOException,
                                                         TransportException,
                                                         UserNotAuthorizedException,
                                                         InvalidPasswordException,
                                                         AdministratorNotFoundException,
                                                         APIException {

      if (unlocked.size() > 0) {
         Enumeration e = unlocked.elements();

        // Walk the list of available APIServerProxy objects
        // until one is found to be vaild or list is exausted.
         while ( e.hasMoreElements() ) {
           APIServerProxy serverProxy = (APIServerProxy)e.nextElement();

           // Check serverProxy object
           if( validateServerProxy(serverProxy) )
           {
             // Mark as locked
             unlocked.remove(serverProxy);
             locked.put(serverProxy, serverProxy);
             return serverProxy;
           }
           else
           {
             // Otherwise, expire this server proxy
             unlocked.remove(serverProxy);
             // A proxy that fails validation is disconnected and kept in neither table.
             expireServerProxy(serverProxy);
             serverProxy = null;
           }
         }
      }

      // Didnt find one so create a new APIServerProxy object
      APIServerProxy serverProxy = createServerProxy();
      locked.put(serverProxy, serverProxy);
      return serverProxy;
   }

   private APIServerProxy createServerProxy()
                                       throws IOException,
                                              TransportException,
                                              UserNotAuthorizedException,
                                              InvalidPasswordException,
                                              AdministratorNotFoundException,
                                              APIException {
      // connect logs in with the admin, password, group and role read by the static block.
      APIServerProxy serverProxy = new APIServerProxy(server, port,
    		  DEFAULT_TIME_OUT, use_ssl);

     // Loggin as the adminsitrator user
     serverProxy.connect(admin, password, group, role);
      return serverProxy;
   }

   /**
    * The proxy is being discarded, so a failed disconnect is ignored.
    */
   private void expireServerProxy(APIServerProxy serverProxy) {
      try {
         serverProxy.disconnect();
      } catch (IOException e) {
         // Do nothing
      }
   }

  /**
   * Return a Vector of access data
   * @param uid user ID
   * @param orgID user credential
   */
    public Vector getAccessData(String uid, String orgID) {
      APIServerProxy proxy = getValidatedServerProxy();
      Vector retData = new Vector();

      // getValidatedServerProxy has already printed and logged the failure, so this only returns
      // an empty result.
      if( proxy == null )
      {
        return retData;
      }

      Vector apps = new Vector();
      IApplication aApp;
      IUser aUser = null;
      String appName = "";
      IAPIObject appObjects[] = null;
      String profileName = "";

      try
      {
    	  // On a caught error the apps found so far are still processed, and the proxy is checked
    	  // in either way.
    	  appObjects = proxy.getAppsForUser(uid, orgID);
        for (int i=0; i<appObjects.length; i++ )
        {
          aApp = (IApplication)appObjects[i];
		  apps.addElement(aApp);
        }

      }
      catch (IOException ioEx) {
    	  ErrorHandler.writeError(ioEx.getMessage());
      }
      catch (TransportException tEx) {
    	  ErrorHandler.writeError(tEx.getMessage());
      }
      catch (ObjectNotFoundException onfEx) {
    	  ErrorHandler.writeError(onfEx.getMessage());
      }
      finally
      {
        checkInServerProxy(proxy);
      }

      String desc = "";
      // Runs after checkin, using the IApplication objects already fetched.
      for( int k = 0; k < apps.size(); k++ )
      {
          aApp = (IApplication)apps.elementAt(k);
          String id = aApp.getName();
          desc = aApp.getDescription();
          // For "Des=Quotes Url=/q Type=web Image=q.gif" this gives Quotes, /q, web and q.gif, so
          // an AppData is added. A description lacking any marker gives four nulls and the app is
          // skipped.
          String[] productInfo = parseDes(desc);
          boolean isProduct = IsProduct(productInfo);
          if( isProduct )
          {
              retData.addElement(new AppData(id, productInfo[0], productInfo[1],
                                             productInfo[2], productInfo[3]));
          }
      }

      return retData;
    }

   /**
    * Returns the singleton instance of ServerProxyPool.
    */
    public static ServerProxyPool getInstance() {
        return singletonPool;
    }

   /**
    * Get the user access to application data
    * @param uid user ID
    * @param orgId user credential
    * @return Vector user access to application
    */
    public Vector getUserAccessToApplication(String uid, String orgId) {
      Vector retData = new Vector();
      APIServerProxy proxy = getValidatedServerProxy();

      if( proxy == null )
      {
        // Unlike getAccessData, this also prints an error page for a missing proxy.
        printErrorPage(null, "Proxy Error", "Couldn't get a Validated Server Proxy for getUserAccessToApplication");
        return retData;
      }

      IApplication aApp;
      IAPIObject appObjects[] = null;

      try
      {
        // Returns the raw IApplication objects without filtering. On a caught error it returns
        // those added before the failure, which may be none.
        appObjects = proxy.getAppsForUser(uid, orgId);
        for (int i=0; i<appObjects.length; i++ )
        {
          aApp = (IApplication)appObjects[i];
          retData.addElement(aApp);
        }
      }
      catch (IOException ioEx) {
        printErrorPage(ioEx, "Retrieving Applications for " + uid + ".", "Unknown Error.");
        ErrorHandler.writeError(ioEx.getMessage());
      }
      catch (TransportException tEx) {
        printErrorPage(tEx, "Retrieving Applications for " + uid + ".", "Applications Transport Error.");
        ErrorHandler.writeError(tEx.getMessage());
      }
      catch (ObjectNotFoundException onfEx) {
        printErrorPage(onfEx, "Retrieving Applications for " + uid + ".", "Applications Not found.");
        ErrorHandler.writeError(onfEx.getMessage());
      }
      finally
      {
        checkInServerProxy(proxy);
      }

      return retData;
    }

  /**
   *  Retrieves the user and its properties from ClearTrust
   */
    public IUser getUserProperties(String uid)
    {
     // Returns null when no proxy is available or when the lookup throws one of the caught types;
     // ClearTrustUserGenerator turns that null into NoUserException.
     APIServerProxy proxy = getValidatedServerProxy();
     IUser user = null;
     if ( proxy == null)
     {
       printErrorPage(null, "Proxy Error",
     "Couldn't get a Validated Server Proxy for getUserProperties");
     return null;
     }
     try
     {
        user = proxy.getUserAndProperties(uid);
      // The finally block still runs after this return, so the proxy is also checked in on
      // success.
      return user;
     }
     catch(TransportException tEx)
     {
       printErrorPage(tEx, "Retrieving Properties for [" + uid + "] .", "Transport Error.");
     }
     catch (IOException  ioEx)
     {
       printErrorPage(ioEx, "Retrieving properties for [" + uid + "].", " properties Not found.");
     }
     catch (ObjectNotFoundException onfEx)
     {
       printErrorPage(onfEx, "Retrieving Properties for [" + uid + "].  ", " Applications Not found.");
     }
     finally
     {
       checkInServerProxy(proxy);
     }
     return user;
    }

  /**
   * Returns the value of the named property from the user's properties
   * Returns null if it could not be retrieved
   * @param propertyName Property name
   * @param user the user, looked up by name when null
   * @param name UserID
   */
    public Object getUserPropertyByName(String propertyName,
                                        IUser user,
                                        String name)
    {
      // A supplied user is used as given; only a null user triggers a lookup by name, which checks
      // a proxy out and back in.
      if( user == null )
      user = getUserProperties(name);
      Object value = null;
      try {
      // If the lookup found no user, value stays null.
      if( user != null )
      value = user.getUserProperty(propertyName).getValue();
      }
      catch (TransportException tEx) {
        printErrorPage(tEx, "Retrieving Property for " + name + ".", "Applications Transport Error.");
        ErrorHandler.writeError(tEx.getMessage());
      }
      catch (UserNotAuthorizedException unaEx) {
        printErrorPage(unaEx, "Retrieving Property for " + name + ".", "User not Authorized error.");
        ErrorHandler.writeError(unaEx.getMessage());
      }
      catch (IOException ioEx) {
        printErrorPage(ioEx, "Retrieving property for " + name + ".", "properties Not found.");
        ErrorHandler.writeError(ioEx.getMessage());
      }
      catch (ObjectNotFoundException onfEx) {
        printErrorPage(onfEx, "Retrieving Property for " + name + ".", propertyName + "Property Not found.");
        ErrorHandler.writeError(onfEx.getMessage());
      }
      return value;
    }

  /**
   * Turns each checkout failure into a printed page and a log entry and returns null; every public
   * lookup tests for that null.
   */
  private APIServerProxy getValidatedServerProxy()
  {
    APIServerProxy proxy = null;
    try {
      proxy = checkOutServerProxy();
    }
    catch (IOException e) {
      printErrorPage(e, "Connection Error", "Unknown Error.");
      ErrorHandler.writeError(e.getMessage());
    }
    catch (TransportException e) {
      printErrorPage(e, "Connection Error", "Transportation Error.");
      ErrorHandler.writeError(e.getMessage());
    }
    catch (UserNotAuthorizedException e) {
      printErrorPage(e, "Connection Error", "User Not Authorized Error.");
      ErrorHandler.writeError(e.getMessage());
    }
    catch (InvalidPasswordException e) {
      printErrorPage(e, "Connection Error", "Invalid Password Error.");
      ErrorHandler.writeError(e.getMessage());
    }
    catch (AdministratorNotFoundException e) {
      printErrorPage(e, "Connection Error", "Administrator Not Found") ;
      ErrorHandler.writeError(e.getMessage());
    }
    catch (APIException e) {
      printErrorPage(e, "Connection Error", "APIException caught");
      ErrorHandler.writeError(e.getMessage());
    }
    return proxy;
  }

  /**
   * True only when every entry is non-null. parseDes sets all four entries or none, so this
   * amounts to asking whether parsing succeeded.
   */
  private boolean IsProduct(String[] info)
  {
     boolean isProduct = false;
     int control = 0;
     for( int k = 0; k < info.length; k++)
     {
       if( info[k] != null )
          control++;
     }
     if(control == info.length)
       isProduct = true;
     return isProduct;
  }

  /**
   * Uses the first occurrence of each marker; all four must be present and in the order Des, Url,
   * Type, Image. Each field runs from the end of its marker to the start of the next, trimmed, and
   * the image runs to the end. In "Des=Quotes Url=/q Type=web Image=q.gif" the markers start at 0,
   * 11, 18 and 27, so info[0] is substring(4, 11) trimmed, "Quotes".
   */
  private String[] parseDes(String des)
  {
    String[] info = new String[4]; // description, URL, type, image
    String description = des;
    if( description != null )
    {
      int startDes = description.indexOf(DES);
      int startURL = description.indexOf(URL);
      int startType = description.indexOf(PRO_TYPE);
      int startImage = description.indexOf(IMAGE);

      // A description such as "Url=/q Des=Quotes Type=web Image=q.gif" fails the order check and
      // yields all nulls.
      if( startDes != -1 &&
                startURL != -1 &&
                startType != -1 &&
                startImage != -1 &&
                startDes < startURL && startURL < startType && startType < startImage )
      {
        info[0] = description.substring(startDes + DES.length(), startURL).trim();
        info[1] = description.substring(startURL + URL.length(), startType).trim();
        info[2] = description.substring(startType + PRO_TYPE.length(), startImage).trim();
        info[3] = description.substring(startImage + IMAGE.length()).trim();
      }
    }
    return info;
  }

  /**
   * Writes a banner to standard output; e is null when the failure carries no exception.
   */
  void printErrorPage(Exception e,
                             String msg1, String msg2)
  {
    System.out.println("===================================================================");
    System.out.println("|\tClearTrust\t      ERROR/EXCEPTION\t\tat: "+ new Date()+ "       |");
    System.out.println("|                                                                                                                                                           |");
    System.out.println("|" + msg1 + " in the SecureControl Database                                   |");
    System.out.println(msg2);
    if(e != null)
      System.out.println("Exception: [" + e + "]");
    System.out.println("===================================================================");
  }

  /**
  * Validates a given APIServerProxy object
  *
  * @param serverProxy obj to be validated
  * @return true if the obj is valid
  *                        false otherwise
  */
  boolean validateServerProxy(APIServerProxy serverProxy)
  {
  boolean status = false;
    try
    {
    // The password check serves as a liveness test. Any exception counts as invalid, and
    // checkOutServerProxy then expires the proxy.
    status = serverProxy.checkPassword(admin, password);
    }
    catch(APIException apiEx)
    {
    status = false;
    }
    catch(Exception ex)
    {
    status = false;
    }
  return status;
  }
}
