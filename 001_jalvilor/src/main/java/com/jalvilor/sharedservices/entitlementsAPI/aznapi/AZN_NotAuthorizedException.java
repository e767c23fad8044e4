/*
 * AZN_Exception subtype with the same three constructors, where the ErrorInfo form uses the info's
 * text as the message and keeps the info for getErrorInfo, so callers can catch this type
 * separately from other AZN_Exception errors.
 */
package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo;

public class AZN_NotAuthorizedException extends AZN_Exception {
    static final String COPYRIGHT =
      "Copyright 2002 Example Holdings Inc. All rights reserved.";
    public AZN_NotAuthorizedException () { }

    public AZN_NotAuthorizedException (String s) {
        super(s);
    }

    public AZN_NotAuthorizedException (ErrorInfo errorInfoObj) {
       super(errorInfoObj.getText());
               setMsgInfo( errorInfoObj);
    }

}
