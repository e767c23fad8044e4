/*
 * Exception signalling a session timeout, built with no message, with a message string, or from an
 * ErrorInfo.
 */
package com.jalvilor.sharedservices.entitlementsAPI.aznapi;

import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo;

public class AZN_SessionTimeoutException extends AZN_Exception {

		static final String COPYRIGHT = "Copyright 2002 Sample Org. All rights reserved.";

	public AZN_SessionTimeoutException() {
		super();
	}

	public AZN_SessionTimeoutException( String s ) {
		super( s );
	}

	/**
	 * Only the ErrorInfo's text is kept, as the message.
	 */
	public AZN_SessionTimeoutException( ErrorInfo e ) {
		super( e.getText() );
	}

}
