/*
 * Checked exception for the entitlements API that can carry an ErrorInfo. The ErrorInfo
 * constructor uses the info's text as the message and keeps the object, and printStackTrace traces
 * any failure while printing instead of passing it on.
 */
package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;
import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo;

public class AZN_Exception extends Exception {

  	static final String COPYRIGHT =
      "Copyright 2002 Example Holdings Inc. All rights reserved.";

      protected ErrorInfo errorInfo;

    public AZN_Exception () { }

    public AZN_Exception (String s) {
        super(s);
    }

    /**
     * The ErrorInfo must not be null, since its text is read before it is stored.
     */
    public AZN_Exception (ErrorInfo errorInfoObj) {
        super(errorInfoObj.getText());
               setMsgInfo( errorInfoObj);
    }

    public void setMsgInfo (ErrorInfo er) {
        errorInfo = er;
    }

    public void newMethod()
    {

    }

//----------------------------------------------------------------------------
  /*
   * Overridden so that a failure while printing is traced instead of thrown
   */
  public void printStackTrace()
  {
    try{
    super.printStackTrace();
    }
    catch(Exception e)
    {
        ErrorHandler.writeTrace("AZN_Exception.printStackTrace error: " +e.toString());
    }
  }

  public com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo getErrorInfo()
  {
    return errorInfo;
  }

  /**
   * Writes the same field as setMsgInfo.
   */
  public void setErrorInfo(com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo ei)
  {
    errorInfo = ei;
  }

}
