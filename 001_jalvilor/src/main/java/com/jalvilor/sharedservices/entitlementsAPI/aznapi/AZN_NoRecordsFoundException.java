/*
 * AZN_Exception subtype with the same three constructors; retrieveExplicitEntitlements throws it
 * with a plain message when the procedure returns no result set, and rethrows it unwrapped.
 */
package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo;

public class AZN_NoRecordsFoundException extends AZN_Exception {
    static final String COPYRIGHT =
      "Copyright 2002 Example Holdings Inc. All rights reserved.";
    public AZN_NoRecordsFoundException () { }

    public AZN_NoRecordsFoundException (String s) {
        super(s);
    }

    public AZN_NoRecordsFoundException (ErrorInfo errorInfoObj) {
       super(errorInfoObj.getText());
               setMsgInfo( errorInfoObj);
    }

}
