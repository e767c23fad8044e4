package com.jalvilor.sharedservices.entitlementsAPI.common;

import org.apache.log4j.Logger;

public class ErrorHandler
{
  /**
   * The class is fetched through the errorHandlerClass cache. That field has no initializer, so
   * the value stored here is not cleared later during class initialization.
   */
  private static final Logger logger = Logger.getLogger(ErrorHandler.errorHandlerClass==null ? (ErrorHandler.errorHandlerClass = classForName("com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler")) : ErrorHandler.errorHandlerClass);

  /**
   * Logs the message when debug mode is set to "yes".
   */ 
  public static void writeDebug(String str)
  {
    // Debug and trace output both go to info level. They are on only when the property is "yes" in
    // any letter case, and null means off.
    String debugInfo = PropertiesInfo.getDebugMode();
    if (debugInfo != null)
    {
      if (debugInfo.equalsIgnoreCase("yes"))
        logger.info(str);
    }
  }

  /**
   * Logs the message when trace mode is set to "yes".
   */
  public static void writeTrace(String str)
  {
    String traceInfo = PropertiesInfo.getTraceMode();
    if (traceInfo != null)
    {
      if (traceInfo.equalsIgnoreCase("yes"))
        logger.info(str);
    }
  }

  public static void writeError(String str)
  {
    logger.error(str);
  }

  public static void writeMessage(ErrorInfo err)
  {
    logger.error(err.parseMessage()); 
  }

  /**
   * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
   */
  static Class classForName(java.lang.String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException ex)
    {
      // This turns the checked ClassNotFoundException into an unchecked error so the lookup can
      // sit inside a static field initializer.
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }
  
  static Class errorHandlerClass;
  
  
}
