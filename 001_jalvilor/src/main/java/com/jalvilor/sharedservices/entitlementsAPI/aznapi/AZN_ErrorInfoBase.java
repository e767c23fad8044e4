package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;
import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo;

/**
 * Factory for the ErrorInfo objects carried by AZN exceptions.
 */
public class AZN_ErrorInfoBase {

  public AZN_ErrorInfoBase() {
}

//----------------------------------------------------
/**
 * Method, getNewErrorInfo is overloaded. This method
 * returns a new errorInfo object.
 *
 */

public static ErrorInfo getNewErrorInfo() {
   return getNewErrorInfo(" ","0","UNKNOWN");
}
//----------------------------------------------------
/**
 * Method, getNewErrorInfo is overloaded. This method
 * returns a new errorInfo object.
 *
 */
public static ErrorInfo getNewErrorInfo(String text, String token) {
   return getNewErrorInfo(text,token,"UNKNOWN");
}

//----------------------------------------------------
/**
 * Method, getNewErrorInfo is overloaded. This method
 * returns a new errorInfo object.
 *
 */
public static ErrorInfo getNewErrorInfo(String text,  String token, String requestorId) {
   ErrorInfo errorInfoObj = new com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo();

   // A null requestor is traced and recorded as "UNKNOWN", the same value the shorter overloads
   // pass.
   if ( requestorId != null)
       errorInfoObj.setSignonUser(requestorId);
   else {
       ErrorHandler.writeTrace("AZN_ErrorInfoBase.getNewErrorInfo: reuestorId is NULL.");
       errorInfoObj.setSignonUser("UNKNOWN");  //Signon User
   }
   errorInfoObj.setErrDate();  // ErrDate
   errorInfoObj.setErrLevel(3);    // LevelMsg
   errorInfoObj.setText( text);   // Text
   errorInfoObj.setToken(token);   // ErrorCode
   return errorInfoObj;
}

}
