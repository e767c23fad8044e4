package com.jalvilor.sharedservices.entitlementsAPI.common;

import org.apache.log4j.Logger;

public class ErrorHandler
{
  private static final Logger logger = Logger.getLogger(ErrorHandler.class);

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
}
