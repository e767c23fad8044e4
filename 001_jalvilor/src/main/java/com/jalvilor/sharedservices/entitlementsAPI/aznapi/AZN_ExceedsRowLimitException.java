/*
 * AZN_Exception subtype with the same three constructors, letting callers catch this type apart
 * from other AZN errors.
 */
package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo;

public class AZN_ExceedsRowLimitException extends AZN_Exception {
    public AZN_ExceedsRowLimitException () { }

    public AZN_ExceedsRowLimitException (String s) {
        super(s);
}

    public AZN_ExceedsRowLimitException (ErrorInfo errorInfoObj) {
       super(errorInfoObj.getText());
       setMsgInfo(errorInfoObj);
    }

}
